/*
 * Checks how CommonResponse.parse reads a JSON body. Each of several key names can supply the
 * success flag and the error code, and the first present name wins. An empty body gives null.
 * Every case parses a literal string through one casting helper.
 */
package com.renvanor.mpos.entities.reqres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommonResponseTest {

    private static CommonResponse parse(String json) {
        // parse's declared result is wider than CommonResponse. A body read into another type
        // would throw ClassCastException here rather than fail an assertion.
        return (CommonResponse) CommonResponse.parse(json);
    }

    @Test
    public void successFlagIsReadUnderEachOfItsNamesInOrder() {
        // The keys are tried in the order "result", then "succes", then "success". Here
        // "result":false wins over two true flags, and the next line shows "succes" beating
        // "success".
        assertEquals(Boolean.FALSE, parse("{\"result\":false,\"succes\":true,\"success\":true}").isResult());
        assertEquals(Boolean.TRUE, parse("{\"succes\":true,\"success\":false}").isResult());
        assertEquals(Boolean.FALSE, parse("{\"success\":false}").isResult());
        // With none of the keys present, isResult gives null rather than false, so it returns a
        // Boolean object.
        assertNull(parse("{}").isResult());
    }

    @Test
    public void errorCodeHidesMessageAndError() {
        // The error code is taken from "errorCode", then "message", then "error"; a body with none
        // of them gives null.
        assertEquals("INVALID_PIN", parse("{\"errorCode\":\"INVALID_PIN\",\"message\":\"m\",\"error\":\"e\"}").getErrorCode());
        assertEquals("m", parse("{\"message\":\"m\",\"error\":\"e\"}").getErrorCode());
        assertEquals("e", parse("{\"error\":\"e\"}").getErrorCode());
        assertNull(parse("{\"result\":true}").getErrorCode());
    }

    @Test
    public void emptyBodyParsesToNull() {
        assertNull(CommonResponse.parse(""));
    }
}
