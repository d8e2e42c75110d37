package com.zalsalix.common.util;

import android.content.res.Resources;

import com.zalsalix.common.app.AppInitializer;

public class ResourceUtils {
    private static Resources resources = AppInitializer.getAppContext().getResources();

    public static String getString(int res){
        String string = resources.getString(res);
        return string;
    }

    public static String getFormattedString(int res, String string){
        String formattedString = getString(res);
        formattedString = String.format(formattedString, string);
        return formattedString;
    }

    public static int getColor(int res){
        int color = resources.getColor(res);
        return color;
    }
}
