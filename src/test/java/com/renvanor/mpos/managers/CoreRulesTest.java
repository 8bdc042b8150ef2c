/*
 * Robolectric tests of the rules that every request depends on. NetworkManager's POST returns the
 * body, or null on failure. ParseManager picks a response class from the RequestType and the
 * stored service version. VersionManager compares versions, and CouponStatus maps the server's
 * numbers. A BackOffice rule gives each test its own stub server. Prefs acts as shared state: each
 * Prefs.addKey of WSDL_VERSION changes what the following parse and version calls return, so the
 * order of those steps matters.
 */
package com.renvanor.mpos.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.ListExpositionResponseNew;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;
import com.renvanor.mpos.entities.reqres.GetWsdlVersionResponse;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that every request rests on: the network contract, the choice of response class, versions. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Starts the stub server on a free loopback port before each test and stops it afterwards, so
     * backOffice.url() changes from test to test.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Before
    public void device() {
        Screens.device();
        // the preferences of this test's application, as the app's first read opens them
        Prefs.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRequestGivesTheBodyBackOrNullOnAnyFailureWithoutThrowing() {
        // One request body serves all three calls below; only the target changes. It uses the
        // language "EN" and the shop credentials that Journey uses.
        LoadConfigurationsRequest request = new LoadConfigurationsRequest(new ServiceContext(null, "EN", Journey.SHOP_ID, Journey.SHOP_PASSWORD));
        // The RequestType form of performPostRequest resolves against this base URL. That is why
        // pointing it at a dead port further down makes the same call fail.
        ServiceUrlManager.getInstance().setBaseURL(backOffice.url());
        // The body is only searched for "serviceVersion" as text; it is not parsed here.
        assertTrue(NetworkManager.getInstance().performPostRequest(RequestType.GET_WSDL_VERSION, request).contains("serviceVersion"));
        // an unknown method answers 404
        assertNull(NetworkManager.getInstance().performPostRequest(backOffice.url() + "/General/NoSuchMethod", request));
        // nothing listens there
        ServiceUrlManager.getInstance().setBaseURL("http://127.0.0.1:9/backoffice/json");
        assertNull(NetworkManager.getInstance().performPostRequest(RequestType.GET_WSDL_VERSION, request));
    }

    @Test
    public void eachRequestTypeIsReadIntoItsResponseClassAndABrokenBodyIntoNull() {
        // Comparing getClass() checks the exact response class, not a subclass.
        assertEquals(LoginCashierResponse.class, ParseManager.parse(RequestType.LOGIN_CASHIER, "{\"result\":true}").getClass());
        assertEquals(GetWsdlVersionResponse.class, ParseManager.parse(RequestType.GET_WSDL_VERSION, "{}").getClass());
        // A truncated body and a null body both come back as null instead of throwing.
        assertNull(ParseManager.parse(RequestType.LOGIN_CASHIER, "{\"result\":"));
        assertNull(ParseManager.parse(RequestType.LOGIN_CASHIER, null));
        Prefs.addKey(Prefs.WSDL_VERSION, "8.4.1.0");
        assertEquals(FindExpositionResponse.class, ParseManager.parse(RequestType.FIND_EXPOSITION, "{}").getClass());
        Prefs.addKey(Prefs.WSDL_VERSION, "9.0.0.0");
        assertEquals(ListExpositionResponseNew.class, ParseManager.parse(RequestType.FIND_EXPOSITION, "{}").getClass());
    }

    @Test
    public void theServiceVersionIsComparedNumberByNumber() {
        Prefs.addKey(Prefs.WSDL_VERSION, "8.4.2.0");
        assertTrue(VersionManager.isAfterRCXVersion842());
        Prefs.addKey(Prefs.WSDL_VERSION, "8.4.1.9");
        assertFalse(VersionManager.isAfterRCXVersion842());
        assertTrue(VersionManager.isAfterRCXVersion841());
        Prefs.addKey(Prefs.WSDL_VERSION, "10.0");
        assertTrue(VersionManager.isAfterRCXVersion842());
        Prefs.addKey(Prefs.WSDL_VERSION, "");
        assertFalse(VersionManager.isAfterRCXVersion770());
        assertEquals("8.4.0", VersionManager.toThreeDigitsVersion("8.4"));
    }

    @Test
    public void aCouponStatusIsReadFromTheServersNumber() {
        // Known numbers map to their status: 0 is SUCCESS and 1 is COUPON_NOT_FOUND. An unknown 99
        // and a null both fall back to FAIL, so findByAbbr takes a boxed Integer.
        assertEquals(CouponStatus.SUCCESS, CouponStatus.findByAbbr(0));
        assertEquals(CouponStatus.COUPON_NOT_FOUND, CouponStatus.findByAbbr(1));
        assertEquals(CouponStatus.FAIL, CouponStatus.findByAbbr(99));
        assertEquals(CouponStatus.FAIL, CouponStatus.findByAbbr(null));
    }
}
