/*
 * Shows a reward summary popup for a top-up. The title is the card's total followed by a localized
 * label, the subtitle is the card's HTML remark, and an optional carousel pages through extra card
 * rewards. The constructor reads `holder.title` and the other views straight from
 * `getViewHolder()`, so `ChargeRewardHolder.bind` must already have filled them in by then. `bind`
 * finds the views and styles them for day or night mode. `ExtendRewardAdapter` is both the pager's
 * adapter and its page transformer, so neighbouring reward covers shrink, shift and fade as the
 * user swipes.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import app.data.AppUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;

import html.HtmlUtils;

import com.tormelin.R;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class ChargeRewardPopupWindow extends ContentPopupWindow<ChargeRewardPopupWindow.ChargeRewardHolder> {

    /**
     * `subTotalReward` must not be null. Its `extCardRewards` list may be null or empty, and
     * either case hides the whole reward section.
     */
    public ChargeRewardPopupWindow(Context context, CardInfo subTotalReward) {
        super(context, null);

        ChargeRewardHolder holder = getViewHolder();

        // The total and the localized label are joined with a space into one span. The 1.3 scale,
        // the text colour and the trailing -1 are passed to `SpanUtils` unchanged.
        holder.title.setText(SpanUtils.createIndexedIntegerSpan(context,
                subTotalReward.total + " " + ResourceExtractor.getString(R.string.package_coinworth_title),
                1.3f,
                ResourceExtractor.getColor(R.color.uniform_text_new),
                -1));

        // A null list and an empty list are treated the same, so the adapter never receives an
        // empty list.
        boolean hasRewards =
                subTotalReward.extCardRewards != null && subTotalReward.extCardRewards.size() > 0
                ;

        if (hasRewards) {
            holder.rewardAdapter.setDataArray(subTotalReward.extCardRewards);
            // `requestTransform` makes `ViewPager2` run the transformer again for the newly set
            // pages, so the side covers are scaled before the first swipe.
            holder.rewardPager.requestTransform();
        }

        // Toggling the constraint `Group` shows or hides every view that belongs to it in one
        // call.
        holder.rewardPart.setVisibility(hasRewards ? View.VISIBLE : View.GONE);

        holder.closeView.setOnClickListener(v -> {
            dismiss();
        });

        // The remark is passed as a supplier, so `buildRemarkText` runs when `TextUtils` invokes
        // it rather than inline in the constructor.
        TextUtils.instance.setTextAsync(holder.subTitle, () -> buildRemarkText(subTotalReward));

        // The bottom padding is 25dp when the carousel is shown and 42dp when it is hidden.
        holder.background.setPadding(0,0,0, AppUtils.dpToPxPlain(hasRewards ? 25.0f : 42.0f));

        // The reward name label follows the selected page. If `getItem` returns null, the label
        // keeps whatever text it had before.
        holder.rewardPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                ProtocolData.ExtCardReward item = holder.rewardAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                holder.rewardTitle.setText(item.name);
            }
        });
    }

    /**
     * Converts the card's real remark to HTML with `HtmlUtils`, then parses it into a `Spanned`
     * with the platform `Html` parser. It is static, so it can be called without a popup instance.
     */
    public static CharSequence buildRemarkText(CardInfo cardInfo) {
        // 创建 HTML 字符串
        String html = HtmlUtils.toHtml(cardInfo.getRealRemark());
        Spanned itemText = Html.fromHtml(html);
        return itemText;
    }

    @Override
    public View createContentView(Context context) {
        // 填充布局
        return View.inflate(context, R.layout.layout_charge_reward, null);
    }

    @Override
    public ChargeRewardHolder createViewHolder() {
        return new ChargeRewardHolder();
    }

    /**
     * Holds the popup's views after `bind` has located and styled them. The day or night look is
     * fixed by the mode read at bind time.
     */
    public static class ChargeRewardHolder implements BottomPopupWindow.BottomPopupViewHolder {
        public Group rewardPart;
        public ImageView closeView;
        public TextView title;
        public TextView subTitle;
        public ViewPager2 rewardPager;
        public ExtendRewardAdapter rewardAdapter;
        public TextView rewardTitle;
        public View background;
        public View dividerLeft;
        public View dividerRight;
        public ImageView iconView;

        @Override
        public void bind(View view) {
            Context context = view.getContext();
            rewardTitle = view.findViewById(R.id.reward_title);
            subTitle = view.findViewById(R.id.sub_title);

            rewardPager = view.findViewById(R.id.rewards);
            rewardPart = view.findViewById(R.id.reward_part);

            // The mode is read once here, so switching mode later does not restyle a popup that
            // already exists.
            boolean isDayMode = ReadSettings.getInstance().isDayMode();

            iconView = view.findViewById(R.id.icon_reward);
            iconView.setImageDrawable(isDayMode ? ResourceExtractor.getDrawable(R.drawable.icon_pay_sub_reward) :
                    ResourceExtractor.getTintedDrawable(Color.parseColor("#1A000000"), R.drawable.icon_pay_sub_reward));

            dividerLeft = view.findViewById(R.id.divider_left);
            dividerRight = view.findViewById(R.id.divider_right);

            // Each divider uses the same two colours. The left one runs LEFT_RIGHT and the right
            // one runs RIGHT_LEFT, so both start with the first colour at their outer end.
            int[] colors = isDayMode ? new int[]{Color.parseColor("#ffffff"),
                    Color.parseColor("#f0d7e3")} : new int[]{Color.parseColor("#252525"),
                    Color.parseColor("#787878")};

            dividerLeft.setBackground(DrawableUtils.createGradientDrawable(context, colors,
                    GradientDrawable.Orientation.LEFT_RIGHT));
            dividerRight.setBackground(DrawableUtils.createGradientDrawable(context, colors,
                    GradientDrawable.Orientation.RIGHT_LEFT));

            closeView = view.findViewById(R.id.close);
            int tintColor = Color.parseColor(isDayMode ? "#FFD28FA7" : "#FF5A5A5A");
            closeView.setImageDrawable(ResourceExtractor.getTintedDrawable(tintColor,R.drawable.icon_batch_buy_close));

            title = view.findViewById(R.id.title);
            background = view.findViewById(R.id.bg);
            // In day mode the gradient has eight evenly spaced stops: one tinted stop followed by
            // seven white ones. The tint therefore fades to white within the top seventh of the
            // height. Night mode uses a solid dark drawable. Both branches must yield a
            // `GradientDrawable` so that the corner radius below can be set on it.
            GradientDrawable bgDrawable = isDayMode ?
                    DrawableUtils.createGradientDrawable(context, new int[]{
                            Color.parseColor("#FFFEE8F0"), Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE
                    }, GradientDrawable.Orientation.TOP_BOTTOM) :
                    DrawableUtils.createDrawable(context, Color.parseColor("#FF252525"),
                    0,  0,  0);

            bgDrawable.setCornerRadius(AppUtils.dpToPxPlain(24.0f));
            background.setBackground(bgDrawable);

            this.rewardAdapter = new ExtendRewardAdapter(context);
            rewardPager.setAdapter(this.rewardAdapter);

            // Keeping up to three pages on each side laid out lets the neighbouring covers stay
            // visible next to the current one, and the transformer is applied to them too.
            rewardPager.setOffscreenPageLimit(3);
            rewardPager.setPageTransformer(this.rewardAdapter);

            // 页面切换监听
            rewardPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {

                }
            });

            // This runs last so the recursive style pass covers every view that was configured
            // above.
            ViewStyleUtils.applyStyleRecursive(view,  !isDayMode);
        }
    }

    /**
     * Binds reward images into pager pages and, as the `PageTransformer`, reshapes each page
     * according to its offset from the centre.
     */
    public static class ExtendRewardAdapter extends AbsRecycleViewAdapter<ProtocolData.ExtCardReward, ExtendRewardAdapter.ViewHolder> implements ViewPager2.PageTransformer {
        public ExtendRewardAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflateView(R.layout.layout_charge_reward_item, parent));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        /**
         * `v` is the page's offset from the centre, where 0 is the current page and ±1 is an
         * adjacent one. Pages without a holder stored under `style_view_holder` are left
         * untouched.
         */
        @Override
        public void transformPage(@NonNull View page, float v) {
            ViewHolder absViewHolder = (ViewHolder) page.getTag(R.id.style_view_holder);
            if (absViewHolder == null){
                return;
            }

            int mCurScalePx = absViewHolder.cover.getHeight();
            int mCurScalePx1 = absViewHolder.cover.getWidth();
            // The pivot is set to half the cover height (integer division) so vertical scaling
            // shrinks the cover evenly from top and bottom.
            absViewHolder.cover.setPivotY(mCurScalePx/2);

            // Scale is 1 - 0.2·|v| up to |v| = 1, and 0.8 beyond that. For example, v = 0.5 gives
            // 0.9, and v = 1 gives about 0.8.
            float scale = Math.min(1f, Math.abs(v) > 1f ? 0.8f : (1f - Math.abs(v) * 0.19999999f));
            absViewHolder.cover.setScaleY(scale);

            float spacing = 1.2f;
            float viewWidth = page.getWidth();
            // The page is shifted so its cover sits 1.2 cover widths from the centre. For example,
            // with a 1000px page, a 500px cover and v = 1, the offset is -(1000 - 600) = -400px.
            float offset = -(viewWidth - mCurScalePx1 * spacing) * v;
            page.setTranslationX(offset);

            Drawable coverDrawable = absViewHolder.cover.getDrawable();
            if (coverDrawable != null) {
                // Alpha is 1 - |v| clamped to [0.7, 1]. For example, v = 0.2 gives 0.8, which is
                // 204 out of 255, and v = 0.5 gives 0.7, which is 178.
                double alpha = MathUtils.clamp(1.0f - Math.abs(v), 0.7, 1.0);
                coverDrawable.setAlpha((int)(alpha * 255));
            }
        }

        /**
         * In night mode each cover gets a 10% black foreground with an 11dp radius, which dims the
         * image.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.ExtCardReward> {
            public ImageView cover;
            public ViewHolder(View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.cover);

                boolean isDayMode = ReadSettings.getInstance().isDayMode();

                if (!isDayMode) {
                    cover.setForeground(DrawableUtils.createDrawable(cover.getContext(), ColorUtils.withAlpha(Color.BLACK, 0.1f),0,0, AppUtils.dpToPxPlain(11.0f)));
                }
            }

            @Override
            public void bindData(ProtocolData.ExtCardReward item, int position) {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.imgUrl, 0, cover);
            }
        }
    }
}
