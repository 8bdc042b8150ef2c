// Stand-in for the cipher.so build-time generated CipherClient: values come from system properties for this machine, none is built in.
package net.idik.lib.cipher.so;

public class CipherClient {
    private CipherClient() {
    }

    /**
     * Base URL of the app-update service; default http://127.0.0.1:&lt;waiterpad.appcenter.port, 8090&gt;/.
     */
    public static String appCenterHttp() {
        String url = System.getProperty("waiterpad.appcenter.url");
        if (url != null && !url.isEmpty()) {
            return url.endsWith("/") ? url : url + "/";
        }
        return "http://127.0.0.1:" + System.getProperty("waiterpad.appcenter.port", "8090") + "/";
    }

    /**
     * API token of the app-update service; "" when not set.
     */
    public static String userKey() {
        return System.getProperty("waiterpad.appcenter.key", "");
    }

    /**
     * Password input of utils/AES's key; null when not set, so no key can be made.
     */
    public static String packageName() {
        return System.getProperty("waiterpad.cipher.packageName");
    }

    /**
     * Salt of utils/AES's key; null when not set, so no key can be made.
     */
    public static String cipherSalt() {
        return System.getProperty("waiterpad.cipher.salt");
    }
}
