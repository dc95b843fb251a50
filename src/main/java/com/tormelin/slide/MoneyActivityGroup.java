/*
 * Hosts a three-tab payment screen, embedding the activity of the selected tab in one container
 * through the activity-group base class. onCreate resolves the first tab's activity class from an
 * intent extra, or falls back to MoneyPickActivity. initViews then styles the tabs, stores each
 * tab's activity class in its view tag and selects the starting tab. Each selection goes through
 * openTab, which forwards title, view type and pay ID extras to the child and picks the slide
 * direction from tab order. Back presses and the BackPressHandler queries are passed on to the
 * embedded children.
 */
package com.tormelin.slide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.pay.BackPressHandler;
import com.tormelin.pay.money.MoneyPickActivity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.pay.sign.SignSubscribeActivity;
import com.tormelin.pay.vip.VipSubscribeActivity;
import prefs.PreferenceHelper;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.ralmetix.business.PayBusiness;
import com.ralmetix.business.PayBusinessImpl;
import com.ralmetix.util.PayInit;

public class MoneyActivityGroup extends AbstractActivityGroup implements View.OnClickListener,
        BackPressHandler {
    private static final String NEST_ACT_CLASS_KEY = "KEY_NEST_ACT_CLASS";
    /**
     * Activity class shown by the first tab, read from the launching intent; onCreate replaces
     * null with MoneyPickActivity before initViews stores it as a tag.
     */
    public Class nestedClass;

    private NavigationBar navigationBar;
    private TextView coinsTab, subTab, vipTab;
    private ViewGroup container;

    private TextView[] tabs;

    private static final String SHOW_INDEX_KEY = "KEY_SHOW_INDEX";
    public static String SHOW_NAVIGATION_BAR = "show_navigation_bar";
    // 当前所处的选中项
    private View currentTab = null;

    private PayBusiness pBusiness = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_act_layout);

        try {
            // A missing extra makes Class.forName throw, and so does an unloadable name; the catch
            // swallows both and leaves nestedClass null for the fallback below.
            nestedClass = Class.forName(getIntent().getStringExtra(NEST_ACT_CLASS_KEY));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (nestedClass == null) {
            nestedClass = MoneyPickActivity.class;
        }

        // Must run after nestedClass is settled, because initViews tags the coins tab with it and
        // immediately opens the starting tab.
        initViews();
        PayInit.init(MoneyActivityGroup.this);
    }

    /**
     * 返回所选view在tabs数组中的下标
     */
    private int indexOfTab(View view) {
        for (int i = 0, size = tabs.length; i < size; i++) {
            if (tabs[i] == view) {
                return i;
            }
        }

        // Returned for any non-tab view, including a null currentTab before the first selection.
        return -1;
    }

    /**
     * 点击选择tab
     */
    private void selectTab(View tab) {
        for (View v : tabs) {
            v.setSelected(v == tab);
        }

        // Selected flags are refreshed before this return, so clicking the current tab again
        // reopens nothing.
        if (currentTab == tab) {
            return;
        }

        // Moving from vip (index 2) to coins (0) gives 2 > 0, so the slide is reversed; on the
        // first call currentTab gives -1, so the slide is never reversed.
        boolean animationReverse = indexOfTab(currentTab) > indexOfTab(tab);
        // The tag holds the activity class assigned to this tab in initViews.
        openTab((Class<? extends Activity>) tab.getTag(), animationReverse);

        currentTab = tab;
    }

    private void initViews() {
        container = (ViewGroup) findViewById(R.id.container);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int selectedColor = Color.parseColor("#3399ff");
        int normalColor = Color.parseColor("#ffffff");

        // One-dip border width, also used below as a negative left margin so that neighbouring tab
        // borders overlap into one line.
        int coreWidth = CommonUtil.dipToPx(1.0f);
        int coreRadius = CommonUtil.dipToPx(13f);

        // One text color list built from the two colors is shared by every tab and follows its
        // selected state.
        ColorStateList scl = ColorUtil.createColorStateList(selectedColor, normalColor);

        // select
        coinsTab = (TextView) findViewById(R.id.tab_coins);
        coinsTab.setTag(nestedClass);

        Drawable drawable;
        GradientDrawable drawableNormal, drawableSelected;

        // Only the first and last radius pairs are nonzero here, while the vip tab uses the middle
        // four, so the two outer tabs get mirrored rounded ends; the selected variant has zero
        // border width.
        drawableNormal = DrawableFactory.createCornerDrawable(this, normalColor, selectedColor, coreWidth,
                new float[]{coreRadius, coreRadius, 0, 0, 0, 0, coreRadius, coreRadius});
        drawableSelected = DrawableFactory.createCornerDrawable(this, selectedColor, normalColor, 0,
                new float[]{coreRadius, coreRadius, 0, 0, 0, 0, coreRadius, coreRadius});
        drawable = DrawableFactory.createSelector(drawableNormal, drawableSelected);
        ViewCompat.setBackground(coinsTab, drawable);

        // sub
        subTab = (TextView) findViewById(R.id.tab_sub);
        subTab.setTag(SignSubscribeActivity.class);

        // The middle tab gets square corners, so only the outer tabs are rounded.
        drawableNormal = DrawableFactory.createRectDrawable(this, normalColor, selectedColor,
                coreWidth, 0);
        drawableSelected = DrawableFactory.createRectDrawable(this, selectedColor, normalColor,
                0, 0);
        drawable = DrawableFactory.createSelector(drawableNormal, drawableSelected);
        ViewCompat.setBackground(subTab, drawable);

        // vip
        vipTab = (TextView) findViewById(R.id.tab_vip);
        vipTab.setTag(VipSubscribeActivity.class);

        drawableNormal = DrawableFactory.createCornerDrawable(this, normalColor, selectedColor, coreWidth,
                new float[]{0, 0, coreRadius, coreRadius, coreRadius, coreRadius, 0, 0});
        drawableSelected = DrawableFactory.createCornerDrawable(this, selectedColor, normalColor, 0,
                new float[]{0, 0, coreRadius, coreRadius, coreRadius, coreRadius, 0, 0});
        drawable = DrawableFactory.createSelector(drawableNormal, drawableSelected);
        ViewCompat.setBackground(vipTab, drawable);

        tabs = new TextView[]{coinsTab, subTab, vipTab};

        for (int i = 0, size = tabs.length; i < size; i++) {
            TextView v = tabs[i];

            v.setTextColor(scl);
            v.setOnClickListener(this);

            // Every tab after the first shifts left by the border width, which keeps the shared
            // edges one border thick.
            if (i > 0) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = -coreWidth;
            }
        }

        // Clamped into the tab range: an index of 5 becomes 2 (last tab), and -3 becomes 0.
        int showIndex = getIntent().getIntExtra(SHOW_INDEX_KEY, 0);
        if (showIndex >= 0) {
            showIndex = showIndex >= tabs.length ? (tabs.length - 1)
                    : showIndex;
        } else {
            showIndex = 0;
        }
        // This first selection also opens the initial child activity.
        selectTab(tabs[showIndex]);
    }

    /**
     * 切换tab条目
     */
    private void openTab(Class<? extends Activity> cls, boolean animationReverse) {
        // Nothing opens when the tab's tag holds no class.
        if (cls == null) {
            return;
        }
        // Values come from this group's own intent on every switch, so each child gets the same
        // forwarded extras; view type and pay ID are forwarded only when positive, so the -1
        // default and 0 are dropped.
        int viewType = getIntent().getIntExtra("TypePayViewType", -1);
        int payID = getIntent().getIntExtra("payID", -1);
        Bundle bundle = new Bundle();
        String titleStr = getIntent().getStringExtra(CoinShopActivity.KEY_TITLE);
        if (!TextUtils.isEmpty(titleStr))
            bundle.putString(CoinShopActivity.KEY_TITLE, titleStr);
        String titleSubStr = getIntent().getStringExtra(CoinShopActivity.KEY_SUB_TITLE);
        if (!TextUtils.isEmpty(titleSubStr))
            bundle.putString(CoinShopActivity.KEY_SUB_TITLE, titleSubStr);
        // Children are told to hide their own bar, because the group shows the navigation bar.
        bundle.putBoolean(SHOW_NAVIGATION_BAR, false);
        if (viewType > 0)
            bundle.putInt("TypePayViewType", viewType);
        if (payID > 0)
            bundle.putInt("payID", payID);
        bundle.putBoolean(AbstractActivityGroup.ANIMATE_TO_LEFT_KEY, animationReverse);
        // These flags bring an existing child to the front instead of stacking a new instance.
        openActivity(cls, bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /**
     * 启动充值页面，index为默认选中的tab下标
     */
    public static void startMoneyActivityForIndex(Activity activity,
                                                  Intent intent, int index, Bundle extras) {
        // Shop type 1 or 2 skips the tabbed group and opens CoinShopActivity with the extras only;
        // the intent and index are ignored on this path.
        if (PreferenceHelper.getDefault().getInt("USER_SHOP_TYPE", 0) == 1
                || PreferenceHelper.getDefault().getInt("USER_SHOP_TYPE", 0) == 2) {
            Intent intentNew = new Intent(activity, CoinShopActivity.class);
            if (extras != null)
                intentNew.putExtras(extras);
            activity.startActivity(intentNew);
        } else {
            Intent intentNew = new Intent(activity, MoneyActivityGroup.class);

            if (null == extras) {
                extras = new Bundle();
            }

            // The intent must carry a component, because its class name becomes the first tab's
            // activity; its extras are copied as well.
            if (intent != null) {
                intentNew
                        .putExtra(NEST_ACT_CLASS_KEY, intent.getComponent().getClassName());
                intentNew.putExtras(intent);
            }
            intentNew.putExtra(SHOW_INDEX_KEY, index);
            // Put last, so these extras override same-named values copied from the intent.
            intentNew.putExtras(extras);
            activity.startActivityForResult(intentNew, 1000);
        }
    }

    /**
     * Opens on the first tab with no extra bundle.
     */
    public static void startMoneyActivity(Activity activity, Intent intent) {
        startMoneyActivityForIndex(activity, intent, 0, null);
    }

    @Override
    protected ViewGroup getContentContainer() {
        return container;
    }

    protected boolean usesNavigationBar() {
        return true;
    }

    protected boolean usesSlideAnimation() {
        return true;
    }

    @Override
    public void onBackPressed() {
        Activity activity = getCurrentActivity();

        // The current child is handled first; the group closes only when the child does not
        // consume the back press.
        if (activity != null && activity instanceof BaseActivity
                && ((BaseActivity) activity).handBackPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // CommonUtil.canClick, keyed by the view's hash code with 800, gates repeated clicks
        // before any event or tab switch.
        if (!CommonUtil.canClick(v.hashCode(), 800)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tab_coins:
                // The analytics event id is the page id plus a per-tab offset: 1 for coins, 4 for
                // sub and 7 for vip.
                AnalyticsManager.onEvent(AnalyticsPageIds.getPageId(this) + 1L);
                selectTab(coinsTab);
                break;
            case R.id.tab_sub:
                AnalyticsManager.onEvent(AnalyticsPageIds.getPageId(this) + 4L);
                selectTab(subTab);
                break;
            case R.id.tab_vip:
                AnalyticsManager.onEvent(AnalyticsPageIds.getPageId(this) + 7L);
                selectTab(vipTab);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // pBusiness is assigned nowhere else, so a PayBusinessImpl is created here only to be
            // closed; any failure is printed and ignored.
            if (null == pBusiness) {
                pBusiness = new PayBusinessImpl(ApplicationInit.appContext, 14);
            }

            pBusiness.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasChildBackHandler() {
        // Each tab's child is looked up by class name; tabs never opened have no activity, fail
        // the instanceof test and are skipped.
        for (View v : tabs) {
            if (v.getTag() instanceof Class<?>) {
                Activity activity = getLocalActivityManager().getActivity(
                        ((Class<?>) v.getTag()).getName());
                if (activity instanceof BackPressHandler
                        && ((BackPressHandler) activity).hasChildBackHandler()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean hasChildPendingChange() {
        // Same lookup as hasChildBackHandler; true as soon as any opened child reports a pending
        // change.
        for (View v : tabs) {
            if (v.getTag() instanceof Class<?>) {
                Activity activity = getLocalActivityManager().getActivity(
                        ((Class<?>) v.getTag()).getName());
                if (activity instanceof BackPressHandler
                        && ((BackPressHandler) activity).hasChildPendingChange()) {
                    return true;
                }
            }
        }

        return false;
    }
}
