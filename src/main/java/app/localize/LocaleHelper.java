/*
 * Sets up and applies the app's locale, string skinning and screen scaling. init registers a
 * StringSkin wrapper, the error handler, the starting locale and the ViewPump interceptors. The
 * attach and wrap methods then layer LocaleManager, each registered SkinProvider in list order
 * and, for non-application contexts, ViewPump over a base Context or Resources. Wrappers added to
 * the shared list later take part only in wraps made afterwards. changeLocale switches the locale
 * at runtime and clears cached skin data before reapplying it.
 */
package app.localize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.view.NavigationBar;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

import app.screen.AutoScaleInflater;
import app.screen.AutoSizeListener;
import app.screen.ScreenAdapter;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.reword.Reword;
import dev.b3nedikt.reword.transformer.AbstractViewTransformer;
import i18n.locale.LocaleManager;

public class LocaleHelper {

    /**
     * Applied in insertion order, so each later wrapper wraps the result of the earlier ones and
     * ends up outermost.
     */
    public static List<SkinProvider> contextWrappers = new ArrayList<>();

    /**
     * API level below which attachBaseContext, wrapResources, init and adjustActivityContent do
     * nothing, returning null where a value is expected.
     */
    public static int minSdk = 16;

    public static void addWrapper(SkinProvider factory) {
        contextWrappers.add(factory);
    }

    /**
     * The locale wrapper goes first, then the skins, with ViewPump outermost, so inflation through
     * the returned context passes the interceptors set up in init.
     */
    public static Context wrapContext(Context context) {
        context = LocaleManager.wrapContext(context);

        if (contextWrappers.size() > 0) {
            for (SkinProvider w : contextWrappers) {
                context = w.wrapContext(context);
            }
        }

        return ViewPumpContextWrapper.wrap(context);
    }

    /**
     * Starts from the application's base context and skips ViewPump, so the application context
     * gets locale and skins but no inflation interception.
     */
    public static Context wrapApplicationContext(Application application) {
        Context context = LocaleManager.wrapContext(application.getBaseContext());

        if (contextWrappers.size() > 0) {
            for (SkinProvider w : contextWrappers) {
                context = w.wrapContext(context);
            }
        }

        return context;
    }

    /**
     * Returns null below minSdk or when wrapping throws, so callers must handle a null result.
     */
    public static Context attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT < minSdk) {
            return null;
        }

        try {
            if (newBase instanceof Application) {
                return wrapApplicationContext((Application) newBase);
            } else {
                return wrapContext(newBase);
            }
        } catch (Exception e) {
            ThreadUtil.logError(e);
        }

        return null;
    }

    /**
     * Calls clear on every registered wrapper; changeLocale runs it after dropping the skin cache.
     */
    public static void refreshWrappers() {
        for (SkinProvider w : contextWrappers) {
            w.clear();
        }

    }

    /**
     * Duplicates collapse: setOf("a", "a", "b") yields a two-element set.
     */
    public static <T> Set<T> setOf(T... collection) {
        HashSet<T> result = new HashSet<>();
        for (T item : collection)
            result.add(item);
        return result;
    }

    /**
     * Same layering as wrapContext without ViewPump. Returns null below minSdk or after a logged
     * exception.
     */
    public static Resources wrapResources(Context context) {
        if (Build.VERSION.SDK_INT < minSdk) {
            return null;
        }

        try {
            Resources resources = LocaleManager.wrapResources(context, context.getResources());
            if (contextWrappers.size() > 0) {
                for (SkinProvider w : contextWrappers) {
                    resources = w.wrapResources(resources);
                }
            }
            return resources;
        } catch (Exception e) {
            ThreadUtil.logError(e);
        }

        return null;
    }

    /**
     * Set by init after the wrapper, handler and ScreenAdapter setup, and before the locale and
     * ViewPump steps.
     */
    public static boolean initialized = false;

    /**
     * Each call appends another StringSkin and registers the transformers again, and contexts
     * wrapped before it lack that skin. Only the first locale is used; with none, the system
     * default is used.
     */
    public static void init(Context application, List<ViewTransformer2> viewTransformers, AutoSizeListener errorHandler, Locale... locales) {
        if (Build.VERSION.SDK_INT < minSdk) {
            return;
        }

        contextWrappers.add(new StringSkin(application));

        // The same handler receives reported errors, ScreenAdapter callbacks and the view-inflated
        // notifications from the last interceptor.
        AppExecutor.errorHandler = errorHandler;

        ScreenAdapter.getInstance().init(application);
        ScreenAdapter.getInstance().setListener(errorHandler);
        initialized = true;

        LocaleManager.setLocale(locales != null && locales.length != 0 ? locales[0] : Locale.getDefault());

        LocaleManager.attachContext(application);

        // Errors here are swallowed, so a failed NavigationBar registration does not stop the rest
        // of init.
        try {
            Reword.addViewTransformer(new AbstractViewTransformer<NavigationBar>() {
                private static final String TITLE = "title";
                private static final String RIGHT_TEXT = "rightText";
                private static final String TAB_TEXTS = "tabTexts";

                private Set<String> keys = setOf(TITLE, RIGHT_TEXT, TAB_TEXTS);

                @NotNull
                @Override
                public Class<NavigationBar> getViewType() {
                    return NavigationBar.class;
                }

                @NotNull
                @Override
                public Set<String> getSupportedAttributes() {
                    return keys;
                }

                @Override
                public void transform(@NotNull NavigationBar navigationBar, @NotNull Map<String, Integer> transformAttributes) {
                    // Each supported attribute maps to a string resource id. tabTexts is one
                    // comma-separated string, so "A,B,C" becomes three tabs; other keys are
                    // ignored.
                    for (String key : transformAttributes.keySet()) {
                        Integer descriptor = transformAttributes.get(key);

                        switch (key) {
                            case TITLE:
                                navigationBar.setTitle(navigationBar.getResources().getString(descriptor));
                                break;
                            case RIGHT_TEXT:
                                navigationBar.setRightText(navigationBar.getResources().getString(descriptor));
                                break;
                            case TAB_TEXTS:
                                String resultStr = navigationBar.getResources().getString(descriptor);
                                if (resultStr != null) {
                                    navigationBar.setTabs(resultStr.split(","));
                                }
                                break;
                        }

                    }
                }
            });
        } catch (Throwable e) {
            // ignore
        }


        if (null != viewTransformers) {
            // Null entries are skipped, and each remaining one is adapted to Reword through
            // ViewTransformer.
            for (ViewTransformer2 l : viewTransformers) {
                if (null == l)
                    continue;

                Reword.addViewTransformer(new ViewTransformer(l));
            }
        }

        // View替换 开启自动屏幕适配
        ViewPump.Builder builder = ViewPump.builder();
        // 字符串换肤
        builder.addInterceptor(RewordInterceptor.INSTANCE);
        // 自定义界面解析, 服务于开启自动屏幕适配
        builder.addInterceptor(new AutoScaleInflater(0));
        // 监听界面渲染完成, 服务于开启自动屏幕适配
        builder.addInterceptor(new Interceptor() {
            @NonNull
            @Override
            public InflateResult intercept(@NonNull Interceptor.Chain chain) {
                // Proceeds first so that it acts on the finished view: ScreenAdapter clips it,
                // then the handler is told it was inflated.
                InflateResult result = chain.proceed(chain.request());
                View view = result.view();
                // Inflation can yield no view, and then nothing is applied.
                if (view != null) {
                    ScreenAdapter.getInstance().applyClip(view);
                    if (errorHandler != null) {
                        errorHandler.onViewRestored(view);
                    }
                }
                return result;
            }
        });
        // Lets custom view classes pass through the interceptors too, not just framework widgets.
        builder.setCustomViewInflationEnabled(true);
        ViewPump.init(builder.build());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void onActivityCreated(Activity activity) {
    }

    public static final void adjustActivityContent(final Activity activity) {
        if (Build.VERSION.SDK_INT < minSdk) {
            return;
        }

        // Re-applies the string transformers to the subtree under android.R.id.content only.
        Reword.reword(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Unlike adjustActivityContent, this has no minSdk check.
     */
    public static void adjustView(View view) {
        Reword.reword(view);
    }

    public static float adaptDimension(float dimension) {
        // Scales through ScreenAdapter's X-axis factor.
        return ScreenAdapter.getInstance().scaleX(dimension);
    }

    public static float restoreDimension(float dimension) {
        return ScreenAdapter.getInstance().scaleFont(dimension);
    }

    public static void setExecutor(Executor executor) {
        AppExecutor.setExecutor(executor);
    }

    /**
     * Null or empty input does nothing. Each path gets its own DrawableSkin appended after the
     * existing wrappers, so later paths wrap outermost.
     */
    public static void addResourceSource(Application application, String... file) {
        if ((null == file) || (file.length < 1))
            return;
        for (String item : file) {
            DrawableSkin d = new DrawableSkin(application.getResources(), item);
            contextWrappers.add(d);
        }
    }

    /**
     * A null locale is ignored. The locale is set and the skin cache and wrappers are cleared
     * before applyLocale runs. A failed cache clear is printed and the rest still runs; any other
     * failure is logged and ends the sequence.
     */
    public static void changeLocale(Locale locale, Map<String, String> productNames) {
        if(locale == null) return;
        try {
            LocaleManager.setLocale(locale);
            try {
                LocaleManager.getSkinCache().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshWrappers();
            LocaleManager.applyLocale(locale, productNames);
        } catch (Exception e) {
            ThreadUtil.logError(e);
        }
    }
}
