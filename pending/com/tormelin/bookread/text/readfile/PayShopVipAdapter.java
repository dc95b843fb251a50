/*
 * Runs a horizontal pager of store SVIP cards and also serves as that pager's ViewPager2 page
 * transformer. Each position uses the single view type and an SVipViewHolder. Its
 * ChapterSvipPayView binder gets the countdown and module listeners handed to the constructor, and
 * they are attached when the holder is created. Binding pads each page horizontally. transformPage
 * then moves pages at or right of the current one to the left, reading the holder back from the
 * page's R.id.style_view_holder tag.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Exposable;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ResourceExtractor;

/**
 * 付费章节商城->会员推送
 */
public class PayShopVipAdapter extends AbsRecycleViewAdapter<StoreSvipDto, PayShopVipAdapter.VipAbsViewHolder<?>> implements ViewPager2.PageTransformer {
    /**
     * The only view type getItemViewType returns; createAbsViewHolder ignores viewType in any
     * case.
     */
    public static final int defaultViewType = 0;
    public CountdownView.CountdownListener<CustomCountDowView> countdownCallback;
    public StoreSvipCardHolder.StoreSvipListener moduleListener;
    public View.OnClickListener clickListener;

    /**
     * Card holder whose bind and listener calls all go to the binder, so the card view does the
     * real work.
     */
    public static abstract class VipAbsViewHolder<H extends StoreSvipCardHolder> extends AsyncRecycleViewHolder<StoreSvipDto, H> implements Exposable {

        public VipAbsViewHolder(Context context, @LayoutRes int layoutResId) {
            super(context, layoutResId, 0, (int) ResourceExtractor.getDimension2(R.dimen.default_height_for_pay_module_d), true);
        }

        @Override
        public void bindData(StoreSvipDto item, int position) {
            binder.bindCard(item);
        }

        public void setCountdownCallback(CountdownView.CountdownListener<CustomCountDowView> callback) {
            binder.setCountdownListener(callback);
        }

        public void setModuleListener(StoreSvipCardHolder.StoreSvipListener listener) {
            binder.setListener2(listener);
        }

        /**
         * 让高度充满父容器
         *
         * @param root 父容器
         */
        @Override
        public void onViewCreated(@NonNull ViewGroup root) {
            // Layout params can still be null here, and then the height is not forced to fill the
            // parent. Clipping is turned off whatever happens, so content placed beyond the root's
            // bounds or padding stays visible.
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            root.setClipChildren(false);
            root.setClipToPadding(false);
        }
    }

    public PayShopVipAdapter(Context context, CountdownView.CountdownListener<CustomCountDowView> countdownCallback, StoreSvipCardHolder.StoreSvipListener moduleListener) {
        super(context);

        this.countdownCallback = countdownCallback;
        this.moduleListener = moduleListener;
    }

    @Override
    public int getItemViewType(int position) {
        return defaultViewType;
    }

    @NonNull
    @Override
    public VipAbsViewHolder<?> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder is an SVipViewHolder. The listeners are copied in only here, so setting the
        // public countdownCallback or moduleListener fields later does not reach holders that
        // already exist.
        VipAbsViewHolder viewHolder = new SVipViewHolder(context);
        viewHolder.setCountdownCallback(countdownCallback);
        viewHolder.setModuleListener(moduleListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VipAbsViewHolder<?> holder, int position) {
        super.onBindViewHolder(holder, position);

        // 设置item与item之间的间隔
        int marginStart = DeviceUtils2.dipToPx(15f);
        // Start padding is always 15dp. End padding is 25dp except on the last item, which gets
        // 15dp. With three items, positions 0 and 1 get 25dp and position 2 gets 15dp.
        int marginEnd = DeviceUtils2.dipToPxWithContext(ActivityRunner.context, (position != getItemCount() - 1) ? 25f : 15f);
        holder.itemView.setPadding(marginStart, 0, marginEnd, 0);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages without a stored holder are skipped and keep their current translation.
        VipAbsViewHolder<?> holder = (VipAbsViewHolder<?>) page.getTag(R.id.style_view_holder);
        if (holder == null) {
            return;
        }

        int height = holder.itemView.getHeight();

        // Integer division, so a height of 301 puts the pivot at 150.
        holder.itemView.setPivotY(height / 2);

        float transX = 0;

        // Pages left of center keep no shift. Other pages move left by 25dp per unit of position,
        // so position 1 shifts by -25dp and position 0.5 by -12.5dp.
        if (position < 0) {
            transX = 0;
        } else {
            transX = -AppUtils.dpToPxPlain(25f) * position;
        }

        page.setTranslationX(transX);
    }

    /**
     * Inflates layout_chapter_pay_svip and binds it through a ChapterSvipPayView.
     */
    public static class SVipViewHolder extends VipAbsViewHolder<ChapterSvipPayView> {
        public SVipViewHolder(Context context) {
            super(context, R.layout.layout_chapter_pay_svip);
        }

        @Override
        public ChapterSvipPayView createBinder(AsyncViewStub asyncViewStub) {
            return new ChapterSvipPayView(asyncViewStub);
        }
    }
}
