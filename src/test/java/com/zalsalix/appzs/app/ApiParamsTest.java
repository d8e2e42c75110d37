/*
 * Checks that, with a stored login for user 1001, paged filter parameters carry the stored token,
 * uid and page number and omit filters passed as empty or null.
 */
package com.zalsalix.appzs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalsalix.appzs.AppTest;

import org.junit.Test;

import java.util.Map;

public class ApiParamsTest extends AppTest {

    @Test
    public void authCallsCarryTheStoredLoginAndEmptyFiltersAreLeftOut() {
        loggedInAs("1001");
        Map<String, String> params = ApiParams.pageFilteredParams(2, 20, "", null, "厦门市");
        assertEquals("seed-token-1001", params.get("user_token"));
        assertEquals("1001", params.get("uid"));
        assertEquals("2", params.get("page"));
        assertEquals("厦门市", params.get("city"));
        assertFalse(params.containsKey("sex"));
        assertFalse(params.containsKey("occupation_id"));

        // Even though a login is stored, the login parameters must not pick up its token or any
        // paging.
        Map<String, String> login = ApiParams.loginParams("13800000000", "123456", "");
        assertFalse(login.containsKey("user_token"));
        assertFalse(login.containsKey("page"));
    }
}
