// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by a registry): only the members this app calls.
package com.uuzuche.lib_zxing;

/** The screen metrics the scanner lays itself out by, set by ZXingLibrary.initDisplayOpinion. */
public class DisplayUtil {
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;
    public static int densityDpi;
}
