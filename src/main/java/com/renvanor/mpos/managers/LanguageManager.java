/*
 * Supplies the app's labels and messages from one shared instance. Each text getter prefers the
 * value in the Language passed most recently to setLanguages and falls back to the matching
 * Android string resource when that value is null. Almost every getter follows the same steps:
 * call the Language accessor, return its value if it is non-null, otherwise call getString on the
 * application context with an R.string id. Only null triggers the fallback, so an empty string
 * from the Language is returned as empty. Some getters skip the Language and read only a resource,
 * getRequestBillFail and getNone build their result from parts, and the currency sign is stored
 * separately through setCurrencySign. Nothing is cached, so setLanguages affects every later call.
 */
package com.renvanor.mpos.managers;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.Language;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Code that builds its own
 * instance gets separate language and currency state that getInstance callers never see.
 */
public class LanguageManager {

    /**
     * Built eagerly when the class is initialized, so getInstance never returns null and needs no
     * locking; class initialization creates this object once per class loader.
     */
    private static LanguageManager instance = new LanguageManager();
    /**
     * Starts as a freshly constructed Language rather than null, so any getter can run before
     * setLanguages without dereferencing null. Whatever that new object leaves null is read from
     * resources instead.
     */
    private Language selectedLanguageNodes = new Language();
    /**
     * Has no initializer and stays null until setCurrencySign runs; getCurrencySign shows what a
     * read returns in that state.
     */
    private String currencySign;

    /**
     * Every caller receives the same object, so one call to setLanguages or setCurrencySign
     * changes the text seen by all screens that use this accessor.
     */
    public static LanguageManager getInstance() {
        return instance;
    }

    /**
     * Replaces the whole selection and does not merge it with the previous one. A message that was
     * present in the old Language but is null in the new one goes back to its resource. Passing
     * null makes every later text getter throw NullPointerException, because each one dereferences
     * this field without a check. The change takes effect on the next getter call because no text
     * is cached.
     */
    public void setLanguages(Language language) {
        this.selectedLanguageNodes = language;
    }

    /**
     * The fallback here is the literal "None" rather than a resource, so it does not change with
     * the device locale. isLanguageNodeSet tests the same accessor directly instead of comparing
     * against this placeholder.
     */
    public String getIsoCode() {
        if (selectedLanguageNodes.getIsoCode() != null) {
            return selectedLanguageNodes.getIsoCode();
        }
        return "None";
    }

    /**
     * @return Enter_Webshop_Id
     */
    public String getEnterWebshopIdError() {
        // Despite its Error suffix, this method reads the Language's plain getEnterWebshopId
        // entry. The fallback has no error-specific resource either.
        if (selectedLanguageNodes.getEnterWebshopId() != null) {
            return selectedLanguageNodes.getEnterWebshopId();
        }
        // Context.getString resolves the id against the app context's current resources. This
        // fallback therefore follows the device configuration rather than the selected Language,
        // so a Language that lacks only some entries produces a screen in mixed languages.
        return WaiterPadApplication.getAppContext().getString(R.string.enter_webshop_id);
    }

    /**
     * @return Cancel
     */
    public String getCancel() {
        // Shows the rule each overridable getter keeps: the Language value wins whenever it is
        // non-null, including "", and only a null value sends the lookup to the R.string resource.
        if (selectedLanguageNodes.getCancel() != null) {
            return selectedLanguageNodes.getCancel();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.cancel);
    }

    /**
     * @return Config_Error
     */
    public String getConfigError() {
        // The Language accessor and the resource share the config error name, so renaming one side
        // here does not update the other.
        if (selectedLanguageNodes.getConfigError() != null) {
            return selectedLanguageNodes.getConfigError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.config_error);
    }

    /**
     * Has no Javadoc tag like its neighbours, but it keeps the same null-only fallback. The waiter
     * PIN prompt is kept separate from the generic getEnterPin further down.
     */
    public String getEnterWaiterPin() {
        if (selectedLanguageNodes.getEnterWaiterPin() != null) {
            return selectedLanguageNodes.getEnterWaiterPin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_waiter_pin);
    }

    /**
     * Never reads the selected Language, so this text stays in the device's resource language even
     * after setLanguages. The resource is logout_validation even though the method name speaks of
     * a shift operation.
     */
    public String getLogoutShiftOperation() {
        return WaiterPadApplication.getAppContext().getString(R.string.logout_validation);
    }

    /**
     * @return Change_Config_Settings
     */
    public String getChangeConfigSetting() {
        // The method name is singular while both the Javadoc node and the Language accessor use
        // the plural Settings, so search for both spellings when tracing this text.
        if (selectedLanguageNodes.getChangeConfigSettings() != null) {
            return selectedLanguageNodes.getChangeConfigSettings();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_config_settings);
    }

    /**
     * @return Login
     */
    public String getLogin() {
        // Only the button or title text comes from here; getLoginFail, getTapCardToLogin and
        // getPinOrTap each read separate Language entries.
        if (selectedLanguageNodes.getLogin() != null) {
            return selectedLanguageNodes.getLogin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.login);
    }

    /**
     * Failure text for login is independent of getLogin, so a Language can translate one and leave
     * the other on its resource.
     */
    public String getLoginFail() {
        if (selectedLanguageNodes.getLoginFail() != null) {
            return selectedLanguageNodes.getLoginFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.login_fail);
    }

    /**
     * Has its own Language entry and resource, independent of the generic getError and getFail
     * texts.
     */
    public String getFdmError() {
        if (selectedLanguageNodes.getFdmError() != null) {
            return selectedLanguageNodes.getFdmError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.fdm_error);
    }

    /**
     * @return Print_Report_Error
     */
    public String getPrintReportShiftOpenError() {
        // Named for a shift that is still open, yet it falls back to the general
        // print_report_error resource. getPrintReportFailError below has its own dedicated
        // print_report_fail_error.
        if (selectedLanguageNodes.getPrintReportShiftOpenError() != null) {
            return selectedLanguageNodes.getPrintReportShiftOpenError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.print_report_error);
    }

    public String getPrintReportFailError() {
        // Kept apart from getPrintReportShiftOpenError so that the two print-report failures can
        // carry different wording in both the Language and the resources.
        if (selectedLanguageNodes.getPrintReportFailError() != null) {
            return selectedLanguageNodes.getPrintReportFailError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.print_report_fail_error);
    }

    /**
     * @return Unsettled_Table_Error
     */
    public String getUnsettledTableError() {
        // The Javadoc node name matches the accessor, so a Language that supplies
        // Unsettled_Table_Error overrides this text.
        if (selectedLanguageNodes.getUnsettledTableError() != null) {
            return selectedLanguageNodes.getUnsettledTableError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.unsettled_table_error);
    }

    /**
     * Separate from getAlertMin, getAlertMax and getAlertTotal, which read their own Language
     * entries and resources.
     */
    public String getAlert() {
        if (selectedLanguageNodes.getAlert() != null) {
            return selectedLanguageNodes.getAlert();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.alert);
    }

    /**
     * @return Connecting
     */
    public String getConnecting() {
        // getConnectingTo further down is a separate entry; this one has no target in its text.
        if (selectedLanguageNodes.getConnecting() != null) {
            return selectedLanguageNodes.getConnecting();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.connecting);
    }

    /**
     * @return Loading
     */
    public String getLoading() {
        // One of three progress texts with separate entries, next to getProcessing and
        // getUploading. Changing one does not change the others.
        if (selectedLanguageNodes.getLoading() != null) {
            return selectedLanguageNodes.getLoading();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.loading);
    }

    /**
     * Resource-only: the selected Language is never consulted, unlike getConnecting above, so this
     * text cannot be translated by loading a Language.
     */
    public String getAdyenLoading() {
        return WaiterPadApplication.getAppContext().getString(R.string.connecting_to_adyen);
    }

    /**
     * @return Processing
     */
    public String getProcessing() {
        // Independent of getLoading and getPerformingCheckout; each has its own Language entry.
        if (selectedLanguageNodes.getProcessing() != null) {
            return selectedLanguageNodes.getProcessing();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.processing);
    }

    /**
     * @return Network_Error
     */
    public String getNetworkError() {
        // The network, web service, CSP and internal errors are four distinct getters with
        // separate fallbacks, so callers pick the specific one.
        if (selectedLanguageNodes.getNetworkError() != null) {
            return selectedLanguageNodes.getNetworkError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.network_error);
    }

    /**
     * Resource-only like getAdyenLoading: no Language entry is read, so the no_other_cashier text
     * always follows the device resources.
     */
    public String getNoCashierError() {
        return WaiterPadApplication.getAppContext().getString(R.string.no_other_cashier);
    }

    /**
     * @return Dashboard_Title
     */
    public String getDashboardTitle() {
        // Separate from getTableDashboard, getMenuDashboard and getDashboardType, which each read
        // their own entry.
        if (selectedLanguageNodes.getDashboardTitle() != null) {
            return selectedLanguageNodes.getDashboardTitle();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.dashboard_title);
    }


    /**
     * @return Available
     */
    public String getAvailable() {
        // Forms a pair with getOccupied below; both follow the same null check independently, so a
        // Language may override just one.
        if (selectedLanguageNodes.getAvailable() != null) {
            return selectedLanguageNodes.getAvailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.available);
    }

    /**
     * @return Occupied
     */
    public String getOccupied() {
        // Counterpart of getAvailable; the two entries are looked up separately and never derived
        // from each other.
        if (selectedLanguageNodes.getOccupied() != null) {
            return selectedLanguageNodes.getOccupied();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.occupied);
    }

    /**
     * @return Enter_Current_Balance
     */
    public String getEnterCurrentBalance() {
        // Prompt text only; getOpeningBalance and getClosingBalance read different entries.
        if (selectedLanguageNodes.getEnterCurrentBalance() != null) {
            return selectedLanguageNodes.getEnterCurrentBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_current_balance);
    }

    /**
     * The fallback id carries a title_ prefix that the method name lacks, so search for
     * title_newshift in the resources.
     */
    public String getNewShift() {
        if (selectedLanguageNodes.getNewShift() != null) {
            return selectedLanguageNodes.getNewShift();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.title_newshift);
    }

    /**
     * @return Continue
     */
    public String getContinue() {
        // The doubled final e in both the Language accessor and the resource id is kept as it
        // stands. Renaming either side breaks the link with the other.
        if (selectedLanguageNodes.getContinuee() != null) {
            return selectedLanguageNodes.getContinuee();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.continuee);
    }

    /**
     * @return my
     */
    public String getMy() {
        // Pairs with getAll below. The longer getMyTables and getAllTable labels are different
        // entries.
        if (selectedLanguageNodes.getMy() != null) {
            return selectedLanguageNodes.getMy();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.my);
    }

    /**
     * @return all
     */
    public String getAll() {
        // Independent of getAllTable and getAllRightsReserved, which read their own entries
        // despite the shared prefix.
        if (selectedLanguageNodes.getAll() != null) {
            return selectedLanguageNodes.getAll();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.all);
    }

    /**
     * @return logout
     */
    public String getLogout() {
        // Label text only. Failure messages come from getLogoutFail and getLogoutFailed, which are
        // two separate entries with different resources.
        if (selectedLanguageNodes.getLogout() != null) {
            return selectedLanguageNodes.getLogout();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.logout);
    }

    /**
     * @return Print_Report
     */
    public String getPrintReport() {
        // The Print_Report node serves the action label; success and the two failure cases have
        // their own getters.
        if (selectedLanguageNodes.getPrintReport() != null) {
            return selectedLanguageNodes.getPrintReport();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.print_report);
    }

    /**
     * @return Tables
     */
    public String getTables() {
        // Plural label; the singular getTable below is a separate entry.
        if (selectedLanguageNodes.getTables() != null) {
            return selectedLanguageNodes.getTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tables);
    }

    /**
     * Singular counterpart of getTables, resolved independently.
     */
    public String getTable() {
        if (selectedLanguageNodes.getTable() != null) {
            return selectedLanguageNodes.getTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.table);
    }

    /**
     * The action label; the outcome texts come from getDeleteTableSuccess and getDeleteTableFail.
     */
    public String getDeleteTable() {
        if (selectedLanguageNodes.getDeleteTable() != null) {
            return selectedLanguageNodes.getDeleteTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete_table);
    }

    /**
     * The action label; getNewSplitTable, getSplitTableFail and getSplitTableError cover outcomes.
     */
    public String getSplitTable() {
        if (selectedLanguageNodes.getSplitTable() != null) {
            return selectedLanguageNodes.getSplitTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split_table);
    }

    /**
     * @return Settings
     */
    public String getSettings() {
        // Plain label with no prefix in the resource, unlike the settings_ items that follow.
        if (selectedLanguageNodes.getSettings() != null) {
            return selectedLanguageNodes.getSettings();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings);
    }

    /**
     * @return Shift_Of_Waiter
     */
    public String getShiftOfWaiter() {
        // getShiftOfWaiterFail and getShiftOfTheEmployee read different entries, so this wording
        // does not flow into them.
        if (selectedLanguageNodes.getShiftOfWaiter() != null) {
            return selectedLanguageNodes.getShiftOfWaiter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_of_waiter);
    }

    /**
     * @return Account_Overview
     */
    public String getAccountOverview() {
        // Follows the Account_Overview node; getOverview further down is a different, shorter
        // entry.
        if (selectedLanguageNodes.getAccountOverview() != null) {
            return selectedLanguageNodes.getAccountOverview();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.account_overview);
    }

    /**
     * @return Languages
     */
    public String getLanguages() {
        // The fallback uses a settings_ prefixed id, while getSelectLanguage and getSetLanguage
        // use unprefixed ones.
        if (selectedLanguageNodes.getLanguages() != null) {
            return selectedLanguageNodes.getLanguages();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_languages);
    }

    /**
     * @return Configure_Service
     */
    public String getConfigureDevice() {
        // The method says Device but it reads the Language's getConfigureService entry and a
        // settings_configure_service resource. Search by the Service name when tracing the text.
        if (selectedLanguageNodes.getConfigureService() != null) {
            return selectedLanguageNodes.getConfigureService();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_configure_service);
    }

    /**
     * @return Force_Sync
     */
    public String getForceSync() {
        // Label only; getForceSyncSuccess, getForceSyncFail and getForceSyncTip hold the related
        // messages.
        if (selectedLanguageNodes.getForceSync() != null) {
            return selectedLanguageNodes.getForceSync();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_force_sync);
    }

    /**
     * @return Send_Log_File
     */
    public String getSendLogFile() {
        // getSendLogFileTip, getLogSuccess and getLogFail are the related texts, each resolved
        // separately.
        if (selectedLanguageNodes.getSendLogFile() != null) {
            return selectedLanguageNodes.getSendLogFile();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_send_log_file);
    }

    /**
     * The fallback resource is named category_layout, not after the method.
     */
    public String getCategoryType() {
        if (selectedLanguageNodes.getCategoryType() != null) {
            return selectedLanguageNodes.getCategoryType();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.category_layout);
    }

    /**
     * Falls back to a settings_ prefixed resource even though the method name has no prefix.
     */
    public String getMenuSelection() {
        if (selectedLanguageNodes.getMenuSelection() != null) {
            return selectedLanguageNodes.getMenuSelection();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_menu_selection);
    }

    /**
     * @return Select_Language
     */
    public String getSelectLanguage() {
        // Distinct from getSetLanguage below; the two are never substituted for each other.
        if (selectedLanguageNodes.getSelectLanguage() != null) {
            return selectedLanguageNodes.getSelectLanguage();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_language);
    }

    /**
     * Separate entry from getSelectLanguage, with its own resource.
     */
    public String getSetLanguage() {
        if (selectedLanguageNodes.getSetLanguage() != null) {
            return selectedLanguageNodes.getSetLanguage();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.set_language);
    }

    /**
     * @return Change_PIN
     */
    public String getChangePin() {
        // getChangePinTip, getNewPin, getConfirmNewPin and getPinChanged are separate entries used
        // around the same flow.
        if (selectedLanguageNodes.getChangePin() != null) {
            return selectedLanguageNodes.getChangePin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_pin);
    }

    /**
     * Falls back to settings_lock_exit, whose name does not mirror the method.
     */
    public String getLockApplicationExit() {
        if (selectedLanguageNodes.getLockApplicationExit() != null) {
            return selectedLanguageNodes.getLockApplicationExit();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_lock_exit);
    }

    /**
     * @return Exit
     */
    public String getExit() {
        // getExitQuestion and getMsgExitApp are separate exit texts with their own entries.
        if (selectedLanguageNodes.getExit() != null) {
            return selectedLanguageNodes.getExit();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.settings_exit);
    }

    /**
     * Appends one space on every read so callers can put an amount directly after it: with "EUR"
     * stored, the result plus "12.50" gives "EUR 12.50". Before setCurrencySign runs, or after it
     * is given null, Java string concatenation returns "null " instead of throwing. The selected
     * Language is never consulted.
     */
    public String getCurrencySign() {
        return currencySign + " ";
    }

    /**
     * Stores the sign exactly as given, without a trailing space. getCurrencySign adds the space
     * on each read, so passing "EUR " would give "EUR  " with two spaces.
     */
    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    /**
     * Order placement failure has its own entry, apart from getOrderSuccess and
     * getOrderSuccessPrintFailMsg.
     */
    public String getOrderNotPlaced() {
        if (selectedLanguageNodes.getOrderNotPlaced() != null) {
            return selectedLanguageNodes.getOrderNotPlaced();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_not_placed);
    }

    /**
     * The method name speaks of rights, but it reads the Language's getModificationNotAllowed
     * entry and the permission_to_perform_action resource.
     */
    public String getNoRightsToChangeOrder() {
        if (selectedLanguageNodes.getModificationNotAllowed() != null) {
            return selectedLanguageNodes.getModificationNotAllowed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.permission_to_perform_action);
    }

    /**
     * Uses a non-null ISO code as the sign that a real Language was loaded. The initial Language
     * from the field initializer counts only if its constructor fills the code. No other entry is
     * checked, so true does not mean that every getter will use Language text.
     */
    public boolean isLanguageNodeSet() {
        return selectedLanguageNodes.getIsoCode() != null;
    }

    /**
     * The method says CSPService while the accessor says CspServer, and the fallback is the
     * generic server_error resource.
     */
    public String getCSPServiceError() {
        if (selectedLanguageNodes.getCspServerError() != null) {
            return selectedLanguageNodes.getCspServerError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.server_error);
    }

    /**
     * Kept separate from getNetworkError and getCSPServiceError; each failure source maps to its
     * own text.
     */
    public String getWebServiceError() {
        if (selectedLanguageNodes.getWebServiceError() != null) {
            return selectedLanguageNodes.getWebServiceError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.web_service_error);
    }

    /**
     * Resource-only: the empty_shift text ignores the selected Language.
     */
    public String getEmptySalesShiftError() {
        return WaiterPadApplication.getAppContext().getString(R.string.empty_shift);
    }

    /**
     * The method says InternalService but reads getInternalSystemError and falls back to
     * internal_server_error; all three names differ.
     */
    public String getInternalServiceError() {
        if (selectedLanguageNodes.getInternalSystemError() != null) {
            return selectedLanguageNodes.getInternalSystemError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.internal_server_error);
    }

    /**
     * Paired with getForceSyncFail; the two outcomes are resolved independently.
     */
    public String getForceSyncSuccess() {
        if (selectedLanguageNodes.getForceSyncSuccess() != null) {
            return selectedLanguageNodes.getForceSyncSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.force_sync_success);
    }

    /**
     * Failure counterpart of getForceSyncSuccess, with its own resource.
     */
    public String getForceSyncFail() {
        if (selectedLanguageNodes.getForceSyncFail() != null) {
            return selectedLanguageNodes.getForceSyncFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.force_sync_fail);
    }

    /**
     * Generic failure word, separate from the many specific *Fail getters.
     */
    public String getFail() {
        if (selectedLanguageNodes.getFail() != null) {
            return selectedLanguageNodes.getFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.fail);
    }

    /**
     * Resource-only; unlike getCheckoutFail, no Language entry can replace this text.
     */
    public String getCheckoutFailedAdyen() {
        return WaiterPadApplication.getAppContext().getString(R.string.checkout_failed_adyen);
    }

    /**
     * Falls back to logout_fail_try_again. getLogoutFailed further down is a different entry with
     * a different resource.
     */
    public String getLogoutFail() {
        if (selectedLanguageNodes.getLogoutFail() != null) {
            return selectedLanguageNodes.getLogoutFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.logout_fail_try_again);
    }

    /**
     * Its own entry, so this failure text is translated only if the Language supplies it.
     */
    public String getLanguageFail() {
        if (selectedLanguageNodes.getLanguageFail() != null) {
            return selectedLanguageNodes.getLanguageFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.language_fail);
    }

    /**
     * The resource id adds a create_ prefix, linking it to getCreateVirtualTable's wording.
     */
    public String getVirtualTableFail() {
        if (selectedLanguageNodes.getVirtualTableFail() != null) {
            return selectedLanguageNodes.getVirtualTableFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.create_virtual_table_fail);
    }

    /**
     * Separate from getDescription and getEnterDescription, which supply the label and the prompt.
     */
    public String getMissingDescription() {
        if (selectedLanguageNodes.getMissingDescription() != null) {
            return selectedLanguageNodes.getMissingDescription();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.missing_description);
    }

    /**
     * The resource id puts error_ first, the reverse of the method name.
     */
    public String getUnavailableItemError() {
        if (selectedLanguageNodes.getUnavailableItemError() != null) {
            return selectedLanguageNodes.getUnavailableItemError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error_unavailable_item);
    }

    /**
     * Generic success word, independent of the specific *Success getters.
     */
    public String getSuccess() {
        if (selectedLanguageNodes.getSuccess() != null) {
            return selectedLanguageNodes.getSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.success);
    }

    /**
     * The resource id is spelled report_print_sucess and must stay as it is for this lookup.
     */
    public String getPrintReportSuccess() {
        if (selectedLanguageNodes.getPrintReportSuccess() != null) {
            return selectedLanguageNodes.getPrintReportSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.report_print_sucess);
    }

    /**
     * Reads the Language's getOrderPlacedSuccessfully entry, not one named after the method.
     */
    public String getOrderSuccess() {
        if (selectedLanguageNodes.getOrderPlacedSuccessfully() != null) {
            return selectedLanguageNodes.getOrderPlacedSuccessfully();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_success);
    }

    /**
     * Falls back to the id checkout_table_availatble, whose spelling must match the resources
     * exactly.
     */
    public String getAlreadyCheckout() {
        if (selectedLanguageNodes.getAlreadyCheckout() != null) {
            return selectedLanguageNodes.getAlreadyCheckout();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.checkout_table_availatble);
    }

    /**
     * Falls back to split_table_success_first, the first part of a split-success message; no
     * matching second part is read here.
     */
    public String getNewSplitTable() {
        if (selectedLanguageNodes.getNewSplitTable() != null) {
            return selectedLanguageNodes.getNewSplitTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split_table_success_first);
    }

    /**
     * Failure counterpart for splitting. getSplitTableError reads a different entry.
     */
    public String getSplitTableFail() {
        if (selectedLanguageNodes.getSplitTableFail() != null) {
            return selectedLanguageNodes.getSplitTableFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split_table_fail);
    }

    /**
     * Success counterpart of getDeleteTableFail.
     */
    public String getDeleteTableSuccess() {
        if (selectedLanguageNodes.getDeleteTableSuccess() != null) {
            return selectedLanguageNodes.getDeleteTableSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete_table_success);
    }

    /**
     * Failure counterpart of getDeleteTableSuccess.
     */
    public String getDeleteTableFail() {
        if (selectedLanguageNodes.getDeleteTableFail() != null) {
            return selectedLanguageNodes.getDeleteTableFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete_table_fail);
    }


    /**
     * getCustomerNotFoundMore and getNoCustomerLinked are separate entries with related wording.
     */
    public String getCustomerNotFound() {
        if (selectedLanguageNodes.getCustomerNotFound() != null) {
            return selectedLanguageNodes.getCustomerNotFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.customer_not_found);
    }

    /**
     * The fallback id is card_not_fount, spelled that way in the resources.
     */
    public String getCardNotFound() {
        if (selectedLanguageNodes.getCardNotFound() != null) {
            return selectedLanguageNodes.getCardNotFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card_not_fount);
    }

    /**
     * The resource id starts with get_, unlike its neighbours.
     */
    public String getCreditSalesFail() {
        if (selectedLanguageNodes.getCreditSalesFail() != null) {
            return selectedLanguageNodes.getCreditSalesFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.get_credit_sales_fail);
    }

    /**
     * Paired with getShiftFail; the pair is separate from getShiftOfWaiterFail.
     */
    public String getShiftSuccess() {
        if (selectedLanguageNodes.getShiftSuccess() != null) {
            return selectedLanguageNodes.getShiftSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_success);
    }

    /**
     * Failure counterpart of getShiftSuccess.
     */
    public String getShiftFail() {
        if (selectedLanguageNodes.getShiftFail() != null) {
            return selectedLanguageNodes.getShiftFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_fail);
    }

    /**
     * Falls back to confirmTitle, a camel-case id among mostly snake_case ones.
     */
    public String getConfirmation() {
        if (selectedLanguageNodes.getConfirmation() != null) {
            return selectedLanguageNodes.getConfirmation();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.confirmTitle);
    }

    /**
     * Distinct from getNoResultFound and getNoCustomerLinked.
     */
    public String getNoCreditSaleFound() {
        if (selectedLanguageNodes.getNoCreditSaleFound() != null) {
            return selectedLanguageNodes.getNoCreditSaleFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_credit_sale_found);
    }

    /**
     * The short label; getTotalAmount below is a different entry.
     */
    public String getTotal() {
        if (selectedLanguageNodes.getTotal() != null) {
            return selectedLanguageNodes.getTotal();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.total);
    }

    /**
     * Payment labels for cash and card are separate from getCashBalance and getCardBalance.
     */
    public String getCash() {
        if (selectedLanguageNodes.getCash() != null) {
            return selectedLanguageNodes.getCash();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.cash);
    }

    /**
     * Independent of getCardNumber and getCardBalance despite the shared prefix.
     */
    public String getCard() {
        if (selectedLanguageNodes.getCard() != null) {
            return selectedLanguageNodes.getCard();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card);
    }

    /**
     * Generic confirmation word with its own entry.
     */
    public String getDone() {
        if (selectedLanguageNodes.getDone() != null) {
            return selectedLanguageNodes.getDone();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.done);
    }

    /**
     * Action label; checkout outcomes come from the getters that follow.
     */
    public String getCheckout() {
        if (selectedLanguageNodes.getCheckout() != null) {
            return selectedLanguageNodes.getCheckout();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.checkout);
    }

    /**
     * Failure text, separate from getCheckoutFailedAdyen, which only ever reads resources.
     */
    public String getCheckoutFail() {
        if (selectedLanguageNodes.getCheckoutFail() != null) {
            return selectedLanguageNodes.getCheckoutFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.checkout_fail);
    }

    /**
     * Reads getCheckoutSuccessfully on the Language, so the accessor name ends differently from
     * the method.
     */
    public String getCheckoutSuccess() {
        if (selectedLanguageNodes.getCheckoutSuccessfully() != null) {
            return selectedLanguageNodes.getCheckoutSuccessfully();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.checkout_success);
    }

    /**
     * The case where the checkout succeeded but printing failed has its own text, apart from plain
     * checkout success.
     */
    public String getCheckoutSuccessPrintFail() {
        if (selectedLanguageNodes.getCheckoutSuccessPrintFail() != null) {
            return selectedLanguageNodes.getCheckoutSuccessPrintFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.checkout_success_print_fail);
    }

    /**
     * Plain search label; getNoResultFound covers an empty search result.
     */
    public String getSearch() {
        if (selectedLanguageNodes.getSearch() != null) {
            return selectedLanguageNodes.getSearch();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.search);
    }

    /**
     * Reads the Language's getSelectItemCheckout, which drops the plural and the To of the method
     * name.
     */
    public String getSelectItemsToCheckout() {
        if (selectedLanguageNodes.getSelectItemCheckout() != null) {
            return selectedLanguageNodes.getSelectItemCheckout();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_items_to_checkout);
    }

    /**
     * Action label; getSelectSendOrderPrinter and getSendOrderCustFailNote are separate entries.
     */
    public String getSendOrder() {
        if (selectedLanguageNodes.getSendOrder() != null) {
            return selectedLanguageNodes.getSendOrder();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.send_order);
    }

    /**
     * Different from getAdd, which never reads the Language.
     */
    public String getAddItem() {
        if (selectedLanguageNodes.getAddItem() != null) {
            return selectedLanguageNodes.getAddItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.add_item);
    }

    /**
     * Distinct from getTotal, getSalesAmount and getPaymentAmount.
     */
    public String getTotalAmount() {
        if (selectedLanguageNodes.getTotalAmount() != null) {
            return selectedLanguageNodes.getTotalAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.total_amount);
    }

    /**
     * Label entry; getEnterTableNumber and getSelectTable are separate prompts.
     */
    public String getTableName() {
        if (selectedLanguageNodes.getTableName() != null) {
            return selectedLanguageNodes.getTableName();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.table_name);
    }

    /**
     * Generic delete word; table, order and item deletion have their own getters.
     */
    public String getDelete() {
        if (selectedLanguageNodes.getDelete() != null) {
            return selectedLanguageNodes.getDelete();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete);
    }

    /**
     * Label only; getSplitBillAmount reads a separate entry.
     */
    public String getSplitBill() {
        if (selectedLanguageNodes.getSplitBill() != null) {
            return selectedLanguageNodes.getSplitBill();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split_bill);
    }

    /**
     * Falls back to please_order_item, so the resource reads as a request while the method names a
     * state.
     */
    public String getNoItemsOrdered() {
        if (selectedLanguageNodes.getNoItemsOrdered() != null) {
            return selectedLanguageNodes.getNoItemsOrdered();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_order_item);
    }

    /**
     * Generic error word, independent of the many specific error getters.
     */
    public String getError() {
        if (selectedLanguageNodes.getError() != null) {
            return selectedLanguageNodes.getError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error);
    }

    /**
     * Generic acknowledgement; getYes and getNo are separate.
     */
    public String getOk() {
        if (selectedLanguageNodes.getOk() != null) {
            return selectedLanguageNodes.getOk();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.ok);
    }

    /**
     * Separate from getNfcError and getNfcMessage, each with its own resource.
     */
    public String getNfcDisabled() {
        if (selectedLanguageNodes.getNfcDisabled() != null) {
            return selectedLanguageNodes.getNfcDisabled();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.nfc_disabled);
    }

    /**
     * Falls back to overview_title, not to account_overview.
     */
    public String getOverview() {
        if (selectedLanguageNodes.getOverview() != null) {
            return selectedLanguageNodes.getOverview();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.overview_title);
    }

    /**
     * Falls back to menu_title; getMenuDashboard and getMenuSelection differ.
     */
    public String getMenu() {
        if (selectedLanguageNodes.getMenu() != null) {
            return selectedLanguageNodes.getMenu();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.menu_title);
    }

    /**
     * Paired with getClosingBalance; both are separate from getEnterCurrentBalance.
     */
    public String getOpeningBalance() {
        if (selectedLanguageNodes.getOpeningBalance() != null) {
            return selectedLanguageNodes.getOpeningBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.opening_balance);
    }

    /**
     * Counterpart of getOpeningBalance. getShowClosingBalance and getShowClosingBalanceAmount are
     * distinct texts.
     */
    public String getClosingBalance() {
        if (selectedLanguageNodes.getClosingBalance() != null) {
            return selectedLanguageNodes.getClosingBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.closing_balance);
    }

    /**
     * Singular label; getDetails further down is a separate plural entry.
     */
    public String getDetail() {
        if (selectedLanguageNodes.getDetail() != null) {
            return selectedLanguageNodes.getDetail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.detail);
    }

    /**
     * Generic amount label, distinct from getTotalAmount and getDiscountAmount.
     */
    public String getAmount() {
        if (selectedLanguageNodes.getAmount() != null) {
            return selectedLanguageNodes.getAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.amount);
    }

    /**
     * Progress text separate from getLoading and getProcessing.
     */
    public String getUploading() {
        if (selectedLanguageNodes.getUploading() != null) {
            return selectedLanguageNodes.getUploading();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.uploading);
    }

    /**
     * First of the new PIN prompt pair; getConfirmNewPin supplies the second, and getPinNotMatched
     * covers a mismatch.
     */
    public String getNewPin() {
        if (selectedLanguageNodes.getNewPin() != null) {
            return selectedLanguageNodes.getNewPin();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.new_pin);
    }

    /**
     * Second prompt of the pair started by getNewPin.
     */
    public String getConfirmNewPin() {
        if (selectedLanguageNodes.getConfirmNewPin() != null) {
            return selectedLanguageNodes.getConfirmNewPin();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.confirm_new_pin);
    }

    /**
     * Falls back to setting_authentication (singular setting), not to a name built from the
     * method.
     */
    public String getAuthenticationRequired() {
        if (selectedLanguageNodes.getAuthenticationRequired() != null) {
            return selectedLanguageNodes.getAuthenticationRequired();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.setting_authentication);
    }

    /**
     * Generic PIN prompt, distinct from getEnterWaiterPin and getMsgExitApp.
     */
    public String getEnterPin() {
        if (selectedLanguageNodes.getEnterPin() != null) {
            return selectedLanguageNodes.getEnterPin();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_pin);
    }

    /**
     * Paired with getCloseShift as the two choices around a shift; each resolves on its own.
     */
    public String getRemainShiftOpen() {
        if (selectedLanguageNodes.getRemainShiftOpen() != null) {
            return selectedLanguageNodes.getRemainShiftOpen();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.remain_open);
    }

    /**
     * Counterpart of getRemainShiftOpen.
     */
    public String getCloseShift() {
        if (selectedLanguageNodes.getCloseShift() != null) {
            return selectedLanguageNodes.getCloseShift();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.close_shift);
    }

    /**
     * One of three input mode labels with getNfc and getManual; getDefaultCardMethod labels the
     * setting that chooses among them.
     */
    public String getBarcode() {
        if (selectedLanguageNodes.getBarcode() != null) {
            return selectedLanguageNodes.getBarcode();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.barcode);
    }

    /**
     * Short label; getNfcDisabled, getNfcError and getNfcMessage are longer messages.
     */
    public String getNfc() {
        if (selectedLanguageNodes.getNfc() != null) {
            return selectedLanguageNodes.getNfc();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.nfc);
    }

    /**
     * Third input mode label alongside getBarcode and getNfc.
     */
    public String getManual() {
        if (selectedLanguageNodes.getManual() != null) {
            return selectedLanguageNodes.getManual();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.manual);
    }

    /**
     * Falls back to enter_card_number, so the resource is tied to card entry while the method is
     * generic.
     */
    public String getEnterCodeHere() {
        if (selectedLanguageNodes.getEnterCodeHere() != null) {
            return selectedLanguageNodes.getEnterCodeHere();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_card_number);
    }

    /**
     * Falls back to no_nfc_error, whose id does not mirror the method name.
     */
    public String getNfcError() {
        if (selectedLanguageNodes.getNfcError() != null) {
            return selectedLanguageNodes.getNfcError();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.no_nfc_error);
    }

    /**
     * Falls back to a summary_ prefixed resource, shared in style with getDescription.
     */
    public String getConfirmCheckout() {
        if (selectedLanguageNodes.getConfirmCheckout() != null) {
            return selectedLanguageNodes.getConfirmCheckout();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.summary_confirm_checkout);
    }

    /**
     * The GKS variant has its own Language entry and resource and is never derived from
     * getConfirmCheckout.
     */
    public String getConfirmCheckoutGKS() {
        if (selectedLanguageNodes.getConfirmCheckoutGKS() != null) {
            return selectedLanguageNodes.getConfirmCheckoutGKS();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.summary_confirm_checkout_gks);
    }

    /**
     * Label for the action; outcomes come from getIsCreatedSuccessfully and getVirtualTableFail.
     */
    public String getCreateVirtualTable() {
        if (selectedLanguageNodes.getCreateVirtualTable() != null) {
            return selectedLanguageNodes.getCreateVirtualTable();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.create_virtual_table);
    }

    /**
     * Falls back to summary_description, the same summary_ family as the checkout confirmations.
     */
    public String getDescription() {
        if (selectedLanguageNodes.getDescription() != null) {
            return selectedLanguageNodes.getDescription();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.summary_description);
    }

    /**
     * First text in the exit sequence; getMsgExitApp and getWrongExitPin follow with their own
     * entries.
     */
    public String getExitQuestion() {
        if (selectedLanguageNodes.getExitQuestion() != null) {
            return selectedLanguageNodes.getExitQuestion();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.exit_application);
    }

    /**
     * Falls back to enter_exit_pin, so the resource names the PIN prompt while the method names a
     * message.
     */
    public String getMsgExitApp() {
        if (selectedLanguageNodes.getMsgExitApp() != null) {
            return selectedLanguageNodes.getMsgExitApp();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_exit_pin);
    }

    /**
     * Distinct from getWrongPin, which falls back to wrong_authentication_pin.
     */
    public String getWrongExitPin() {
        if (selectedLanguageNodes.getWrongExitPin() != null) {
            return selectedLanguageNodes.getWrongExitPin();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.wrong_exit_pin);
    }

    /**
     * Shown when the two new PIN entries differ; the comparison itself happens in the calling
     * code.
     */
    public String getPinNotMatched() {

        if (selectedLanguageNodes.getPinNotMatched() != null) {
            return selectedLanguageNodes.getPinNotMatched();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.pin_not_matched);
    }

    /**
     * Falls back to wrong_authentication_pin rather than a plain wrong_pin id.
     */
    public String getWrongPin() {
        if (selectedLanguageNodes.getWrongPin() != null) {
            return selectedLanguageNodes.getWrongPin();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.wrong_authentication_pin);
    }

    /**
     * Reads getCodeMustNotEmpty, without Be, and falls back to enter_valid_card.
     */
    public String getCodeMustNotBeEmpty() {
        if (selectedLanguageNodes.getCodeMustNotEmpty() != null) {
            return selectedLanguageNodes.getCodeMustNotEmpty();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_valid_card);
    }

    /**
     * Separate from getDescription and getVirtualTable.
     */
    public String getVirtualTableDescription() {
        if (selectedLanguageNodes.getVirtualTableDescription() != null) {
            return selectedLanguageNodes.getVirtualTableDescription();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.virtual_table_description);
    }

    /**
     * Language names are translated too. With a Language loaded, English is named in that
     * Language's own words; without one, the device resources decide.
     */
    public String getEnglish() {
        if (selectedLanguageNodes.getEnglish() != null) {
            return selectedLanguageNodes.getEnglish();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.english);
    }

    /**
     * Same rule as getEnglish: the name of the Dutch language comes from the currently selected
     * Language when it has one.
     */
    public String getDutch() {
        if (selectedLanguageNodes.getDutch() != null) {
            return selectedLanguageNodes.getDutch();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.dutch);
    }

    /**
     * Third language name in the set, resolved like getEnglish and getDutch.
     */
    public String getFrench() {
        if (selectedLanguageNodes.getFrench() != null) {
            return selectedLanguageNodes.getFrench();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.french);
    }

    /**
     * Generic list label, independent of the list and grid layout labels below.
     */
    public String getList() {
        if (selectedLanguageNodes.getList() != null) {
            return selectedLanguageNodes.getList();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.list);
    }

    /**
     * Falls back to menu_list; the price part of the name is not reflected in the id.
     */
    public String getListPrice() {
        if (selectedLanguageNodes.getListPrice() != null) {
            return selectedLanguageNodes.getListPrice();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.menu_list);
    }

    /**
     * Reads the accessor spelled getListWithouPrice, which must be matched exactly on the Language
     * side.
     */
    public String getListWithoutPrice() {
        if (selectedLanguageNodes.getListWithouPrice() != null) {
            return selectedLanguageNodes.getListWithouPrice();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.menu_list_without);
    }

    /**
     * Grid counterpart of getListWithoutPrice; getGridWithPrice sits further down.
     */
    public String getGridWithoutPrice() {
        if (selectedLanguageNodes.getGridWithoutPrice() != null) {
            return selectedLanguageNodes.getGridWithoutPrice();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.grid_without_price);
    }

    /**
     * The method says Error but reads getSplitTableDescription and falls back to
     * create_split_table_error.
     */
    public String getSplitTableError() {
        if (selectedLanguageNodes.getSplitTableDescription() != null) {
            return selectedLanguageNodes.getSplitTableDescription();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.create_split_table_error);
    }

    /**
     * Label entry; getVirtual is a shorter separate word.
     */
    public String getVirtualTable() {
        if (selectedLanguageNodes.getVirtualTable() != null) {
            return selectedLanguageNodes.getVirtualTable();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.virtual_table);
    }

    /**
     * Reads getCreatedSuccessfully on the Language, which lacks the Is of the method name.
     */
    public String getIsCreatedSuccessfully() {
        if (selectedLanguageNodes.getCreatedSuccessfully() != null) {
            return selectedLanguageNodes.getCreatedSuccessfully();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.is_created_successfully);
    }

    /**
     * Prompt text, separate from getDescription and getMissingDescription.
     */
    public String getEnterDescription() {
        if (selectedLanguageNodes.getEnterDescription() != null) {
            return selectedLanguageNodes.getEnterDescription();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_description);
    }

    /**
     * One of two printing-instance texts, with getPrintingInstanceSelect; getPrintingConfiguration
     * reads a third entry.
     */
    public String getPrintingInstanceFailMsg() {
        if (selectedLanguageNodes.getPrintingInstanceFailMsg() != null) {
            return selectedLanguageNodes.getPrintingInstanceFailMsg();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.printing_instance_fail);
    }

    /**
     * Prompt counterpart of getPrintingInstanceFailMsg.
     */
    public String getPrintingInstanceSelect() {
        if (selectedLanguageNodes.getPrintingInstanceSelect() != null) {
            return selectedLanguageNodes.getPrintingInstanceSelect();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.printing_instance_select);
    }

    /**
     * Long form. getOrderSuccessPrintFailShort reads its own entry for the shorter wording.
     */
    public String getOrderSuccessPrintFailMsg() {
        if (selectedLanguageNodes.getOrderSuccessPrintFailMsg() != null) {
            return selectedLanguageNodes.getOrderSuccessPrintFailMsg();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.order_success_print_fail_msg);
    }

    /**
     * Builds one message from two entries joined by a newline. The Language is used only when both
     * halves are non-null; if either half is missing, both halves come from resources, so a
     * Language never mixes with resource text here.
     */
    public String getRequestBillFail() {
        if (selectedLanguageNodes.getRequestBillFailFirst() != null && selectedLanguageNodes.getRequestBillFailSecond() != null) {
            // For halves "Bill failed." and "Try again." the result is "Bill failed.\nTry again."
            // on two lines.
            return selectedLanguageNodes.getRequestBillFailFirst() + "\n" + selectedLanguageNodes.getRequestBillFailSecond();
        }

        // Same join as above with both parts taken from the first and second resources, so the
        // fallback keeps the two-line layout.
        return WaiterPadApplication.getAppContext().getString(R.string.request_bill_fail_first) + "\n" + WaiterPadApplication.getAppContext().getString(R.string.request_bill_fail_second);
    }

    /**
     * Success text for the bill request, independent of the two-part failure text.
     */
    public String getRequestBillSuccess() {
        if (selectedLanguageNodes.getRequestBillSuccess() != null) {
            return selectedLanguageNodes.getRequestBillSuccess();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.request_bill_success);
    }

    /**
     * Action label; getSelectRequestBillPrinter and getBillRequested are separate.
     */
    public String getRequestBill() {
        if (selectedLanguageNodes.getRequestBill() != null) {
            return selectedLanguageNodes.getRequestBill();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.request_bill);
    }

    /**
     * Completes the list and grid layout set with getGridWithoutPrice and the list variants.
     */
    public String getGridWithPrice() {
        if (selectedLanguageNodes.getGridWithPrice() != null) {
            return selectedLanguageNodes.getGridWithPrice();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.grid_with_price);
    }

    /**
     * Text for an empty closing amount; getClosingAmountErrorMsg covers other invalid input.
     */
    public String getClosingAmountEmptyMsg() {
        if (selectedLanguageNodes.getClosingAmountEmptyMsg() != null) {
            return selectedLanguageNodes.getClosingAmountEmptyMsg();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.closing_amount_empty_msg);
    }

    /**
     * Separate from getClosingAmountEmptyMsg, so the empty and invalid cases can differ.
     */
    public String getClosingAmountErrorMsg() {
        if (selectedLanguageNodes.getClosingAmountErrorMsg() != null) {
            return selectedLanguageNodes.getClosingAmountErrorMsg();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.closing_amount_error_msg);
    }

    /**
     * Action label; getMessageSuccess and getMessageFail cover outcomes.
     */
    public String getSendMessage() {
        if (selectedLanguageNodes.getSendMessage() != null) {
            return selectedLanguageNodes.getSendMessage();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.send_message);
    }

    /**
     * Success counterpart of getMessageFail.
     */
    public String getMessageSuccess() {
        if (selectedLanguageNodes.getMessageSuccess() != null) {
            return selectedLanguageNodes.getMessageSuccess();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.message_success);
    }

    /**
     * Failure counterpart of getMessageSuccess.
     */
    public String getMessageFail() {
        if (selectedLanguageNodes.getMessageFail() != null) {
            return selectedLanguageNodes.getMessageFail();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.message_fail);
    }

    /**
     * Falls back to a settings_ prefixed resource for the setting's title.
     */
    public String getTableSelectionType() {
        if (selectedLanguageNodes.getTableSelectionType() != null) {
            return selectedLanguageNodes.getTableSelectionType();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.settings_table_selection_type);
    }

    /**
     * One option of the table selection setting; the prompt text lives in getEnterTableNumber.
     */
    public String getTableNumberEntry() {
        if (selectedLanguageNodes.getTableNumberEntry() != null) {
            return selectedLanguageNodes.getTableNumberEntry();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.table_number_entry);
    }

    /**
     * Prompt text, separate from getTableNumberEntry and getJumpToTable.
     */
    public String getEnterTableNumber() {
        if (selectedLanguageNodes.getEnterTableNumber() != null) {
            return selectedLanguageNodes.getEnterTableNumber();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.enter_table_number);
    }

    /**
     * Distinct from getJumpInCaps, which reads its own entry.
     */
    public String getJumpToTable() {
        if (selectedLanguageNodes.getJumpToTable() != null) {
            return selectedLanguageNodes.getJumpToTable();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.jump_to_table);
    }

    /**
     * Separate from getNoResultFound, which covers generic searches.
     */
    public String getNoTableFound() {
        if (selectedLanguageNodes.getNoTableFound() != null) {
            return selectedLanguageNodes.getNoTableFound();
        }

        return WaiterPadApplication.getAppContext().getString(R.string.no_table_found);
    }

    /**
     * Generic information heading with its own entry.
     */
    public String getInformation() {
        if (selectedLanguageNodes.getInformation() != null) {
            return selectedLanguageNodes.getInformation();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.information);
    }

    /**
     * Shown for an empty set of unsent items; getUnsentItemsWillGetCleared covers clearing.
     */
    public String getNoUnsentItems() {
        if (selectedLanguageNodes.getNoUnsentItems() != null) {
            return selectedLanguageNodes.getNoUnsentItems();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_unsent_items);
    }

    /**
     * Short word; getSendOrder and getSendMessage are fuller labels.
     */
    public String getSend() {
        if (selectedLanguageNodes.getSend() != null) {
            return selectedLanguageNodes.getSend();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.send);
    }

    /**
     * Label; getEnterKitchenNote, getAddKitchenNote and getPleaseEnterKitchenNote are separate
     * entries.
     */
    public String getKitchenNote() {
        if (selectedLanguageNodes.getKitchenNote() != null) {
            return selectedLanguageNodes.getKitchenNote();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.kitchen_note);
    }

    /**
     * Prompt distinct from getPleaseEnterKitchenNote, which reads its own entry.
     */
    public String getEnterKitchenNote() {
        if (selectedLanguageNodes.getEnterKitchenNote() != null) {
            return selectedLanguageNodes.getEnterKitchenNote();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_kitchen_note);
    }

    /**
     * Generic selection request; the specific please-select getters are independent of it.
     */
    public String getPleaseSelectMessage() {
        if (selectedLanguageNodes.getPleaseSelectMessage() != null) {
            return selectedLanguageNodes.getPleaseSelectMessage();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_message);
    }

    /**
     * Reads the Language's getPrintingInstance entry but falls back to printing_configuration, so
     * the two sides use different names.
     */
    public String getPrintingConfiguration() {
        if (selectedLanguageNodes.getPrintingInstance() != null) {
            return selectedLanguageNodes.getPrintingInstance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.printing_configuration);
    }

    /**
     * Single word entry with its own resource.
     */
    public String getPage() {
        if (selectedLanguageNodes.getPage() != null) {
            return selectedLanguageNodes.getPage();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.page);
    }

    /**
     * Tip text shown with the Change PIN option, kept apart from getChangePin.
     */
    public String getChangePinTip() {
        if (selectedLanguageNodes.getChangePinTip() != null) {
            return selectedLanguageNodes.getChangePinTip();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_pin_tip);
    }

    /**
     * Prompt, separate from getQuantity and getPleaseAddQuantity.
     */
    public String getEnterQuantity() {
        if (selectedLanguageNodes.getEnterQuantity() != null) {
            return selectedLanguageNodes.getEnterQuantity();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_quantity);
    }

    /**
     * Tip text for the force sync option, separate from its label and outcome messages.
     */
    public String getForceSyncTip() {
        if (selectedLanguageNodes.getForceSyncTip() != null) {
            return selectedLanguageNodes.getForceSyncTip();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.force_sync_tip);
    }

    /**
     * Tip text for sending the log file.
     */
    public String getSendLogFileTip() {
        if (selectedLanguageNodes.getSendLogFileTip() != null) {
            return selectedLanguageNodes.getSendLogFileTip();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.send_log_file_tip);
    }

    /**
     * Short word, distinct from getUnlockApplication.
     */
    public String getUnlock() {
        if (selectedLanguageNodes.getUnlock() != null) {
            return selectedLanguageNodes.getUnlock();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.unlock);
    }

    /**
     * Generic close word, distinct from getCloseShift.
     */
    public String getClose() {
        if (selectedLanguageNodes.getClose() != null) {
            return selectedLanguageNodes.getClose();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.close);
    }
    /**
     * One of two empty-PIN texts; getErrorEmptyPin further down reads a different entry and
     * resource.
     */
    public String getEmptyPin() {
        if (selectedLanguageNodes.getEmptyPin() != null) {
            return selectedLanguageNodes.getEmptyPin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.empty_pin);
    }

    /**
     * Plain setting label with its own entry.
     */
    public String getAutoLock() {
        if (selectedLanguageNodes.getAutoLock() != null) {
            return selectedLanguageNodes.getAutoLock();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.auto_lock);
    }

    /**
     * Label, separate from getChangePrice and getEnterNewPrice.
     */
    public String getPrice() {
        if (selectedLanguageNodes.getPrice() != null) {
            return selectedLanguageNodes.getPrice();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.price);
    }
    /**
     * Progress text for a running checkout, distinct from getProcessing.
     */
    public String getPerformingCheckout() {
        if (selectedLanguageNodes.getPerformingCheckout() != null) {
            return selectedLanguageNodes.getPerformingCheckout();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.performing_checkout);
    }

    /**
     * Reads the Language accessor spelled getDisplayAvailabeTables, which must be matched exactly.
     */
    public String getDisplayAvailableTables() {
        if (selectedLanguageNodes.getDisplayAvailabeTables() != null) {
            return selectedLanguageNodes.getDisplayAvailabeTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.display_available_tables);
    }

    /**
     * The tip accessor uses the same spelling, getTipDisplayAvailabeTables.
     */
    public String getTipDisplayAvailableTables() {
        if (selectedLanguageNodes.getTipDisplayAvailabeTables() != null) {
            return selectedLanguageNodes.getTipDisplayAvailabeTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.display_available_tables_tip);
    }

    /**
     * Falls back to will_be_deleted, whose id does not mention an item.
     */
    public String getMsgRemoveItem() {
        if (selectedLanguageNodes.getMsgRemoveItem() != null) {
            return selectedLanguageNodes.getMsgRemoveItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.will_be_deleted);
    }

    /**
     * Covers clearing all items; getConfirmClearAllSent below handles the case that includes sent
     * items.
     */
    public String getConfirmClearAll() {
        if (selectedLanguageNodes.getConfirmClearAll() != null) {
            return selectedLanguageNodes.getConfirmClearAll();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.confirm_clear_all);
    }

    /**
     * Separate from getConfirmClearAll, so the wording can warn about items already sent.
     */
    public String getConfirmClearAllSent() {
        if (selectedLanguageNodes.getConfirmClearAllSent() != null) {
            return selectedLanguageNodes.getConfirmClearAllSent();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.confirm_clear_all_sent);
    }

    /**
     * Resource-only: confirm_delete_table is always read from the device resources and ignores the
     * Language.
     */
    public String getClearAllTableItems() {
        return WaiterPadApplication.getAppContext().getString(R.string.confirm_delete_table);
    }

    /**
     * Single word entry with its own resource.
     */
    public String getAnonymous() {
        if (selectedLanguageNodes.getAnonymous() != null) {
            return selectedLanguageNodes.getAnonymous();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.anonymous);
    }

    /**
     * Short word; getVirtualTable is the fuller label.
     */
    public String getVirtual() {
        if (selectedLanguageNodes.getVirtual() != null) {
            return selectedLanguageNodes.getVirtual();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.virtual);
    }

    /**
     * Confirmation text with its own entry.
     */
    public String getAvailableTableConfirmation() {
        if (selectedLanguageNodes.getAvailableTableConfirmation() != null) {
            return selectedLanguageNodes.getAvailableTableConfirmation();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.available_table_confirmation);
    }

    /**
     * Reads the Language accessor spelled getDasshboardType with a doubled s.
     */
    public String getDashboardType() {
        if (selectedLanguageNodes.getDasshboardType() != null) {
            return selectedLanguageNodes.getDasshboardType();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.dashboard_type);
    }

    /**
     * Generic grid word, distinct from the grid layout labels with and without price.
     */
    public String getGrid() {
        if (selectedLanguageNodes.getGrid() != null) {
            return selectedLanguageNodes.getGrid();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.grid);
    }

    /**
     * Falls back to card_compatibility, dropping the issue suffix.
     */
    public String getCardCompatibilityIssue() {
        if (selectedLanguageNodes.getCardCompatibilityIssue() != null) {
            return selectedLanguageNodes.getCardCompatibilityIssue();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card_compatibility);
    }

    /**
     * Separate from getNfcDisabled and getNfcError.
     */
    public String getNfcMessage() {
        if (selectedLanguageNodes.getNfcMessage() != null) {
            return selectedLanguageNodes.getNfcMessage();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.nfc_message);
    }

    /**
     * Falls back to default_page, not to a plain default id.
     */
    public String getDefault() {
        if (selectedLanguageNodes.getDefault() != null) {
            return selectedLanguageNodes.getDefault();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.default_page);
    }

    /**
     * The method and accessor both carry the spelling Configmration, kept as it stands, and the
     * resource is move_order_confirmation.
     */
    public String getMoveOrderConfigmration() {
        if (selectedLanguageNodes.getMoveOrderConfigmration() != null) {
            return selectedLanguageNodes.getMoveOrderConfigmration();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move_order_confirmation);
    }

    /**
     * Action label for moving an order; getMoveTableOrder and getMoveInCaps are separate.
     */
    public String getMoveOrder() {
        if (selectedLanguageNodes.getMoveOrder() != null) {
            return selectedLanguageNodes.getMoveOrder();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move_order);
    }

    /**
     * Failure counterpart of getMoveOrderSuccess.
     */
    public String getMoveOrderFail() {
        if (selectedLanguageNodes.getMoveOrderFail() != null) {
            return selectedLanguageNodes.getMoveOrderFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move_order_fail);
    }

    /**
     * Success counterpart of getMoveOrderFail.
     */
    public String getMoveOrderSuccess() {
        if (selectedLanguageNodes.getMoveOrderSuccess() != null) {
            return selectedLanguageNodes.getMoveOrderSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move_order_success);
    }

    /**
     * Generic authentication failure with its own entry.
     */
    public String getAuthenticateFailed() {
        if (selectedLanguageNodes.getAuthenticateFailed() != null) {
            return selectedLanguageNodes.getAuthenticateFailed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.authenticate_failed);
    }

    /**
     * Resource-only: new_pin_cashier_error ignores the selected Language, unlike
     * getAuthenticateFailed above.
     */
    public String getAuthenticateFailedNewCashier() {
        return WaiterPadApplication.getAppContext().getString(R.string.new_pin_cashier_error);
    }

    /**
     * Card-tap prompt, separate from getPinOrTap.
     */
    public String getTapCardToLogin() {
        if (selectedLanguageNodes.getTapCardToLogin() != null) {
            return selectedLanguageNodes.getTapCardToLogin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tap_card_to_login);
    }

    /**
     * Distinct from getWrongPin and getPinNotMatched.
     */
    public String getPinVerificationError() {
        if (selectedLanguageNodes.getPinVerificationError() != null) {
            return selectedLanguageNodes.getPinVerificationError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.pin_verification_error);
    }

    /**
     * Falls back to shift_waiter_fail, whose word order differs from the method.
     */
    public String getShiftOfWaiterFail() {
        if (selectedLanguageNodes.getShiftOfWaiterFail() != null) {
            return selectedLanguageNodes.getShiftOfWaiterFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_waiter_fail);
    }

    /**
     * One of three selection prompts with getSelectPos and getSelectCashier.
     */
    public String getSelectSalesZone() {
        if (selectedLanguageNodes.getSelectSalesZone() != null) {
            return selectedLanguageNodes.getSelectSalesZone();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_sales_zone);
    }

    /**
     * Second prompt of that selection group, resolved independently.
     */
    public String getSelectPos() {
        if (selectedLanguageNodes.getSelectPos() != null) {
            return selectedLanguageNodes.getSelectPos();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_pos);
    }

    /**
     * Third prompt of that selection group.
     */
    public String getSelectCashier() {
        if (selectedLanguageNodes.getSelectCashier() != null) {
            return selectedLanguageNodes.getSelectCashier();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_cashier);
    }

    /**
     * Combined prompt, separate from getTapCardToLogin and getEnterPin.
     */
    public String getPinOrTap() {
        if (selectedLanguageNodes.getPinOrTap() != null) {
            return selectedLanguageNodes.getPinOrTap();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.pin_or_tap);
    }


    /**
     * Single word with its own entry.
     */
    public String getHelp() {
        if (selectedLanguageNodes.getHelp() != null) {
            return selectedLanguageNodes.getHelp();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.help);
    }


    /**
     * Setting title; getEnablePrintingConfirmation supplies the switch text.
     */
    public String getPrintingConfirmation() {
        if (selectedLanguageNodes.getPrintingConfirmation() != null) {
            return selectedLanguageNodes.getPrintingConfirmation();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.printing_confirmation);
    }

    /**
     * Switch text paired with getPrintingConfirmation.
     */
    public String getEnablePrintingConfirmation() {
        if (selectedLanguageNodes.getEnablePrintingConfirmation() != null) {
            return selectedLanguageNodes.getEnablePrintingConfirmation();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enable_printing_confirmation);
    }

    /**
     * Setting title; getShowClosingBalanceAmount reads a separate entry.
     */
    public String getShowClosingBalance() {
        if (selectedLanguageNodes.getShowClosingBalance() != null) {
            return selectedLanguageNodes.getShowClosingBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.show_closing_balance);
    }

    /**
     * Counterpart of getShowClosingBalance.
     */
    public String getShowClosingBalanceAmount() {
        if (selectedLanguageNodes.getShowClosingBalanceAmount() != null) {
            return selectedLanguageNodes.getShowClosingBalanceAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.show_closing_balance_amount);
    }

    /**
     * Card error distinct from getCardCouldNotBeRead and getCardCompatibilityIssue.
     */
    public String getInvalidCardKey() {
        if (selectedLanguageNodes.getInvalidCardKey() != null) {
            return selectedLanguageNodes.getInvalidCardKey();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.invalid_card_key);
    }

    /**
     * Read failure, separate from an invalid key or incompatible card.
     */
    public String getCardCouldNotBeRead() {
        if (selectedLanguageNodes.getCardCouldNotBeRead() != null) {
            return selectedLanguageNodes.getCardCouldNotBeRead();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card_could_not_be_read);
    }
    /**
     * Warning text, separate from getNoUnsentItems.
     */
    public String getUnsentItemsWillGetCleared() {
        if (selectedLanguageNodes.getUnsentItemsWillGetCleared() != null) {
            return selectedLanguageNodes.getUnsentItemsWillGetCleared();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.unsent_items_will_get_cleared);
    }

    /**
     * One of three printing mode labels with getDirectPrinting and getNoPrinting.
     */
    public String getDispatcherPrinting() {
        if (selectedLanguageNodes.getDispatcherPrinting() != null) {
            return selectedLanguageNodes.getDispatcherPrinting();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.dispatcher_printing);
    }

    /**
     * Second printing mode label.
     */
    public String getDirectPrinting() {
        if (selectedLanguageNodes.getDirectPrinting() != null) {
            return selectedLanguageNodes.getDirectPrinting();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.direct_printing);
    }

    /**
     * Third printing mode label.
     */
    public String getNoPrinting() {
        if (selectedLanguageNodes.getNoPrinting() != null) {
            return selectedLanguageNodes.getNoPrinting();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_printing);
    }

    /**
     * Short form of getOrderSuccessPrintFailMsg, with its own entry.
     */
    public String getOrderSuccessPrintFailShort() {
        if (selectedLanguageNodes.getOrderSuccessPrintFailShort() != null) {
            return selectedLanguageNodes.getOrderSuccessPrintFailShort();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_success_print_fail_short);
    }

    /**
     * Label for the build; getVersion is separate.
     */
    public String getBuild() {
        if (selectedLanguageNodes.getBuild() != null) {
            return selectedLanguageNodes.getBuild();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.build);
    }

    /**
     * Label with its own entry.
     */
    public String getShiftHistory() {
        if (selectedLanguageNodes.getShiftHistory() != null) {
            return selectedLanguageNodes.getShiftHistory();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_history);
    }

    /**
     * Resource-only: the collect_diagnostics text never comes from the Language.
     */
    public String getCollectDiagnostics() {

        return WaiterPadApplication.getAppContext().getString(R.string.collect_diagnostics);
    }

    /**
     * Distinct from getAmount and getPaymentAmount.
     */
    public String getSalesAmount() {
        if (selectedLanguageNodes.getSalesAmount() != null) {
            return selectedLanguageNodes.getSalesAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.sales_amount);
    }

    /**
     * Single word entry.
     */
    public String getOpen() {
        if (selectedLanguageNodes.getOpen() != null) {
            return selectedLanguageNodes.getOpen();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.open);
    }

    /**
     * Single word entry with its own resource.
     */
    public String getNotSpecified() {
        if (selectedLanguageNodes.getNotSpecified() != null) {
            return selectedLanguageNodes.getNotSpecified();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.not_specified);
    }

    /**
     * Pairs with getFrom further down for range texts; each resolves separately.
     */
    public String getTo() {
        if (selectedLanguageNodes.getTo() != null) {
            return selectedLanguageNodes.getTo();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.to);
    }

    /**
     * Falls back to shift_of_emp, an abbreviated id; getShiftOfWaiter is a separate entry.
     */
    public String getShiftOfTheEmployee() {
        if (selectedLanguageNodes.getShiftOfTheEmployee() != null) {
            return selectedLanguageNodes.getShiftOfTheEmployee();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_of_emp);
    }

    /**
     * Single word entry.
     */
    public String getHome() {
        if (selectedLanguageNodes.getHome() != null) {
            return selectedLanguageNodes.getHome();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.home);
    }

    /**
     * Label; getCustomerName, getCustomerDetails and getCustomerSelection differ.
     */
    public String getCustomer() {
        if (selectedLanguageNodes.getCustomer() != null) {
            return selectedLanguageNodes.getCustomer();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.customer);
    }

    /**
     * Resource-only: app_update ignores the selected Language.
     */
    public String getAppUpdate() {
        return WaiterPadApplication.getAppContext().getString(R.string.app_update);
    }

    /**
     * Reads the Language's getAboutUs entry and falls back to about_us, both longer than the
     * method name.
     */
    public String getAbout() {
        if (selectedLanguageNodes.getAboutUs() != null) {
            return selectedLanguageNodes.getAboutUs();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.about_us);
    }

    /**
     * Separate from getDefaultPaymentMethod and getErrorPaymentNotSet.
     */
    public String getPaymentMethod() {
        if (selectedLanguageNodes.getPaymentMethod() != null) {
            return selectedLanguageNodes.getPaymentMethod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.payment_method);
    }

    /**
     * Single word entry.
     */
    public String getBasket() {
        if (selectedLanguageNodes.getBasket() != null) {
            return selectedLanguageNodes.getBasket();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.basket);
    }

    /**
     * Single word; sort and filter options have their own getters.
     */
    public String getFilter() {
        if (selectedLanguageNodes.getFilter() != null) {
            return selectedLanguageNodes.getFilter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.filter);
    }

    /**
     * Filter option alongside getByZone and getMyTables.
     */
    public String getByTable() {
        if (selectedLanguageNodes.getByTable() != null) {
            return selectedLanguageNodes.getByTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.by_table);
    }

    /**
     * Separate from getMy, which is a single word.
     */
    public String getMyTables() {
        if (selectedLanguageNodes.getMyTables() != null) {
            return selectedLanguageNodes.getMyTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.my_tables);
    }

    /**
     * Separate from getAll, which is a single word.
     */
    public String getAllTable() {
        if (selectedLanguageNodes.getAllTable() != null) {
            return selectedLanguageNodes.getAllTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.all_table);
    }
    /**
     * Filter option counterpart of getByTable.
     */
    public String getByZone() {
        if (selectedLanguageNodes.getByZone() != null) {
            return selectedLanguageNodes.getByZone();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.by_zone);
    }

    /**
     * Heading for the sort options getRoomWise and getStatusWise.
     */
    public String getSortBy() {
        if (selectedLanguageNodes.getSortBy() != null) {
            return selectedLanguageNodes.getSortBy();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.sort_by);
    }
    /**
     * Sort option, first of the pair with getStatusWise.
     */
    public String getRoomWise() {
        if (selectedLanguageNodes.getRoomWise() != null) {
            return selectedLanguageNodes.getRoomWise();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.room_wise);
    }

    /**
     * Second sort option.
     */
    public String getStatusWise() {
        if (selectedLanguageNodes.getStatusWise() != null) {
            return selectedLanguageNodes.getStatusWise();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.status_wise);
    }

    /**
     * Method and accessor both keep the WS_URL form, and the fallback is enter_ws_url.
     */
    public String getEnterWS_URL() {
        if (selectedLanguageNodes.getEnterWS_URL() != null) {
            return selectedLanguageNodes.getEnterWS_URL();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_ws_url);
    }

    /**
     * Error text with its own entry.
     */
    public String getWebServiceUrlNotSaved() {
        if (selectedLanguageNodes.getWebServiceUrlNotSaved() != null) {
            return selectedLanguageNodes.getWebServiceUrlNotSaved();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.web_service_url_not_saved);
    }

    /**
     * Single word entry.
     */
    public String getCreate() {
        if (selectedLanguageNodes.getCreate() != null) {
            return selectedLanguageNodes.getCreate();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.create);
    }

    /**
     * Falls back to printing_inst_saved_success, abbreviated in the same way as the method.
     */
    public String getPrintInstSavedSuccess() {
        if (selectedLanguageNodes.getPrintInstSavedSuccess() != null) {
            return selectedLanguageNodes.getPrintInstSavedSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.printing_inst_saved_success);
    }

    /**
     * The method says CustomerOrder but falls back to the credit_balance resource.
     */
    public String getCustomerOrder() {
        if (selectedLanguageNodes.getCustomerOrder() != null) {
            return selectedLanguageNodes.getCustomerOrder();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.credit_balance);
    }

    /**
     * Label; getChangeModifiers is separate.
     */
    public String getModifiers() {
        if (selectedLanguageNodes.getModifiers() != null) {
            return selectedLanguageNodes.getModifiers();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.modifiers);
    }

    /**
     * Separate from getSplitBill and getPaymentAmount.
     */
    public String getSplitBillAmount() {
        if (selectedLanguageNodes.getSplitBillAmount() != null) {
            return selectedLanguageNodes.getSplitBillAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split_bill_amount);
    }

    /**
     * Distinct from getChangePaymentAmount.
     */
    public String getPaymentAmount() {
        if (selectedLanguageNodes.getPaymentAmount() != null) {
            return selectedLanguageNodes.getPaymentAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.payment_amount);
    }

    /**
     * Prompt; getPleaseSelectDaysPeriod is the matching validation text.
     */
    public String getSelectDaysPeriod() {
        if (selectedLanguageNodes.getSelectDaysPeriod() != null) {
            return selectedLanguageNodes.getSelectDaysPeriod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_days_period);
    }

    /**
     * Label; getNoOptionsAvailable returns a CharSequence instead of a String.
     */
    public String getOptions() {
        if (selectedLanguageNodes.getOptions() != null) {
            return selectedLanguageNodes.getOptions();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.options);
    }

    /**
     * Distinct from getPleaseSelectAnotherCustomer and getPleaseSelectCustomerInvoice.
     */
    public String getPleaseSelectCustomer() {
        if (selectedLanguageNodes.getPleaseSelectCustomer() != null) {
            return selectedLanguageNodes.getPleaseSelectCustomer();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_customer);
    }

    /**
     * Validation counterpart of getSelectDaysPeriod.
     */
    public String getPleaseSelectDaysPeriod() {
        if (selectedLanguageNodes.getPleaseSelectDaysPeriod() != null) {
            return selectedLanguageNodes.getPleaseSelectDaysPeriod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_days_period);
    }

    /**
     * Label; getBuild is separate.
     */
    public String getVersion() {
        if (selectedLanguageNodes.getVersion() != null) {
            return selectedLanguageNodes.getVersion();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.version);
    }

    /**
     * Text with its own entry.
     */
    public String getAllRightsReserved() {
        if (selectedLanguageNodes.getAllRightsReserved() != null) {
            return selectedLanguageNodes.getAllRightsReserved();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.all_rights_reserved);
    }

    /**
     * Text with its own entry.
     */
    public String getReachUs() {
        if (selectedLanguageNodes.getReachUs() != null) {
            return selectedLanguageNodes.getReachUs();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.reach_us);
    }

    /**
     * Plural entry, separate from getDetail and getDetailsUnavailable.
     */
    public String getDetails() {
        if (selectedLanguageNodes.getDetails() != null) {
            return selectedLanguageNodes.getDetails();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.details);
    }

    /**
     * Reads the Language accessor spelled getSeatNO with a capital O.
     */
    public String getSeatNo() {
        if (selectedLanguageNodes.getSeatNO() != null) {
            return selectedLanguageNodes.getSeatNO();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.seat_no);
    }

    /**
     * Separate from getBluetoothPrinters and getSelectBluetoothPrinter.
     */
    public String getBluetoothDevices() {
        if (selectedLanguageNodes.getBluetoothDevices() != null) {
            return selectedLanguageNodes.getBluetoothDevices();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.bluetooth_devices);
    }

    /**
     * Falls back to the abbreviated id nav_to.
     */
    public String getNavigateTo() {
        if (selectedLanguageNodes.getNavigateTo() != null) {
            return selectedLanguageNodes.getNavigateTo();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.nav_to);
    }

    /**
     * Separate from getDetails.
     */
    public String getDetailsUnavailable() {
        if (selectedLanguageNodes.getDetailsUnavailable() != null) {
            return selectedLanguageNodes.getDetailsUnavailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.details_unavailable);
    }

    /**
     * Validation text, distinct from getEnterQuantity.
     */
    public String getPleaseAddQuantity() {
        if (selectedLanguageNodes.getPleaseAddQuantity() != null) {
            return selectedLanguageNodes.getPleaseAddQuantity();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_add_quantity);
    }

    /**
     * Prompt; getPleaseSelectPriceGroup and getNoPricegroupAvailable are related but separate.
     */
    public String getSelectPriceGroup() {
        if (selectedLanguageNodes.getSelectPriceGroup() != null) {
            return selectedLanguageNodes.getSelectPriceGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_price_group);
    }

    /**
     * Falls back to the abbreviated id no_vis.
     */
    public String getNoOfVisitors() {
        if (selectedLanguageNodes.getNoOfVisitors() != null) {
            return selectedLanguageNodes.getNoOfVisitors();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_vis);
    }

    /**
     * Label paired with getSelectPriceGroup.
     */
    public String getPriceGroup() {
        if (selectedLanguageNodes.getPriceGroup() != null) {
            return selectedLanguageNodes.getPriceGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.price_group);
    }

    /**
     * Label, distinct from the quantity prompts.
     */
    public String getQuantity() {
        if (selectedLanguageNodes.getQuantity() != null) {
            return selectedLanguageNodes.getQuantity();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.quantity);
    }

    /**
     * Prompt; getPleaseSelectTime and getNoTimePresent are separate.
     */
    public String getSelectTime() {
        if (selectedLanguageNodes.getSelectTime() != null) {
            return selectedLanguageNodes.getSelectTime();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_time);
    }

    /**
     * Validation counterpart of getSelectTime.
     */
    public String getPleaseSelectTime() {
        if (selectedLanguageNodes.getPleaseSelectTime() != null) {
            return selectedLanguageNodes.getPleaseSelectTime();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_time);
    }

    /**
     * Validation counterpart of getSelectPriceGroup.
     */
    public String getPleaseSelectPriceGroup() {
        if (selectedLanguageNodes.getPleaseSelectPriceGroup() != null) {
            return selectedLanguageNodes.getPleaseSelectPriceGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_price_group);
    }

    /**
     * Label for the field, distinct from getEnterWebshopIdError.
     */
    public String getWebshopId() {
        if (selectedLanguageNodes.getWebshopId() != null) {
            return selectedLanguageNodes.getWebshopId();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.webshop_id);
    }

    /**
     * Label with its own entry.
     */
    public String getConfigUrl() {
        if (selectedLanguageNodes.getConfigUrl() != null) {
            return selectedLanguageNodes.getConfigUrl();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.config_url);
    }

    /**
     * Label; getCreditSalesFail and getNoCreditSaleFound are separate.
     */
    public String getCreditSales() {
        if (selectedLanguageNodes.getCreditSales() != null) {
            return selectedLanguageNodes.getCreditSales();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.credit_sales);
    }

    /**
     * Separate from getValidAmountGoTo.
     */
    public String getValidAmount() {
        if (selectedLanguageNodes.getValidAmount() != null) {
            return selectedLanguageNodes.getValidAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.valid_amount);
    }

    /**
     * Falls back to payment_go_to_error, which adds a payment_ prefix.
     */
    public String getGoToError() {
        if (selectedLanguageNodes.getGoToError() != null) {
            return selectedLanguageNodes.getGoToError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.payment_go_to_error);
    }

    /**
     * Label with its own entry.
     */
    public String getToBeReturned() {
        if (selectedLanguageNodes.getToBeReturned() != null) {
            return selectedLanguageNodes.getToBeReturned();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.to_be_returned);
    }

    /**
     * Distinct from getValidAmount and getGoToError.
     */
    public String getValidAmountGoTo() {
        if (selectedLanguageNodes.getValidAmountGoTo() != null) {
            return selectedLanguageNodes.getValidAmountGoTo();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.valid_amount_go_to);
    }

    /**
     * Falls back to the abbreviated id cust_name.
     */
    public String getCustomerName() {
        if (selectedLanguageNodes.getCustomerName() != null) {
            return selectedLanguageNodes.getCustomerName();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.cust_name);
    }

    /**
     * Separate from getMenuDashboard and getDashboardTitle.
     */
    public String getTableDashboard() {
        if (selectedLanguageNodes.getTableDashboard() != null) {
            return selectedLanguageNodes.getTableDashboard();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.table_dashboard);
    }

    /**
     * Counterpart of getTableDashboard.
     */
    public String getMenuDashboard() {
        if (selectedLanguageNodes.getMenuDashboard() != null) {
            return selectedLanguageNodes.getMenuDashboard();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.menu_dashboard);
    }

    /**
     * Paired with getNonConfirmed.
     */
    public String getConfirmed() {
        if (selectedLanguageNodes.getConfirmed() != null) {
            return selectedLanguageNodes.getConfirmed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.confirmed);
    }

    /**
     * Counterpart of getConfirmed.
     */
    public String getNonConfirmed() {
        if (selectedLanguageNodes.getNonConfirmed() != null) {
            return selectedLanguageNodes.getNonConfirmed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.non_confirmed);
    }

    /**
     * Setting label with its own entry.
     */
    public String getRememberPin() {
        if (selectedLanguageNodes.getRememberPin() != null) {
            return selectedLanguageNodes.getRememberPin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.remember_pin);
    }

    /**
     * Longer variant of getCustomerNotFound, with its own entry.
     */
    public String getCustomerNotFoundMore() {
        if (selectedLanguageNodes.getCustomerNotFoundMore() != null) {
            return selectedLanguageNodes.getCustomerNotFoundMore();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.customer_not_found_more);
    }

    /**
     * Falls back to please_enter_more_details; the More is in the id but not in the method.
     */
    public String getPleaseEnterDetails() {
        if (selectedLanguageNodes.getPleaseEnterDetails() != null) {
            return selectedLanguageNodes.getPleaseEnterDetails();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_enter_more_details);
    }

    /**
     * Bluetooth status texts each read their own entry.
     */
    public String getBluetoothNotSupported() {
        if (selectedLanguageNodes.getBluetoothNotSupported() != null) {
            return selectedLanguageNodes.getBluetoothNotSupported();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.bluetooth_not_supported);
    }

    /**
     * Distinct from getConnecting, which has no target.
     */
    public String getConnectingTo() {
        if (selectedLanguageNodes.getConnectingTo() != null) {
            return selectedLanguageNodes.getConnectingTo();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.connecting_to);
    }

    /**
     * Progress text for the device scan.
     */
    public String getGettingAllBluetoothDevices() {
        if (selectedLanguageNodes.getGettingAllBluetoothDevices() != null) {
            return selectedLanguageNodes.getGettingAllBluetoothDevices();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.getting_all_bluetooth_devices);
    }

    /**
     * Bluetooth connection error with its own entry.
     */
    public String getCannotEstablishConnection() {
        if (selectedLanguageNodes.getCannotEstablishConnection() != null) {
            return selectedLanguageNodes.getCannotEstablishConnection();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.cannot_establish_connection);
    }

    /**
     * Label with its own entry.
     */
    public String getRefreshScanning() {
        if (selectedLanguageNodes.getRefreshScanning() != null) {
            return selectedLanguageNodes.getRefreshScanning();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.refresh_scanning);
    }

    /**
     * Falls back to customer_detail, singular, while the method is plural.
     */
    public String getCustomerDetails() {
        if (selectedLanguageNodes.getCustomerDetails() != null) {
            return selectedLanguageNodes.getCustomerDetails();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.customer_detail);
    }

    /**
     * The method says LastName but falls back to enter_name_here; getEnterFirstName uses
     * enter_first_name.
     */
    public String getEnterLastName() {
        if (selectedLanguageNodes.getEnterLastName() != null) {
            return selectedLanguageNodes.getEnterLastName();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_name_here);
    }

    /**
     * Falls back to enter_zipcode_here.
     */
    public String getEnterZipCode() {
        if (selectedLanguageNodes.getEnterZipCode() != null) {
            return selectedLanguageNodes.getEnterZipCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_zipcode_here);
    }

    /**
     * Falls back to enter_street_here.
     */
    public String getEnterStreet() {
        if (selectedLanguageNodes.getEnterStreet() != null) {
            return selectedLanguageNodes.getEnterStreet();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_street_here);
    }

    /**
     * Label, distinct from getEnterCodeHere.
     */
    public String getCardNumber() {
        if (selectedLanguageNodes.getCardNumber() != null) {
            return selectedLanguageNodes.getCardNumber();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card_number);
    }

    /**
     * Text with its own entry.
     */
    public String getActivityUnavailable() {
        if (selectedLanguageNodes.getActivityUnavailable() != null) {
            return selectedLanguageNodes.getActivityUnavailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.activity_unavailable);
    }

    /**
     * Counterpart of getTo for range texts.
     */
    public String getFrom() {
        if (selectedLanguageNodes.getFrom() != null) {
            return selectedLanguageNodes.getFrom();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.from);
    }

    /**
     * Falls back to ticketing_event_unavailable, which drops Not from the id.
     */
    public String getTicketingEventNotAvailable() {
        if (selectedLanguageNodes.getTicketingEventNotAvailable() != null) {
            return selectedLanguageNodes.getTicketingEventNotAvailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.ticketing_event_unavailable);
    }

    /**
     * Keeps the lowercase g in Pricegroup on both sides.
     */
    public String getNoPricegroupAvailable() {
        if (selectedLanguageNodes.getNoPricegroupAvailable() != null) {
            return selectedLanguageNodes.getNoPricegroupAvailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_pricegroup_available);
    }

    /**
     * Returns CharSequence rather than String, like getDate, getTime and getCategories. Callers
     * that need a String must call toString() on the result.
     */
    public CharSequence getNoOptionsAvailable() {
        if (selectedLanguageNodes.getNoOptionsAvailable() != null) {
            return selectedLanguageNodes.getNoOptionsAvailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_options_available);
    }

    /**
     * Also typed as CharSequence, so string concatenation works but String-only methods need
     * toString().
     */
    public CharSequence getDate() {
        if (selectedLanguageNodes.getDate() != null) {
            return selectedLanguageNodes.getDate();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.date);
    }

    /**
     * CharSequence return, the same as getDate.
     */
    public CharSequence getTime() {
        if (selectedLanguageNodes.getTime() != null) {
            return selectedLanguageNodes.getTime();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.time);
    }

    /**
     * Last of the four CharSequence getters; the value is still the String from the Language or
     * the resource.
     */
    public CharSequence getCategories() {
        if (selectedLanguageNodes.getCategories() != null) {
            return selectedLanguageNodes.getCategories();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.categories);
    }

    /**
     * Success text for deleting an order, counterpart of getOrderDeleteFail.
     */
    public String getOrderDeleted() {
       if (selectedLanguageNodes.getOrderDeleted() != null) {
            return selectedLanguageNodes.getOrderDeleted();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_deleted);
    }

    /**
     * Single word, distinct from getOrderDeleted.
     */
    public String getDeleted() {
        if (selectedLanguageNodes.getDeleted() != null) {
            return selectedLanguageNodes.getDeleted();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.deleted);
    }

    /**
     * Failure counterpart of getOrderDeleted.
     */
    public String getOrderDeleteFail() {
       if (selectedLanguageNodes.getOrderDeleteFail() != null) {
            return selectedLanguageNodes.getOrderDeleteFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_delete_fail);
    }

    /**
     * Text with its own entry.
     */
    public String getPleaseCheckoutBeforeExit() {
       if (selectedLanguageNodes.getPleaseCheckoutBeforeExit() != null) {
            return selectedLanguageNodes.getPleaseCheckoutBeforeExit();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_checkout_before_exit);
    }

    /**
     * Distinct from getPleaseSelectItemsToMove.
     */
    public String getPleaseSelectItem() {
       if (selectedLanguageNodes.getPleaseSelectItem() != null) {
            return selectedLanguageNodes.getPleaseSelectItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_item);
    }

    /**
     * Falls back to camera_cant_started.
     */
    public String getCameraNotStarted() {
       if (selectedLanguageNodes.getCameraNotStarted() != null) {
            return selectedLanguageNodes.getCameraNotStarted();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.camera_cant_started);
    }

    /**
     * Second camera text with its own entry.
     */
    public String getCameraNotSupported() {
       if (selectedLanguageNodes.getCameraNotSupported() != null) {
            return selectedLanguageNodes.getCameraNotSupported();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.camera_not_supported);
    }

    /**
     * Wraps the word in angle brackets in both branches, so a Language should store the bare word.
     */
    public String getNone() {
       if (selectedLanguageNodes.getNone() != null) {
            // A Language value of "X" returns "<X>"; a value already stored as "<X>" would give
            // "<<X>>".
            return "<" + selectedLanguageNodes.getNone() + ">";
        }
        // The resource text gets the same brackets, so callers see one format whichever source
        // supplied the word.
        return "<" + WaiterPadApplication.getAppContext().getString(R.string.none) + ">";
    }

    /**
     * Falls back to the id to_date_greater_than_form_date, spelled that way in the resources.
     */
    public String getToDateGreater() {
       if (selectedLanguageNodes.getToDateGreater() != null) {
            return selectedLanguageNodes.getToDateGreater();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.to_date_greater_than_form_date);
    }

    /**
     * First of several printer prompts, one per action, with the send order, send message, request
     * bill and access ticket ones.
     */
    public String getSelectCheckoutPrinter() {
        if (selectedLanguageNodes.getSelectCheckoutPrinter() != null) {
            return selectedLanguageNodes.getSelectCheckoutPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_checkout_printer);
    }

    /**
     * Printer prompt for sending orders.
     */
    public String getSelectSendOrderPrinter() {
        if (selectedLanguageNodes.getSelectSendOrderPrinter() != null) {
            return selectedLanguageNodes.getSelectSendOrderPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_send_order_printer);
    }

    /**
     * Printer prompt for sending messages.
     */
    public String getSelectSendMessagePrinter() {
        if (selectedLanguageNodes.getSelectSendMessagePrinter() != null) {
            return selectedLanguageNodes.getSelectSendMessagePrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_send_message_printer);
    }

    /**
     * Printer prompt for bill requests.
     */
    public String getSelectRequestBillPrinter() {
        if (selectedLanguageNodes.getSelectRequestBillPrinter() != null) {
            return selectedLanguageNodes.getSelectRequestBillPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_request_bill_printer);
    }

    /**
     * Validation text with its own entry.
     */
    public String getPleaseSelectMenu() {
        if (selectedLanguageNodes.getPleaseSelectMenu() != null) {
            return selectedLanguageNodes.getPleaseSelectMenu();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_menu);
    }

    /**
     * Single word entry.
     */
    public String getOther() {
       if (selectedLanguageNodes.getOther() != null) {
            return selectedLanguageNodes.getOther();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.other);
    }

    /**
     * Generic empty-result text, separate from getNoTableFound.
     */
    public String getNoResultFound() {
       if (selectedLanguageNodes.getNoResultFound() != null) {
            return selectedLanguageNodes.getNoResultFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_result_found);
    }

    /**
     * Distinct from getPleaseSelectCustomer.
     */
    public String getPleaseSelectAnotherCustomer() {
       if (selectedLanguageNodes.getPleaseSelectAnotherCustomer() != null) {
            return selectedLanguageNodes.getPleaseSelectAnotherCustomer();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_another_customer);
    }

    /**
     * Falls back to default_scanning_mode, so the resource speaks of scanning while the method
     * speaks of a card method.
     */
    public String getDefaultCardMethod() {
        if (selectedLanguageNodes.getDefaultCardMethod() != null) {
            return selectedLanguageNodes.getDefaultCardMethod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.default_scanning_mode);
    }

    /**
     * Falls back to payment_methods, plural, without a default_ prefix.
     */
    public String getDefaultPaymentMethod() {
        if (selectedLanguageNodes.getDefaultPaymentMethod() != null) {
            return selectedLanguageNodes.getDefaultPaymentMethod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.payment_methods);
    }

    /**
     * Label with its own entry.
     */
    public String getChangePaymentAmount() {
        if (selectedLanguageNodes.getChangePaymentAmount() != null) {
            return selectedLanguageNodes.getChangePaymentAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_payment_amount);
    }

    /**
     * Setting label; getColumns supplies a related word.
     */
    public String getArticleViewMode() {
        if (selectedLanguageNodes.getArticleViewMode() != null) {
            return selectedLanguageNodes.getArticleViewMode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.article_view_mode);
    }

    /**
     * Single word entry.
     */
    public String getColumns() {
        if (selectedLanguageNodes.getColumns() != null) {
            return selectedLanguageNodes.getColumns();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.columns);
    }

    /**
     * Error text with its own entry.
     */
    public String getPrinterUrlError() {
        if (selectedLanguageNodes.getPrinterUrlError() != null) {
            return selectedLanguageNodes.getPrinterUrlError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.printer_url_error);
    }

    /**
     * Separate from getPleaseSelectTime.
     */
    public String getNoTimePresent() {
        if (selectedLanguageNodes.getNoTimePresent() != null) {
            return selectedLanguageNodes.getNoTimePresent();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_time_present);
    }

    /**
     * Falls back to delete_order; the Title suffix is not in the id.
     */
    public String getDeleteOrderTitle() {
        if (selectedLanguageNodes.getDeleteOrderTitle() != null) {
            return selectedLanguageNodes.getDeleteOrderTitle();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete_order);
    }

    /**
     * Distinct from getMsgRemoveItem.
     */
    public String getDeleteItem() {
        if (selectedLanguageNodes.getDeleteItem() != null) {
            return selectedLanguageNodes.getDeleteItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.delete_item);
    }

    /**
     * Separate from getMoveOrder.
     */
    public String getMoveTableOrder() {
        if (selectedLanguageNodes.getMoveTableOrder() != null) {
            return selectedLanguageNodes.getMoveTableOrder();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move_table_order);
    }

    /**
     * The code changes no letter case; capitals come only from the Language value or the move
     * resource.
     */
    public String getMoveInCaps() {
        if (selectedLanguageNodes.getMoveInCaps() != null) {
            return selectedLanguageNodes.getMoveInCaps();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.move);
    }

    /**
     * Same as getMoveInCaps: the id is jump, and any capitals come from the stored text.
     */
    public String getJumpInCaps() {
        if (selectedLanguageNodes.getJumpInCaps() != null) {
            return selectedLanguageNodes.getJumpInCaps();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.jump);
    }

    /**
     * Distinct from getClearAllTableItems, which never reads the Language.
     */
    public String getTableWillBeDeleted() {
        if (selectedLanguageNodes.getTableWillBeDeleted() != null) {
            return selectedLanguageNodes.getTableWillBeDeleted();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.table_will_be_deleted);
    }

    /**
     * Resource-only, unlike its neighbours: the add text never comes from the Language.
     */
    public String getAdd() {
        return WaiterPadApplication.getAppContext().getString(R.string.add);
    }

    /**
     * Single word, distinct from getSplitBill and getSplitTable.
     */
    public String getSplit() {
        if (selectedLanguageNodes.getSplit() != null) {
            return selectedLanguageNodes.getSplit();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.split);
    }
    /**
     * Label with its own entry.
     */
    public String getCustomerSelection() {
        if (selectedLanguageNodes.getCustomerSelection() != null) {
            return selectedLanguageNodes.getCustomerSelection();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.customer_selection);
    }

    /**
     * Generic error text, separate from getError.
     */
    public String getSomethingWentWrong() {
        if (selectedLanguageNodes.getSomethingWentWrong() != null) {
            return selectedLanguageNodes.getSomethingWentWrong();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.something_went_wrong);
    }

    /**
     * Single word entry.
     */
    public String getArticles() {
        if (selectedLanguageNodes.getArticles() != null) {
            return selectedLanguageNodes.getArticles();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.articles);
    }

    /**
     * Single word, distinct from getSelectDaysPeriod.
     */
    public String getPeriod() {
        if (selectedLanguageNodes.getPeriod() != null) {
            return selectedLanguageNodes.getPeriod();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.period);
    }

    /**
     * Falls back to title_unlock_application, which has a title_ prefix.
     */
    public String getUnlockApplication() {
        if (selectedLanguageNodes.getUnlockApplication() != null) {
            return selectedLanguageNodes.getUnlockApplication();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.title_unlock_application);
    }

    /**
     * Falls back to error_emptypin. getEmptyPin reads a different entry and resource.
     */
    public String getErrorEmptyPin() {
        if (selectedLanguageNodes.getErrorEmptyPin() != null) {
            return selectedLanguageNodes.getErrorEmptyPin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error_emptypin);
    }

    /**
     * Paired with getEnterLastName, whose fallback is enter_name_here.
     */
    public String getEnterFirstName() {
       if (selectedLanguageNodes.getEnterFirstName() != null) {
            return selectedLanguageNodes.getEnterFirstName();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_first_name);
    }

    /**
     * Falls back to select_print_report rather than a plain print id.
     */
    public String getPrint() {
       if (selectedLanguageNodes.getPrint() != null) {
            return selectedLanguageNodes.getPrint();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_print_report);
    }

    /**
     * One of three ticket labels with getETicket and getMobileTicket.
     */
    public String getAccessTicket() {
       if (selectedLanguageNodes.getAccessTicket() != null) {
            return selectedLanguageNodes.getAccessTicket();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.access_ticket);
    }

    /**
     * Second ticket label.
     */
    public String getETicket() {
       if (selectedLanguageNodes.getETicket() != null) {
            return selectedLanguageNodes.getETicket();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.eticket);
    }

    /**
     * Third ticket label.
     */
    public String getMobileTicket() {
       if (selectedLanguageNodes.getMobileTicket() != null) {
            return selectedLanguageNodes.getMobileTicket();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.mobile_ticket);
    }

    /**
     * Printer prompt for access tickets, in the same family as the other select printer prompts.
     */
    public String getSelectAccessTicketPrinter() {
        if (selectedLanguageNodes.getSelectAccessTicketPrinter() != null) {
            return selectedLanguageNodes.getSelectAccessTicketPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_access_ticket_printer);
    }

    /**
     * Falls back to item_fixed, with the words reversed from the method name.
     */
    public String getFixedItem() {
        if (selectedLanguageNodes.getFixedItem() != null) {
            return selectedLanguageNodes.getFixedItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.item_fixed);
    }

    /**
     * Falls back to the abbreviated id item_opt.
     */
    public String getOptionalItem() {
        if (selectedLanguageNodes.getOptionalItem() != null) {
            return selectedLanguageNodes.getOptionalItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.item_opt);
    }


    /**
     * Outcome of sending the log file, paired with getLogFail.
     */
    public String getLogSuccess() {
        if (selectedLanguageNodes.getLogSuccess() != null) {
            return selectedLanguageNodes.getLogSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.log_success);
    }

    /**
     * Failure counterpart of getLogSuccess.
     */
    public String getLogFail() {
        if (selectedLanguageNodes.getLogFail() != null) {
            return selectedLanguageNodes.getLogFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.log_fail);
    }

    /**
     * Paired with getNo.
     */
    public String getYes() {
        if (selectedLanguageNodes.getYes() != null) {
            return selectedLanguageNodes.getYes();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.yes);
    }

    /**
     * Counterpart of getYes.
     */
    public String getNo() {
        if (selectedLanguageNodes.getNo() != null) {
            return selectedLanguageNodes.getNo();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no);
    }

    /**
     * Label, distinct from getShiftPrint and getShiftHistory.
     */
    public String getShiftReport() {
        if (selectedLanguageNodes.getShiftReport() != null) {
            return selectedLanguageNodes.getShiftReport();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_report);
    }

    /**
     * Paired with getShiftPrintFail.
     */
    public String getShiftPrint() {
        if (selectedLanguageNodes.getShiftPrint() != null) {
            return selectedLanguageNodes.getShiftPrint();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_print);
    }

    /**
     * Single word entry.
     */
    public String getUnlimited() {
        if (selectedLanguageNodes.getUnlimited() != null) {
            return selectedLanguageNodes.getUnlimited();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.unlimited);
    }
    /**
     * One of three alert texts with getAlertMax and getAlertTotal, separate from getAlert.
     */
    public String getAlertMin() {
        if (selectedLanguageNodes.getAlertMin() != null) {
            return selectedLanguageNodes.getAlertMin();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.alert_min);
    }

    /**
     * Second alert text.
     */
    public String getAlertMax() {
        if (selectedLanguageNodes.getAlertMax() != null) {
            return selectedLanguageNodes.getAlertMax();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.alert_max);
    }

    /**
     * Third alert text.
     */
    public String getAlertTotal() {
        if (selectedLanguageNodes.getAlertTotal() != null) {
            return selectedLanguageNodes.getAlertTotal();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.alert_total);
    }

    /**
     * Label with its own entry.
     */
    public String getPrintAgent() {
        if (selectedLanguageNodes.getPrintAgent() != null) {
            return selectedLanguageNodes.getPrintAgent();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.print_agent);
    }

    /**
     * Failure counterpart of getShiftPrint.
     */
    public String getShiftPrintFail() {
        if (selectedLanguageNodes.getShiftPrintFail() != null) {
            return selectedLanguageNodes.getShiftPrintFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.shift_print_fail);
    }

    /**
     * Validation text, distinct from getEnterKitchenNote.
     */
    public String getPleaseEnterKitchenNote() {
        if (selectedLanguageNodes.getPleaseEnterKitchenNote() != null) {
            return selectedLanguageNodes.getPleaseEnterKitchenNote();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_enter_kitchen_note);
    }

    /**
     * Confirmation after a PIN change, with its own entry.
     */
    public String getPinChanged() {
        if (selectedLanguageNodes.getPinChanged() != null) {
            return selectedLanguageNodes.getPinChanged();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.pin_changed);
    }

    /**
     * Text with its own entry.
     */
    public String getQuantityCanNotReduce() {
        if (selectedLanguageNodes.getQuantityCanNotReduce() != null) {
            return selectedLanguageNodes.getQuantityCanNotReduce();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.quantity_can_not_reduce);
    }

    /**
     * Distinct from getCustomerNotFound.
     */
    public String getNoCustomerLinked() {
        if (selectedLanguageNodes.getNoCustomerLinked() != null) {
            return selectedLanguageNodes.getNoCustomerLinked();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.no_customer_linked);
    }

    /**
     * Falls back to error_configuration_not_found, with an error_ prefix.
     */
    public String getConfigurationNotFound() {
        if (selectedLanguageNodes.getConfigurationNotFound() != null) {
            return selectedLanguageNodes.getConfigurationNotFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error_configuration_not_found);
    }

    /**
     * Prompt, distinct from getPleaseSelectTable.
     */
    public String getSelectTable() {
        if (selectedLanguageNodes.getSelectTable() != null) {
            return selectedLanguageNodes.getSelectTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_table);
    }

    /**
     * Validation text for moves, separate from getPleaseSelectItem.
     */
    public String getPleaseSelectItemsToMove() {
        if (selectedLanguageNodes.getPleaseSelectItemsToMove() != null) {
            return selectedLanguageNodes.getPleaseSelectItemsToMove();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_items_to_move);
    }

    /**
     * Validation counterpart of getSelectTable.
     */
    public String getPleaseSelectTable() {
        if (selectedLanguageNodes.getPleaseSelectTable() != null) {
            return selectedLanguageNodes.getPleaseSelectTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_table);
    }

    /**
     * Paired with getSkip.
     */
    public String getStart() {
        if (selectedLanguageNodes.getStart() != null) {
            return selectedLanguageNodes.getStart();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.start);
    }

    /**
     * Counterpart of getStart.
     */
    public String getSkip() {
        if (selectedLanguageNodes.getSkip() != null) {
            return selectedLanguageNodes.getSkip();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.skip);
    }

    /**
     * Text with its own entry.
     */
    public String getIsSelected() {
        if (selectedLanguageNodes.getIsSelected() != null) {
            return selectedLanguageNodes.getIsSelected();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.is_selected);
    }

    /**
     * Permission text with its own entry.
     */
    public String getPrintXNoPermission() {
        if (selectedLanguageNodes.getPrintXNoPermission() != null) {
            return selectedLanguageNodes.getPrintXNoPermission();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.print_x_no_permission);
    }

    /**
     * Action label; getEnterDiscount, getInvalidDiscount and getDiscountAmount are separate.
     */
    public String getApplyDiscount() {

        if (selectedLanguageNodes.getApplyDiscount() != null) {
            return selectedLanguageNodes.getApplyDiscount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.apply_discount);
    }

    /**
     * Prompt paired with getInvalidDiscount.
     */
    public String getEnterDiscount() {
        if (selectedLanguageNodes.getEnterDiscount() != null) {
            return selectedLanguageNodes.getEnterDiscount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_discount);
    }

    /**
     * Validation counterpart of getEnterDiscount.
     */
    public String getInvalidDiscount() {

        if (selectedLanguageNodes.getInvalidDiscount() != null) {
            return selectedLanguageNodes.getInvalidDiscount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.invalid_discount);
    }

    /**
     * Falls back to err_cust_mandatory, whose id does not mirror the method.
     */
    public String getSendOrderCustFailNote() {

        if (selectedLanguageNodes.getSendOrderCustFailNote() != null) {
            return selectedLanguageNodes.getSendOrderCustFailNote();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.err_cust_mandatory);
    }

    /**
     * Label, distinct from getDiscount.
     */
    public String getDiscountAmount() {

        if (selectedLanguageNodes.getDiscountAmount() != null) {
            return selectedLanguageNodes.getDiscountAmount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.discount_amount);
    }

    /**
     * Single word, distinct from getApplyDiscount.
     */
    public String getApply() {

        if (selectedLanguageNodes.getApply() != null) {
            return selectedLanguageNodes.getApply();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.apply);
    }

    /**
     * The only getter without a get prefix, and it calls the Language's equally unprefixed
     * pleaseSelectCustomerCard. Callers and Language implementations must use that exact name.
     */
    public String pleaseSelectCustomerCard() {

        if (selectedLanguageNodes.pleaseSelectCustomerCard() != null) {
            return selectedLanguageNodes.pleaseSelectCustomerCard();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_customer_card);
    }

    /**
     * Text with its own entry.
     */
    public String getMessageDashboardCreditBalance() {

        if (selectedLanguageNodes.getMessageDashboardCreditBalance() != null) {
            return selectedLanguageNodes.getMessageDashboardCreditBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.message_dashboard_credit_balance);
    }

    /**
     * Single word label.
     */
    public String getDiscount() {

        if (selectedLanguageNodes.getDiscount() != null) {
            return selectedLanguageNodes.getDiscount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.discount);
    }

    /**
     * Paired with getAssignedToOthers.
     */
    public String getAssignedToMe() {

        if (selectedLanguageNodes.getAssignedToMe() != null) {
            return selectedLanguageNodes.getAssignedToMe();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.assigned_to_me);
    }

    /**
     * Falls back to assigned_to_other, singular.
     */
    public String getAssignedToOthers() {

        if (selectedLanguageNodes.getAssignedToOthers() != null) {
            return selectedLanguageNodes.getAssignedToOthers();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.assigned_to_other);
    }

    /**
     * Status text, distinct from getRequestBill.
     */
    public String getBillRequested() {

        if (selectedLanguageNodes.getBillRequested() != null) {
            return selectedLanguageNodes.getBillRequested();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.bill_requested);
    }

    /**
     * Label with its own entry.
     */
    public String getTableStatus() {

        if (selectedLanguageNodes.getTableStatus() != null) {
            return selectedLanguageNodes.getTableStatus();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.table_status);
    }

    /**
     * Separate from getUnavailableItemError.
     */
    public String getStockUnavailable() {
        if (selectedLanguageNodes.getStockUnavailable() != null) {
            return selectedLanguageNodes.getStockUnavailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.stock_unavailable);
    }

    /**
     * Text with its own entry.
     */
    public String getNegativeSalesNotAllowed() {
        if (selectedLanguageNodes.getNegativeSalesNotAllowed() != null) {
            return selectedLanguageNodes.getNegativeSalesNotAllowed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.negative_sales_not_allowed);
    }

    /**
     * Paired with getCardBalance.
     */
    public String getCashBalance() {
        if (selectedLanguageNodes.getCashBalance() != null) {
            return selectedLanguageNodes.getCashBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.cash_balance);
    }

    /**
     * Counterpart of getCashBalance.
     */
    public String getCardBalance() {
        if (selectedLanguageNodes.getCardBalance() != null) {
            return selectedLanguageNodes.getCardBalance();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.card_balance);
    }

    /**
     * Action label; outcomes come from getJoinTableSuccess, getJoinTableFail and
     * getJoinTableSizeError.
     */
    public String getJoinTables() {
        if (selectedLanguageNodes.getJoinTables() != null) {
            return selectedLanguageNodes.getJoinTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.join_tables);
    }

    /**
     * Distinct from getGroup and getGroupedTables.
     */
    public String getGrouped() {
        if (selectedLanguageNodes.getGrouped() != null) {
            return selectedLanguageNodes.getGrouped();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.grouped);
    }

    /**
     * Falls back to tables_joined_success.
     */
    public String getJoinTableSuccess() {
        if (selectedLanguageNodes.getJoinTableSuccess() != null) {
            return selectedLanguageNodes.getJoinTableSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tables_joined_success);
    }

    /**
     * Falls back to tables_joined_fail.
     */
    public String getJoinTableFail() {
        if (selectedLanguageNodes.getJoinTableFail() != null) {
            return selectedLanguageNodes.getJoinTableFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tables_joined_fail);
    }

    /**
     * Falls back to error_join_table_size, with error_ first.
     */
    public String getJoinTableSizeError() {
        if (selectedLanguageNodes.getJoinTableSizeError() != null) {
            return selectedLanguageNodes.getJoinTableSizeError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error_join_table_size);
    }

    /**
     * Action label; its outcome getters use a capital J in DisJoin.
     */
    public String getDisjoinTable() {
        if (selectedLanguageNodes.getDisjoinTable() != null) {
            return selectedLanguageNodes.getDisjoinTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.disjoin_table);
    }

    /**
     * Falls back to tables_disjoined_success.
     */
    public String getDisJoinTableSuccess() {
        if (selectedLanguageNodes.getDisJoinTableSuccess() != null) {
            return selectedLanguageNodes.getDisJoinTableSuccess();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tables_disjoined_success);
    }

    /**
     * Falls back to tables_disjoin_fail, without the ed ending.
     */
    public String getDisJoinTableFail() {
        if (selectedLanguageNodes.getDisJoinTableFail() != null) {
            return selectedLanguageNodes.getDisJoinTableFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.tables_disjoin_fail);
    }

    /**
     * Single word entry.
     */
    public String getGroup() {
        if (selectedLanguageNodes.getGroup() != null) {
            return selectedLanguageNodes.getGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.group);
    }

    /**
     * Label; getPleaseSelectCustomerInvoice is separate.
     */
    public String getInvoice() {
        if (selectedLanguageNodes.getInvoice() != null) {
            return selectedLanguageNodes.getInvoice();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.invoice);
    }

    /**
     * Resource-only: digital_wallet ignores the selected Language.
     */
    public String getDigitalWallet() {
        return WaiterPadApplication.getAppContext().getString(R.string.digital_wallet);
    }

    /**
     * Resource-only: e_purse ignores the selected Language.
     */
    public String getEPurse() {
        return WaiterPadApplication.getAppContext().getString(R.string.e_purse);
    }

    /**
     * Single word, distinct from getPrinterUrlError.
     */
    public String getPrinter() {
        if (selectedLanguageNodes.getPrinter() != null) {
            return selectedLanguageNodes.getPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.printer);
    }

    /**
     * Prompt, distinct from getBluetoothPrinters.
     */
    public String getSelectBluetoothPrinter() {
        if (selectedLanguageNodes.getSelectBluetoothPrinter() != null) {
            return selectedLanguageNodes.getSelectBluetoothPrinter();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.select_bluetooth_printer);
    }

    /**
     * Single word entry.
     */
    public String getGeneral() {
        if (selectedLanguageNodes.getGeneral() != null) {
            return selectedLanguageNodes.getGeneral();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.general);
    }


    /**
     * Distinct from getBluetoothDevices.
     */
    public String getBluetoothPrinters() {
        if (selectedLanguageNodes.getBluetoothPrinters() != null) {
            return selectedLanguageNodes.getBluetoothPrinters();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.bluetooth_printers);
    }

    /**
     * Validation text with its own entry.
     */
    public String getPleaseSelectCustomerInvoice() {
        if (selectedLanguageNodes.getPleaseSelectCustomerInvoice() != null) {
            return selectedLanguageNodes.getPleaseSelectCustomerInvoice();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.please_select_customer_invoice);
    }

    /**
     * Single word, distinct from getOrderId.
     */
    public String getOrder() {
        if (selectedLanguageNodes.getOrder() != null) {
            return selectedLanguageNodes.getOrder();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order);
    }

    /**
     * Text with its own entry.
     */
    public String getErrorPaymentNotSet() {
        if (selectedLanguageNodes.getErrorPaymentNotSet() != null) {
            return selectedLanguageNodes.getErrorPaymentNotSet();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.error_payment_not_set);
    }

    /**
     * Distinct from getSelectTable.
     */
    public String getSelectedTable() {
        if (selectedLanguageNodes.getSelectedTable() != null) {
            return selectedLanguageNodes.getSelectedTable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.selected_table);
    }

    /**
     * Distinct from getGrouped.
     */
    public String getGroupedTables() {
        if (selectedLanguageNodes.getGroupedTables() != null) {
            return selectedLanguageNodes.getGroupedTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.grouped_tables);
    }

    /**
     * Paired with getPromotionalFreeItem.
     */
    public String getPromotionalDiscount() {
        if (selectedLanguageNodes.getPromotionalDiscount() != null) {
            return selectedLanguageNodes.getPromotionalDiscount();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.promotional_discount);
    }

    /**
     * Counterpart of getPromotionalDiscount.
     */
    public String getPromotionalFreeItem() {
        if (selectedLanguageNodes.getPromotionalFreeItem() != null) {
            return selectedLanguageNodes.getPromotionalFreeItem();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.promotional_free_item);
    }

    /**
     * Label, separate from getCouponCode and getVoucherCode.
     */
    public String getDiscountCode(){
        if (selectedLanguageNodes.getDiscountCode() != null) {
            return selectedLanguageNodes.getDiscountCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.discount_code);
    }

    /**
     * Label; the coupon errors below each read their own entry.
     */
    public String getCouponCode(){
        if (selectedLanguageNodes.getCouponCode() != null) {
            return selectedLanguageNodes.getCouponCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_code);
    }

    /**
     * Generic coupon validation failure, used apart from the specific coupon reasons below.
     */
    public String getValidateCouponCodeFail(){
        if (selectedLanguageNodes.getValidateCouponCodeFail() != null) {
            return selectedLanguageNodes.getValidateCouponCodeFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.validate_coupon_code_fail);
    }

    /**
     * Success text for a coupon.
     */
    public String getCouponCodeApplied(){
        if (selectedLanguageNodes.getCouponCodeApplied() != null) {
            return selectedLanguageNodes.getCouponCodeApplied();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_code_applied);
    }

    /**
     * Label with its own entry.
     */
    public String getOrderId(){
        if (selectedLanguageNodes.getOrderId() != null) {
            return selectedLanguageNodes.getOrderId();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_id);
    }

    /**
     * Distinct from getModifiers.
     */
    public String getChangeModifiers(){
        if (selectedLanguageNodes.getChangeModifiers() != null) {
            return selectedLanguageNodes.getChangeModifiers();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_modifiers);
    }

    /**
     * Distinct from getKitchenNote and getEnterKitchenNote.
     */
    public String getAddKitchenNote(){
        if (selectedLanguageNodes.getAddKitchenNote() != null) {
            return selectedLanguageNodes.getAddKitchenNote();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.add_kitchen_note);
    }

    /**
     * Paired with getEnterNewPrice.
     */
    public String getChangePrice(){
        if (selectedLanguageNodes.getChangePrice() != null) {
            return selectedLanguageNodes.getChangePrice();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.change_price);
    }

    /**
     * Prompt paired with getChangePrice.
     */
    public String getEnterNewPrice(){
        if (selectedLanguageNodes.getEnterNewPrice() != null) {
            return selectedLanguageNodes.getEnterNewPrice();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_new_price);
    }

    /**
     * Label with its own entry.
     */
    public String getScanCode(){
        if (selectedLanguageNodes.getScanCode() != null) {
            return selectedLanguageNodes.getScanCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.scan_code);
    }

    /**
     * Paired with getPutOnTabUnavailable.
     */
    public String getPutOnTab(){
        if (selectedLanguageNodes.getPutOnTab() != null) {
            return selectedLanguageNodes.getPutOnTab();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.put_on_tab);
    }

    /**
     * Counterpart of getPutOnTab.
     */
    public String getPutOnTabUnavailable(){
        if (selectedLanguageNodes.getPutOnTabUnavailable() != null) {
            return selectedLanguageNodes.getPutOnTabUnavailable();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.put_on_tab_unavailable);
    }

    /**
     * Separate from getLogoutFail, whose resource is logout_fail_try_again.
     */
    public String getLogoutFailed(){
        if (selectedLanguageNodes.getLogoutFailed() != null) {
            return selectedLanguageNodes.getLogoutFailed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.logout_failed);
    }

    /**
     * Text with its own entry.
     */
    public String getLogoutSettleTables(){
        if (selectedLanguageNodes.getLogoutSettleTables() != null) {
            return selectedLanguageNodes.getLogoutSettleTables();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.logout_settle_tables);
    }

    /**
     * Distinct from getOrderSuccessPrintFailMsg.
     */
    public String getOrderPrintingFailed(){
        if (selectedLanguageNodes.getOrderPrintingFailed() != null) {
            return selectedLanguageNodes.getOrderPrintingFailed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.order_printing_failed);
    }

    /**
     * Label; the voucher errors further down mirror the coupon ones.
     */
    public String getVoucherCode() {
        if (selectedLanguageNodes.getVoucherCode() != null) {
            return selectedLanguageNodes.getVoucherCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_code);
    }

    /**
     * Falls back to remove_code, without the coupon prefix.
     */
    public String getRemoveCouponCode(){
        if (selectedLanguageNodes.getRemoveCouponCode() != null) {
            return selectedLanguageNodes.getRemoveCouponCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.remove_code);
    }

    /**
     * Starts the coupon error family. Each reason reads its own Language entry and has a voucher
     * twin further down with separate resources.
     */
    public String getCouponNotFound() {
        if (selectedLanguageNodes.getCouponNotFound() != null) {
            return selectedLanguageNodes.getCouponNotFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_not_found);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponCanNotBeUsedByAddressGroup() {
        if (selectedLanguageNodes.getCouponCanNotBeUsedByAddressGroup() != null) {
            return selectedLanguageNodes.getCouponCanNotBeUsedByAddressGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_can_not_be_used_by_address_group);
    }

    /**
     * Falls back to coupon_can_not_be_sed_in_division, spelled that way in the resources.
     */
    public String getCouponCanNotBeUsedInDivision() {
        if (selectedLanguageNodes.getCouponCanNotBeUsedInDivision() != null) {
            return selectedLanguageNodes.getCouponCanNotBeUsedInDivision();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_can_not_be_sed_in_division);
    }

    /**
     * Falls back to coupon_is_no_valid_yet.
     */
    public String getCouponIsNotValidYet() {
        if (selectedLanguageNodes.getCouponIsNotValidYet() != null) {
            return selectedLanguageNodes.getCouponIsNotValidYet();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_is_no_valid_yet);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponExpired() {
        if (selectedLanguageNodes.getCouponExpired() != null) {
            return selectedLanguageNodes.getCouponExpired();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_expired);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponUsedInInvalidTimeFrame() {
        if (selectedLanguageNodes.getCouponUsedInInvalidTimeFrame() != null) {
            return selectedLanguageNodes.getCouponUsedInInvalidTimeFrame();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_used_in_invalid_time_frame);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponUsedOnWrongDayOfWeek() {
        if (selectedLanguageNodes.getCouponUsedOnWrongDayOfWeek() != null) {
            return selectedLanguageNodes.getCouponUsedOnWrongDayOfWeek();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_used_on_wrong_day_of_week);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponCanNotBeUsedInThisSalesChannel() {
        if (selectedLanguageNodes.getCouponCanNotBeUsedInThisSalesChannel() != null) {
            return selectedLanguageNodes.getCouponCanNotBeUsedInThisSalesChannel();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_can_not_be_used_in_this_sales_channel);
    }

    /**
     * Falls back to coupon_maximum_number_of_usage_reached, with usage in the singular.
     */
    public String getCouponMaximumNumberOfUsagesReached() {
        if (selectedLanguageNodes.getCouponMaximumNumberOfUsagesReached() != null) {
            return selectedLanguageNodes.getCouponMaximumNumberOfUsagesReached();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_maximum_number_of_usage_reached);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponNotApplicableToSales() {
        if (selectedLanguageNodes.getCouponNotApplicableToSales() != null) {
            return selectedLanguageNodes.getCouponNotApplicableToSales();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_not_applicable_to_sales);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponSalesSeriesAlreadyUsed() {
        if (selectedLanguageNodes.getCouponSalesSeriesAlreadyUsed() != null) {
            return selectedLanguageNodes.getCouponSalesSeriesAlreadyUsed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_sales_series_already_used);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponsCanNotBeUsedTogether() {
        if (selectedLanguageNodes.getCouponsCanNotBeUsedTogether() != null) {
            return selectedLanguageNodes.getCouponsCanNotBeUsedTogether();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupons_can_not_be_used_together);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponInsufficientCredits() {
        if (selectedLanguageNodes.getCouponInsufficientCredits() != null) {
            return selectedLanguageNodes.getCouponInsufficientCredits();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_insufficient_credits);
    }

    /**
     * Resource-only: wallet_insufficient_balance never comes from the Language, unlike the coupon
     * and voucher credit texts.
     */
    public String getInsufficientWalletBalance() {
        return WaiterPadApplication.getAppContext().getString(R.string.wallet_insufficient_balance);
    }

    /**
     * Coupon reason with its own entry.
     */
    public String getCouponIsNoVoucher() {
        if (selectedLanguageNodes.getCouponIsNoVoucher() != null) {
            return selectedLanguageNodes.getCouponIsNoVoucher();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.coupon_is_no_voucher);
    }

    /**
     * Falls back to item_not_in_menu.
     */
    public String getItemNotInMenuError() {
        if (selectedLanguageNodes.getItemNotInMenuError() != null) {
            return selectedLanguageNodes.getItemNotInMenuError();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.item_not_in_menu);
    }

    /**
     * Starts the voucher error family, which mirrors the coupon getters with separate entries.
     */
    public String getVoucherNotFound() {
        if (selectedLanguageNodes.getVoucherNotFound() != null) {
            return selectedLanguageNodes.getVoucherNotFound();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_not_found);
    }

    /**
     * Voucher twin of getCouponCanNotBeUsedByAddressGroup.
     */
    public String getVoucherCanNotBeUsedByAddressGroup() {
        if (selectedLanguageNodes.getVoucherCanNotBeUsedByAddressGroup() != null) {
            return selectedLanguageNodes.getVoucherCanNotBeUsedByAddressGroup();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_can_not_be_used_by_address_group);
    }

    /**
     * Falls back to voucher_can_not_be_sed_in_division, spelled like its coupon twin.
     */
    public String getVoucherCanNotBeUsedInDivision() {
        if (selectedLanguageNodes.getVoucherCanNotBeUsedInDivision() != null) {
            return selectedLanguageNodes.getVoucherCanNotBeUsedInDivision();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_can_not_be_sed_in_division);
    }

    /**
     * Falls back to voucher_is_no_valid_yet.
     */
    public String getVoucherIsNotValidYet() {
        if (selectedLanguageNodes.getVoucherIsNotValidYet() != null) {
            return selectedLanguageNodes.getVoucherIsNotValidYet();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_is_no_valid_yet);
    }

    /**
     * Voucher twin of getCouponExpired.
     */
    public String getVoucherExpired() {
        if (selectedLanguageNodes.getVoucherExpired() != null) {
            return selectedLanguageNodes.getVoucherExpired();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_expired);
    }

    /**
     * Voucher twin of getCouponUsedInInvalidTimeFrame.
     */
    public String getVoucherUsedInInvalidTimeFrame() {
        if (selectedLanguageNodes.getVoucherUsedInInvalidTimeFrame() != null) {
            return selectedLanguageNodes.getVoucherUsedInInvalidTimeFrame();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_used_in_invalid_time_frame);
    }

    /**
     * Voucher twin of getCouponUsedOnWrongDayOfWeek.
     */
    public String getVoucherUsedOnWrongDayOfWeek() {
        if (selectedLanguageNodes.getVoucherUsedOnWrongDayOfWeek() != null) {
            return selectedLanguageNodes.getVoucherUsedOnWrongDayOfWeek();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_used_on_wrong_day_of_week);
    }

    /**
     * Voucher twin of getCouponCanNotBeUsedInThisSalesChannel.
     */
    public String getVoucherCanNotBeUsedInThisSalesChannel() {
        if (selectedLanguageNodes.getVoucherCanNotBeUsedInThisSalesChannel() != null) {
            return selectedLanguageNodes.getVoucherCanNotBeUsedInThisSalesChannel();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_can_not_be_used_in_this_sales_channel);
    }

    /**
     * Falls back to voucher_maximum_number_of_usage_reached, with usage in the singular.
     */
    public String getVoucherMaximumNumberOfUsagesReached() {
        if (selectedLanguageNodes.getVoucherMaximumNumberOfUsagesReached() != null) {
            return selectedLanguageNodes.getVoucherMaximumNumberOfUsagesReached();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_maximum_number_of_usage_reached);
    }

    /**
     * Voucher twin of getCouponNotApplicableToSales.
     */
    public String getVoucherNotApplicableToSales() {
        if (selectedLanguageNodes.getVoucherNotApplicableToSales() != null) {
            return selectedLanguageNodes.getVoucherNotApplicableToSales();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_not_applicable_to_sales);
    }

    /**
     * Voucher twin of getCouponSalesSeriesAlreadyUsed.
     */
    public String getVoucherSalesSeriesAlreadyUsed() {
        if (selectedLanguageNodes.getVoucherSalesSeriesAlreadyUsed() != null) {
            return selectedLanguageNodes.getVoucherSalesSeriesAlreadyUsed();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_sales_series_already_used);
    }

    /**
     * Voucher twin of getCouponsCanNotBeUsedTogether.
     */
    public String getVouchersCanNotBeUsedTogether() {
        if (selectedLanguageNodes.getVouchersCanNotBeUsedTogether() != null) {
            return selectedLanguageNodes.getVouchersCanNotBeUsedTogether();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.vouchers_can_not_be_used_together);
    }

    /**
     * Voucher twin of getCouponInsufficientCredits.
     */
    public String getVoucherInsufficientCredits() {
        if (selectedLanguageNodes.getVoucherInsufficientCredits() != null) {
            return selectedLanguageNodes.getVoucherInsufficientCredits();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_insufficient_credits);
    }

    /**
     * Voucher twin of getCouponIsNoVoucher.
     */
    public String getVoucherIsNoVoucher() {
        if (selectedLanguageNodes.getVoucherIsNoVoucher() != null) {
            return selectedLanguageNodes.getVoucherIsNoVoucher();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.voucher_is_no_voucher);
    }

    /**
     * Voucher counterpart of getValidateCouponCodeFail.
     */
    public String getValidateVoucherCodeFail(){
        if (selectedLanguageNodes.getValidateVoucherCodeFail() != null) {
            return selectedLanguageNodes.getValidateVoucherCodeFail();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.validate_voucher_code_fail);
    }

    /**
     * Generic prompt, distinct from getEnterCodeHere.
     */
    public String getEnterCode(){
        if (selectedLanguageNodes.getEnterCode() != null) {
            return selectedLanguageNodes.getEnterCode();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.enter_code);
    }

    /**
     * Returns label text through the same null-only fallback as the other getters.
     */
    public String getWebservicePassword(){
        if (selectedLanguageNodes.getWebservicePassword() != null) {
            return selectedLanguageNodes.getWebservicePassword();
        }
        return WaiterPadApplication.getAppContext().getString(R.string.webservice_password);
    }
}
