/*
 * Keeps a process-wide cipher salt and package name in one eagerly created instance. Both stay
 * null until their setters are called, so set them before any getter is used.
 */
package com.renvanor.mpos.entities;

public class CipherManager {
    private String cipher;
    private String packageName;

    private static CipherManager instance = new CipherManager();

    public static CipherManager getInstance(){
        return instance;
    }

    public String getCipherSalt(){
        return cipher;
    }

    public void setCipherSalt(String cipher) {
        this.cipher = cipher;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
