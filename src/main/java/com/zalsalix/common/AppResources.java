/*
 * Re-exposes the common package's string and layout ids from R under nested holders, so callers
 * read them as AppResources.string.x or AppResources.LayoutRes.x.
 */
package com.zalsalix.common;

/**
 * The common package's resource ids, as R names them.
 */
public final class AppResources {
    public static final class string {
        public static final int net_exception = R.string.net_exception;
        public static final int null_exception = R.string.null_exception;
        public static final int ssl_exception = R.string.ssl_exception;
        public static final int type_exception = R.string.type_exception;
        public static final int json_exception = R.string.json_exception;
        public static final int no_exception = R.string.no_exception;
    }

    public static final class LayoutRes {
        public static final int view_toast = R.layout.view_toast;
    }
}
