package com.zalsalix.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zalsalix.common.app.StorageKeys;

import java.util.Locale;

/**
 * 应用保存的语言
 */
public class LangUtil {
    public static final Companion Companion = new Companion();

    public static class Companion {
        /**
         * Applies the language saved under StorageKeys.langKey; nothing saved keeps the system's.
         */
        public Context applyLanguage(Context context) {
            String lang = PreferenceUtils.get(StorageKeys.langKey, "");
            if (TextUtils.isEmpty(lang)) {
                return context;
            }
            Locale locale = Locale.forLanguageTag(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(locale);
            return context.createConfigurationContext(config);
        }
    }
}
