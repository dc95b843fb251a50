/*
 * Shows a chapter price-discount popup built from a PopPriceDiscountVo and closes it on its own
 * after a delay. The static show method skips destroyed activities and null data, stores the
 * display time in preferences under TAG, and then has DialogFragmentHelper create the fragment
 * with a ready ChapterDiscountViewHolder that already holds the data. The holder binds the texts
 * and button drawables and sends close and action clicks to closeListener. Cancelling the dialog
 * reports a tracking event marked as a blank click. A delayed task, posted in onCreate and again
 * in every onResume, dismisses the dialog five seconds later unless the fragment is already
 * destroyed.
 */
package com.tormelin.bookread.text.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.DialogChapterDiscountInfoBinding;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.viewholder.CloseableItemHolder;

import analytics.EventTracker;
import analytics.TrackingConstants;

import prefs.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ChapterDiscountInfoDialog extends BaseDialogFragmentWithViewHolder<PopPriceDiscountVo, ChapterDiscountInfoDialog.ChapterDiscountViewHolder> {

    /**
     * Serves both as the fragment tag when showing and as the preference key that holds the last
     * display time.
     */
    public static final String TAG = "ChapterDiscountInfoDialog";

    public static void show(BaseActivity activity, PopPriceDiscountVo popPriceInfoVo, BaseDialogFragment.DismissListener callback) {
        // 已销毁
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        // 未设置数据直接返回
        if (popPriceInfoVo == null) {
            return;
        }
        // 存储弹出时间记录
        String curTime = DateFormatUtils.sharedInstance.dateFormat.format(Calendar.getInstance().getTime());
        PreferenceHelper.getDefault().putString(TAG, curTime);
        // The creator builds the holder and feeds it the data right away, so the dialog has its
        // content before its view is made.
        DialogFragmentHelper.showDialog(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity fragmentActivity) {
                // With no activity there is nothing to build, and returning null leaves nothing to
                // show.
                if(fragmentActivity == null){
                    return null;
                }
                ChapterDiscountInfoDialog dialog = new ChapterDiscountInfoDialog();
                dialog.setDismissListener(callback);
                ChapterDiscountViewHolder holder = new ChapterDiscountViewHolder(fragmentActivity);
                holder.updateData(popPriceInfoVo);
                dialog.viewHolder = holder;
                return dialog;
            }
        }, TAG);
    }

    /**
     * Each call posts a new task, and both onCreate and onResume call this, so after a resume more
     * than one delayed dismiss can be pending at once.
     */
    public final void scheduleDismiss(){
        // 5s后自动隐藏该弹窗
        final WeakReference<ChapterDiscountInfoDialog> dialogRef = new WeakReference<>(this);
        ActivityRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChapterDiscountInfoDialog dialog = dialogRef.get();
                if(DeviceUtils2.isFragmentDestroyed(dialog)){
                    return;
                }
                // Allowing state loss lets the dismiss run even after the host activity has saved
                // its state.
                dialog.dismissAllowingStateLoss();
            }
        },5 * 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the popup do not close it, so it closes through its own buttons, a
        // cancel or the timer.
        setCancelOnTouchOutside(false);
        scheduleDismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // viewHolder is assigned here only inside show's creator, so the call is guarded in case
        // it is absent.
        if (viewHolder != null) {
            viewHolder.onCancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleDismiss();
    }

    public static class ChapterDiscountViewHolder extends CloseableItemHolder<PopPriceDiscountVo> implements View.OnClickListener {

        public DialogChapterDiscountInfoBinding binding;

        public ChapterDiscountViewHolder(Context context) {
            super(context, R.layout.dialog_chapter_discount_info);
        }

        /**
         * Returns early while binding is still null and when data is null. Both the title and the
         * action button show btnTitle, and the subtitle passes through
         * TextViewHelper.styleBracketText with a fixed color.
         */
        @Override
        public void bindData(View view, PopPriceDiscountVo data) {
            if (binding == null) {
                return;
            }

            if(data == null){
                return;
            }

            binding.title.setText(data.btnTitle);

            Context context = getContext3();
            CharSequence temp = TextViewHelper.styleBracketText(context, data.subTitle,
                    Color.parseColor("#ea4e42"), false,
                    true, 0);
            binding.subTitle.setText(temp);

            binding.textDiscount.setText(data.discountTitle);
            binding.textDiscountTip.setText(data.cardSubTitle);

            binding.action.setText(data.btnTitle);
        }

        public final void closeDialog(){
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * Does nothing when data or context is null. Otherwise it reports the popup position from
         * TrackingConstants with the item's sensorsData, an element_type of 6, and whether a blank
         * click triggered it.
         */
        public final void trackDiscountClick(@Nullable Context context, @Nullable PopPriceDiscountVo data, boolean isByBlankClick) {
            if (data == null) {
                return;
            }

            if (context == null) {
                return;
            }

            EventTracker.trackOperationPosition(context, null, null, data.sensorsData, TrackingConstants.nonOperationPopup.positionId, null, isByBlankClick, new Pair<>("element_type", 6));
        }

        /**
         * A cancel counts as a blank click, so the event is sent with isByBlankClick set to true.
         */
        public void onCancel() {
            Context context = getContext3();
            PopPriceDiscountVo data = getData();
            trackDiscountClick(context, data, true);
        }

        @Override
        public void initView(@NonNull View itemView) {
            // The binding is created first because bindData does nothing while it is null.
            binding = DialogChapterDiscountInfoBinding.bind(itemView);

            Context context = getContext3();
            // 按钮背景色
            Drawable bg = DrawableUtils.createDrawable(context, Color.parseColor("#ee5341"), Color.parseColor("#4dff8f44"), DeviceUtils2.dipToPx(4f), DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext,33f));
            binding.bgAction.setBackground(bg);

            // 高光色
            GradientDrawable highLightBg = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#55ffffff"), Color.parseColor("#16ffffff"), Color.parseColor("#00ffffff")}, GradientDrawable.Orientation.TOP_BOTTOM);
            // Moves the gradient centre to 23% of the way down the view, keeping it centred
            // across.
            highLightBg.setGradientCenter(0.5f, 0.23f);
            highLightBg.setCornerRadius(DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext,18f));
            binding.highLightAction.setBackground(highLightBg);

            binding.close.setOnClickListener(this);
            binding.action.setOnClickListener(this);
            binding.content.setOnClickListener(this);
        }

        /**
         * Clicks on content are taken without any action. For close and action,
         * DeviceUtils2.isSameDimension(id, 800) must return true or the click is ignored. The
         * action button also needs data, reports a non-blank click, and then closes. If its data
         * is null it returns without closing.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Context context = v.getContext();
            if (id == R.id.content) {
                // 内容区点击，暂不做处理, 不要求避免重复点击
            } else {
                if (!DeviceUtils2.isSameDimension(id, 800)) {
                    return;
                }
                if (id == R.id.action) {
                    PopPriceDiscountVo popPriceDiscountVo = getData();
                    if (popPriceDiscountVo == null) {
                        return;
                    }
                    // 点击按钮区，上报数据
                    trackDiscountClick(context, popPriceDiscountVo, false);
                }
                // Reached for close, and for action only when data was present.
                closeDialog();
            }
        }
    }

}
