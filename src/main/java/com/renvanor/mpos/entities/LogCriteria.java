package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;

public class LogCriteria {

    @Expose
    private String ServerPath;
    @Expose
    private String Application;
    @Expose
    private String Data;

    /**
     *
     * @return
     * The ServerPath
     */
    public String getServerPath() {
        return ServerPath;
    }

    /**
     *
     * @param serverPath
     * The ServerPath
     */
    public void setServerPath(String serverPath) {
        this.ServerPath = serverPath;
    }

    /**
     *
     * @return
     * The Application
     */
    public String getApplication() {
        return Application;
    }

    /**
     *
     * @param application
     * The Application
     */
    public void setApplication(String application) {
        this.Application = application;
    }

    /**
     *
     * @return
     * The Data
     */
    public String getData() {
        return Data;
    }

    /**
     *
     * @param data
     * The Data
     */
    public void setData(String data) {
        this.Data = data;
    }
}
