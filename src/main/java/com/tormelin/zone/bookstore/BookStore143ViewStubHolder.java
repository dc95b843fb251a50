/*
 * Shows a classification panel inside a refresh layout: a single row of top-level tabs and, below
 * it, a two-column grid of sub-categories for the selected tab. setupView binds the inflated stub
 * and builds both adapters, their click listeners and the refresh listener. bindData later takes a
 * Response143, sets the tab grid's span count to the number of tabs, keeps the previous selection
 * clamped into range and passes that tab to showClassify. showClassify fills the sub-category grid
 * and the optional new-book message row. Tapping a tab selects it and calls showClassify again;
 * tapping a category or the message row dispatches its href through ActionDispatcher. setupView
 * must run before bindData or showClassify, because both use the binding, adapters and layout
 * manager it creates.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.databinding.LayoutBookStoreItem3StubBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

import java.lang.ref.WeakReference;

public class BookStore143ViewStubHolder extends AsyncViewStubHolder<ProtocolData.Response143> {
    /**
     * Grid manager for the tab strip; bindData sets its span count to the number of tabs, so all
     * tabs share one row, one column each.
     */
    public GridLayoutManager layoutManager;
    /**
     * Refresh listener installed on refreshLayout in setupView; updateRefreshState is what later
     * ends the refresh or load-more animation.
     */
    public final OnRefreshListener callback;
    public FormTabAdapter tabAdapter;
    public ClassifyAdapter classifyAdapter;

    /**
     * Null until setupView runs; updateRefreshState checks for that, but bindData and showClassify
     * assume it is already set.
     */
    public LayoutBookStoreItem3StubBinding binding;

    public BookStore143ViewStubHolder(AsyncViewStub stub, OnRefreshListener callback) {
        super(stub);

        enableKeepAlive();
        this.callback = callback;
    }

    @Override
    public void bindData(View viewToUse, ProtocolData.Response143 dto) {
        if (dto == null) {
            return;
        }

        // A null or empty tab list changes nothing, so the previous tabs and categories stay on
        // screen.
        if (dto.classifyList != null && !dto.classifyList.isEmpty()) {
            final int limitCount = dto.classifyList.size();
            layoutManager.setSpanCount(limitCount);

            // Keeps the user's previous tab across refreshes while staying in range: with 4 tabs,
            // a stored position of 5 becomes 3 and -1 becomes 0.
            int clamp = MathUtils.clamp(tabAdapter.getSelectPosition(), 0, limitCount - 1);
            ProtocolData.TopClassifyInfoDto currentClassify = dto.classifyList.get(clamp);
            tabAdapter.setDataArray(dto.classifyList, currentClassify);
            showClassify(currentClassify);
        }
    }

    /**
     * Fills the panel for one top-level tab; a null tab or a null sub-category list returns
     * without touching the views.
     */
    public final void showClassify(ProtocolData.TopClassifyInfoDto classifyDto) {
        if (classifyDto == null) {
            return;
        }

        if (classifyDto.classifyInfoList == null) {
            return;
        }

        // The message row is shown only when newBookNum has text, and that text is shown as the
        // message.
        boolean empty = StringUtils.isEmpty(classifyDto.newBookNum);
        binding.groupMsg.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            binding.msg.setText(classifyDto.newBookNum);
            // The tab is stored on the row so its click listener can read newBookHref later.
            binding.groupMsg.setTag(R.id.style_click_wrap_data, classifyDto);
        }

        // The tab is set before the data so that rows bound after the data change take their
        // background colour from this tab's captionType.
        classifyAdapter.setTopClassify(classifyDto);
        classifyAdapter.setDataArray(classifyDto.classifyInfoList);
    }

    public void updateRefreshState(boolean fresh, boolean loadMore) {
        if (binding == null) {
            return;
        }

        // When both flags are true, only the refresh is finished; load-more is finished only when
        // fresh is false.
        if (fresh) {
            binding.refreshLayout.finishRefresh();
        } else if (loadMore) {
            binding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public boolean isDataValid(ProtocolData.Response143 dto) {
        // Only a non-null response whose resultState equals 10000 counts as valid.
        return dto != null && dto.resultState == 10000;
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutBookStoreItem3StubBinding.bind(view);

        Context context = view.getContext();
        WeakReference<AsyncViewStubHolder<ProtocolData.Response143>> ref = new WeakReference<>(this);

        // Stays hidden until showClassify finds a non-empty newBookNum.
        binding.groupMsg.setVisibility(View.GONE);
        binding.refreshLayout.setOnRefreshListener(callback);

        {
            // Strip background: a light grey shape whose corners alternate between 3dp and 17dp
            // radii, matching the selected-tab background built in FormTabAdapter.ViewHolder.
            float r0 = AppUtils.dpToPxPlain(3.0f);
            float r1 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17.0f);
            Drawable drawable = DrawableUtils.createCornerRadiiDrawable(context, Color.parseColor("#f7f7f7"), 0, 0, new float[]{r0, r0, r1, r1, r0, r0, r1, r1});
            binding.tabs.setBackground(drawable);
        }

        {
            tabAdapter = new FormTabAdapter(context, 0);
            binding.tabs.setAdapter(tabAdapter);
            // Starts with 3 columns; bindData replaces the span count once the tab list is known.
            layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            binding.tabs.setLayoutManager(layoutManager);

            tabAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab view carries its TopClassifyInfoDto under style_click_wrap_data.
                    ProtocolData.TopClassifyInfoDto item = (ProtocolData.TopClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                    // The tab list is redrawn only when the selection actually changed.
                    if (tabAdapter.setSelectItem(item)) {
                        tabAdapter.updateDataSetChange();
                    }

                    // Runs on every tap, even on the tab that is already selected; a null tag
                    // makes showClassify return without changes.
                    showClassify(item);
                    expose();
                }
            });
        }

        {
            classifyAdapter = new ClassifyAdapter(context);
            binding.categories.setAdapter(classifyAdapter);
            // Sub-categories are laid out in two columns.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            binding.categories.setLayoutManager(layoutManager);
            RecyclerViewHelper.setMaxRecycledViews2(binding.categories, 0, 15);

            {
                SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0f), 0);
                // Sets the top spacing after construction, in addition to the values passed to the
                // constructor.
                itemDecoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14.0f);
                binding.categories.addItemDecoration(itemDecoration);
            }

            classifyAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProtocolData.ClassifyInfoDto item = (ProtocolData.ClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                    if (item == null) {
                        return;
                    }

                    // Category taps are forwarded to ActionDispatcher with the category's href; an
                    // untagged view does nothing.
                    ActionDispatcher.executeForViewWithCallback(v, item.href, null);
                }
            });

            binding.categories.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public boolean scrolled = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Pauses the object returned by DrawablePulloverFactory while the list is
                    // dragged or settling, and resumes it once the list is idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        DrawablePulloverFactory.createDrawablePullover().resume();
                    } else {
                        DrawablePulloverFactory.createDrawablePullover().pause();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Becomes true on the first vertical movement and is never set back to false.
                    if (!scrolled) {
                        scrolled = Math.abs(dy) > 0;
                    }
                }
            });
        }

        binding.groupMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.TopClassifyInfoDto item = (ProtocolData.TopClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                // The message row needs both a tagged tab and a non-empty newBookHref before it
                // dispatches anything.
                if (item == null) {
                    return;
                }

                if (StringUtils.isEmpty(item.newBookHref)) {
                    return;
                }

                ActionDispatcher.executeForViewWithCallback(v, item.newBookHref, null);
            }
        });
    }

    /**
     * Shows the sub-categories of one top-level tab; every row gets the same background colour,
     * chosen by that tab's captionType.
     */
    public static class ClassifyAdapter extends AbsRecycleViewAdapter<ProtocolData.ClassifyInfoDto, AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, ClassifyAdapter.ClassifyViewHolder>> {
        public ProtocolData.TopClassifyInfoDto topClassify;

        {
            // This initializer runs before the constructor body, so the arrays exist when the
            // constructor fills them; the later field declarations without initializers do not
            // reset them.
            int colorCount = 5;
            colorDrawables = new GradientDrawable[colorCount];
            colors = new int[]{
                    Color.parseColor("#eef4ff"),
                    Color.parseColor("#fff3f8"),
                    Color.parseColor("#f0f1f8"),
                    Color.parseColor("#fff3f8"),
                    Color.parseColor("#f0f1f8")
            };
        }

        public int colorCount = 5;
        public GradientDrawable[] colorDrawables;
        public int[] colors;

        public ClassifyAdapter(Context context) {
            super(context);

            // Builds one 7dp rounded drawable per colour, once per adapter; rows reuse these
            // instances instead of creating new ones.
            for (int i = 0; i < colorCount; i++) {
                GradientDrawable drawable = DrawableUtils.createDrawable(context, colors[i], 0, 0, AppUtils.dpToPxPlain(7.0f));
                colorDrawables[i] = drawable;
            }
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, ClassifyViewHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            int imageSize = AppUtils.dpToPxPlain(58.0f);
            return new AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, ClassifyViewHolder>(context, R.layout.layout_book_store_item_3_category, -1, imageSize, false, new ClassifyViewHolder());
        }

        @Override
        public void onBindViewHolder(AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, ClassifyViewHolder> holder, int position) {
            super.onBindViewHolder(holder, position);

            int defaultIndex = 1;
            // captionType selects a colour from 1 to 5: a captionType of 0 clamps to 1 (first
            // colour), 7 clamps to 5 (fifth colour), and a null tab uses 1.
            int index = (topClassify == null ? defaultIndex : topClassify.captionType);
            index = MathUtils.clamp(index, 1, colorCount);
            holder.itemView.setBackground(colorDrawables[index - 1]);
        }

        public void setTopClassify(ProtocolData.TopClassifyInfoDto topClassify) {
            this.topClassify = topClassify;
        }

        public static class ClassifyViewHolder extends AdapterItemHolder<ProtocolData.ClassifyInfoDto> {
            public RoundedImageView coverImage;
            public TextView titleView;

            public ClassifyViewHolder() {
                super(0);
                enableKeepAlive();
            }

            @Override
            public void bindData(View view, ProtocolData.ClassifyInfoDto data) {
                // A null entry keeps its cell as INVISIBLE, not GONE, so the grid keeps its shape.
                view.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);

                if (data == null) {
                    return;
                }

                GradientDrawable drawable = ImageOptions.randomGradient();
                if (drawable != null) {
                    float radius = ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large);
                    drawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                }
                ImageLoader2.loadImage(coverImage, data.img, null);
                titleView.setText(data.title);
            }

            @Override
            public void setupView(@NonNull View view) {
                coverImage = (RoundedImageView) view.findViewById(R.id.image);
                titleView = (TextView) view.findViewById(R.id.title);
            }
        }
    }

    /**
     * Tab strip adapter; the selected tab gets bold text, a bordered white background and an
     * accent colour.
     */
    public static class FormTabAdapter extends AbsRecycleViewAdapter<ProtocolData.TopClassifyInfoDto, FormTabAdapter.ViewHolder> {
        public FormTabAdapter(Context context) {
            super(context);
        }

        public FormTabAdapter(Context context, int type) {
            super(context);
        }

        @NonNull
        @Override
        public FormTabAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_3_tag, parent, false);
            return new FormTabAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.TopClassifyInfoDto data, int position, int offset) {
            super.onBindViewHolder(holder, data, position, offset);

            // Unselected tabs get no background and the uniform_text_21 colour, which resets any
            // styling left on a recycled holder.
            boolean selected = isSelected(data);
            holder.textView.getPaint().setFakeBoldText(selected);

            Drawable bg = selected ? holder.selectedBackground : null;
            int textColor = selected ? holder.selectedTextColor : ResourceExtractor.getColor(R.color.uniform_text_21);

            {
                holder.textView.setBackground(bg);
                holder.textView.setTextColor(textColor);
            }

            // setTextSize(float) uses sp units, so the selected tab is drawn at 14sp and the
            // others at 13sp.
            holder.textView.setTextSize(selected ? 14.0f : 13.0f);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.TopClassifyInfoDto> {
            public TextView textView;
            public Drawable selectedBackground;
            public int selectedTextColor;

            public ViewHolder(View itemView) {
                super(itemView, 0);

                Context context = itemView.getContext();

                textView = itemView.findViewById(R.id.name);

                {
                    // Builds the selected background once per holder: white fill, a 1.5dp border
                    // in the accent colour, and the same corner radii as the strip background.
                    float r0 = AppUtils.dpToPxPlain(3.0f);
                    float r1 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17.0f);
                    selectedTextColor = Color.parseColor("#fb5a9c");
                    selectedBackground = DrawableUtils.createCornerRadiiDrawable(context, Color.WHITE, selectedTextColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f),
                            new float[]{r0, r0, r1, r1, r0, r0, r1, r1});
                }
            }

            @Override
            public void bindData(ProtocolData.TopClassifyInfoDto item, int position) {
                // item is not null-checked, so every entry in the tab list must be non-null.
                this.textView.setText(item.caption);
            }
        }
    }

}
