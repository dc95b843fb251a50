/*
 * Shows a limited-time discount popup as a dialog fragment whose content is managed by the nested
 * view holder. setupView styles and wires the views once, bindData fills them from a
 * RechargePopupItem, and onVisible refreshes the countdown, sends a request keyed by the item's
 * costKey and reports exposure. The buy button registers the holder as PayManager's listener
 * before forwarding the click to the item; a payment result is passed on to the
 * RechargeDiscountHost and closes the popup. The close button runs an 800 ms animation that
 * shrinks the card toward a view the host supplies, then closes it and calls dispatchDialogs on
 * the shared RechargeDiscountHelper.
 */
package com.tormelin.recharge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.R;
import com.tormelin.ActivityUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogRechargeDiscountNotifyBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.CustomCountDowView;

import app.evdelia.BundleViewHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.viewholder.CloseableItemHolder;
import recharge.popup.RechargePopupItem;

import active.ActiveDataBinder;

import java.lang.ref.WeakReference;

/**
 * Displays the "limited-time discount" popup and handles user purchase interaction.
 */
public class RechargeDiscountNotifyDialog extends BaseDialogFragmentWithViewHolder<RechargePopupItem,
        RechargeDiscountNotifyDialog.RechargeDiscountViewHolder> implements View.OnClickListener {

    public static final String TAG = "RechargeDiscountNotifyDialog";

    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean canDismissOnBack() {
        return true;
    }

    /**
     * The dialog window dims what lies behind it by this amount. The holder's root stays
     * transparent (isTransparentMode), so this dim is the only backdrop.
     */
    @Override
    public float getDimAmount() {
        return 0.85f;
    }

    public boolean isBackgroundDimmed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside never dismisses the popup; only the back key (canDismissOnBack) or the
        // buttons close it.
        setCancelOnTouchOutside(false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * A click routed to the fragment itself dismisses it at once, without the holder's close
     * animation or the dispatchDialogs call in closeDialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Holds the popup's views and handles purchase, closing and exposure. It also acts as the
     * PayManager listener while a purchase started from the buy button is running.
     */
    public static class RechargeDiscountViewHolder extends CloseableItemHolder<RechargePopupItem>
            implements View.OnClickListener, PayManager.PayListener {

        /**
         * May be null. In that case startCloseAnimation closes without animating, and payment
         * results are not passed on.
         */
        public final RechargeDiscountHost host;
        /**
         * Falls back to the helper found from the activity when none is passed; closeDialog still
         * checks it for null.
         */
        public final RechargeDiscountHelper rechargeManager;
        public Animation outAnimation;
        public DialogRechargeDiscountNotifyBinding binding;
        public BundleViewHelper pageHelper;

        public RechargeDiscountViewHolder(FragmentActivity activity,
                                          RechargeDiscountHelper rechargeManager,
                                          RechargeDiscountHost host) {
            super(activity, R.layout.dialog_recharge_discount_notify);
            pageHelper = new BundleViewHelper(activity, 1);
            this.rechargeManager = rechargeManager != null ? rechargeManager
                    : RechargeDiscountHelper.fromActivity(activity);
            this.host = host;
        }

        /**
         * Closes the popup, then lets the helper dispatch dialogs for the same host. onPayResult2
         * calls close() directly and so skips this dispatch.
         */
        private void closeDialog() {
            close();
            if (rechargeManager != null) {
                rechargeManager.dispatchDialogs(host);
            }
        }

        @Override
        public void setupView(@NonNull View view) {
            binding = DialogRechargeDiscountNotifyBinding.bind(view);

            Context context = getContext3();

            // Price original text uses the strikethrough style
            binding.priceOrigin.getPaint().setStrikeThruText(true);

            // The scale-out animation is loaded here once per view setup.
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_from_center);

            // Gradient colors for the title text
            binding.title.setTextColors(
                    new int[]{Color.parseColor("#ffcd47"), Color.parseColor("#fffadd"), Color.parseColor("#ffcd47")},
                    new float[]{0.2f, 0.5f, 0.8f}
            );

            // Set button background
            GradientDrawable gradientDrawable = TextViewHelper.createButtonDrawable(context, true,
                    DeviceUtils2.dipToPx(23.0F));
            gradientDrawable.setColors(new int[]{Color.parseColor("#ff5a92"), Color.parseColor("#ff693a")});
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            binding.bgBtn.setBackground(gradientDrawable);

            // Button Highlight
            GradientDrawable gradientDrawableLight = TextViewHelper.createButtonDrawable(context, true,
                    DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 16.0F));
            gradientDrawableLight.setColors(new int[]{Color.parseColor("#33ffffff"), Color.parseColor("#00ffffff")});
            gradientDrawableLight.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            binding.bgBtn1.setBackground(gradientDrawableLight);

            // Countdown time background width
            binding.countDown.setTimeBgWidth(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 18.0F));

            // Tick and end callbacks are empty. The countdown's value is set in bindData and
            // refreshed in onVisible.
            binding.countDown.setOnCountdownListener(1000, new CountdownView.CountdownListener<CustomCountDowView>() {

                @Override
                public void onTick(CustomCountDowView v, long mss) {

                }

                @Override
                public void onEnd(CustomCountDowView v) {

                }
            });

            // Both buttons route through the holder's onClick, which tells them apart by view id.
            binding.btnBuy.setOnClickListener(this);
            binding.closeIm.setOnClickListener(this);
        }

        @Override
        public void onLaunch() {

        }

        /**
         * A null item leaves the previous texts in place. The discount label is inserted into the
         * pop_limit4 format string, and the countdown is bound from the item's active data.
         */
        @Override
        public void bindData(View itemView, RechargePopupItem item) {
            if (item == null) {
                return;
            }

            binding.title.setText(ResourceExtractor.getString(R.string.pop_limit1) + " ");
            binding.subTitle.setText(item.getTitle());
            binding.price.setText(item.getDiscountedPrice());
            binding.priceOrigin.setText(item.getOriginalPrice());
            binding.discountText.setText(String.format(ResourceExtractor.getString(R.string.pop_limit4),
                    item.getDiscountLabel()));
            ActiveDataBinder.bindCountdown(item.getActiveData(), binding.countDown);
        }

        /**
         * Returns early before setupView has run or after onDestroy has cleared binding. Since
         * isTransparentMode returns true, the root background is set to transparent.
         */
        @Override
        public void execute2() {
            if (binding == null) {
                return;
            }

            binding.rootLayout.setBackgroundColor(isTransparentMode() ? Color.TRANSPARENT : Color.parseColor("#88000000"));
        }

        /** The dialog dims what lies behind it, so the root draws nothing. */
        public boolean isTransparentMode() {
            return true;
        }

        private void clearState() {

        }

        /**
         * A click is ignored unless DeviceUtils2.isSameDimension(id, 800) returns true, and also
         * when no item is bound.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (!DeviceUtils2.isSameDimension(id, 800)) {
                return;
            }

            RechargePopupItem popupItem = getData();
            if (popupItem == null) {
                return;
            }

            if (id == R.id.btn_buy) {
                // The listener is registered before popupItem.onClick, so the purchase that click
                // starts reports back through onPayResult2.
                PayManager.setListener(this);
                popupItem.onClick(v);
            } else if (id == R.id.close_im) {
                requestClose();
            }
        }

        /**
         * Forwards the result to the host first, then closes without dispatchDialogs. This runs
         * whether or not the payment succeeded.
         */
        @Override
        public void onPayResult2(PayManager.PayResult payResult) {
            if (host != null) {
                host.onPayResult2(payResult);
            }

            close();
        }

        /**
         * Without bound data or views there is nothing to animate, so the request is dropped
         * rather than falling back to an instant close.
         */
        public final void requestClose() {
            if (getData() == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            startCloseAnimation();
        }

        // Shrinks the popup and moves it toward the host's target view, then closes it.
        public final void startCloseAnimation() {
            // Each missing piece (binding, host, item, target view, or a target with no visible
            // area) leads straight to closeDialog, with no animation.
            if (binding == null || host == null) {
                closeDialog();
                return;
            }

            RechargePopupItem popupItem = getData();
            if (popupItem == null) {
                closeDialog();
                return;
            }

            View mainRoot = binding.mainRoot;
            View target = host.findTargetView(popupItem.getLimitPop());
            if (target == null) {
                closeDialog();
                return;
            }

            Rect rect = new Rect();
            if (!target.getGlobalVisibleRect(rect)) {
                closeDialog();
                return;
            }

            // Shifts the target's rect by rootLayout's on-screen position, so its centre is
            // measured in rootLayout's frame, like mainRoot's x and y.
            int[] location = new int[2];
            binding.rootLayout.getLocationOnScreen(location);
            rect.offset(-location[0], -location[1]);

            final float start = 1f;
            final float end = 0f;

            float x = rect.centerX();
            float y = rect.centerY();

            ValueAnimator floatAnim = ValueAnimator.ofFloat(start, end);
            floatAnim.setDuration(800);
            floatAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            float sx = mainRoot.getX() + mainRoot.getWidth() / 2f, sy = mainRoot.getY() + mainRoot.getHeight() / 2f;
            // dx and dy run from the card's centre to the target's centre. For example, card
            // centre (540, 960) and target centre (900, 1800) give dx 360 and dy 840.
            float dx = (x - sx), dy = (y - sy);
            float angle = (float) ColorParser.angleBetweenVectors(dx, dy, 1.0, 0.0);
            // The angle is folded into the range -90 to 90, and the card turns by half of it. For
            // example, 150 becomes -30, so rotation is -15 and the card ends turned by +15,
            // because the update applies -rotation * t.
            if (angle > 90f) {
                angle -= 180f;
            }
            if (angle < -90f) {
                angle += 180f;
            }
            final float rotation = angle / 2f;

            // The listeners read the holder through this reference and stop once it returns null
            // or its binding has been cleared by onDestroy.
            WeakReference<RechargeDiscountViewHolder> ref = new WeakReference<>(this);

            floatAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    RechargeDiscountViewHolder dialog = ref.get();
                    if (dialog == null) {
                        return;
                    }

                    DialogRechargeDiscountNotifyBinding binding = dialog.binding;
                    if (binding == null) {
                        return;
                    }

                    View mainRoot = binding.mainRoot;

                    // With fraction f, scale is 1 - f and alpha is 1 - f/2, so the card ends at
                    // alpha 0.5. Movement begins only after f = 0.5. For example, at f = 0.75, t
                    // is 0.5, so the card has moved half way, with scale 0.25 and alpha 0.625.
                    float currentValue = (float) animation.getAnimatedFraction();
                    float animStart = 0.5f;

                    float scale = start - currentValue;
                    mainRoot.setScaleX(scale);
                    mainRoot.setScaleY(scale);

                    float t = 0f;
                    if (currentValue > animStart) {
                        t = (currentValue - animStart) / (1 - animStart);
                    }
                    float x = dx * t;
                    float y = dy * t;

                    float alpha = start - currentValue / 2f;
                    mainRoot.setAlpha(alpha);
                    mainRoot.setTranslationX(x);
                    mainRoot.setTranslationY(y);
                    mainRoot.setRotation(-rotation * t);

                    // The doubled fraction passes 0.5 when f passes 0.25. From then on, the title,
                    // countdown, action group and close button are hidden. Before that, the inner
                    // views scale as 1 - 2f, e.g. f = 0.1 gives 0.8, and they reach 0.5 at the
                    // switch.
                    currentValue *= 2;

                    boolean reduceEnd = currentValue > animStart;

                    binding.groupTitle.setVisibility(reduceEnd ? View.INVISIBLE : View.VISIBLE);
                    binding.countDown.setVisibility(reduceEnd ? View.INVISIBLE : View.VISIBLE);
                    binding.groupAction.setVisibility(reduceEnd ? View.INVISIBLE : View.VISIBLE);
                    binding.closeIm.setVisibility(reduceEnd ? View.INVISIBLE : View.VISIBLE);

                    if (!reduceEnd) {
                        currentValue = start - currentValue;
                        binding.title.setScaleX(currentValue);
                        binding.title.setScaleY(currentValue);

                        binding.leftIcon.setScaleX(currentValue);
                        binding.leftIcon.setScaleY(currentValue);
                        binding.rightIcon.setScaleX(currentValue);
                        binding.rightIcon.setScaleY(currentValue);

                        binding.countDown.setScaleX(currentValue);
                        binding.countDown.setScaleY(currentValue);

                        binding.btnBuy.setScaleX(currentValue);
                        binding.btnBuy.setScaleY(currentValue);
                        binding.bgBtn.setScaleX(currentValue);
                        binding.bgBtn.setScaleY(currentValue);
                        binding.bgBtn1.setScaleX(currentValue);
                        binding.bgBtn1.setScaleY(currentValue);

                        binding.closeIm.setScaleX(currentValue);
                        binding.closeIm.setScaleY(currentValue);
                    }
                }
            });

            floatAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // The close runs through the static dismissFrom on the referenced holder, so
                    // dispatchDialogs is called only after the animation.
                    RechargeDiscountViewHolder dialog = ref.get();
                    if (dialog == null) {
                        return;
                    }

                    dismissFrom(dialog);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });

            floatAnim.start();
        }

        /**
         * Runs only when views and data are both bound. It refreshes the countdown before
         * reportExposure reads its remaining seconds.
         */
        @Override
        public void onVisible() {
            if (binding == null) {
                return;
            }

            RechargePopupItem popupItem = getData();
            if (popupItem == null) {
                return;
            }
            ActiveDataBinder.refreshCountdown(popupItem.getActiveData(), binding.countDown);
            sendCostRequest();

            BookPurchaseApi.onLimitPopupShown();
            reportExposure();
        }

        /**
         * The GET has no callback, so nothing here reads the response. Items without active data
         * send no request.
         */
        public final void sendCostRequest() {
            RechargePopupItem popupItem = getData();
            if (popupItem == null || popupItem.activeData == null) {
                return;
            }

            NetWriter netWriter = new NetWriter();
            netWriter.append("costKey", popupItem.activeData.costKey);

            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.BaseResponse.class;
            builder.tag = 3727;
            HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
            requestBuilder.get();
        }

        public final void reportExposure() {
            RechargePopupItem popupItem = getData();
            if (popupItem == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            // The countdown's remaining seconds are sent with the item's tracking data, under the
            // limited-subscribe popup position.
            EventTracker.trackRechargeViewWithBook(binding.rootLayout, null, binding.countDown.getRemainingSeconds(),
                    popupItem.getSensorsData(), TrackingConstants.limitedSubscribePopup.positionId);
        }

        /**
         * Static entry point for the animation listener, which only holds the holder through a
         * weak reference.
         */
        public static void dismissFrom(RechargeDiscountViewHolder dialog) {
            dialog.closeDialog();
        }

        @Override
        public void onDestroy() {
            clearState();
            // With binding cleared, execute2, requestClose, onVisible, reportExposure and
            // animation updates all return early; startCloseAnimation closes straight away.
            binding = null;
        }

        @Override
        public void onSuccess() {

        }
    }

    /**
     * Dialog host callbacks used during payment processing.
     */
    public interface RechargeDiscountHost extends PayManager.PayListener {

        // View the popup moves toward when it closes
        @Nullable
        View findTargetView(LimitTimePopVo limitTimePopVo);

        void setPayEnabled(boolean payEnabled);

        boolean isPayProcessing();
    }
}
