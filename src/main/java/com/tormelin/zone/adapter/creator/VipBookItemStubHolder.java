/*
 * Fills a form row that has a title, an optional left icon, an optional "more" button and a
 * horizontal list of books, inflated through an async view stub. setupView works on the inflated
 * view: it creates the binding, the rounded gradient background, the list decoration and the click
 * handlers. bindData2 fills the title area from data.form and passes data.children to the
 * BookAdapter created in the constructor. A book tap reaches the bound FormChild's styleView with
 * STYLE_122, the more button and icon run the form's tabButtonAction, and BookHolder draws each
 * book.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.ItemFormSearchVipStubBinding;
import com.tormelin.databinding.LayoutBookSearchVipBookLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style2;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util.ActionDispatcher;
import app.util.SwipeGestureHandler;
import click.ClickBinder;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;
import app.data.AppUtils;

public class VipBookItemStubHolder extends AsyncViewStubHolder<FormChild> {
    /**
     * Assigned in setupView. bindData2 dereferences it, so it is only usable after the stub view
     * has been set up.
     */
    public ItemFormSearchVipStubBinding binding;
    /**
     * Created in the constructor, before any view exists, so setupView can attach it and bindData2
     * can fill it in either order.
     */
    public BookAdapter adapter;
    public IDrawablePullover pullover;

    public VipBookItemStubHolder(AsyncViewStub viewStub) {
        super(viewStub);
        adapter = new BookAdapter(viewStub.getContext(), 0);
        pullover = DrawablePulloverFactory.createDrawablePullover();

        enableKeepAlive();
    }

    @Override
    public void bindData2(View view, FormChild data) {
        // Null data leaves the current content in place.
        if (data==null) {
            return;
        }

        // The title area updates only when form is present, but the book list below is refreshed
        // either way. The icon is hidden when leftTitleIcon is empty, and the more group is hidden
        // when tabButtonCaption is empty.
        if (data.form != null) {
            binding.titleTv.setText(data.form.caption);

            if (!TextUtils.isEmpty(data.form.leftTitleIcon)) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                pullover.pullForImageView(data.form.leftTitleIcon, binding.vipIcon);
            } else {
                binding.vipIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.form.tabButtonCaption)) {
                binding.moreGroup.setVisibility(View.VISIBLE);
                binding.moreTv.setText(data.form.tabButtonCaption);
            } else {
                binding.moreGroup.setVisibility(View.GONE);
            }
        }

        ArrayList<PortalItem_BaseStyle> items = (ArrayList<PortalItem_BaseStyle>) data.children;
        adapter.setDataArray(items);
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = ItemFormSearchVipStubBinding.bind(view);
        // Clipping to the outline cuts the children and the gradient to a rounded rectangle with a
        // 15dp radius, sized from the view's current width and height.
        binding.mainRoot.setClipToOutline(true);
        binding.mainRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // 设置视图的裁剪区域为整个视图的大小，这里假设使用15dp的圆角半径
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), AppUtils.dpToPxPlain(15f));
            }
        });
        // A two-stop gradient runs from top-left to bottom-right behind the whole row. The book
        // list gets its own solid background drawable.
        int[] colors = new int[2];
        colors[0] = Color.parseColor("#53321d");
        colors[1] = Color.parseColor("#411b1b");
        GradientDrawable backgroundDrawable = DrawableUtils.createGradientDrawable(getContext3(),colors, GradientDrawable.Orientation.TL_BR);
        binding.mainRoot.setBackground(backgroundDrawable);

        GradientDrawable bookListBg = DrawableUtils.createDrawable(getContext3(),Color.parseColor("#fff9f5"),0,0,AppUtils.dpToPxPlain(13f));
        binding.bookList.setBackground(bookListBg);

        binding.bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any scroll state other than idle (0) sets the shared gestureBlocked flag.
                if(newState!=0){
                    SwipeGestureHandler.gestureBlocked = true;
                }
            }
        });
        binding.bookList.setAdapter(adapter);
        binding.bookList.addItemDecoration(new SimpleHGapItemDecorator(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 21f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)));
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is handled only when the view carries a PortalItem_Style2 under
                // style_click_wrap_data. Its href then goes to the current data's styleView, and
                // the click is reported. trackViewOnClick runs in every case.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if(tag instanceof PortalItem_Style2){
                    FormChild data = getData();
                    if(data!=null) {
                        data.styleView.onStyleClick(NdDataConst.FormStyle.STYLE_122, ((PortalItem_Style2) tag).href, v, null);
                    }
                    ClickTrackUtils.reportClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The more-button listener holds the holder weakly and reads holder.data at click time, so
        // it acts on whatever FormChild was bound last.
        WeakReference<VipBookItemStubHolder> holderRef = new WeakReference<>(this);

        View.OnClickListener tabClickListener  = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                VipBookItemStubHolder holder = holderRef.get();

                if(holder!=null) {

                    Object object = holder.data;

                    if (object instanceof FormChild) {
                        ProtocolData.PortalForm  data = ((FormChild) object).form;
                        if (data != null) {
                            ActionDispatcher.executeForViewWithCallback(v, data.tabButtonAction, null);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        binding.moreTv.setOnClickListener(tabClickListener);
        binding.moreIm.setOnClickListener(tabClickListener);
    }


    /**
     * Every row inflates the same book layout into a BookHolder.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<PortalItem_BaseStyle,BookHolder>{

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookHolder(inflateView(R.layout.layout_book_search_vip_book_layout, parent));
        }

        public BookAdapter(Context context, int i) {
            super(context);
        }
    }

    public static class BookHolder extends AbsRecycleViewHolder<PortalItem_BaseStyle> {
        public LayoutBookSearchVipBookLayoutBinding binding;

        public BookHolder(View itemView) {
            super(itemView, 0);
            binding = LayoutBookSearchVipBookLayoutBinding.bind(itemView);
        }

        /**
         * Only PortalClientItem_style2 entries are drawn. For an entry of any other type, the row
         * keeps what it showed before.
         */
        @Override
        public void bindData(PortalItem_BaseStyle data, int index) {
            if(data instanceof PortalClientItem_style2){
                PortalItem_Style2 data2 = (PortalClientItem_style2) data;

                ImageLoader2.loadImage(binding.bookCover.cover, data2.img, null);
                binding.bookCover.cornerMark.bindCornerMark(data2.cornerMark);

                binding.bookName.setText(data2.title);
                // ClickBinder ties the root view to the book's href and the bookList position id,
                // with params that carry the item's sensorsData.
                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                TrackParams params = builder.params;
                params.sensorsData = data2.sensorsData;
                ClickBinder.bind(binding.rootView,data2.href, TrackingConstants.bookList.positionId,params);
            }
        }
    }


}
