package com.renvanor.mpos.entities;

/**
 * The downloaded application configuration; ConfigDeserializer fills the Config.
 */
public class AppConfig {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
