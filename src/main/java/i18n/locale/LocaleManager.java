package i18n.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's chosen display language: contexts and resources handed out through LocaleHelper are
 * configured with it, and a change is applied to the application's resources at once. The skin
 * cache keeps the product names the server gives for the current language.
 */
public class LocaleManager {

    private static volatile Locale locale = Locale.getDefault();
    private static Context appContext;
    private static final SkinCache skinCache = new SkinCache();

    public static class SkinCache {
        private final Map<String, String> cache = new HashMap<>();

        public Map<String, String> getCache() {
            return cache;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale newLocale) {
        if (newLocale != null) {
            locale = newLocale;
        }
    }

    public static void attachContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCache getSkinCache() {
        return skinCache;
    }

    private static Configuration withLocale(Configuration base) {
        Configuration configuration = new Configuration(base);
        configuration.setLocale(locale);
        return configuration;
    }

    public static Context wrapContext(Context base) {
        if (base == null || locale.equals(base.getResources().getConfiguration().locale)) {
            return base;
        }
        return base.createConfigurationContext(withLocale(base.getResources().getConfiguration()));
    }

    public static Resources wrapResources(Context context, Resources resources) {
        if (locale.equals(resources.getConfiguration().locale)) {
            return resources;
        }
        return context.createConfigurationContext(withLocale(resources.getConfiguration())).getResources();
    }

    /** Switches to a language: the default locale and the application's resources follow it. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Locale newLocale, Map<String, String> productNames) {
        setLocale(newLocale);
        Locale.setDefault(locale);
        if (productNames != null) {
            skinCache.getCache().putAll(productNames);
        }
        if (appContext != null) {
            Resources resources = appContext.getResources();
            resources.updateConfiguration(withLocale(resources.getConfiguration()), resources.getDisplayMetrics());
        }
    }
}
