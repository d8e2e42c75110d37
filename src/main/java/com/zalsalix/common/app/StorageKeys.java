/*
 * Key names for stored values such as language, token, cookie, login name and password. Fields are
 * public static and not final, so any code can reassign them.
 */
package com.zalsalix.common.app;

public class StorageKeys {
    /**
     * 语言key
     */
    public static String langKey="lang";

    /**
     * token key
     */
    public static String tokenKey="token";

    /**
     * cookie key
     */
    public static String cookieKey="cookie";

    public static String urlKey="url";

    public static String showProtocolKey="SHOW_PROTOCOL";

    public static String usernameKey="username";
    public static String userPwdKey="userpwd";

    /**
     * intentCode key
     */
    public static String intentCodeKey="intentCode";
}
