// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by a registry): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    /** Called once from the Application; the stand-in has no scanner to lay out. */
    public static void initDisplayOpinion(Context context) {
    }
}
