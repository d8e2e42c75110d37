/*
 * Checks how RxException.handleException turns a throwable into a code and message. A timeout and
 * an unknown host both give 1001 with a network message. A Gson syntax error gives 1005 with a
 * parse message, and an IllegalStateException gives 1006 with its own message. An unrelated
 * ArithmeticException falls through to 1000.
 */
package com.zalsalix.common.httpUtil;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;
import com.zalsalix.appzs.AppTest;

import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RxExceptionTest extends AppTest {

    @Test
    public void failuresAreNamedByKind() {
        RxException timeout = RxException.handleException(new SocketTimeoutException("timeout"));
        assertEquals(1001, timeout.getCode());
        assertEquals("网络异常，请检查网络连接", timeout.getMessage());
        // An unknown host counts as the same network failure as a timeout; only its code is
        // checked.
        assertEquals(1001, RxException.handleException(new UnknownHostException("app.example")).getCode());

        RxException parse = RxException.handleException(new JsonSyntaxException("bad"));
        assertEquals(1005, parse.getCode());
        assertEquals("数据解析错误", parse.getMessage());

        RxException state = RxException.handleException(new IllegalStateException("closed"));
        assertEquals(1006, state.getCode());
        // Here the exception's own message passes through, unlike the fixed texts above.
        assertEquals("closed", state.getMessage());
        assertEquals(1000, RxException.handleException(new ArithmeticException()).getCode());
    }
}
