/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, presenting a recharge
 * card's coin total, its remark text and a paged carousel of extra rewards. show builds the
 * fragment through DialogFragmentHelper under a fixed tag and hands the card data to a new holder
 * before returning it. The holder styles its views in setupView and fills them in bindData, which
 * does nothing until the binding exists. The reward adapter is also the ViewPager2 page
 * transformer, scaling and fading neighbouring covers. A page callback copies the selected
 * reward's name into the reward title.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.math.MathUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutChargeRewardBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.device.ActivityRunner;
import html.HtmlUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import app.viewholder.CloseableItemHolder;

public class ChargeRewardDialog extends BaseDialogFragmentWithViewHolder<CardInfo, ChargeRewardDialog.ChargeRewardHolder> {

    /**
     * Tag under which show registers the dialog fragment.
     */
    public static final String REWARD_DIALOG_TAG = "reward_dialog";

    public static void show(AppCompatActivity activity, CardInfo dialogData) {
        DialogFragmentHelper.showDialog(
                activity,
                new DialogFragmentHelper.DialogFragmentCreator() {
                    @Nullable
                    @Override
                    public DialogFragment create(@Nullable FragmentActivity activity) {
                        // With no activity, no dialog is created.
                        if (activity == null) {
                            return null;
                        }

                        ChargeRewardDialog dialog = new ChargeRewardDialog();

                        ChargeRewardHolder holder = new ChargeRewardHolder(activity);
                        // The data is set on the holder before the holder is attached to the
                        // dialog.
                        holder.updateData(dialogData);
                        dialog.viewHolder = holder;

                        return dialog;
                    }
                },
                REWARD_DIALOG_TAG
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press and outside touches do not dismiss the dialog, so closing goes through the
        // holder's close handler.
        setCancelableOnBack(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public static class ChargeRewardHolder extends CloseableItemHolder<CardInfo> implements View.OnClickListener {

        public LayoutChargeRewardBinding binding;

        public ExtendRewardAdapter rewardAdapter;

        public ChargeRewardHolder(@NonNull Context context) {
            super(context, R.layout.layout_charge_reward);
        }

        @Override
        public void setupView(@NonNull View rootView) {
            binding = LayoutChargeRewardBinding.bind(rootView);

            // The rest of setupView uses the value returned by isResumed() as its day-mode flag
            // for every color choice.
            boolean isDayMode = isResumed();
            Context context = getContext3();

            binding.rewardIcon.setImageDrawable(isDayMode ? ResourceExtractor.getDrawable(R.drawable.icon_pay_sub_reward) : ResourceExtractor.getTintedDrawable(Color.parseColor("#1A000000"), R.drawable.icon_pay_sub_reward));
            int[] dividerColors = new int[2];

            if (isDayMode) {
                dividerColors[0] = Color.parseColor("#ffffff");
                dividerColors[1] = Color.parseColor("#f0d7e3");
            } else {
                dividerColors[0] = Color.parseColor("#252525");
                dividerColors[1] = Color.parseColor("#787878");
            }
            // Both dividers use the same two colors with opposite orientations, so they mirror
            // each other on either side of the reward title.
            binding.leftDivider.setBackground(DrawableUtils.createGradientDrawable(context, dividerColors, GradientDrawable.Orientation.LEFT_RIGHT));
            binding.rightDivider.setBackground(DrawableUtils.createGradientDrawable(context, dividerColors, GradientDrawable.Orientation.RIGHT_LEFT));

            binding.closeButton.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor(isDayMode ? "#cb7676" : "#707070"), R.drawable.icon_batch_buy_close));

            GradientDrawable bgDrawable = DrawableUtils.createDrawable(context, isDayMode ? Color.WHITE : Color.parseColor("#3b3b3b"),  0, 0, 0);
            // The corner radius is set after creation, at 24dp.
            bgDrawable.setCornerRadius(AppUtils.dpToPxPlain(24));
            binding.backgroundLayout.setBackground(bgDrawable);

            binding.closeButton.setOnClickListener(this);

            rewardAdapter = new ExtendRewardAdapter(context);
            binding.rewardsPager.setAdapter(rewardAdapter);
            // Keeping up to three pages on each side laid out lets neighbouring covers be visible
            // and transformed beside the current page.
            binding.rewardsPager.setOffscreenPageLimit(3);
            binding.rewardsPager.setPageTransformer(rewardAdapter);
            binding.rewardsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // A position the adapter cannot resolve yields null, and the title is then
                    // left unchanged.
                    ProtocolData.ExtCardReward item = rewardAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    ActivityRunner.runWithView(binding.rootLayout, new Runnable() {
                        @Override
                        public void run() {
                            binding.rewardTitleText.setText(item.name);
                        }
                    });
                }
            });
            // The night style is applied to the root only in night mode.
            if (!isDayMode) {
                StyleApplier.applyNightStyle(rootView, false);
            }
        }

        private static CharSequence getRemarkText(CardInfo cardInfo) {
            // The card's real remark is converted to HTML and then parsed into styled text.
            return Html.fromHtml(HtmlUtils.toHtml(cardInfo.getRealRemark()));
        }

        @Override
        public void bindData(View rootView, CardInfo item) {
            // Before setupView has bound the layout, nothing is filled in.
            if (binding == null) {
                return;
            }

            String titleStr = item.total + " " + ResourceExtractor.getString(R.string.package_coinworth_title);
            // With total 500 the title reads "500 " followed by the coin-worth string, with the
            // integer styled by the span helper.
            binding.titleText.setText(SpanUtils.createIndexedIntegerSpan(getContext3(), titleStr, 1.3f, Color.parseColor("#ff2122"), Color.WHITE));

            // If the rewards list is null or empty, the group is hidden and the adapter keeps its
            // earlier data.
            boolean isRewardsExist = item.extCardRewards != null && !item.extCardRewards.isEmpty();
            if (isRewardsExist) {
                rewardAdapter.setDataArray(item.extCardRewards);
                // Requests the transformer again so that freshly bound pages get their scale and
                // alpha without waiting for a scroll.
                binding.rewardsPager.requestTransform();
            }
            binding.rewardGroup.setVisibility(isRewardsExist ? View.VISIBLE : View.GONE);

            // The remark is built and set asynchronously, so the subtitle may fill in after the
            // rest of the dialog.
            TextUtils.instance.setTextAsync(binding.subTitleText, () -> getRemarkText(item));
        }

        @Override
        public void onClick(View v) {
            if (v == null) return;

            int id = v.getId();
            // The click is dropped when AppUtils.checkDeviceFlag rejects the view id with 800.
            if (!AppUtils.checkDeviceFlag(id, 800)) {
                return;
            }

            if (R.id.close == id) {
                // The listener is read into a local before the null check, and only the close id
                // reaches it.
                OnCloseListener listener = closeListener;
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
    }

    public static class ExtendRewardAdapter extends AbsRecycleViewAdapter<ProtocolData.ExtCardReward, ExtendRewardAdapter.ViewHolder> implements ViewPager2.PageTransformer {

        public ExtendRewardAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflateView(R.layout.layout_charge_reward_item, parent);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int p) {
            super.onBindViewHolder(holder, p);
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // The holder is found through the page's style_view_holder tag. Pages without it are
            // left untransformed.
            ViewHolder viewHolder = (ViewHolder) page.getTag(R.id.style_view_holder);
            if (viewHolder == null) {
                return;
            }

            int height = viewHolder.coverView.getHeight();
            int width = viewHolder.coverView.getWidth();

            // The vertical pivot sits at mid-height, so scaling shrinks the cover evenly above and
            // below.
            viewHolder.coverView.setPivotY(height / 2);

            float minScale = .8f;
            float unselectedItemPivot = 0.2f;

            // offset is the distance from the current page: 0 for the current page and 1 for its
            // immediate neighbours.
            float offset = Math.abs(position);
            // Scale falls linearly from 1 to 0.8: offset 0 gives 1, offset 0.5 gives 0.9, and
            // offset 1 or more gives 0.8.
            float scale = offset > 1 ? minScale : 1 - offset * (1 - minScale);
            scale = Math.min(1, scale);
            viewHolder.coverView.setScaleY(scale);

            // Shift neighbouring pages towards the current one so their covers stay partly visible
            page.setTranslationX(-(page.getWidth() - width * (1 + unselectedItemPivot)) * position);
            Drawable drawable = viewHolder.coverView.getDrawable();
            if (drawable != null) {
                // Opacity is clamped between 70% and 100%. Position 0 gives 255, 0.2 gives 204,
                // and anything from 0.3 outward gives 178.
                int alpha = (int) (255 * MathUtils.clamp(1 - Math.abs(position), 0.7, 1));
                drawable.setAlpha(alpha);
            }
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.ExtCardReward> {

            public ImageView coverView;

            public ViewHolder(View itemView) {
                super(itemView);

                coverView = itemView.findViewById(R.id.cover);
                // The darkening foreground, 10% black with an 11dp radius, is added only to
                // holders created in night mode. Holders created in day mode never get it.
                if (!ReadSettings.getInstance().isDayMode()) {
                    coverView.setForeground(DrawableUtils.createDrawable(
                            coverView.getContext(),
                            ColorUtils.withAlpha(Color.BLACK, .1f),
                            0,
                            0,
                            AppUtils.dpToPxPlain(11)
                    ));
                }
            }

            @Override
            public void bindData(ProtocolData.ExtCardReward itemObject, int position) {
                // Each bind loads the reward's image URL into the cover view through the pullover
                // factory.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(itemObject.imgUrl, 0, coverView);
            }
        }
    }
}
