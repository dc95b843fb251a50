/*
 * Shows a one-time overlay that points at the language menu entry. show finds the content view,
 * using the parent activity's when there is one. It then records in preferences that the guide was
 * shown, measures the menu item's on-screen rectangle, and adds an async view stub over the whole
 * content area. setupView, overridden from AsyncViewStubHolder, finds the guide view and hooks up
 * the click listeners. bindData2 positions the guide from that rectangle. Clicking the guide
 * removes the overlay.
 */
package app.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mvp.personal2.MenuAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import app.data.AppUtils;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import app.util.core.ErrorLogger;

/**
 * 语言切换引导。
 */
public class LanguageWizardDialog extends AsyncViewStubHolder<Rect> implements View.OnClickListener {
    public View guideView;
    public static final String TAG = "SettingLanguageWizardDialog";

    /**
     * Wraps show so that any exception is logged and reported instead of reaching the caller.
     */
    public static void showSafely(Activity activity, MenuAdapter.MenuItemHolder item) {
        try {
            show(activity, item);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public static void show(Activity activity, MenuAdapter.MenuItemHolder item) {
        View root = null;
        Activity parent = activity.getParent();
        if (parent != null) {
            root = parent.findViewById(android.R.id.content);
        } else {
            root = activity.findViewById(android.R.id.content);
        }

        // Without a ViewGroup content root there is nowhere to add the overlay, so nothing is
        // shown and the shown flag stays unset.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup root2 = (ViewGroup) root;

        // 引导只显示一次
        PreferencesStore store = PreferenceHelper.getStore("setting_wizards");
        // The flag is written before the overlay is built, so a failure later in show still counts
        // as shown and the guide is not retried.
        if (store.getInt("setting_language", 0) == 1) {
            return;
        }
        store.putInt("setting_language", 1);

        Rect openWizardRect = new Rect();
        item.getView().getGlobalVisibleRect(openWizardRect);

        AsyncViewStub viewStub = new AsyncViewStub(root2.getContext(), R.layout.layout_guide_languge);
        root2.addView(viewStub, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LanguageWizardDialog dialog = new LanguageWizardDialog(viewStub);
        dialog.updateData(openWizardRect);
    }

    public LanguageWizardDialog(AsyncViewStub adapter) {
        super(adapter);
    }

    @Override
    public void bindData2(View view, Rect target) {
        ViewGroup.LayoutParams layoutParams = guideView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // The guide's top margin becomes the menu item's global top minus AppUtils.dpToPx(90).
            // With other layout param types, the guide keeps its layout position.
            int margin = (int) (target.top - AppUtils.dpToPx(90));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = margin;
        }
    }

    @Override
    public void setupView(View view) {
        guideView = view.findViewById(R.id.guide);
        view.setOnClickListener(this);
        guideView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on the backdrop are taken by the root listener without closing anything; only a
        // click on the guide view dismisses the overlay.
        if (view.getId() == R.id.guide) {
            removeFromParent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 参数未使用
    public LanguageWizardDialog(AsyncViewStub adapter, int i) {
        super(adapter);
    }
}
