package com.renvanor.mpos.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Carries every back-office, printing-agent and portal call. All calls block, so they run on a
 * worker thread. A call never throws: any failure (no network, timeout, I/O error, a status
 * outside 2xx) gives null.
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;
    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    private static final String CONTENT_TYPE_XML = "application/xml; charset=utf-8";

    private static NetworkManager instance = new NetworkManager();

    private final Gson requestGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    /**
     * Requests send only their @Expose fields; null fields are left out.
     */
    public String getJsonStringFromObject(Object object) {
        return requestGson.toJson(object);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) WaiterPadApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * POSTs the request as JSON to the back-office URL of the request type.
     */
    public String performPostRequest(RequestType requestType, Object request) {
        return performPostRequest(ServiceUrlManager.getInstance().getServiceUrlByType(requestType), request);
    }

    /**
     * POSTs the request as JSON to a full URL (the printing agent). A null request is sent as an
     * empty body.
     */
    public String performPostRequest(String url, Object request) {
        String body = request == null ? "" : getJsonStringFromObject(request);
        return post(url, body, CONTENT_TYPE_JSON, true);
    }

    /**
     * The same as performPostRequest, for the status polls that run every few seconds: these are
     * not written to the HTTP trace.
     */
    public String performPostStatusRequest(RequestType requestType, Object request) {
        return post(ServiceUrlManager.getInstance().getServiceUrlByType(requestType),
                getJsonStringFromObject(request), CONTENT_TYPE_JSON, false);
    }

    /**
     * POSTs a JSON string that the caller has already built, as it is.
     */
    public String performPostRequestAdyen(RequestType requestType, String json) {
        return post(ServiceUrlManager.getInstance().getServiceUrlByType(requestType), json, CONTENT_TYPE_JSON, true);
    }

    public String performXmlPostRequest(String url, String xml) {
        return post(url, xml, CONTENT_TYPE_XML, true);
    }

    /**
     * GET of a full URL; the body comes back as a String, or null.
     */
    public Object performGetRequest(String url) {
        byte[] bytes = get(url);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * GET of a full URL; the raw body, or null.
     */
    public byte[] performGetBytesRequest(String url) {
        return get(url);
    }

    private String post(String url, String body, String contentType, boolean trace) {
        if (url == null) {
            Utils.loge(TAG + ": no URL, the base URL is not set");
            return null;
        }
        HttpURLConnection connection = null;
        String response = null;
        try {
            byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.close();

            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                response = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            } else {
                Utils.loge(TAG + ": HTTP " + status + " from " + url);
            }
        } catch (Exception e) {
            Utils.loge(TAG + ": POST " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (trace) {
            trace("POST " + url + "\n" + body, String.valueOf(response));
        }
        return response;
    }

    private byte[] get(String url) {
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        byte[] response = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                response = readAll(connection.getInputStream());
            } else {
                Utils.loge(TAG + ": HTTP " + status + " from " + url);
            }
        } catch (Exception e) {
            Utils.loge(TAG + ": GET " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        trace("GET " + url, response == null ? "null" : response.length + " bytes");
        return response;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        try {
            while ((read = inputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
        } finally {
            inputStream.close();
        }
        return buffer.toByteArray();
    }

    /**
     * With HTTP tracing switched on in the settings, each request and its response are appended
     * to the trace file.
     */
    private static void trace(String request, String response) {
        try {
            if (Prefs.getKeyBoolean(Prefs.START_HTTP_TRACING)) {
                Utils.writeToFile(request, response);
            }
        } catch (Exception e) {
            Utils.loge(TAG + ": tracing", e);
        }
    }
}
