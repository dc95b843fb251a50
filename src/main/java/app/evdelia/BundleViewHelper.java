/*
 * Supplies colors, drawables, icon resources and text for bundle and card purchase views, chosen
 * by a tier index from 0 to 5 and by a style type. The special type swaps several generated
 * gradients for fixed drawable resources, and index 0 gets its own colors and icons. Per-index
 * drawables are built lazily and kept in four six-slot caches, so repeated calls with one index
 * return the same object. Static helpers set stroked view backgrounds, render gift text with an
 * inline icon, and turn validity type codes into strings.
 */
package app.evdelia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.StoreSvipDto;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.util.ResourceExtractor;

import app.recycle.DrawableUtils;

public class BundleViewHelper {
    /**
     * Only TYPE_SPECIAL is tested anywhere, so any type other than 1 behaves as standard.
     */
    public static final int TYPE_STANDARD = 0; // 普通样式

    public static final int TYPE_SPECIAL = 1; // 特殊样式

    public final int type;

    public final Context context;

    public static final String PLACEHOLDER_0 = "{0}";
    public static final String PLACEHOLDER_1 = "{1}";
    public static final String PLACEHOLDER_2 = "{2}";

    /**
     * Six slots, one per tier index, each filled on first request by its getCached* method and
     * reused after that.
     */
    public final Drawable[] fillDrawables = new Drawable[6];
    public final Drawable[] darkDrawables = new Drawable[6];
    public final Drawable[] pinkDrawables = new Drawable[6];
    /**
     * Read through getBgColor, which falls back to slot 0 for any index outside 0..5.
     */
    public final int[] bgColors = {Color.parseColor("#c4c4c4"), Color.parseColor("#ffeed0"), Color.parseColor("#f8d8a4"), Color.parseColor("#FEDCBB"), Color.parseColor("#FFEED3"), Color.parseColor("#c4c4c4")};
    /**
     * Read directly by createTopRoundDrawable, so a direct call must pass 0..5; slots 0 and 5 hold
     * a single transparent color.
     */
    public static final int[][] GRADIENT_COLORS = new int[][]{
            {0x00000000},
            new int[]{Color.parseColor("#ffe5da"), Color.parseColor("#ffc690")},
            new int[]{Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")},
            new int[]{Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")},
            new int[]{Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")},
            {0x00000000}


    };
    /**
     * Filled with the same kind of top-rounded drawable as roundedDrawables, but as separate
     * instances.
     */
    public final Drawable[] roundedDrawables = new Drawable[6];
    public final Drawable[] roundedAltDrawables = new Drawable[6];
    /**
     * Returned by getTextColor.
     */
    public final int[] strokeColors = {Color.parseColor("#afafaf"), Color.parseColor("#292933"), Color.parseColor("#602f17"), Color.parseColor("#602f17"), Color.parseColor("#602f17"), Color.parseColor("#afafaf")};
    /**
     * Returned by getSecondaryTextColor.
     */
    public final int[] textColors = {Color.parseColor("#afafaf"), Color.parseColor("#2c1802"), Color.parseColor("#030100"), Color.parseColor("#030100"), Color.parseColor("#030100"), Color.parseColor("#afafaf")};

    /**
     * Used only for the special type, by createDarkDrawable.
     */
    public final int[] typeBgResIds = {R.drawable.bundle_top_type0_bg_dialog, R.drawable.bundle_top_type1_bg_dialog, R.drawable.bundle_top_type2_bg_dialog, R.drawable.bundle_top_type2_bg_dialog, R.drawable.bundle_top_type2_bg_dialog, R.drawable.bundle_top_type0_bg_dialog};

    /**
     * Used only for the special type, by getCachedBottomDrawable.
     */
    public final int[] priceBgResIds = {R.drawable.bundle_bottom_type0_bg_price, R.drawable.bundle_bottom_type1_bg_price, R.drawable.bundle_bottom_type2_bg_price, R.drawable.bundle_bottom_type2_bg_price, R.drawable.bundle_bottom_type2_bg_price, R.drawable.bundle_bottom_type0_bg_price};

    public BundleViewHelper(Context context) {
        // Defaults to TYPE_STANDARD.
        this(context, 0);
    }

    public BundleViewHelper(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Draws a 2dp stroke whose last size argument is the height less half a dp. A gradient is
     * applied left to right only when gradientColors is non-null and non-empty, so null leaves the
     * stroke-only drawable.
     */
    public static void applyGradientBackground(@NonNull View view, int heightPx, int strokeColor, int[] gradientColors) {
        GradientDrawable background = DrawableUtils.createDrawable(view.getContext(), 0, strokeColor, DeviceUtils2.dipToPx(2), heightPx - AppUtils.dpToPxPlain(0.5f));
        if (gradientColors != null && gradientColors.length > 0) {
            background.setColors(gradientColors);
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        view.setBackground(background);
    }

    public static void applyPinkBackground(@NonNull View view, int heightPx) {
        // Delegates with startColorSelected true, which selects the #ff6fa6 stroke.
        applyStrokeBackground(view, heightPx, true);
    }

    public boolean isStandard() {
        return type != TYPE_SPECIAL;
    }

    /**
     * Only the special type with pay channel 0 is disabled; every other combination returns true.
     */
    public boolean isEnabledFor(int payChannel) {
        return type != TYPE_SPECIAL || payChannel != 0;
    }

    /**
     * Same rule as isEnabledFor, applied to a tier index: the special type at index 0 is disabled.
     */
    public boolean isEnabledForIndex(int index) {
        return type != TYPE_SPECIAL || index != 0;
    }

    /**
     * Returns 0, meaning no resource, for the special type and for index 0; every other index gets
     * the highlight drawable.
     */
    public int getBgResId(int index) {
        if (type == TYPE_SPECIAL) {
            return 0;
        }
        if (index == 0) {
            return 0;
        }
        return R.drawable.bg_bundle_high_light_2;
    }

    public int getBgColor(int index) {
        if (index >= 0 && index < bgColors.length) {
            return bgColors[index];
        }
        return bgColors[0];
    }

    public Drawable getBgDrawable(int index) {
        // Builds a new drawable on every call, unlike getCachedBgDrawable, which caches an
        // identical result.
        return createCardDrawable(index);
    }

    public int getTextColor(int index) {
        if (index >= 0 && index < strokeColors.length) {
            return strokeColors[index];
        }
        return strokeColors[0];
    }

    public int getSecondaryTextColor(int index) {
        if (index >= 0 && index < textColors.length) {
            return textColors[index];
        }
        return textColors[0];
    }

    @DrawableRes
    public int getCoinIconRes(int index) {
        if (index == 0) {
            return R.drawable.bundle_top_grey_coin;
        }
        return R.drawable.bundle_coin_icon;
    }

    @DrawableRes
    public int getFreeCardIconRes(int index) {
        if (index == 0) {
            return R.drawable.bundle_top_grey_free_card;
        }
        return R.drawable.bundle_free_card_icon_day;
    }

    @DrawableRes
    public int getBoxIconRes(int index) {
        if (index == 0) {
            return R.drawable.bundle_top_grey_box;
        }
        return R.drawable.icon_pay_sub_reward;
    }

    @DrawableRes
    public int getGiftIconRes(int index) {
        if (index == 0) {
            return R.drawable.bundle_top_grey_gift;
        }
        return R.drawable.bundle_gift_icon;
    }

    /**
     * An out-of-range index is clamped to 0, so index 7 returns the drawable cached for slot 0.
     * The cached object is shared by all callers.
     */
    public Drawable getCachedRoundedDrawable(int index) {
        if (index < 0 || index >= roundedDrawables.length) {
            index = 0;
        }
        Drawable cached = roundedDrawables[index];
        if (cached == null) {
            cached = createTopRoundDrawable(index);
            roundedDrawables[index] = cached;
        }
        return cached;
    }

    public Drawable getCachedRoundedAltDrawable(int index) {
        if (index < 0 || index >= roundedAltDrawables.length) {
            index = 0;
        }
        Drawable cached = roundedAltDrawables[index];
        if (cached == null) {
            cached = createTopRoundDrawable(index);
            roundedAltDrawables[index] = cached;
        }
        return cached;
    }

    /**
     * For the special type the cached slot holds the resource drawable from typeBgResIds.
     */
    public Drawable getCachedDarkDrawable(int index) {
        if (index < 0 || index >= darkDrawables.length) {
            index = 0;
        }
        Drawable cached = darkDrawables[index];
        if (cached == null) {
            cached = createDarkDrawable(index);
            darkDrawables[index] = cached;
        }
        return cached;
    }

    public Drawable getCachedBgDrawable(int index) {
        if (index < 0 || index >= fillDrawables.length) {
            index = 0;
        }
        Drawable cached = fillDrawables[index];
        if (cached == null) {
            cached = createCardDrawableAlt(index);
            fillDrawables[index] = cached;
        }
        return cached;
    }

    /**
     * 顶部背景：特殊样式使用图片，其他使用渐变色
     */
    public Drawable createTopPercentDrawable(Context context) {
        // Not cached: the special type loads a resource, and the standard type builds a new pink
        // top-left to bottom-right gradient each time. The radii pairs run top-left, top-right,
        // bottom-right, bottom-left, so only the top-right and bottom-left corners are rounded, by
        // 10dp.
        if (type == TYPE_SPECIAL) {
            return ResourceExtractor.getDrawable(R.drawable.bundle_top_percent_bg);
        }
        GradientDrawable topDrawable = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#fd7165"), Color.parseColor("#ff739c")}, GradientDrawable.Orientation.TL_BR);
        topDrawable.setCornerRadii(new float[]{0, 0, DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10)});

        return topDrawable;
    }

    public Drawable getCachedBottomDrawable(int index) {
        // 底部按钮：特殊样式使用图片，其他使用渐变色
        if (type == TYPE_SPECIAL) {
            // This branch indexes priceBgResIds before the clamp below and caches nothing, so the
            // special type needs an index of 0..5.
            return ResourceExtractor.getDrawable(priceBgResIds[index]);
        }
        if (index < 0 || index >= pinkDrawables.length) {
            index = 0;
        }
        Drawable cached = pinkDrawables[index];
        if (cached == null) {
            cached = createBottomRoundDrawable(index);
            pinkDrawables[index] = cached;
        }
        return cached;
    }


    /**
     * 渲染赠品文案：在 {0} 处插入图标
     *
     * @param cardInfo 影响文案及图标
     * @param giftView 文案图标容器
     * @param bounds   - 可选：图标尺寸
     */
    public static void bindGiftText(CardInfo cardInfo, TextView giftView, Rect bounds) {
        bindGiftView(cardInfo, giftView, bounds, true);
    }

    public static void bindGiftView(CardInfo cardInfo, TextView giftView, Rect bounds, boolean day) {
        // Either argument being null leaves the view untouched.
        if (cardInfo == null) {
            return;
        }
        if (giftView == null) {
            return;
        }

        // A positive finalMonthGetGift shows the view; zero or less hides it with GONE, so it
        // takes no space.
        boolean visible = cardInfo.finalMonthGetGift > 0;
        giftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            String msg = ResourceExtractor.getFormattedString(R.string.chick_rule1, cardInfo.canSignDays);
            // The offset is taken before the replace, so the icon is inserted where {0} began,
            // which is the start of the inserted gift string.
            int start = msg.indexOf(PLACEHOLDER_0);
            msg = msg.replace(PLACEHOLDER_0, cardInfo.finalMonthGetGiftStr);
            // The day flag picks the day or night gift icon.
            CharSequence builder = TextViewHelper.insertDrawableSpanAt(msg, start, ResourceExtractor.getDrawable(day ? R.drawable.icon_chapter_pay_gift : R.drawable.icon_chapter_pay_gift_night), bounds, false, true);
            giftView.setText(builder);

        }

    }

    /**
     * True gives a #ff6fa6 stroke and false gives #e13c80; the width and size arguments match
     * applyGradientBackground.
     */
    public static void applyStrokeBackground(@NonNull View view, int heightPx, boolean startColorSelected) {
        view.setBackground(DrawableUtils.createDrawable(view.getContext(), 0,
                Color.parseColor(startColorSelected ? "#ff6fa6" : "#e13c80"), DeviceUtils2.dipToPx
                        (2), heightPx - AppUtils.dpToPxPlain(0.5f)));
    }

    public static void applyRedBackground(@NonNull View view, int heightPx) {
        // Red stroke with null gradient colors, so no fill gradient is set.
        applyGradientBackground(view, heightPx, Color.parseColor("#F74747"), null);
    }

    /**
     * The special type indexes typeBgResIds without clamping, so direct callers must pass 0..5.
     * Otherwise index 0 gets a single light color and every other index a dark two-color gradient.
     */
    public final Drawable createDarkDrawable(int index) {
        if (type == TYPE_SPECIAL) {
            return ResourceExtractor.getDrawable(typeBgResIds[index]);
        }
        int[] colors;
        if (index == 0) {
            colors = new int[]{Color.parseColor("#efeced")};
        } else {
            colors = new int[]{Color.parseColor("#45392b"), Color.parseColor("#2a2219"),};
        }
        return DrawableUtils.createGradientDrawableWithRadius(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(10));
    }

    /**
     * Gives the same result as createCardDrawableAlt: a single near-white color for index 0 and a
     * cream-to-gold gradient for any other index.
     */
    public final Drawable createCardDrawable(int index) {
        int[] colors;
        if (index == 0) {
            colors = new int[]{Color.parseColor("#fbfafb")};
        } else {
            colors = new int[]{Color.parseColor("#fff7ea"), Color.parseColor("#f0d1a2"),};
        }
        return DrawableUtils.createGradientDrawableWithRadius(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(10));
    }

    public final Drawable createCardDrawableAlt(int index) {
        int[] colors;
        if (index == 0) {
            colors = new int[]{Color.parseColor("#fbfafb")};
        } else {
            colors = new int[]{Color.parseColor("#fff7ea"), Color.parseColor("#f0d1a2"),};
        }
        return DrawableUtils.createGradientDrawableWithRadius(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(10));
    }

    /**
     * Only the bottom two corners are rounded, by 10dp, so the drawable can sit under a top piece.
     * priceType 0 gets a single grey color and any other value a two-color gradient.
     */
    public final Drawable createBottomRoundDrawable(int priceType) {
        int[] colors;
        if (priceType == 0) {
            colors = new int[]{Color.parseColor("#e6e6e6")};
        } else {
            colors = new int[]{Color.parseColor("#ffeac7"), Color.parseColor("#ffca8a"),};

        }

        int radius = AppUtils.dpToPxPlain(10);
        GradientDrawable drawable = DrawableUtils.createGradientDrawable(context, colors, GradientDrawable.Orientation.TL_BR);
        drawable.setCornerRadii(new float[]{
                0, 0,          // top-left
                0, 0,          // top-right
                radius, radius,         // bottom-right
                radius, radius          // bottom-left
        });
        return drawable;
    }

    /**
     * Top-left is rounded by 10dp and bottom-right by 8dp, and the other corners are square.
     * priceType outside 0..5 throws ArrayIndexOutOfBoundsException from GRADIENT_COLORS.
     */
    public final Drawable createTopRoundDrawable(int priceType) {
        int[] colors = GRADIENT_COLORS[priceType];

        GradientDrawable drawable = DrawableUtils.createGradientDrawable(context, colors, GradientDrawable.Orientation.LEFT_RIGHT);
        float bottom = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8);
        drawable.setCornerRadii(new float[]{
                AppUtils.dpToPxPlain(10), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10),          // top-left
                0, 0,          // top-right
                bottom, (bottom),         // bottom-right
                0, 0          // bottom-left
        });
        return drawable;
    }

    // ------ 文案字符工具 ------

    /**
     * @param subValidType        1周，2月，3季度，4年 ，5天
     * @param subValidityDuration 持续时长
     * @return 订阅文案
     */
    public static String getValidityText(int subValidType, int subValidityDuration) {
        // Types 1 to 4 ignore the duration. Type 5 formats it: (5, 3) uses subscription_day3 with
        // 3, while (5, 1), 0 or a negative value uses subscription_day2. Any unknown type returns
        // an empty string.
        switch (subValidType) {
            case 1:
                return ResourceExtractor.getString(R.string.package_total_week);
            case 2:
                return ResourceExtractor.getString(R.string.package_total_month);
            case 3:
                return ResourceExtractor.getString(R.string.package_total_quarter);
            case 4:
                return ResourceExtractor.getString(R.string.package_total_year);
            case 5:
                if (subValidityDuration > 1) {
                    return ResourceExtractor.getFormattedString(R.string.subscription_day3, subValidityDuration);
                } else {
                    return ResourceExtractor.getFormattedString(R.string.subscription_day2, subValidityDuration);
                }
            default:
                return "";
        }
    }

    public static String getCardValidityText(CardInfo bundleInfo) {
        // Uses canSignDays as the duration; a null bundleInfo throws NullPointerException.
        return getValidityText(bundleInfo.cardValidityType, bundleInfo.canSignDays);
    }

    public static String getSvipValidityText(StoreSvipDto bundleInfo) {
        // Uses the DTO's days field as the duration.
        return getValidityText(bundleInfo.cardValidityType, bundleInfo.days);
    }
}
