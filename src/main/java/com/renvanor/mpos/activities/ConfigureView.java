/*
 * Screen operations that ConfigurePresenter calls: reading the inputs, showing each validation or
 * network error, and saving or applying the configuration.
 */
package com.renvanor.mpos.activities;

public interface ConfigureView {
    boolean validateURL();

    String getUrl();
    String getShopId();
    String getPassword();

    void callConfiguration(String url, String shopId, String password);

    boolean isNetworkConnected();

    void showNetworkNotAvailableError();

    void setListeners();

    void loadPreferences();

    void showUrlEmptyError();
    void showShopIdEmptyError();
    void showUrlMalformedError();
    void savePreferences();
}
