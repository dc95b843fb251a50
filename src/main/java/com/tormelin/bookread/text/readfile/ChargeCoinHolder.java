/*
 * Binds a chapter-end charge offer (ChargeItem_3707) to its card layout. setupView receives the
 * inflated view, binds the layout, builds the backgrounds kept in fields and wires the click and
 * countdown listeners. bindData2 fills in the price, the reward panel, the corner tags, the
 * struck-through price and the direct-discount price, choosing visibility from which strings are
 * non-empty. It ends by calling updateBackgrounds, which reshapes the shared drawables to match
 * that visibility. expose rebinds the countdown while the card is visible, and refreshNightMode
 * toggles the night mask.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterEndChargeCoinBinding;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;

import active.ActiveDataBinder;
import analytics.Exposable;
import app.billing.ItemIdResolver;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

/**
 * 章尾收费卡片
 */
public class ChargeCoinHolder extends AbsDetailViewHolder<ChargeItem_3707> implements Exposable {
    public LayoutChapterEndChargeCoinBinding binding;
    public View cornerGroup;
    /**
     * These are kept as fields because updateBackgrounds changes their corner radii after each
     * bind. They are created in setupView and are null before it runs.
     */
    public GradientDrawable tipBackground, activeBackground, cornerMarkBackground;
    public ParagraphItemView host;
    public final View.OnClickListener clickListener;
    /**
     * Pixel sizes computed once in the constructor from 1 dp, 5 dp and 7 dp.
     */
    public int cornerRadiusLarge, cornerRadiusSmall, strokeWidth;

    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;

    public ChargeCoinHolder(ViewStub stub) {
        // Convenience constructor with no host, no click listener and no countdown listener.
        this(stub, null, null, null);
    }

    public ChargeCoinHolder(ViewStub stub, ParagraphItemView host, View.OnClickListener listener
            , CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        super(stub, 0);
        this.host = host;
        this.clickListener = listener;
        this.countdownListener = countdownListener;
        strokeWidth = AppUtils.dpToPxPlain(1);
        cornerRadiusSmall = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5);
        cornerRadiusLarge = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7);
    }

    @Override
    public void setupView(View view) {
        binding = LayoutChapterEndChargeCoinBinding.bind(view);
        Context context = view.getContext();

        cornerGroup = view.findViewById(R.id.group_corner);
        binding.countDownView.setSuffixPaddingLR(AppUtils.dpToPxPlain(2), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2));
        binding.countDownView.setWordDayTextSize(DeviceUtils2.spToPx(ApplicationInit.appContext, 9));

        // The price panel gets a rounded background with a 33 dp radius.
        GradientDrawable background = DrawableUtils.createDrawable(context, Color.parseColor("#fb8a69"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33));
        ViewCompat.setBackground(binding.panelPrice, background);
        // The strike-through paint flag draws the original price crossed out.
        binding.originPrice.getPaint().setStrikeThruText(true);

        // The card background and the night mask use the same 7 dp radius.
        background = DrawableUtils.createDrawable(context, Color.parseColor("#d9ffebdf"), 0, 0, cornerRadiusLarge);
        ViewCompat.setBackground(view, background);

        background = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadiusLarge);
        binding.nightMask.setBackground(background);

        // The corner-mark, tip and countdown backgrounds are created here without per-corner
        // radii; updateBackgrounds sets those after each bind.
        cornerMarkBackground = DrawableUtils.createDrawable(context, Color.parseColor("#fcdaaa"), 0, 0, 0);
        ViewCompat.setBackground(binding.specialConner, cornerMarkBackground);

        int[] gradientColors = new int[]{
                Color.parseColor("#ff9457"),
                Color.parseColor("#fe8845")
        };
        tipBackground = DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.TL_BR);
        ViewCompat.setBackground(binding.extraConner, tipBackground);

        activeBackground = DrawableUtils.createDrawable(context, Color.parseColor("#ffd5be"), 0, 0, 0);
        ViewCompat.setBackground(binding.countDownView, activeBackground);
        view.setOnClickListener(clickListener);
        binding.countDownView.setOnCountdownListener(1000, countdownListener);
        afterViewSetup();
    }

    @Override
    public void refreshNightMode() {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        boolean night = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(view, night);

        binding.nightMask.setVisibility(night ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindData2(View view, ChargeItem_3707 chargeItem) {
        // Both guards return without touching any view. binding stays null until setupView has
        // run.
        if (view == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        LocalPriceHelper localPriceHelper = LocalPriceHelper.INSTANCE;
        ItemIdResolver itemIdResolver = ItemIdResolver.INSTANCE;
        // The price text comes from LocalPriceHelper, given the title, the item id that
        // ItemIdResolver picks from itemId and allItemIdList, and the code.
        String priceText = localPriceHelper.getPriceText(chargeItem.title,
                itemIdResolver.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList),
                chargeItem.code);
        binding.price.setText(priceText);

        // A reward counts as present only when its string is non-empty and not the literal "0".
        boolean copies = !StringUtils.isEmpty(chargeItem.detail) && !"0".equals(chargeItem.detail);
        boolean freeCard = !StringUtils.isEmpty(chargeItem.freeCardStr) && !"0".equals(chargeItem.freeCardStr);
        boolean ext = !TextUtils.isEmpty(chargeItem.extStr) && !"0".equals(chargeItem.extStr);

        // group counts the rewards present, from 0 to 3. showDetail, iconResId and labelId keep
        // the last present reward, so ext wins over freeCard, which wins over coins. Example:
        // detail "10" and extStr "5" give group 2 and the gift icon and text.
        int group = 0;

        String showDetail = "";
        int iconResId = 0;
        int labelId = 0;

        if (copies) {
            group++;
            showDetail = chargeItem.detail;
            iconResId = R.drawable.icon_chapter_pay_coin;
            labelId = R.string.coins;
        }

        if (freeCard) {
            showDetail = chargeItem.freeCardStr;
            iconResId = R.drawable.icon_free_card_charge;
            labelId = R.string.free_reading_hours;

            group++;
        }

        if (ext) {
            group++;
            showDetail = chargeItem.extStr;
            iconResId = R.drawable.icon_chapter_pay_gift;
            labelId = R.string.free_coins;
        }

        // Two or more rewards use the multi-row panel. Zero or one reward use the single-value
        // panel, and in that case the price panel's right margin widens from 10 dp to 20 dp.
        binding.panelContent.setVisibility(group > 1 ? View.VISIBLE : View.GONE);
        binding.panelSingleValue.setVisibility(group <= 1 ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams priceLP = binding.panelPrice.getLayoutParams();
        if (priceLP instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) priceLP).rightMargin = AppUtils.dpToPxPlain(group <= 1 ? 20 : 10);
        }
        binding.panelPrice.setMinHeight(AppUtils.dpToPxPlain(25));

        // With group 0 neither branch runs, so the single-value panel keeps any icon and text from
        // an earlier bind.
        if (group > 0) {
            if (group > 1) {
                boolean showFreeGroup = copies && freeCard;
                binding.freeCardGroup.setVisibility(showFreeGroup ? View.VISIBLE : View.GONE);
                if (showFreeGroup) {
                    binding.freeCardText.setText(chargeItem.freeCardStr);
                }

                // The icon moves down by 1 dp whenever a free-card reward is present.
                ViewGroup.LayoutParams layoutParams = binding.icon.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = freeCard ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1) : 0;

                binding.coin.setVisibility(copies ? View.VISIBLE : View.GONE);
                binding.coinText.setVisibility(copies ? View.VISIBLE : View.GONE);
                if (copies) {
                    binding.coin.setText(chargeItem.detail);
                }

                if (ext) {
                    binding.giftText.setText(chargeItem.extStr);
                }
                binding.giftGroup.setVisibility(ext ? View.VISIBLE : View.GONE);

                // twoLine covers a free card without coins. The free-card value then goes to the
                // second-row views, because freeCardGroup is used only when coins and a free card
                // appear together.
                boolean twoLine = !copies && freeCard;
                binding.freeCardText2.setVisibility(twoLine ? View.VISIBLE : View.GONE);
                binding.freeCard2.setVisibility(twoLine ? View.VISIBLE : View.GONE);


                if (twoLine) {
                    binding.freeCardText2.setText(chargeItem.freeCardStr);
                }


                showFreeGroup = copies && freeCard;
                binding.freeCardGroup.setVisibility(showFreeGroup ? View.VISIBLE : View.GONE);
                if (showFreeGroup) {
                    binding.freeCardText.setText(chargeItem.freeCardStr);
                }

            } else {
                ViewGroup.LayoutParams layoutParams = binding.icon.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = freeCard ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1) : 0;

                // With a single reward, the icon, value and label come from the last present
                // reward recorded above.
                binding.icon.setImageResource(iconResId);
                binding.value.setText(showDetail);
                binding.valueText.setText(ResourceExtractor.getString(labelId));
            }
        }

        String tip = chargeItem.tipStr;
        // ActiveDataBinder.bindCountdown decides whether the countdown is visible, so hasCountDown
        // must be read after this call.
        ActiveDataBinder.bindCountdown(chargeItem.activeData, binding.countDownView);
        boolean hasCountDown = binding.countDownView.getVisibility() == View.VISIBLE;
        boolean noTipInfo = TextUtils.isEmpty(tip);
        boolean downPrice = chargeItem.straightDown != null && !StringUtils.isEmpty(chargeItem.straightDown.downTip);

        // The corner group shows when there is a tip, a visible countdown or a corner mark.
        boolean showCornerGroup = !noTipInfo || hasCountDown || !StringUtils.isEmpty(chargeItem.cornerMark);
        cornerGroup.setVisibility(showCornerGroup ? View.VISIBLE : View.GONE);

        // The tip label is hidden whenever a direct-discount tip exists, even if tipStr is set.
        binding.extraConner.setVisibility(noTipInfo || downPrice ? View.GONE : View.VISIBLE);
        if (!noTipInfo) {
            binding.extraConner.setText(tip);
        }

        // The countdown takes the corner mark's place: the mark shows only when there is no
        // countdown.
        binding.specialConner.setVisibility((hasCountDown || StringUtils.isEmpty(chargeItem.cornerMark)) ? View.GONE : View.VISIBLE);
        if (!hasCountDown && !StringUtils.isEmpty(chargeItem.cornerMark)) {
            binding.specialConner.setText(chargeItem.cornerMark);
        }

        //划线价
        boolean originPriceVisible = chargeItem.straightDown != null && !StringUtils.isEmpty(chargeItem.straightDown.downOriginalPrice);
        binding.originPrice.setVisibility(originPriceVisible ? View.VISIBLE : View.GONE);
        if (originPriceVisible) {
            // The original price is formatted from the same item id and code, plus its float value
            // and the actual price from getActualPriceYuan.
            String tipPriceText = localPriceHelper.getPriceText(chargeItem.straightDown.downOriginalPrice,
                    itemIdResolver.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList),
                    chargeItem.code,
                    chargeItem.straightDown.downOriginalPriceFloat,
                    chargeItem.getActualPriceYuan());
            binding.originPrice.setText(tipPriceText);
        }
        //直降价
        binding.textStraightDown.setVisibility(downPrice ? View.VISIBLE : View.GONE);
        binding.iconStraightDown.setVisibility(downPrice ? View.VISIBLE : View.GONE);
        if (downPrice) {
            // The discount float is negated before being passed, together with the actual price.
            String downPriceText = localPriceHelper.getPriceText(chargeItem.straightDown.downTip,
                    itemIdResolver.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList),
                    chargeItem.code,
                    -chargeItem.straightDown.downTipFloat,
                    chargeItem.getActualPriceYuan());
            binding.textStraightDown.setText(downPriceText);
        }
        //panel_content 是否距离顶部拉开 距离
        if (binding.panelContent.getVisibility() == View.VISIBLE) {
            // The multi-row panel gets a 12 dp top margin when the corner group or the discount
            // text is visible, and none otherwise.
            boolean isOpen = cornerGroup.getVisibility() == View.VISIBLE || binding.textStraightDown.getVisibility() == View.VISIBLE;
            ((ViewGroup.MarginLayoutParams) binding.panelContent.getLayoutParams()).topMargin
                    = isOpen ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12) : 0;
        }

        // This runs after every visibility decision because it reads countDownView visibility to
        // choose the corner shapes.
        updateBackgrounds();

        // Stores the bound item on the card view under the style_click_wrap_data key.
        view.setTag(R.id.style_click_wrap_data, chargeItem);
    }

    /**
     * Reads data, the bound item, and the current countdown visibility, so it must run after
     * bindData2 has set visibility. Each radii array lists x/y pairs in GradientDrawable order:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public final void updateBackgrounds() {
        Context context = view.getContext();

        boolean hasCountDown = binding.countDownView.getVisibility() == View.VISIBLE;
        boolean hasCorner = !hasCountDown && !StringUtils.isEmpty(data.cornerMark);
        boolean isDownPrice = data.straightDown != null && !StringUtils.isEmpty(data.straightDown.downTip);
        boolean noTipInfo = TextUtils.isEmpty(data.tipStr);
        boolean showTip = isDownPrice || !noTipInfo;
        boolean bottomRound = hasCountDown || hasCorner;

        // Tip shape: the top-left corner is rounded at 7 dp, the top-right and bottom-left are
        // square, and the bottom-right is rounded at 5 dp only when neither a countdown nor a
        // corner mark is shown.
        float[] cornerRadiiLarge = new float[]{
                cornerRadiusLarge,
                cornerRadiusLarge,

                0,
                0,

                bottomRound ? 0 : cornerRadiusSmall,
                bottomRound ? 0 : cornerRadiusSmall,

                0,
                0,
        };

        // Countdown and corner-mark shape: the top-left is rounded at 7 dp only when neither a tip
        // nor a discount tip is present, and the bottom-right is always 5 dp.
        float[] cornerRadiiSmall = new float[]{
                showTip ? 0 : cornerRadiusLarge,
                showTip ? 0 : cornerRadiusLarge,

                0,
                0,

                cornerRadiusSmall,
                cornerRadiusSmall,

                0,
                0,
        };

        // A drawable is reshaped only for a part that is shown. Hidden parts keep their previous
        // radii.
        if (!noTipInfo) {
            tipBackground.setCornerRadii(cornerRadiiLarge);
            ViewCompat.setBackground(binding.extraConner, tipBackground);
        }

        if (hasCountDown) {
            activeBackground.setCornerRadii(cornerRadiiSmall);
            ViewCompat.setBackground(binding.countDownView, activeBackground);
        }

        if (hasCorner) {
            cornerMarkBackground.setCornerRadii(cornerRadiiSmall);
            ViewCompat.setBackground(binding.specialConner, cornerMarkBackground);
        }
    }

    public int getContentHeight() {
        // Returns 0 while the holder is hidden or before setupView has bound the layout.
        if (!isVisible()) return 0;
        return binding != null ? binding.countDownView.getRemainingSeconds() : 0;
    }

    @Override
    public void expose() {
        // Does nothing before data is bound or while the card is hidden. Otherwise it reruns the
        // countdown binding from activeData.
        ChargeItem_3707 chargeItem = getData();
        if (chargeItem == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        ActiveDataBinder.bindCountdown(chargeItem.activeData, binding.countDownView);
    }
}
