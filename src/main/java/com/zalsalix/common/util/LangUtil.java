/*
 * Applies the language saved in preferences to the default Locale and to the given context's
 * resources, through a static Companion instance.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
        public void applyLanguage(Context context) {
            String lang = PreferenceUtils.get(StorageKeys.langKey, "");
            if (TextUtils.isEmpty(lang)) {
                return;
            }
            // The saved value is parsed as a BCP 47 language tag, for example "zh-CN".
            Locale locale = Locale.forLanguageTag(lang);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            // Only this context's Resources object is updated, so views that are already inflated
            // keep their text until reloaded.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
