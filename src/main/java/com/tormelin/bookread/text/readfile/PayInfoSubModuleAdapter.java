/*
 * Supplies the pages or rows of a chapter's subscription pay area, one per SubscribeModule, and
 * uses each module's style to choose a holder class. The adapter passes the same countdown
 * factory, day-mode flag, holder creator and pay callback to every holder it creates. payConfig
 * and svipPayHandler are read only when a holder is built, so their setters must run before
 * holders are created. As a ViewPager2.PageTransformer, it also shifts the pages to the right of
 * the current one toward it. Each holder forwards pay start and pay result events from its binder
 * to the adapter's callback.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.HolderCallback;

import app.data.AppUtils;
import com.tormelin.ApplicationInit;
import app.device.DeviceUtils2;
import app.util.ResourceExtractor;

public class PayInfoSubModuleAdapter extends AbsRecycleViewAdapter<SubscribeModule, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> implements ViewPager2.PageTransformer{
    /**
     * When true, each item takes the parent's height, and every item except the last gets 12 dp of
     * extra right padding as a gap.
     */
    public final boolean matchParent;
    public final ParagraphItemView.PayCallback itemCallback;
    public final CountdownView.CountdownCallback<CustomCountDowView> countdownFactory;
    /**
     * Given to every holder; the holders call its onBind and onRecycle with themselves.
     */
    public final HolderCallback<?, PayInfoSubModuleHolder<?>> holderCreator;

    public PayInfoSubModuleAdapter(
            Context context,
            boolean matchParent,
            ParagraphItemView.PayCallback callback,
            CountdownView.CountdownCallback<CustomCountDowView> countdownFactory ,
            HolderCallback<?, PayInfoSubModuleHolder<?>> holderCreator
    ) {
        super(context);

        this.matchParent = matchParent;
        this.itemCallback = callback;
        this.countdownFactory = countdownFactory;
        this.holderCreator = holderCreator;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the module's style value itself, so the case keys in
        // createAbsViewHolder are styles; a null item here throws.
        int style = getItem(position).style;
        return style;
    }

    @NonNull
    @Override
    public PayInfoSubModuleHolder<?> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sampled once per created holder and stored in it, so holders built earlier keep the
        // value they got.
        boolean dayModeWork = isDayModeWork();
        PayInfoSubModuleHolder result=null;
        // Styles 1 and 6 both build the SVip holder and differ only in its last flag; 2, 3 and 5
        // have their own holders; any other style, such as 0 or 4, gets the default pay card.
        switch (viewType) {
            case 2:
                result = new PayInfoSubModuleBannerHolder(context,R.layout.layout_chapter_sub_module_store_banner, countdownFactory, dayModeWork, holderCreator);
                break;
            case 1:
                // svipPayHandler and payConfig are read here, so a later setter call does not
                // reach holders that already exist.
                result = new PayInfoSubModuleStoreSVipHolder(context, R.layout.layout_chapter_pay_svip, countdownFactory, dayModeWork, holderCreator, svipPayHandler, payConfig,false);
                break;
            case 3:
                result = new PayInfoSubModuleCardFreeHolder(context, R.layout.layout_chapter_sub_module_card_free, countdownFactory, dayModeWork, holderCreator);
                break;
            case 6:
                result = new PayInfoSubModuleStoreSVipHolder(context, R.layout.layout_chapter_pay_svip, countdownFactory, dayModeWork, holderCreator, svipPayHandler, payConfig,true);
                break;
            case 5:
                result = new PayInfoSubModuleCardFree2Holder(context, R.layout.layout_chapter_sub_module_card_free_2, countdownFactory, dayModeWork, holderCreator);
                break;
            default:
                result = new PayInfoSubModuleCardHolder(context, R.layout.layout_pay_card_new, countdownFactory, dayModeWork, holderCreator, payConfig);
                break;
        }
        // Without this, the holders' pay events would reach no one, because their callback stays
        // null.
        result.setCallback3(itemCallback);
        // The final height is set here after the holder constructor has run, so matchParent
        // decides between MATCH_PARENT and WRAP_CONTENT.
        result.itemView.getLayoutParams().height = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoSubModuleHolder<?> holder, int position) {
        super.onBindViewHolder(holder, position);
        int rightMargin = 0;
        // Example with matchParent and 3 items: positions 0 and 1 get 15 + 12 = 27 dp of right
        // padding, and position 2 gets 15 dp; without matchParent, every item gets 15 dp on both
        // sides.
        int count = getItemCount() - 1;
        if (matchParent) {
            if (position < count) {
                rightMargin = 12;
            }
        }
        int left = DeviceUtils2.dipToPx(15);
        int right = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,  15 + rightMargin);
        holder.itemView.setPadding(
                left,
                0,
                right,
                0
        );
    }

    /**
     * Used by the SVip holders and by the default card holder.
     */
    public PayManager.PayListener payConfig;

    public void setPayConfig(PayManager.PayListener payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * Used only by styles 1 and 6.
     */
    public StoreSvipCardHolder.StoreSvipListener svipPayHandler;

    public void setSvipPayHandler(StoreSvipCardHolder.StoreSvipListener svipPayHandler) {
        this.svipPayHandler = svipPayHandler;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // Pages whose view has no holder under this tag are left untouched.
        Object tag = view.getTag(R.id.style_view_holder);
        if(tag instanceof PayInfoSubModuleHolder){
            PayInfoSubModuleHolder holder = (PayInfoSubModuleHolder)tag;
            int height = holder.itemView.getHeight();
            int width = holder.itemView.getWidth();
            holder.itemView.setPivotY(height/2);
            // Example: pages at position 0 or less are not moved; a page at position 1 moves left
            // by 27 dp in pixels, and one at position 2 by 54 dp.
            float offset = position < 0f ? 0f : -AppUtils.dpToPxPlain(27) * position;
            view.setTranslationX(offset);
        }
    }

    /**
     * Base for every holder in this adapter; H is the async binder that does the view work; the
     * holder also acts as that binder's PayCallback and passes its events upward.
     */
    public static abstract class PayInfoSubModuleHolder<H extends AsyncViewStubHolder<?>> extends AsyncRecycleViewHolder<SubscribeModule,H> implements ParagraphItemView.PayCallback {
        public CountdownView.CountdownListener<CustomCountDowView> countdownView;
        public boolean dayModeWork;
        public ParagraphItemView.PayCallback callback;
        public HolderCallback<?, PayInfoSubModuleHolder<?>> holderCreator;

        public PayInfoSubModuleHolder(Context context, @LayoutRes int layoutId, CountdownView.CountdownListener<CustomCountDowView> countdownView, boolean dayModeWork, HolderCallback<?, PayInfoSubModuleHolder<?>> holderCreator) {
            this(context, layoutId, countdownView, dayModeWork,holderCreator,false);
        }

        /**
         * The defaults are 0 and null; PayInfoSubModuleCardHolder overrides both from its binder.
         */
        public int getLayoutType() {
            return 0;
        }

        public String getSensorsData() {
            return null;
        }

        public void setCallback3(ParagraphItemView.PayCallback callback) {
            this.callback = callback;
        }

        /** The reader's day or night mode changed: the card reads its state again. */
        @Override
        public void execute2() {
            binder.refreshResumed();
        }

        /**
         * A pay start is reported upward as a pay start.
         */
        @Override
        public void onPayStart() {
            // Events that arrive before setCallback3 has been called are dropped.
            if (callback != null) callback.onPayStart();
        }

        @Override
        public void onPayResult(boolean success) {
            // The success flag is passed on unchanged.
            if (callback != null) callback.onPayResult(success);
        }

        @Override
        public void onViewCreated(@NonNull ViewGroup container) {
            // Turning off clipping lets content draw outside the container's padding and bounds;
            // the minimum height matches the default module height used below.
            container.setClipToPadding(false);
            container.setClipChildren(false);
            container.setMinimumHeight((int)ResourceExtractor.getDimension2(R.dimen.default_height_for_pay_module_d));
        }

        public PayInfoSubModuleHolder(Context context, @LayoutRes int layoutId, CountdownView.CountdownListener<CustomCountDowView> countdownView, boolean dayModeWork, HolderCallback<?, PayInfoSubModuleHolder<?>> holderCreator, boolean wrapContent) {
            // With wrapContent false the height is the default_height_for_pay_module_d dimension,
            // otherwise WRAP_CONTENT; the five-argument constructor always passes false.
            super(context, layoutId,0,wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)ResourceExtractor.getDimension2(R.dimen.default_height_for_pay_module_d),true);
            this.countdownView = countdownView;
            this.dayModeWork = dayModeWork;
            this.holderCreator = holderCreator;
        }
    }
}
