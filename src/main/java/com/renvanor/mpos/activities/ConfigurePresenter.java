/*
 * Holds the configuration rules while a ConfigureView does the screen work. It validates the URL
 * and shop id, then either saves preferences or, when the network is available, starts
 * configuration and records the URL and shop id as Crashlytics custom keys.
 */
package com.renvanor.mpos.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvanor.mpos.entities.CustomKey;

public class ConfigurePresenter {
    private final ConfigureView view;

    public ConfigurePresenter(ConfigureView view) {
        this.view = view;
        // The view's loadPreferences and setListeners run inside this constructor, so the view
        // must be ready for them before it creates the presenter.
        init();
    }

    private void init() {
        view.loadPreferences();
        view.setListeners();
    }

    public void onConfigureClicked() {

        if (validate()) {

            if (!view.isNetworkConnected()) {
                view.showNetworkNotAvailableError();
                return;
            }
            String url = view.getUrl();
            String shopId = view.getShopId();
            String password = view.getPassword();
            view.callConfiguration(url, shopId, password);
            FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_URL.toString(), url);
            FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SHOP_ID.toString(), shopId);
        }
    }

    /**
     * The checks run in order and stop at the first failure, so with both URL and shop id empty
     * only the URL error is shown. The password is never checked.
     */
    private boolean validate() {

        if(view.getUrl().isEmpty()) {
            view.showUrlEmptyError();
            return false;

        } else if (view.getShopId().isEmpty()) {
            view.showShopIdEmptyError();
            return false;

        } else if (!view.validateURL()) {
            view.showUrlMalformedError();
            return false;
        }
        return true;
    }

    public void onSaveClicked() {
        if (validate()) {
            view.savePreferences();
        }
    }
}
