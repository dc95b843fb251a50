/*
 * Shows a horizontally scrolling row of quick-link categories above a small scroll indicator, and
 * tracks exposure and clicks for each category. bindData passes the quick links to the category
 * adapter and sets edge spacing from the item count. It then starts measureCategories, which
 * measures the row off the view thread and, through applyCategoryState and setCategoryState,
 * stores the measured width and spacing. layoutIndicator reads that width with scrollOffset, which
 * the scroll listener keeps adding to, and shows the indicator only when the row is wider than the
 * screen. Subclasses change the adapter, decorator, centering and edge spacing through the
 * overridable factory methods.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreS15ItemBinding;
import com.tormelin.databinding.LayoutBookStoreS16ItemBinding;
import com.tormelin.databinding.LayoutBookStoreS16ItemStubBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ExposureCallback;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.reader.widget.BookListItem;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.stat.TrackParams;
import json.ReadParamsWriter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as the click listener for every category item and as the exposure callback that each
 * category holder reports itself to.
 */
public class BookStoreS15ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem>
    implements View.OnClickListener, ExposureCallback<BookStoreS15ViewHolder.CategoryAdapter.ViewHolder> {
    /**
     * Track drawn behind the indicator; layoutIndicator shows or hides both views together.
     */
    public SpaceView backgroundIndicator;
    public SpaceView indicator;
    public RecyclerView categories;
    public LinearLayoutManager layoutManager;
    public CategoryAdapter categoryAdapter;
    
    public SimpleHGapItemDecorator itemDecorator;
    /**
     * Horizontal pixels scrolled since the last width change; the scroll listener adds each dx and
     * setCategoryState resets it to 0.
     */
    public int scrollOffset;
    /**
     * Width of the whole row as measured in the background; it stays 0 until the first measurement
     * finishes, so the indicator stays hidden until then.
     */
    public int contentWidth;

    /**
     * Last list object bound, compared by identity so that binding the same object again does no
     * work.
     */
    public ProtocolData.BookListViewDto bookList;

    public BookStoreS15ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s15);

        backgroundIndicator = (SpaceView) findViewById(R.id.bg_indicator);
        indicator = (SpaceView) findViewById(R.id.indicator);
        categories = (RecyclerView)findViewById(R.id.categories);

        // Built through an overridable factory, so a subclass adapter is installed here while this
        // constructor runs.
        categoryAdapter = createCategoryAdapter(context, this);
        categoryAdapter.setItemClickListener(this);

        categories.setAdapter(categoryAdapter);

        attachScrollListener(categories);

        // Also overridable; this one decorator instance is kept for the holder's life and later
        // updated in place rather than replaced.
        itemDecorator = createItemDecorator();
        categories.addItemDecoration(itemDecorator);

        categories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dx is negative when scrolling back, so the total follows the current position;
                // for example, +120 then -40 leaves 80.
                scrollOffset += dx;

                layoutIndicator();
            }
        });

        indicator.setBackground(
                DrawableUtils.createDrawable(context, Color.parseColor("#ffb9d6"), 0, 0, DeviceUtils2.dipToPx(33.0f))
        );

        backgroundIndicator.setBackground(
                DrawableUtils.createDrawable(context, Color.parseColor("#eeeeee"), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 33.0f))
        );
    }

    /**
     * Static wrapper that only forwards to layoutIndicator.
     */
    public static void refreshIndicator(BookStoreS15ViewHolder holder) {
        holder.layoutIndicator();
    }

    /**
     * Static wrapper that the UI-thread runnable in measureCategories calls to hand over the
     * measured width and decorator.
     */
    public static void applyCategoryState(BookStoreS15ViewHolder holder, int contentWidth, SimpleHGapItemDecorator decorator) {
        holder.setCategoryState(contentWidth, decorator);
    }
    
    @Override
    public void bindData(BookListItem value, int position) {
        if (null == value) {
            return;
        }

        final ProtocolData.BookListViewDto dataArray = value.listData;
        if (null == dataArray) {
            return;
        }

        // Identity check only: an equal but distinct object still rebinds. bookList is recorded
        // before the quickLink check, so a list without quick links is remembered and skipped on
        // the next bind of the same object.
        if (null != bookList && bookList == dataArray) {
            return;
        }

        bookList = dataArray;

        final ArrayList<ProtocolData.QuickLinkVo> quickLink = dataArray.quickLink;
        if (quickLink == null) {
            return;
        }

        categoryAdapter.setDataArray(quickLink);

        final int itemCount = categoryAdapter.getItemCount();
        // Edge spacing uses the count the adapter reports after it has taken the new data.
        applyItemSpacing(itemDecorator, itemCount);

        // Starts the asynchronous measurement; the width and indicator change only when it
        // finishes.
        measureCategories(isCentered());
    }

    public CategoryAdapter createCategoryAdapter(Context context, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
        return new CategoryS15Adapter(context, callback);
    }

    public SimpleHGapItemDecorator createItemDecorator() {
        // Arguments are start edge 19dp, gap 36dp and end edge 19dp; applyItemSpacing overwrites
        // both edges at bind.
        return new DividerItemDecorator(DeviceUtils2.dipToPx(19.0f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 36.0f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 19.0f));
    }

    // Measures the items in the background, then applies the result on the view's thread.
    public final void measureCategories(boolean isCentered) {
        // The queued task holds the holder and the list only weakly, and the UI step returns early
        // if the holder has been collected.
        final WeakReference<BookStoreS15ViewHolder> holderRef = new WeakReference(this);
        // Only the reference to the current decorator is captured here; the task builds its own
        // decorator from it.
        final SimpleHGapItemDecorator source = itemDecorator;
        final WeakReference<RecyclerView> listRef = new WeakReference<>(categories);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The first element of the screen size, the width, is the space the row is
                // measured against.
                final int contentWidth = AppUtils.getScreenSize()[0];
                // The measurement works on this separate instance instead of the decorator the
                // list draws with; its spacing is copied into the live one later.
                final SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(source);

                // The returned width becomes contentWidth through setCategoryState; isCentered is
                // passed through, so subclasses that return false are measured uncentered.
                final int measuredWidth = MeasureHelper.measureRecyclerView(listRef.get(), contentWidth, decorator, DeviceUtils2.dipToPx(8.0f), isCentered, true);

                ActivityRunner.runOnUiThread(listRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        final BookStoreS15ViewHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }

                        // Skips the update if the holder's view is reported destroyed by the time
                        // this runs.
                        if (DeviceUtils2.isViewDestroyed(holder.itemView)) {
                            return;
                        }

                        applyCategoryState(holder, measuredWidth, decorator);
                    }
                });
            }
        });
    }

    /**
     * S15 rows are measured as centered; subclasses may return false.
     */
    public boolean isCentered() {
        return true;
    }

    /**
     * Called from each category holder's expose; it builds tracking params from the row header's
     * data merged with the item's and reports an exposure with the item view.
     */
    @Override
    public void bindHolder(CategoryAdapter.ViewHolder holder) {
        if (holder == null) {
            return;
        }

        final ProtocolData.QuickLinkVo data = holder.getData();

        final BookListItem data1 = getData();
        final ProtocolData.HeaderInfoDto header = null == data1 ? null : data1.getHeader();
        final TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
        // With no bound item or no header, null is merged with the item's own data.
        final String sensors_datas = ReadParamsWriter.merge(header != null ? header.sensorsData : null, data.sensorsData);
        final TrackParams trackParams = builder.params;
        trackParams.sensorsData = sensors_datas;
        EventTracker.trackViewExposureIfVisible(holder.itemView, TrackingConstants.kingKongArea.positionId, trackParams);
    }

    /**
     * Moves the indicator along its track in proportion to how far the row has scrolled.
     */
    public final void layoutIndicator() {
        if (null == backgroundIndicator || null == indicator) {
            return;
        }

        final int[] screenSize = DeviceUtils2.getCachedScreenSize();
        final int screenWidth = screenSize[0];

        // Before the first measurement contentWidth is 0, so this is false and both views are
        // hidden.
        final boolean scrollable = contentWidth > screenWidth;

        indicator.setVisibility(scrollable ? View.VISIBLE : View.GONE);
        backgroundIndicator.setVisibility(scrollable ? View.VISIBLE : View.GONE);

        if (scrollable) {
            final ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Maps scroll progress onto a 10dp travel as offset times travel divided by
                // maximum scroll. With 10dp = 30px, contentWidth 1500 and screenWidth 1080,
                // maximum scroll is 420, and at scrollOffset 210 the margin is 30*210/420 = 15px.
                // Multiplying first keeps integer division from zeroing small ratios, and the
                // divisor is positive because this runs only when contentWidth exceeds
                // screenWidth.
                marginLayoutParams.leftMargin = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10.0f) * scrollOffset / (contentWidth - screenWidth);

                // Setting the params again requests a layout so the new margin takes effect.
                indicator.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Edges are 20dp for more than three items and 19dp otherwise: 4 items give 20dp, 3 give 19dp.
     */
    public void applyItemSpacing(SimpleHGapItemDecorator decorator, int itemCount) {
        decorator.setEdgeOffsetStart(DeviceUtils2.dipToPx(itemCount > 3 ? 20 : 19));
        decorator.setEdgeOffsetEnd(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, itemCount > 3 ? 20 : 19));
    }

    public final void setCategoryState(int contentWidth, SimpleHGapItemDecorator newItemDecorator) {
        // Only when the width changes, the scroll position and the accumulated offset are reset
        // together so the indicator stays in sync.
        if (this.contentWidth != contentWidth) {
            categories.scrollToPosition(0);
            scrollOffset = 0;

            this.contentWidth = contentWidth;
        }

        // The spacing is copied into the existing decorator, then removed and re-added so the
        // list invalidates its item offsets, including the edge offsets set at bind.
        if (newItemDecorator != null) {
            itemDecorator.setSpacing(newItemDecorator.getSpacing());
            categories.removeItemDecoration(itemDecorator);
            categories.addItemDecoration(itemDecorator);
        }

        // Runs after any reset, so visibility and margin reflect the new width and the zero
        // offset.
        layoutIndicator();
    }

    @Override
    public void expose() {
        // Passes the category list to the helper; each category holder's expose calls back into
        // bindHolder.
        RecyclerViewHelper.exposeRecyclerView(categories);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only views that pass this id check are handled; the auto-track call at the end runs for
        // every click.
        if (DeviceUtils2.isSameDimension(v.getId(), 800)) {
            final Object tag = v.getTag(R.id.style_click_wrap_data);
            // The clicked item's quick link is stored on its view under this key; any other tag
            // type is ignored.
            if (tag instanceof ProtocolData.QuickLinkVo) {
                final ProtocolData.QuickLinkVo vo = (ProtocolData.QuickLinkVo) tag;

                // Navigation runs first, then the click is tracked with the row header data merged
                // with the item's.
                ActionDispatcher.executeForViewWithCallback(v, vo.href, null);

                final BookListItem data = getData();
                final ProtocolData.HeaderInfoDto header = null == data ? null : data.getHeader();
                final String sensors_datas = ReadParamsWriter.merge(header != null ? header.sensorsData : null, vo.sensorsData);
                EventTracker.trackViewSimpleEvent(v, null, sensors_datas, TrackingConstants.kingKongArea.positionId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gap decorator that also draws a thin vertical line between each pair of adjacent items.
     */
    public static class DividerItemDecorator extends SimpleHGapItemDecorator {

        public Paint paint;
        public int topOffset = 0;
        public int bottomOffset = 0;

        public DividerItemDecorator(int edgeOffsetStart, int spacing, int edgeOffsetEnd) {
            super(edgeOffsetStart, spacing, edgeOffsetEnd);

            paint = new Paint();
            paint.setColor(Color.parseColor("#e9e9e9"));
            paint.setStrokeWidth(DeviceUtils2.dipToPx(1.0f));

            // Lines start 1.5dp below the top and stop 12.5dp above the bottom, because
            // bottomOffset adds topOffset to 11dp.
            topOffset = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 1.5f);
            bottomOffset = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 11.0f) + topOffset;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int childCount = parent.getChildCount();

            // With n visible children, n - 1 lines are drawn; one child or none gets no line.
            if (childCount > 1) {
                for (int i = 0; i < childCount - 1; i++) {
                    final View childAt1 = parent.getChildAt(i);
                    final View childAt2 = parent.getChildAt(i + 1);

                    // Half the gap between neighbours, so the line sits midway: a right edge at
                    // 200 and a next left edge at 236 put it at x = 218. Integer division rounds
                    // odd gaps down.
                    final int centerOffset = (childAt2.getLeft() - childAt1.getRight()) / 2;

                    // 画一根分隔线
                    float centerX = childAt1.getRight() + centerOffset;
                    c.drawLine(centerX, topOffset, centerX, (parent.getHeight() - bottomOffset), paint);
                }
            }

            // Parent drawing runs after the lines.
            super.onDraw(c, parent, state);
        }
    }

    /**
     * Base for the category adapters; it stores the exposure callback that each concrete adapter
     * passes to the holders it creates.
     */
    public abstract static class CategoryAdapter extends AbsRecycleViewAdapter<ProtocolData.QuickLinkVo, AbsRecycleViewHolder<ProtocolData.QuickLinkVo>> {
        public final ExposureCallback<ViewHolder> callback;

        public CategoryAdapter(Context context, ExposureCallback<ViewHolder> callback) {
            super(context);

            this.callback = callback;
        }

        /**
         * Base category holder: expose reports the holder to the callback, and bindData is left
         * empty for subclasses to fill.
         */
        public abstract static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.QuickLinkVo> implements Exposable {
            public final ExposureCallback<ViewHolder> callback;

            public ViewHolder(@NonNull View itemView, ExposureCallback<ViewHolder> callback) {
                super(itemView, 0);

                this.callback = callback;
            }

            @CallSuper
            @Override
            public void bindData(ProtocolData.QuickLinkVo value, int position) {

            }

            @Override
            public void expose() {
                // Without a callback, exposure is skipped.
                if (callback != null) {
                    callback.bindHolder(this);
                }
            }
        }
    }

    /**
     * Inflates the S15 item layout and binds text and icon straight into it.
     */
    public static class CategoryS15Adapter extends CategoryAdapter {
        public CategoryS15Adapter(Context context, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
            super(context, callback);
        }
        
        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s15_item, parent, false);
            return new ViewHolder(itemView, this.callback);
        }

        public static class ViewHolder extends CategoryAdapter.ViewHolder {
            public LayoutBookStoreS15ItemBinding binding;

            public ViewHolder(@NonNull View itemView, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
                super(itemView, callback);

                binding = LayoutBookStoreS15ItemBinding.bind(itemView);
            }

            @Override
            public void bindData(ProtocolData.QuickLinkVo value, int position) {
                if (binding == null) {
                    return;
                }

                binding.text.setText(value.text);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(value.icon, 0, binding.icon);
            }
        }
    }

    /**
     * Same base behaviour, but each item's content sits in an asynchronous view stub.
     */
    public static class CategoryS16Adapter extends CategoryAdapter {
        public CategoryS16Adapter(Context context, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
            super(context, callback);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s16_item, parent, false);
            return new ViewHolder(itemView, this.callback);
        }

        public static class ViewHolder extends CategoryAdapter.ViewHolder {
            public LayoutBookStoreS16ItemBinding binding;

            public CategoryS16StubHolder stubHolder;

            public ViewHolder(@NonNull View itemView, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
                super(itemView, callback);

                binding = LayoutBookStoreS16ItemBinding.bind(itemView);

                // The stub holder owns the item's inner views, and data is bound through it.
                stubHolder = new CategoryS16StubHolder(binding.category);
            }

            @Override
            public void bindData(ProtocolData.QuickLinkVo value, int position) {
                // Data goes to the stub holder instead of to the outer binding.
                stubHolder.updateData(value);
            }
        }
    }

    /**
     * Binds quick links into the inflated stub layout; setupView creates the binding from the
     * inflated view.
     */
    public static class CategoryS16StubHolder extends AsyncViewStubHolder<ProtocolData.QuickLinkVo> {
        public LayoutBookStoreS16ItemStubBinding binding;

        public CategoryS16StubHolder(AsyncViewStub stub) {
            super(stub);
        }

        @Override
        public void setupView(@NonNull View view) {
            binding = LayoutBookStoreS16ItemStubBinding.bind(view);
        }

        @Override
        public void bindData2(View view, ProtocolData.QuickLinkVo data) {
            // Until setupView has run there is no binding, and the data is not applied.
            if (binding == null) {
                return;
            }

            binding.text.setText(data.text);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.icon, 0, binding.icon);
        }
    }
}
