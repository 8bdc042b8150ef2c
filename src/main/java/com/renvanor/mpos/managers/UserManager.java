/*
 * Holds the logged-in employee's state and the device's allowed login methods in one shared
 * instance, and builds the service request objects for cashier login and logout, shift start and
 * switch, card lookup, person saving and employee lookup. Each request combines the application's
 * service context, the device MAC address and the point-of-sale, cashier and sales-zone selections
 * stored in preferences. initUserManager must run first: it creates the user, rights and
 * authentication map that setEmployeeConfiguration and setAppConfig later fill from a login
 * response and the app configuration. Sales zone and point-of-sale lookups parse the device
 * configuration JSON from preferences on each call.
 */
package com.renvanor.mpos.managers;

import com.google.gson.Gson;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AppConfig;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.CustomCardSetting;
import com.renvanor.mpos.entities.EmployeeSearchCriteria;
import com.renvanor.mpos.entities.EmployeeShiftCollection;
import com.renvanor.mpos.entities.EmployeeType;
import com.renvanor.mpos.entities.FindEmployeeIncludes;
import com.renvanor.mpos.entities.GetCardCriteria;
import com.renvanor.mpos.entities.Includes;
import com.renvanor.mpos.entities.Name;
import com.renvanor.mpos.entities.Options;
import com.renvanor.mpos.entities.PersonNew;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.entities.SavePersonCriteria;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Settings;
import com.renvanor.mpos.entities.ShiftReceipts;
import com.renvanor.mpos.entities.ShiftType;
import com.renvanor.mpos.entities.UserEntity;
import com.renvanor.mpos.entities.UserRights;
import com.renvanor.mpos.entities.reqres.FindEmployeeRequest;
import com.renvanor.mpos.entities.reqres.GetCardRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.LogoutCashierRequest;
import com.renvanor.mpos.entities.reqres.StartNewShiftRequest;
import com.renvanor.mpos.entities.reqres.SwitchShiftEmployeeRequest;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserManager {

    /**
     * Created eagerly when the class loads, but user, mUserRights and authenticationPrefs stay
     * null until initUserManager is called on it.
     */
    public static UserManager instance = new UserManager();
    public UserEntity user;
    /**
     * Flattened copy of the permission flags from the last employee configuration set through
     * setEmployeeConfiguration.
     */
    private UserRights mUserRights;
    public List<CashierCollection> cashierCollection;
    private AppConfig mAppConfig;
    private ArrayList<CustomCardSetting> mCustomCardSetting = new ArrayList<>();

    private String authPIN = "PIN";
    private String authCARDNO = "CARDNO";
    private String authRFID = "RFID";
    /**
     * Resolves to "PIN,CARDNO,RFID" and is used by setAuthenticationPreference when the
     * configuration gives no preference string, enabling all three methods.
     */
    private String mDefaultAUthenticationPrefs = authPIN + "," + authCARDNO + "," + authRFID;
    /**
     * Maps each login method key to whether it is enabled. Keys are only added or set, never
     * removed, so the three standard keys stay present after initUserManager.
     */
    private HashMap<String, Boolean> authenticationPrefs;

    /**
     * Resets the session: it clears the previous user's configuration and information, drops the
     * cached profile image and starts with a fresh user, empty rights and all three login methods
     * enabled.
     */
    public void initUserManager() {
        if (user != null) {
            user.setEmployeeConfiguration(null);
            user.setEmployeeInformation(null);
            File file = new File("/mPOS/userprofile.png");
            // File.delete returns false without throwing when the image does not exist, so a first
            // call with no prior user still succeeds.
            file.delete();
        }
        user = null;
        user = new UserEntity();
        mUserRights = new UserRights();

        authenticationPrefs = new HashMap<>();
        authenticationPrefs.put(authPIN, true);
        authenticationPrefs.put(authCARDNO, true);
        authenticationPrefs.put(authRFID, true);

    }

    public static UserManager getInstance() {
        return instance;
    }

    public UserEntity getUser() {
        return user;
    }

    public UserRights getUserRights() {
        return mUserRights;
    }

    /**
     * Returns without change when the response, its data or its configuration is missing.
     * Otherwise it stores the configuration on the user and copies six of its flags into
     * mUserRights, so the rights always reflect the most recent successful login. Needs a non-null
     * user, so initUserManager must have run.
     */
    public void setEmployeeConfiguration(LoginCashierResponse response) {
        if (response == null || response.getData() == null || response.getData().getEmployeeConfiguration() == null)
            return;
        user.setEmployeeConfiguration(response.getData().getEmployeeConfiguration());
        mUserRights.setCanAssignOrder(user.getEmployeeConfiguration().isCanAssignOrder());
        mUserRights.setCanChangeOrder(user.getEmployeeConfiguration().isCanChangeOrder());
        mUserRights.setEmployeeAllowAllTableSales(user.getEmployeeConfiguration().isEmployeeAllowAllTableSales());
        mUserRights.setEmployeeAllowTableChanges(user.getEmployeeConfiguration().isEmployeeAllowTableChanges());
        mUserRights.setEmployeeType(user.getEmployeeConfiguration().getEmployeeType());
        mUserRights.setParametersAllowTableChanges(user.getEmployeeConfiguration().isParametersAllowTableChanges());
    }

    /**
     * Needs initUserManager to have run first, because setAuthenticationPreference writes into
     * authenticationPrefs.
     */
    public synchronized void setAppConfig(AppConfig appConfig) {
        mAppConfig = appConfig;
        mAppConfig.setConfig(appConfig.getConfig());
        // The configuration lists the login methods separated by semicolons ("CARDNO;RFID").
        String authPrefs = appConfig.getConfig().getAuthenticatePreferences();
        // A null preference falls back to all methods enabled; for example "PIN;RFID" becomes
        // "PIN,RFID", which leaves CARDNO disabled.
        setAuthenticationPreference(authPrefs == null ? null : authPrefs.replace(';', ','));
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public void setCashierCollection(List<CashierCollection> cashierCollection) {
        this.cashierCollection = cashierCollection;
    }

    public List<CashierCollection> getCashierCollection() {
        return cashierCollection;
    }

    /**
     * Linear search by exact id match through the list given to setCashierCollection. Returns an
     * empty string when no cashier matches.
     */
    public String getCashierName(String id) {
        int size = cashierCollection.size();
        for (int i = 0; i < size; i++) {
            if (cashierCollection.get(i).getId().equals(id)) {
                return cashierCollection.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Returns an empty string instead of failing when no user or configuration is loaded yet.
     */
    public String getEmployeeName() {
        if (user != null && user.getEmployeeConfiguration() != null) {
            return user.getEmployeeConfiguration().getName();
        }
        return "";
    }

    public String getEmployeePin() {
        return user.getEmployeePin();
    }

    public String getEmployeeId() {
        if (user != null && user.getEmployeeConfiguration() != null) {
            return user.getEmployeeConfiguration().getId();
        }
        return "";
    }

    /**
     * Unlike getEmployeeName, there is no null check here, so a loaded employee configuration is
     * required.
     */
    public EmployeeType getEmployeeType() {

        return EmployeeType.findByAbbr(user.getEmployeeConfiguration().getEmployeeType());
    }

    public List<EmployeeShiftCollection> getShiftDetails() {
        List<EmployeeShiftCollection> employeeShiftCollections =
                user.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection();

        return employeeShiftCollections;

    }

    /**
     * Adds up the payment totals of every collection in the current shift and formats the sum with
     * Utils.roundValue; for example, 12.5 and 7.25 give 19.75 before rounding, and an empty list
     * gives 0.0.
     */
    public String getShiftTotalCollection() {
        double sum = 0.0;
        for (EmployeeShiftCollection shiftCollection : user.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection()) {
            sum = sum + shiftCollection.getTotalPaymentAmount();
        }
        return Utils.roundValue(sum);
    }

    /**
     * The match is exact and case-sensitive; a null receivedPin gives false, because String.equals
     * returns false for null.
     */
    public boolean compareWaiterPin(String receivedPin) {

        if (user.getEmployeePin().equals(receivedPin))
            return true;
        else
            return false;

    }

    public boolean isCashBalanceRequired() {

        return user.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().isIsCashBalanceRequired();

    }

    public boolean canWaiterAssignOrder() {

        return user.getEmployeeConfiguration().isCanAssignOrder();

    }

    /**
     * Returns null when no user or configuration is loaded, so callers must handle a missing shift
     * type.
     */
    public ShiftType getEmployeeShiftType() {
        if (user != null && user.getEmployeeConfiguration() != null) {
            return ShiftType.findByAbbr(user.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftType());
        }
        return null;
    }

    /**
     * When the "without_table_preference" flag is set, the request is built without a sales zone;
     * otherwise the stored sales zone is added as a sixth argument.
     */
    public StartNewShiftRequest getStartNewShiftRequest(String shiftType) {
        StartNewShiftRequest request = Prefs.getKeyBoolean("without_table_preference") ?
                new StartNewShiftRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(),
                        Prefs.getKey("selected_point_of_sale"), shiftType, Prefs.getKey("selected_cashier"))
                : new StartNewShiftRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(),
                Prefs.getKey("selected_point_of_sale"), shiftType, Prefs.getKey("selected_cashier"),
                Prefs.getKey("selected_sales_zone"));
        return request;
    }

    public SwitchShiftEmployeeRequest buildSwitchShiftEmployeeRequest(String waiterId, String shiftId) {
        return new SwitchShiftEmployeeRequest(WaiterPadApplication.getServiceContext(),
                Utils.getMacAddress(), shiftId, waiterId);
    }

    /**
     * Each amount becomes a shift receipt only when it is above zero and OrderManager reports that
     * its payment method counts money. Zero or negative amounts add nothing. The amount is sent as
     * text through String.valueOf, so 25.0 becomes "25.0".
     */
    public LogoutCashierRequest getLogoutRequest(boolean selectedForceCheckOut, double cashAmount, double cardAmount, double invoiceAmount, double togoAmount) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LogoutCashierRequest logoutCashierRequest = new LogoutCashierRequest(serviceContext, selectedForceCheckOut,
                Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"),
                Prefs.getKey("selected_sales_zone"));
        if (cashAmount > 0.0) {

            if (OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().getCashPaymentMethodId()))

                logoutCashierRequest.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getCashPaymentMethodId(), String.valueOf(cashAmount)));
        }
        if (cardAmount > 0.0) {
            if (OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().getCardPaymentMethodId()))
                logoutCashierRequest.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getCardPaymentMethodId(),
                        String.valueOf(cardAmount)));
        }
        if (invoiceAmount > 0.0) {
            if (OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().getInvoicePaymentMethodId()))
                logoutCashierRequest.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getInvoicePaymentMethodId(),
                        String.valueOf(invoiceAmount)));
        }
        if (togoAmount > 0.0) {
            if (OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().getToGoAccountPaymentMethodId()))
                logoutCashierRequest.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getToGoAccountPaymentMethodId(),
                        String.valueOf(togoAmount)));
        }
        return logoutCashierRequest;
    }

    public LoginCashierRequest getLoginCashierRequest(String selectedCashier, String posId, String pin, String salesZoneId) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(serviceContext, selectedCashier,
                Utils.getMacAddress(), posId, pin, salesZoneId);
        return loginCashierRequest;
    }

    /**
     * Despite its name, this builds a cashier login request that reuses the current user's stored
     * PIN with the point of sale, cashier and sales zone kept in preferences.
     */
    public LoginCashierRequest getFindEmployeeRequest() {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(serviceContext, user.getEmployeePin(),
                Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"),
                Prefs.getKey("selected_sales_zone"));
        return loginCashierRequest;
    }

    /**
     * Looks a card up by its raw card string and asks for person details, passing the include
     * flags as the text "true".
     */
    public GetCardRequest buildGetCardsRequest(String cardString) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        GetCardCriteria getCardCriteria = new GetCardCriteria();
        getCardCriteria.setCardString(cardString);
        Includes includes = new Includes();
        includes.setIncludePersonDetails("true");
        includes.setIncludePersonDetailsSpecified("true");
        getCardCriteria.setIncludes(includes);
        GetCardRequest getCardRequest = new GetCardRequest(serviceContext);
        getCardRequest.setGetCardCriteria(getCardCriteria);
        return getCardRequest;
    }

    public LoginCashierRequest buildLoginCashierRequest(String cashierid, String posid, String pinOrCard, boolean isCarId) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(serviceContext, pinOrCard,
                Utils.getMacAddress(), cashierid, posid, Prefs.getKey("selected_cashier"));
        return loginCashierRequest;
    }

    public double getCashOnHand() {

        return user.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand();
    }

    public boolean isEmployeeHasOrderRights() {
        return user.getEmployeeConfiguration().isIsOrderIntakeAllowed();
    }

    /**
     * Searches by the id from getEmployeeId and explicitly marks the image as excluded, so the
     * response carries no employee picture.
     */
    public FindEmployeeRequest buildFindEmployeeRequest() {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        FindEmployeeIncludes includes = new FindEmployeeIncludes();
        includes.setIncludeImage(false);
        includes.setIncludeImageSpecified(true);
        EmployeeSearchCriteria criteria = new EmployeeSearchCriteria();
        criteria.setId(getEmployeeId());
        criteria.setIncludes(includes);
        FindEmployeeRequest findEmployeeRequest = new FindEmployeeRequest(serviceContext, criteria);
        return findEmployeeRequest;
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not reach the
     * stored settings. The getter below returns this internal list itself.
     */
    public void setCustomCardSettings(List<CustomCardSetting> customCardSettings) {
        mCustomCardSetting = new ArrayList<>();
        mCustomCardSetting.addAll(customCardSettings);
    }

    public ArrayList<CustomCardSetting> getCustomCardSetting() {
        return mCustomCardSetting;
    }

    /**
     * Uses the given card or PIN data with the point of sale, cashier and sales zone all taken
     * from preferences.
     */
    public LoginCashierRequest buildLoginCashierFromStoredData(String cardOrPinData) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(serviceContext, cardOrPinData,
                Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));
        return loginCashierRequest;
    }

    /**
     * Same as buildLoginCashierFromStoredData, except that the cashier id comes from the caller
     * and not from preferences.
     */
    public LoginCashierRequest buildLoginCashierToSwitchShift(String cashierId, String cashierPin) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(serviceContext, cashierPin,
                Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                cashierId, Prefs.getKey("selected_sales_zone"));
        return loginCashierRequest;
    }

    /**
     * Every known method is first set to false, and then only the listed names are enabled, so
     * each call replaces the previous set. For example, "CARDNO,RFID" leaves PIN false and CARDNO
     * and RFID true. A string without a comma is treated as a single method name.
     */
    public void setAuthenticationPreference(String authPrefString) {
        if (authPrefString == null) {
            authPrefString = mDefaultAUthenticationPrefs;
        }

        for (String key : authenticationPrefs.keySet()) {
            authenticationPrefs.put(key, false);
        }
        if (authPrefString.contains(",")) {

            String[] prefs = authPrefString.split(",");
            for (String s : prefs) {
                authenticationPrefs.put(s, true);
            }

        } else {
            authenticationPrefs.put(authPrefString, true);
        }
    }

    /**
     * Unboxes the stored Boolean; the key exists once initUserManager has filled the map, and
     * setAuthenticationPreference only ever sets it to false or true.
     */
    public boolean isPINAuthenticationAvailable() {
        return authenticationPrefs.get(authPIN);
    }


    public boolean isCardNoAuthenticationAvailable() {
        return authenticationPrefs.get(authCARDNO);
    }


    public boolean isRFIDAuthenticationAvailable() {
        return authenticationPrefs.get(authRFID);
    }


    /**
     * Looks a card up by its number, unlike buildGetCardsRequest, which uses the raw card string,
     * and sets person details through the boolean flag.
     */
    public GetCardRequest buildFullCardRequest(String cardNumber) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();

        Includes includes = new Includes();
        includes.setPersonDetails(true);

        GetCardCriteria getCardCriteria = new GetCardCriteria();
        getCardCriteria.setNumber(cardNumber);
        getCardCriteria.setIncludes(includes);

        GetCardRequest getCardRequest = new GetCardRequest(serviceContext);
        getCardRequest.setGetCardCriteria(getCardCriteria);
        return getCardRequest;
    }

    /**
     * Builds a save request for a new person with mailing-list consent and credential checks set
     * to be ignored. The username joins the first and last names with no separator, so "Ann" and
     * "Lee" give "AnnLee".
     */
    public SavePersonCriteria savePersonRequest(String firstname, String lastname, String email, Boolean isSubscribed) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();

        Name name = new Name();
        name.setFirst(firstname);
        name.setLast(lastname);

        Settings settings = new Settings();
        settings.setSubscribeMailingList(isSubscribed);

        Options options = new Options();
        options.setIgnoreCredentials(true);

        PersonNew.Cred credentials = new PersonNew.Cred();
        credentials.setUsername(firstname + lastname);
        credentials.setPassword(1234);

        PersonNew person = new PersonNew();
        person.setEmail(email);
        person.setName(name);
        String lang = Prefs.getKey("selected_language");
        // default language is English when none is stored
        if (lang.equals(""))
            lang = "EN";
        person.setLanguage(lang);
        person.setSettings(settings);
        person.setOptions(options);
        person.setCredential(credentials);


        SavePersonCriteria savePersonCriteria = new SavePersonCriteria(serviceContext);
        savePersonCriteria.setPerson(person);

        return savePersonCriteria;
    }

    /**
     * Same include flags as buildFullCardRequest, but it searches for cards by the owning person's
     * id.
     */
    public GetCardRequest buildFullCardPersonRequest(String personId) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();

        Includes includes = new Includes();
        includes.setPersonDetails(true);

        GetCardCriteria getCardCriteria = new GetCardCriteria();
        getCardCriteria.setPersonId(personId);
        getCardCriteria.setIncludes(includes);

        GetCardRequest getCardRequest = new GetCardRequest(serviceContext);
        getCardRequest.setGetCardCriteria(getCardCriteria);
        return getCardRequest;
    }

    /**
     * Returns false when no user is loaded, so discount controls stay disabled until
     * initUserManager has run.
     */
    public boolean getCanApplyDiscount() {
        if (user != null) {
            return user.getCanApplyDiscount();
        }
        return false;
    }

    public boolean isEmployeeAllowViewShiftInfo() {
        if (user != null && user.getEmployeeConfiguration() != null) {
            return user.getEmployeeConfiguration().isEmployeeAllowViewShiftInfo();
        }
        return false;
    }

    /**
     * Requires setAppConfig to have stored a configuration with common settings.
     */
    public AdyenData getAdyenData() {

        return getAppConfig().getConfig().getCommonSetting().getAdyenData();
    }

    /**
     * Parses the "configure_device" JSON from preferences on each call and matches the id without
     * regard to case. Returns null when no zone matches.
     */
    public SalesZoneCollection getSalesZoneById(String id) {
        Gson gson = new Gson();
        ConfigureDeviceData configureDeviceData = gson.fromJson(Prefs.getKey("configure_device"), ConfigureDeviceData.class);
        for (SalesZoneCollection salesZoneCollection : configureDeviceData.getSalesZoneCollection()) {
            if (salesZoneCollection.getId().equalsIgnoreCase(id)) {
                return salesZoneCollection;
            }
        }

        return null;
    }

    /**
     * Works like getSalesZoneById, but over the point-of-sale list of the same stored device
     * configuration.
     */
    public PointOfSaleCollection getPOSById(String posId) {
        Gson gson = new Gson();
        ConfigureDeviceData configureDeviceData = gson.fromJson(Prefs.getKey("configure_device"), ConfigureDeviceData.class);
        for (PointOfSaleCollection posCollection : configureDeviceData.getPointOfSaleCollection()) {
            if (posCollection.getId().equalsIgnoreCase(posId)) {
                return posCollection;
            }
        }

        return null;
    }

}
