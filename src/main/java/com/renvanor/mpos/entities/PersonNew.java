/*
 * A write-only request object for a new person. Each part is filled through its setter, and Gson
 * serializes the exposed fields. SavePersonCriteria carries it to the service, and its nested
 * Name, Settings, Options and Cred objects become JSON sub-objects.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new person as sent to the person service.
 */
public class PersonNew {

    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("name")
    private Name name;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * The JSON key here is "Settings" with a capital S, while the other keys are lower case, so
     * any rename must keep the server's spelling.
     */
    @Expose
    @SerializedName("Settings")
    private Settings settings;
    @Expose
    @SerializedName("options")
    private Options options;
    @Expose
    @SerializedName("credential")
    private Cred credential;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setCredential(Cred credential) {
        this.credential = credential;
    }

    /**
     * Holds the credentials of the new person, sent under "credential" with the keys "username"
     * and "password".
     */
    public static class Cred {

        @Expose
        @SerializedName("username")
        private String username;
        /**
         * This is held as an int, so Gson writes it as a JSON number rather than as a string.
         */
        @Expose
        @SerializedName("password")
        private int password;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(int password) {
            this.password = password;
        }
    }
}
