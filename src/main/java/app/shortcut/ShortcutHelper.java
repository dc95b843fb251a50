/*
 * Builds and pins home-screen shortcuts through reflection on the platform ShortcutInfo,
 * ShortcutInfo.Builder and Icon classes, found by the class and method names held in static
 * fields. ShortcutBuilder constructs a platform builder, its setters forward label, intent and
 * icon to it, and build returns the ShortcutInfo object that requestPinShortcut hands to the
 * shortcut system service with an IntentSender. IconFactory makes the Icon objects the icon
 * setters need. Every reflective step catches Throwable, logs and reports it, then carries on, so
 * failures show up as null results or unchanged builders rather than exceptions.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.tormelin.ApplicationInit;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public class ShortcutHelper {
    public static String shortcutInfoClassName = "android.content.pm.ShortcutInfo";

    public static String iconClassName = "android.graphics.drawable.Icon";
    /**
     * Not a class name: it is the system service name passed to getSystemService.
     */
    public static String iconManagerClassName = "shortcut";
    public static String shortcutBuilderClassName = "android.content.pm.ShortcutInfo$Builder";

    public static String getShortcutBuilderClassName() {
        return shortcutBuilderClassName;
    }

    public static String getIconClassName() {
        return iconClassName;
    }

    public static void requestPinShortcut(Object shortcutInfo, IntentSender sender) {
        try {
            // getDeclaredMethod looks only at methods declared on the service object's runtime
            // class, not inherited ones; a missing method or a null service both end in the catch
            // block.
            Object objectManager = ApplicationInit.appContext.getSystemService(iconManagerClassName);
            Method methodRequestPinShortcut = objectManager.getClass()
                    .getDeclaredMethod("requestPinShortcut"
                            , Class.forName(shortcutInfoClassName)
                            , IntentSender.class);
            methodRequestPinShortcut.invoke(objectManager, shortcutInfo, sender);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public static class ShortcutBuilder {
        public static String setIntentMethod = "setIntent";
        public static String setIconMethod = "setIcon";
        public static String setShortLabelMethod = "setShortLabel";

        public static String buildMethod = "build";
        /**
         * Holds the platform Builder instance, not a finished ShortcutInfo; it stays null if
         * construction failed, and every setter and build then do nothing.
         */
        public Object shortcutInfo;

        public ShortcutBuilder(Context context, String shortcutId) {
            try {
                Constructor constructor = Class.forName(getShortcutBuilderClassName())
                        .getConstructor(Context.class, String.class);
                shortcutInfo = constructor.newInstance(context, shortcutId);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }
        }

        public Object build() {
            if (shortcutInfo == null) {
                return null;
            }
            try {
                // Returns the built ShortcutInfo, or null when the builder is missing or the call
                // throws.
                return shortcutInfo.getClass().getDeclaredMethod(buildMethod).invoke(shortcutInfo);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
            return null;

        }

        public ShortcutBuilder setIconRes(@DrawableRes int resId) {
            if (shortcutInfo == null) {
                return this;
            }
            // The Icon is created before setIcon is invoked; if IconFactory returned null, null is
            // passed on as the icon.
            try {
                shortcutInfo.getClass().getDeclaredMethod(setIconMethod, Class.forName(getIconClassName()))
                        .invoke(shortcutInfo, IconFactory.createIconFromResource(resId));
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }
            return this;
        }

        public ShortcutBuilder setIconBitmap(Bitmap bitmap) {
            if (shortcutInfo == null) {
                return this;
            }
            try {
                shortcutInfo.getClass().getDeclaredMethod(setIconMethod, Class.forName(getIconClassName()))
                        .invoke(shortcutInfo, IconFactory.createIconFromBitmap(bitmap));
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }
            return this;
        }

        /**
         * Dispatches on the runtime type: an Integer is taken as a drawable resource id and a
         * Bitmap as image data; any other value, including null, leaves the builder unchanged.
         */
        public ShortcutBuilder setIcon(Object icon) {
            if (icon instanceof Integer) {
                setIconRes((Integer) icon);
                return this;
            } else if (icon instanceof Bitmap) {
                setIconBitmap((Bitmap) icon);
                return this;
            }
            return this;
        }

        public ShortcutBuilder setIntent(Intent intent) {
            if (shortcutInfo == null) {
                return this;
            }
            try {
                shortcutInfo.getClass().getDeclaredMethod(setIntentMethod, Intent.class)
                        .invoke(shortcutInfo, intent);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }
            return this;
        }

        public ShortcutBuilder setShortLabel(String title) {
            if (shortcutInfo == null) {
                return this;
            }
            try {
                // The lookup uses CharSequence as the parameter type, and the String title is
                // passed as that.
                shortcutInfo.getClass().getDeclaredMethod(setShortLabelMethod, CharSequence.class)
                        .invoke(shortcutInfo, title);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }
            return this;
        }
    }

    public static class IconFactory {
        public static String createWithResourceMethod = "createWithResource";
        public static String createWithBitmapMethod = "createWithBitmap";


        /**
         * 创建 Icon 图标对象
         */
        public static Object createIconFromResource(@DrawableRes int resId) {
            try {
                // createWithResource is static, hence the null receiver; the application context
                // supplies the package the resource id is resolved against.
                return Class.forName(getIconClassName())
                        .getDeclaredMethod(createWithResourceMethod, Context.class, int.class)
                        .invoke(null, ApplicationInit.appContext, resId);

            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }

            return null;
        }

        /**
         * 创建 Icon 图标对象
         */
        public static Object createIconFromBitmap(Bitmap bitmap) {
            try {
                // Same static-call pattern as createIconFromResource, returning null when the Icon
                // class or its method cannot be reached.
                return Class.forName(getIconClassName())
                        .getDeclaredMethod(createWithBitmapMethod, Bitmap.class)
                        .invoke(null, bitmap);

            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
            }

            return null;
        }
    }
}
