/*
 * Drives the corner strip above a recharge card, built from ActiveData.TopGroupData: a discount
 * percent, a tip line, a special corner label, third-party seal icons and a countdown badge.
 * setupView must run first, because it creates the binding and the two GradientDrawables that
 * bindData2, applySealStyle and setThemeColors later change. bindData2 first picks the seal or
 * normal constraint set and colours, then binds the icons and the countdown, and finally decides
 * which pieces show and how the corners and badge are shaped. A percent change can be queued at
 * bind time and played later in onVisible. A countdown end is passed on only when the activity
 * data reports it has finished.
 */
package app.charge3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.setting.ReadSettings;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChargeTopCornerBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StraightDownDto;
import com.tormelin.netprotocol.data.ThirdSealVo;
import com.tormelin.widgets.CustomCountDowView;

import active.ActiveDataBinder;

import recharge.popup.ScrollPercentPolicy;

import app.billing.ItemIdResolver;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.util.Arrays;
import java.util.List;

public class ChargeTopCornerViewHolder extends AsyncViewStubHolder<ActiveData.TopGroupData>
        implements CountdownView.CountdownListener<CustomCountDowView> {

    /**
     * Decides whether the percent change animation may play, and is told via markDone once it has
     * played. When null, the animation is never queued.
     */
    public final ScrollPercentPolicy sealListener;

    public LayoutChargeTopCornerBinding binding;
    public GradientDrawable cornerBackground;
    /**
     * Set in bindData2 when a percent change animation is queued; onVisible consumes it and clears
     * it.
     */
    public boolean tipAnimating;

    /**
     * Both switches are read during binding, so a change takes effect only at the next bindData2.
     */
    public boolean percentEnabled = true;
    public boolean countdownEnabled = true;
    /**
     * Night-mode foreground, built lazily by execute2 and reused afterwards.
     */
    public Drawable nightMask = null;

    public int primaryColor = Color.parseColor("#f74747");
    public int secondaryColor = Color.parseColor("#e43737");

    /**
     * The normal and seal arrangements, cloned from two layout resources in the constructor.
     * currentConstraints records which one was applied last, so applySealStyle can skip
     * re-applying it.
     */
    public ConstraintSet normalConstraints = new ConstraintSet();
    public ConstraintSet sealConstraints = new ConstraintSet();
    public ConstraintSet currentConstraints;

    /**
     * Field initialisers run in order, so this starts as the initial primaryColor. Later
     * primaryColor changes do not reach it until applySealStyle switches style.
     */
    public int gradientEndColor = primaryColor;
    public int[] defaultGradientColors = new int[]{
            Color.parseColor("#F74747"),
            Color.parseColor("#E60000")
    };
    /**
     * Likewise, this starts as the initial secondaryColor and is refreshed only by applySealStyle.
     */
    public int badgeColor = secondaryColor;

    /**
     * Corner radii arrays in GradientDrawable order, two values per corner: top-left, top-right,
     * bottom-right, bottom-left. All of them are filled in setupView.
     */
    public float[] mainCornerRadii;
    public float[] badgeCornerRadii;
    public float[] badgeRightCornerRadii;
    public float[] badgeLeftCornerRadii;
    public GradientDrawable badgeBackground;
    public final CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    public final int cornerRadius;

    public ChargeTopCornerViewHolder(AsyncViewStub vs,
                                     ScrollPercentPolicy listener,
                                     CountdownView.CountdownListener<CustomCountDowView> countdownListener,
                                     int cornerRadius) {
        super(vs);
        this.sealListener = listener;
        this.countdownListener = countdownListener;
        this.cornerRadius = cornerRadius;
        // Leaves currentConstraints null, so the first applySealStyle call always applies a
        // constraint set and its colours.
        resetState();
        normalConstraints.clone(getContext3(), R.layout.layout_charge_top_corner);
        sealConstraints.clone(getContext3(), R.layout.layout_charge_top_corner_right_count_down);
    }

    /** Back to the state before any bind: no percent animation pending, no constraint set applied. */
    private void resetState() {
        tipAnimating = false;
        currentConstraints = null;
    }

    /** Height the corner adds above its card: the corner view's height while it shows, else 0. */
    public int getExtraHeight() {
        View view = getView2();
        return view != null && view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
    }

    @Override
    public int getViewType() {
        // Reports the countdown's remaining seconds as the view type while the badge shows. Before
        // setup, or while the badge is hidden, it reports 0.
        if (binding == null) {
            return 0;
        }
        if (binding.countDown.getVisibility() != View.VISIBLE) {
            return 0;
        }

        return binding.countDown.getRemainingSeconds();
    }

    @Override
    public void setupView(@NonNull View inflatedView) {
        binding = LayoutChargeTopCornerBinding.bind(inflatedView);
        Context context = inflatedView.getContext();

        // Only top-right and bottom-left are rounded. For example, cornerRadius 12 gives
        // {0,0,12,12,0,0,12,12}.
        mainCornerRadii = new float[]{
                0F, 0F,
                cornerRadius, cornerRadius,
                0F, 0F,
                cornerRadius, cornerRadius
        };
        int leftCornerRadius = cornerRadius;
        int rightCornerRadius = cornerRadius;
        // Starts as a solid primaryColor fill; applySealStyle and bindData2 later replace its
        // colours.
        cornerBackground = DrawableUtils.createCornerRadiiDrawable(
                context,
                primaryColor,
                0,
                0,
                mainCornerRadii);

        // The percent text change animation lasts 500 ms.
        binding.percent.setDuration(500);
        binding.percent.initAnimation();

        Drawable bgDrawable = ResourceExtractor.getDrawable(R.drawable.third_seal_icon_bg);
        // Tinted with the secondary colour in effect at setup time; later theme changes do not
        // retint it.
        Drawable tintDrawable = DrawableUtils.tintDrawable(secondaryColor, bgDrawable);
        binding.thirdSealIconBg.setImageDrawable(tintDrawable);

        // Badge shapes: the both-corner shape is used when only the timer shows. Next to other
        // content, badgeRightCornerRadii rounds bottom-left only and badgeLeftCornerRadii rounds
        // top-right only; bindData2 picks one of the three.
        this.badgeCornerRadii = new float[]{
                0F, 0F,
                leftCornerRadius, leftCornerRadius,
                0F, 0F,
                rightCornerRadius, rightCornerRadius
        };
        this.badgeRightCornerRadii = new float[]{
                0, 0,
                0, 0,
                0, 0,
                rightCornerRadius, rightCornerRadius
        };
        this.badgeLeftCornerRadii = new float[]{
                0, 0,
                leftCornerRadius, leftCornerRadius,
                0, 0,
                0, 0
        };

        // Tight 1dp spacing around the suffixes and the day word, with one extra dp on the day
        // word's right.
        int padding = AppUtils.dpToPxPlain(1F);
        binding.countDown.setSuffixPaddingLR(padding, padding);
        binding.countDown.setDayWidthWrap();
        binding.countDown.setDayWordTxtPaddingLR(padding, padding + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1F));
        binding.countDown.setTimeBgColor(Color.TRANSPARENT);

        badgeBackground = DrawableUtils.createCornerRadiiDrawable(
                context,
                secondaryColor,
                0,
                0,
                badgeCornerRadii
        );
        // The views keep these exact drawable instances, so later setColor and setCornerRadii
        // calls on them repaint the views directly.
        binding.countDown.setBackground(badgeBackground);
        binding.getRoot().setBackground(cornerBackground);
        // Ticks every 1000 ms with this holder as the listener; only onEnd does any work.
        binding.countDown.setOnCountdownListener(1000, this);
    }

    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }

        // Day mode clears the foreground. Night mode overlays a mask shaped with mainCornerRadii
        // so that it matches the strip's rounded corners.
        boolean dayMode = ReadSettings.getInstance().isDayMode();
        View view = getView2();
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (dayMode) {
            view.setForeground(null);
        } else {
            if (nightMask == null) {
                nightMask = DrawableUtils.createCornerRadiiDrawable(
                        context,
                        ResourceExtractor.getColor(R.color.color_night_mask),
                        0,
                        0,
                        mainCornerRadii
                );
            }
            view.setForeground(nightMask);
        }
    }

    @Override
    public void onVisible() {
        if (binding == null) {
            return;
        }
        if (tipAnimating) {
            tipAnimating = false;
            // The queued animation runs at most once per bind. The policy is told it was shown
            // only when playChangeAnimation reports that it played.
            if (binding.percent.playChangeAnimation(true)) {
                if (sealListener != null) {
                    sealListener.markDone();
                }
            }
        }
        // A visible countdown takes the place of the special corner label.
        if (countdownEnabled && binding.countDown.getVisibility() == View.VISIBLE) {
            binding.specialCorner.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData2(View inflatedView, ActiveData.TopGroupData data) {
        // Drops any animation queued by a previous bind before deciding again.
        tipAnimating = false;

        ThirdSealVo sealData = data.getSealData();
        // Seal data counts only when it has non-empty text and at least one icon URL; the seal
        // layout additionally needs uiStyle 1.
        boolean hasSealData = sealData != null
                && !TextUtils.isEmpty(sealData.thirdSealText)
                && sealData.thirdSealIconList != null
                && !sealData.thirdSealIconList.isEmpty();
        boolean sealStyleEnabled = hasSealData && sealData.uiStyle == 1;
        // Order matters here: applySealStyle sets the colours and constraints, then bindSealIcons
        // sets the strip's corner radii for the seal case.
        applySealStyle(sealData);
        bindSealIcons(hasSealData, sealData);

        ActiveData.IActive2 activeData2 = data.getActiveData2();
        // The countdown must be bound here, before its visibility is read below.
        if (countdownEnabled) {
            ActiveDataBinder.bindCountdown(activeData2, binding.countDown);
        } else {
            binding.countDown.setVisibility(View.GONE);
        }

        boolean countDownVisible = binding.countDown.getVisibility() == View.VISIBLE;
        String corner = data.getCorner();
        ActiveData activeData = activeData2 == null ? null : activeData2.getActiveData();
        // The label shows only when there is no activity or no activity time left, no seal, and a
        // non-empty corner text. For example, actLeftTime 0 with no seal shows it, while
        // actLeftTime 3600 hides it.
        boolean showSpecialCorner = (activeData == null
                || activeData.actLeftTime <= 0)
                && !hasSealData
                && !StringUtils.isEmpty(corner);

        String percent = data.getPercent();
        boolean showPercent = !StringUtils.isEmpty(percent) && percentEnabled;

        StraightDownDto straightDownDto = data.getStraightDown();

        boolean tipNewStyle = data.isTipNewStyle();
        // newStyle is the new tip style without the seal layout; it later switches the strip to
        // the default left-to-right gradient.
        boolean newStyle = tipNewStyle && !sealStyleEnabled;
        // A straight-down offer with a tip replaces the plain tip with the localised price text
        // from buildTipText.
        boolean isStraight = straightDownDto != null && !StringUtils.isEmpty(straightDownDto.downTip);
        String tip = data.getTipStr();
        if (isStraight) {
            tip = buildTipText(straightDownDto);
        }
        boolean showTip = !StringUtils.isEmpty(tip);

        // sectionVisible means there is content other than the timer. The root still shows when
        // only the countdown is visible.
        boolean sectionVisible = showSpecialCorner || hasSealData || showPercent || showTip;
        boolean sectionWithTimer = sectionVisible || countDownVisible;
        binding.getRoot().setVisibility(sectionWithTimer ? View.VISIBLE : View.GONE);
        // Hidden first; the percent or tip branch turns it back on only in the new tip style.
        binding.iconPercentTip.setVisibility(View.GONE);
        if (sectionWithTimer) {
            binding.percent.setVisibility(showPercent ? View.VISIBLE : View.GONE);
            if (showPercent) {
                binding.iconPercentTip.setVisibility(tipNewStyle ? View.VISIBLE : View.GONE);
                if (tipNewStyle) {
                    binding.percent.setStyle(1);
                } else {
                    binding.percent.setStyle(0);
                }
                String lastPercent = binding.percent.getCurrentText();
                // Animates from the previous percent text only when one was shown before, the new
                // style is on and the policy allows it. Otherwise the new text is set directly.
                boolean canAnimate = sealListener != null && !StringUtils.isEmpty(lastPercent) && tipNewStyle && sealListener.shouldShow();
                tipAnimating = canAnimate;

                if (canAnimate) {
                    binding.percent.setText(lastPercent, percent);
                } else {
                    binding.percent.setText(percent);
                }
            }

            binding.tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
            if (showTip) {
                binding.iconPercentTip.setVisibility(tipNewStyle ? View.VISIBLE : View.GONE);
                // Straight-down tips get their own highlight colour; other tips are white.
                binding.tip.setTextColor(isStraight ? Color.parseColor("#fffd20") : Color.WHITE);
                binding.tip.setText(tip);
            }

            binding.specialCorner.setVisibility(showSpecialCorner ? View.VISIBLE : View.GONE);
            if (showSpecialCorner) {
                binding.specialCorner.setText(corner);
            }

            // For example, a percent shown with the seal style picks badgeLeftCornerRadii
            // (top-right only). Without the seal style it picks badgeRightCornerRadii (bottom-left
            // only). A timer alone keeps both corners rounded.
            float[] selectedBadgeRadii = sectionVisible
                    ? (sealStyleEnabled ? badgeLeftCornerRadii : badgeRightCornerRadii)
                    : badgeCornerRadii;
            badgeBackground.setCornerRadii(selectedBadgeRadii);

            if (!sealStyleEnabled) {
                // The seal layout keeps its own padding. Otherwise the root gets 4dp of right
                // padding, but only when content sits beside the badge.
                binding.getRoot().setPadding(0, 0, AppUtils.dpToPxPlain(sectionVisible ? 4F : 0F), 0);
            }

            if (hasSealData) {
                // 4dp of left padding, plus 4dp on the right only when no percent follows the
                // seal.
                binding.sealParent.setPadding(
                        AppUtils.dpToPxPlain(4F),
                        0,
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, showPercent ? 0F : 4F),
                        0);
            }

            // In the new style the badge becomes transparent over the default gradient. Otherwise
            // the colours last chosen by applySealStyle are restored, since an earlier bind in the
            // new style may have overwritten them.
            if (newStyle) {
                badgeBackground.setColor(Color.TRANSPARENT);
                cornerBackground.setColors(defaultGradientColors);
                cornerBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                badgeBackground.setColor(badgeColor);
                cornerBackground.setColors(new int[]{gradientEndColor, gradientEndColor});
            }
        }
    }

    private void bindSealIcons(boolean hasSealData, ThirdSealVo sealData) {
        if (hasSealData) {
            boolean roundBackgroundStyle = sealData != null && sealData.uiStyle == 1;
            List<ImageView> iconList = Arrays.asList(binding.iconSeal, binding.iconSeal2);
            List<String> urlList = sealData.thirdSealIconList;
            int urlLen = urlList.size();
            int viewLen = iconList.size();
            // Pairs the URLs with the two image views by index. For example, one URL shows
            // iconSeal and hides iconSeal2, while three URLs show only the first two.
            for (int i = 0; i < viewLen; i++) {
                ImageView icon = iconList.get(i);
                if (urlLen <= i) {
                    icon.setVisibility(View.GONE);
                    continue;
                }

                icon.setVisibility(View.VISIBLE);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(urlList.get(i), icon);
                if (roundBackgroundStyle) {
                    // The round style gives each icon a light rounded backing with 4dp side
                    // padding. Other styles clear both, because the views are reused across binds.
                    icon.setBackground(DrawableUtils.createDrawable(
                            getContext3(),
                            Color.parseColor("#b3ffffff"),
                            0,
                            0,
                            AppUtils.dpToPxPlain(6F)));
                    icon.setPadding(
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4F),
                            0,
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4F),
                            0);
                } else {
                    icon.setBackground(null);
                    icon.setPadding(0, 0, 0, 0);
                }
            }
            binding.sealParent.setVisibility(View.VISIBLE);
            if (roundBackgroundStyle) {
                // Works on a copy so mainCornerRadii stays intact. Zeroing the last pair squares
                // the bottom-left corner, leaving only the top-right rounded.
                float[] rightRoundRadii = mainCornerRadii.clone();
                rightRoundRadii[rightRoundRadii.length - 1] = 0F;
                rightRoundRadii[rightRoundRadii.length - 2] = 0F;
                cornerBackground.setCornerRadii(rightRoundRadii);
                binding.sealText.setText(sealData.thirdSealText);
                binding.sealText.setVisibility(View.VISIBLE);
                binding.thirdSealIconGroup.setVisibility(View.VISIBLE);
            } else {
                // Restores the shared radii in case a previous bind used the round seal shape.
                cornerBackground.setCornerRadii(mainCornerRadii);
                binding.sealText.setVisibility(View.GONE);
                binding.thirdSealIconGroup.setVisibility(View.GONE);
            }
        } else {
            cornerBackground.setCornerRadii(mainCornerRadii);
            binding.sealParent.setVisibility(View.GONE);
            binding.thirdSealIconGroup.setVisibility(View.GONE);
        }
    }

    public CustomCountDowView getCountdownView() {
        if (binding == null) {
            return null;
        }

        return binding.countDown;
    }

    /**
     * Returns an empty string when param is null or the bound data is not a ChargeItem_3707.
     */
    public final String buildTipText(StraightDownDto param) {
        if (param == null) {
            return "";
        }

        ActiveData.TopGroupData data = getData();
        if (data instanceof ChargeItem_3707) {
            ChargeItem_3707 chargeData = (ChargeItem_3707) data;
            // 实际价格
            float discount = 0F;
            float priceInYuan = ((ChargeItem_3707) data).getActualPriceYuan();
            if (priceInYuan != 0) {
                // Ratio of the straight-down original price to the actual price, both taken from
                // the bound data. It stays 0 when the actual price is 0, so no division by zero
                // happens.
                discount = ((ChargeItem_3707) data).straightDown.downOriginalPriceFloat / priceInYuan;
            }

            // For example, original 12 and actual 10 give 1.2, which is reduced to 0.2 and passed
            // as -0.2. A ratio of 0.8 is not reduced and is passed as -0.8.
            if (discount > 1) {
                discount -= 1F;
            }
            // downValue需要传负数
            if (discount > 0) {
                discount = -discount;
            }
            return LocalPriceHelper.INSTANCE.getPriceText(
                    param.downTip,
                    ItemIdResolver.INSTANCE.findChargeItemId(chargeData.itemId, chargeData.allItemIdList),
                    chargeData.code,
                    discount);
        }

        return "";
    }

    @Override
    public void onTick(CustomCountDowView view, long milliseconds) {
    }

    @Override
    public void onEnd(CustomCountDowView view) {
        // Passes the end on only when the bound activity data reports that it has finished.
        if (ActiveDataBinder.isFinished(getData().getActiveData2())) {
            if (countdownListener != null) {
                countdownListener.onEnd(view);
            }
        }
    }

    public void applyOrangeTheme() {
        setThemeColors(
                Color.parseColor("#ff9233"),
                Color.parseColor("#ff851a"));
    }

    /**
     * Updates the existing drawables, if setup has created them, and stores the colours for later
     * applySealStyle switches. gradientEndColor and badgeColor keep their old values until such a
     * switch.
     */
    public void setThemeColors(int primary, int secondary) {
        if (cornerBackground != null) {
            cornerBackground.setColor(primary);
        }
        if (badgeBackground != null) {
            badgeBackground.setColor(primary);
        }

        this.primaryColor = primary;
        this.secondaryColor = secondary;
    }

    public final void applySealStyle(ThirdSealVo sealData) {
        if (sealData != null && sealData.uiStyle == 1) {
            // When the seal layout is already applied, nothing is done, so colours and constraints
            // are re-applied only when the style flips.
            if (currentConstraints == sealConstraints) {
                return;
            }

            // The seal style swaps the roles: the strip takes the secondary colour and the badge
            // the primary.
            cornerBackground.setColors(new int[]{secondaryColor, secondaryColor});
            badgeBackground.setColor(primaryColor);
            currentConstraints = sealConstraints;
            gradientEndColor = secondaryColor;
            badgeColor = primaryColor;
        } else {
            if (currentConstraints == normalConstraints) {
                return;
            }

            cornerBackground.setColors(new int[]{primaryColor, primaryColor});
            badgeBackground.setColor(secondaryColor);
            currentConstraints = normalConstraints;
            gradientEndColor = primaryColor;
            badgeColor = secondaryColor;
        }
        // Uses binding, so this must not run before setupView.
        currentConstraints.applyTo(binding.rootView);
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }

    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
    }
}
