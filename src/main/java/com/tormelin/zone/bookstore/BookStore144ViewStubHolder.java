/*
 * Runs a book ranking screen: three filter lists for rank type, channel and sort/time sit above a
 * paged book list that is backed by a Response144. Pull-to-refresh, filter taps and the list's
 * foot row all call the injected PageRequester. appendRequestParams turns the current selections
 * and the count of books already held into request fields. applyData either replaces the held
 * response or appends a page to it, keeping a blank foot row last while more books remain.
 * bindData2 fills all four adapters from a response and builds tracking extras. Scroll-idle and
 * visibility events debounce an exposure pass that reports visible books after 300 ms.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.RankingFilterDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ZoneTab;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.CreatorHolderHelper;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.stat.TrackParams;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.viewholder.AdapterItemHolder;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The view and adapter fields stay null until setupView runs on the inflated container. For that
 * reason appendRequestParams and exposeBooks check hasView() first, and finishLoading checks
 * refreshLayout for null.
 */
public class BookStore144ViewStubHolder extends AsyncViewStubHolder<ProtocolData.Response144> {

    /**
     * One shared parameter object: bindData2 rewrites its extraInfo for each bound response, and
     * trackBookItem passes it with every book view event.
     */
    public final TrackParams trackParams = new TrackParams.ReportParamsBuilder().params;

    public RecyclerView rankRecycler;
    public RankAdapter rankAdapter;

    public RecyclerView channelRecycler;
    public ChannelAdapter channelAdapter;

    public RecyclerView timeRecycler;
    public TimeAdapter timeAdapter;

    public TextView timeText;

    public RecyclerView bookRecycler;
    public BookAdapter bookAdapter;

    public SmartRefreshLayout refreshLayout;

    /**
     * Receives every page request from this holder. Pull-down sends (true, true, false), a filter
     * change sends (true, false, false) and the foot row's load-more sends (true, false, true).
     */
    public final PageRequester pageRequester;

    public ZoneTab zoneTab;

    public BookStore144ViewStubHolder(AsyncViewStub inflate, PageRequester pageRequester) {
        super(inflate);
        enableKeepAlive();
        this.pageRequester = pageRequester;
    }

    /**
     * Sent as "ps" and used to derive the next page index in appendRequestParams, so it must match
     * the page size the server returns.
     */
    public int pageSize = 10;

    /**
     * 通知主页做刷新
     */
    public interface PageRequester {
        /**
         * Flags as this holder passes them: resetPageInfo is true at each call site, pullDown is
         * true only for the refresh gesture, and createMode is true only for load-more from
         * loadMoreRank.
         */
        void requestPage(boolean resetPageInfo, boolean pullDown, boolean createMode);
    }

    /**
     * Posted through postLoadDelayed. Any exception from the exposure pass is logged and reported
     * here, because a throw inside a posted runnable would otherwise surface on the UI thread.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                exposeBooks();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    };

    public void onReset() {
    }

    @Override
    public void onVisible() {
        // Each time the holder becomes visible, an exposure pass is scheduled, debounced like the
        // scroll-idle trigger.
        postLoadDelayed();
    }

    @Override
    public void onShown() {
        // Drops any exposure pass still pending from onVisible or a scroll.
        getHostView().removeCallbacks(loadRunnable);
    }

    public final void exposeBooks() {
        // Returns early when isHidden() is true, and also when the view is not yet inflated,
        // before walking the book list.
        if (isHidden()) {
            return;
        }

        if (!hasView()) {
            return;
        }

        RecyclerViewHelper.exposeRecyclerView(bookRecycler);
    }

    /**
     * Called when a book row is detached or recycled. It skips null holders, null data and the
     * shared footItem, which it matches by identity, so the placeholder row is never reported as a
     * book view.
     */
    public final void trackBookItem(AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.AbstractBookHolder> holder) {
        if (holder == null) {
            return;
        }

        ProtocolData.BookInfoViewDto data = holder.getData();
        if (null == data || footItem == data) {
            return;
        }

        EventTracker.trackViewEventChecked(getHostView(), String.valueOf(data.bookId), data.sensorsData, TrackingConstants.rankCollection.positionId, true, trackParams);
    }

    /**
     * A single sentinel row reused for every page. trackBookItem and applyData's removeItem find
     * it by identity, while getItemViewType routes it to the foot layout.
     */
    public ProtocolData.BookInfoViewDto footItem = ProtocolData.getInstance().new BookInfoViewDto();

    /**
     * Sends the id of the first selected item in each filter adapter, or 0 when nothing is
     * selected or the view is not inflated yet. The ids are sent as rankType, channelType and
     * sort.
     */
    public void appendRequestParams(NetWriter w, boolean loadMore) {
        RankingFilterDto rankType = null, channelType = null, sort = null;
        if (hasView()) {
            List<RankingFilterDto> l = rankAdapter.getSelectItems();
            if (l.size() > 0) {
                rankType = l.get(0);
            }
            l = channelAdapter.getSelectItems();
            if (l.size() > 0) {
                channelType = l.get(0);
            }
            l = timeAdapter.getSelectItems();
            if (l.size() > 0) {
                sort = l.get(0);
            }
        }

        //排行榜类型
        w.append("rankType", rankType == null ? 0 : rankType.id);
        //频道类型
        w.append("channelType", channelType == null ? 0 : channelType.id);
        //排序方式
        w.append("sort", sort == null ? 0 : sort.id);

        // A fresh request asks for page 1. Load-more derives the page from the books already held:
        // 20 books with pageSize 10 gives 19/10+2 = 3, 10 books gives 9/10+2 = 2, and 25 books
        // gives 24/10+2 = 4. With 0 books, Java's truncating division makes -1/10 equal 0, so the
        // result is page 2.
        int pi = 1;
        if (loadMore) {
            ProtocolData.Response144 response144 = getData();
            if (response144 != null) {
                pi = (response144.rankingInfo.books.size() - 1) / pageSize + 2;
            }
        }
        w.append("pi", pi);

        w.append("ps", pageSize);
    }

    /**
     * Stops the refresh header and/or the load-more footer, whichever the flags name. It does
     * nothing before setupView has bound refreshLayout.
     */
    public void finishLoading(boolean pullDown, boolean pullUp) {
        if (refreshLayout == null) {
            return;
        }
        if (pullDown) {
            refreshLayout.finishRefresh();
        }
        if (pullUp) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Runs on every onScrolled callback and every filter or background tap. The early return keeps
     * repeated calls from replaying the closing animation once the list is already gone.
     */
    public final void hideTimeFilter() {
        if (timeRecycler.getVisibility() != View.VISIBLE) {
            return;
        }

        timeRecycler.setVisibility(View.GONE);
        Animation disappearAnim = AnimationUtils.loadAnimation(timeRecycler.getContext(), R.anim.pop_scale_in_down_to_up);
        timeRecycler.startAnimation(disappearAnim);
        timeText.setSelected(false);
    }

    @Override
    public void setupView(View container) {
        // Only the foot action uses this weak reference, so the runnable held by BookAdapter and
        // FootHolder reaches loadMoreRank without holding the holder strongly.
        final WeakReference<BookStore144ViewStubHolder> weakHolder = new WeakReference<>(this);
        Context context = container.getContext();

        refreshLayout = container.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout e) {
                // Pull-down asks for a fresh first page. The spinner keeps going until
                // finishLoading(true, …) is called.
                pageRequester.requestPage(true, true, false);
            }
        });

        rankRecycler = container.findViewById(R.id.filter_rank);
        rankAdapter = new RankAdapter(context, 0);
        rankRecycler.setAdapter(rankAdapter);
        rankRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rankRecycler.addItemDecoration(new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(4), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4)));
        rankAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideTimeFilter();

                // The tapped filter item is read back from the view tag under
                // style_click_wrap_data.
                RankingFilterDto item = (RankingFilterDto) view.getTag(R.id.style_click_wrap_data);
                List<RankingFilterDto> selectItems = rankAdapter.getSelectItems();
                // Tapping the rank that is already selected only records the click and does not
                // reload.
                if (selectItems.contains(item)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The selection is replaced with the tapped item. A full rebind is then needed so
                // the old row also redraws as unselected.
                rankAdapter.setSelectItem(item);
                rankAdapter.notifyDataSetChanged();

                // A new rank filter restarts paging from page 1. appendRequestParams will read the
                // new selection.
                pageRequester.requestPage(true, false, false);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        channelRecycler = container.findViewById(R.id.filter_channel);
        channelAdapter = new ChannelAdapter(context, 0);
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        channelRecycler.addItemDecoration(new SimpleHGapItemDecorator(0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f), 0));
        channelAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideTimeFilter();

                RankingFilterDto item = (RankingFilterDto) view.getTag(R.id.style_click_wrap_data);
                List<RankingFilterDto> selectItems = channelAdapter.getSelectItems();
                // Same rule as the rank list: reselecting the current channel records the click
                // and triggers no request.
                if (selectItems.contains(item)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                channelAdapter.setSelectItem(item);
                channelAdapter.notifyDataSetChanged();

                // A channel change reloads from page 1 with the updated channelType.
                pageRequester.requestPage(true, false, false);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        timeRecycler = container.findViewById(R.id.filter_time);
        // The time list starts hidden and appears only when timeText is tapped.
        timeRecycler.setVisibility(View.GONE);
        timeAdapter = new TimeAdapter(context, 0);
        timeRecycler.setAdapter(timeAdapter);
        timeRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        timeRecycler.addItemDecoration(new SimpleHGapItemDecorator(
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),
                0
        ));
        timeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RankingFilterDto item = (RankingFilterDto) view.getTag(R.id.style_click_wrap_data);

                List<RankingFilterDto> selectItems = timeAdapter.getSelectItems();
                // Taken before setSelectItem, because after that call the tapped item is always
                // selected and the check could no longer tell a repeat tap.
                boolean isSame = selectItems.contains(item);

                // Unlike the other two filters, a repeat tap still runs these steps: it refreshes
                // the label, rebinds the list and closes the dropdown before deciding whether to
                // reload.
                timeAdapter.setSelectItem(item);
                timeText.setText(item.title);
                timeAdapter.notifyDataSetChanged();

                hideTimeFilter();

                if (isSame) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Only a different sort entry triggers a first-page reload.
                pageRequester.requestPage(true, false, false);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bookRecycler = container.findViewById(R.id.books);
        ViewPagerUtils.bindAsyncInflaterScroll(bookRecycler);
        // The foot action goes through the weak reference and does nothing once the holder has
        // been collected.
        bookAdapter = new BookAdapter(context, new Runnable() {
            @Override
            public void run() {
                BookStore144ViewStubHolder holder = weakHolder.get();
                if (holder == null) {
                    return;
                }
                holder.loadMoreRank();
            }
        }, new HolderCallback() {
            @Override
            public void onAttach(Object holder) {
                CreatorHolderHelper.bindViewHolder(this, holder);
            }

            @Override
            public void onDetach(Object holder) {
                // A book is reported when its row leaves the window and again when its holder is
                // recycled, both through trackBookItem.
                trackHolder((AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.AbstractBookHolder>) holder);
            }

            @Override
            public void onBind(AbsRecycleViewHolder holder) {

            }

            @Override
            public void onRecycle(AbsRecycleViewHolder holder) {
                trackHolder((AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.AbstractBookHolder>) holder);
            }

            public void trackHolder(AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.AbstractBookHolder> holder) {
                trackBookItem(holder);
            }
        });
        bookRecycler.setAdapter(bookAdapter);
        bookRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The click handler reads the adapter's live item list, so it sees appended pages and the
        // foot sentinel. It gets no header.
        bookAdapter.setItemClickListener(new BookClickHandler(new BookClickHandler.BookProvider() {
            @Override
            public List<ProtocolData.BookInfoViewDto> getBooks() {
                return bookAdapter.getItems();
            }

            @Override
            public String getSource() {
                return TrackingConstants.rankCollection.positionId;
            }

            @Override
            public ProtocolData.HeaderInfoDto getHeader() {
                return null;
            }
        }));
        // Image loading is paused while the list moves and resumed at idle. An exposure pass is
        // scheduled only when real movement happened since the last idle.
        bookRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrolled = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At idle the drawable pullover resumes, and the scrolled flag is cleared once
                    // the pass has been scheduled.
                    DrawablePulloverFactory.createDrawablePullover().resume();

                    if (scrolled) {
                        postLoadDelayed();
                    }

                    scrolled = false;
                } else {
                    DrawablePulloverFactory.createDrawablePullover().pause();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!scrolled) {
                    // Once set, the flag stays true until the next idle state, so a zero-dy
                    // callback later in the same gesture cannot clear it.
                    scrolled = Math.abs(dy) > 0;
                }

                // Any scroll movement closes the time dropdown.
                hideTimeFilter();
            }
        });

        int leftMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19f);
        bookRecycler.addItemDecoration(
                new SimpleHGapItemDecorator(
                        0,
                        0,
                        leftMargin
                )
        );

        timeText = container.findViewById(R.id.txt_filter_time);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles the dropdown. When opening, the animation starts before the list is made
                // visible, and timeText takes its selected state while the list is shown.
                if (timeRecycler.getVisibility() == View.VISIBLE) {
                    hideTimeFilter();
                } else {
                    timeText.setSelected(true);
                    timeRecycler.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_scale_in_up_to_down));
                    timeRecycler.setVisibility(View.VISIBLE);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap on the container background closes the time dropdown.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideTimeFilter();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Asks for another page only while the held books number fewer than totalNum: 20 of 45 sends a
     * request, while 45 of 45 does nothing. An empty page in applyData lowers totalNum to the held
     * count, which stops further requests.
     */
    private void loadMoreRank() {
        ProtocolData.Response144 response144 = getData();
        if (response144 != null && response144.rankingInfo != null && response144.rankingInfo.books.size() < response144.rankingInfo.totalNum) {
            pageRequester.requestPage(true, false, true);
        }
    }

    /**
     * Removing before posting debounces the pass. Several calls within 300 ms leave one pending
     * run, 300 ms after the last call.
     */
    public final void postLoadDelayed() {
        View hostView = getHostView();
        hostView.removeCallbacks(loadRunnable);
        hostView.postDelayed(loadRunnable, 300);
    }

    public void setZoneTab(ZoneTab zoneTab) {
        this.zoneTab = zoneTab;
    }

    /**
     * A null response is ignored. Load-more with data already held appends the page. Any other
     * case replaces the held data and posts an exposure pass.
     */
    public void applyData(ProtocolData.Response144 response144, final boolean loadMore) {
        if (response144 == null) {
            return;
        }

        ProtocolData.Response144 response = getData();
        if (loadMore && response != null) {
            if (response.rankingInfo != null) {
                // The new books go into the held response, so the next appendRequestParams and
                // loadMoreRank count every page loaded so far.
                response.rankingInfo.books.addAll(response144.rankingInfo.books);
                // If this page came back empty, totalNum is lowered to the number of books held.
                // That makes the size check below fail, so no foot item is added.
                if (response144.rankingInfo.books.isEmpty()) {
                    response.rankingInfo.totalNum = response.rankingInfo.books.size();
                    response144.rankingInfo.totalNum = response.rankingInfo.totalNum;
                }
                // The foot row is removed before the new books are added so it can only be
                // re-added at the end. For example, 30 held of 45 adds it again, while 45 of 45
                // leaves it out.
                bookAdapter.removeItem(footItem);
                bookAdapter.addDataArray(response144.rankingInfo.books);
                if (response.rankingInfo.books.size() < response144.rankingInfo.totalNum) {
                    bookAdapter.addItem(footItem);
                }
            }
        } else {
            updateData(response144);

            // expose runs from a posted runnable on the host view rather than inline after
            // updateData.
            ActivityRunner.post(getHostView(), new Runnable() {
                @Override
                public void run() {
                    expose();
                }
            });
        }
    }

    /**
     * Returns when the response or its rankingInfo is missing. Rank and channel take the first
     * entry with isCheck and otherwise keep the adapter's earlier selection. Sort falls back to
     * its first entry.
     */
    @Override
    public void bindData2(View t, ProtocolData.Response144 response) {
        if (response == null) {
            return;
        }
        if (response.rankingInfo == null) {
            return;
        }

        RankingFilterDto rankFilter = null, channelFilter = null, sortFilter = null;
        if (response != null && response.rankingInfo != null && response.rankingInfo.rankType != null) {
            rankAdapter.setDataArray(response.rankingInfo.rankType);
            for (RankingFilterDto dto : response.rankingInfo.rankType) {
                if (dto.isCheck) {
                    rankFilter = dto;
                    break;
                }
            }
            if (rankFilter != null) {
                rankAdapter.setSelectItem(rankFilter);
            }
        }

        if (response != null && response.rankingInfo != null && response.rankingInfo.channelType != null) {
            channelAdapter.setDataArray(response.rankingInfo.channelType);
            for (RankingFilterDto dto : response.rankingInfo.channelType) {
                if (dto.isCheck) {
                    channelFilter = dto;
                    break;
                }
            }
            if (channelFilter != null) {
                channelAdapter.setSelectItem(channelFilter);
            }
        }

        if (response != null && response.rankingInfo != null && response.rankingInfo.sortInfo != null && response.rankingInfo.sortInfo.size() > 0) {
            timeAdapter.setDataArray(response.rankingInfo.sortInfo);
            // The first sort entry is the default, so the label and the sort id always have a
            // value once sortInfo is non-empty.
            sortFilter = response.rankingInfo.sortInfo.get(0);
            for (RankingFilterDto dto : response.rankingInfo.sortInfo) {
                if (dto.isCheck) {
                    sortFilter = dto;
                    break;
                }
            }
            timeAdapter.setSelectItem(sortFilter);
            timeText.setText(sortFilter.title);
        }

        if (response.rankingInfo != null) {
            bookAdapter.setDataArray(response.rankingInfo.books);
            // The foot row is appended only when the server reports more books: for example 10
            // books of totalNum 45 gets one, and 45 of 45 does not.
            if (response.rankingInfo.books.size() < response.rankingInfo.totalNum) {
                bookAdapter.addItem(footItem);
            }
        }

        // The channel id is 0 when no zone tab or channel is set.
        long channelId = 0;
        if (zoneTab != null && zoneTab.channel != null) {
            channelId = zoneTab.channel.channelId;
        }
        String rankType = null, gender = null, period = null;
        if (rankFilter != null) {
            rankType = rankFilter.title;
        }
        if (channelFilter != null) {
            gender = channelFilter.title;
        }
        if (sortFilter != null) {
            period = sortFilter.title;
        }
        // A pooled JSONObject is serialized to a string before it is released, so the stored
        // extraInfo does not change when the pool hands out the object again.
        JSONObject jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
        jsonObject.put("module_channel_id", channelId);
        jsonObject.put("ranking_type", rankType);
        jsonObject.put("gender", gender);
        jsonObject.put("period", period);
        trackParams.extraInfo = jsonObject.toJSONString();

        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    /**
     * Vertical list of rank types. The selected row shows its select marker, and its name view is
     * marked selected, which switches the background and text color drawn from the state lists
     * built in the ViewHolder.
     */
    public static class RankAdapter extends AbsRecycleViewAdapter<RankingFilterDto, RankAdapter.ViewHolder> {
        public RankAdapter(Context context) {
            super(context);
        }

        public RankAdapter(Context context, int style) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup itemRootView, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_type, itemRootView, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, RankingFilterDto item, int position, int viewType) {
            super.onBindViewHolder(holder, item, position, viewType);
            boolean isSelected = isSelected(item);
            holder.selectView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.nameView.setSelected(isSelected);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<RankingFilterDto> {
            public View selectView;
            public TextView nameView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                nameView = itemView.findViewById(R.id.name);
                selectView = itemView.findViewById(R.id.select);

                Context context = itemView.getContext();
                // The two backgrounds and the two colors are tied to nameView's selected state.
                // onBindViewHolder sets that state, so no per-bind styling is needed.
                GradientDrawable drawable = DrawableUtils.createDrawable(context, Color.parseColor("#fdf8fa"), 0, Color.TRANSPARENT, AppUtils.dpToPxPlain(0));
                GradientDrawable drawable1 = DrawableUtils.createDrawable(context, Color.parseColor("#f1f1f1"), 0, Color.TRANSPARENT, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0));
                nameView.setBackground(DrawableUtils.createSelectedStateDrawable(drawable1, drawable));

                nameView.setTextColor(ColorUtils.createSelectedStateList(ResourceExtractor.getColor(R.color.uniform_text_1), ResourceExtractor.getColor(R.color.uniform_button_normal)));
            }

            @Override
            public void bindData(RankingFilterDto item, int position) {
                nameView.setText(item.title);
            }
        }
    }

    /**
     * Horizontal chip list of channels. Each chip's selected state mirrors the adapter's
     * selection.
     */
    public static class ChannelAdapter extends AbsRecycleViewAdapter<RankingFilterDto, ChannelAdapter.ViewHolder> {
        public ChannelAdapter(Context context) {
            super(context);
        }

        public ChannelAdapter(Context context, int style) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_channel, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, RankingFilterDto item, int position, int viewType) {
            super.onBindViewHolder(holder, item, position, viewType);
            holder.textView.setSelected(isSelected(item));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<RankingFilterDto> {
            public TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                // The inflated item root itself must be a TextView, because the whole view is cast
                // and styled here.
                textView = (TextView) itemView;
                textView.setMinHeight(AppUtils.dpToPxPlain(23));
                textView.setMinWidth(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 56));
                GradientDrawable drawable = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#ffecf4"), 0, Color.TRANSPARENT, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13));
                GradientDrawable drawable1 = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#f5f5f5"), 0, Color.TRANSPARENT, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13));
                // Selected and unselected backgrounds and text colors are resolved from textView's
                // selected flag, which onBindViewHolder sets.
                textView.setBackground(DrawableUtils.createSelectedStateDrawable(drawable1, drawable));
                textView.setTextColor(ColorUtils.createSelectedStateList(ResourceExtractor.getColor(R.color.uniform_text_2), ResourceExtractor.getColor(R.color.uniform_button_normal)));
            }

            @Override
            public void bindData(RankingFilterDto item, int position) {
                textView.setText(item.title);
            }
        }
    }

    /**
     * Dropdown list of sort choices shown under timeText. Every row but the one isLast matches
     * shows a divider.
     */
    public static class TimeAdapter extends AbsRecycleViewAdapter<RankingFilterDto, TimeAdapter.ViewHolder> {
        public TimeAdapter(Context context) {
            super(context);
        }

        public TimeAdapter(Context context, int style) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup itemRootView, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_time, itemRootView, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, RankingFilterDto item, int position, int viewType) {
            super.onBindViewHolder(holder, item, position, viewType);
            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            holder.dividerView.setVisibility(isLast(item) ? View.INVISIBLE : View.VISIBLE);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<RankingFilterDto> {
            public View dividerView;
            public TextView nameView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                nameView = itemView.findViewById(R.id.name);
                dividerView = findViewById(R.id.divider);
            }

            @Override
            public void bindData(RankingFilterDto item, int position) {
                nameView.setText(item.title);
            }
        }
    }

    /**
     * Book list with two row kinds: book rows, and the foot sentinel whose binding triggers
     * footAction. Every holder created gets holderCallback, so attach, detach and recycle events
     * reach the outer holder.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.AbstractBookHolder>> {
        public final Runnable footAction;
        public final HolderCallback<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, AbstractBookHolder>> holderCallback;

        public BookAdapter(Context context, Runnable footAction, HolderCallback<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, AbstractBookHolder>> holderCallback) {
            super(context, 0);
            this.footAction = footAction;
            this.holderCallback = holderCallback;
        }

        @Override
        public int getItemViewType(int position) {
            // the foot item carries no title
            return StringUtils.isEmpty(((ProtocolData.BookInfoViewDto) getItem(position)).title) ? 0 : 1;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, AbstractBookHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, AbstractBookHolder> holder;
            // View type 0 becomes the 30 dp foot row running footAction. Any other type becomes a
            // 112 dp book row.
            if (viewType == 0) {
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_144_foot, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxPlain(30), false, new FootHolder(footAction));
            } else {
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_144_book, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxPlain(112), false, new BookHolder());
            }
            holder.setCallback2(holderCallback);
            return holder;
        }

        /**
         * Common base type so book and foot rows can share one AsyncRecycleViewHolder2 type in the
         * adapter.
         */
        public static abstract class AbstractBookHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {
            public AbstractBookHolder() {
                super(0);
            }

            public AbstractBookHolder(int type) {
                super(0);
            }
        }

        public static class BookHolder extends AbstractBookHolder {
            public ImageView hotView;
            public StoreBookCoverView cover;
            public TextView titleView;
            public TextView authorView;
            public TextView readNumView;

            public BookHolder() {
                super(0);
                enableKeepAlive();
            }

            @Override
            public void setupView(@NonNull View root) {
                hotView = (ImageView) root.findViewById(R.id.hot);
                cover = (StoreBookCoverView) root.findViewById(R.id.book_cover);
                titleView = (TextView) root.findViewById(R.id.book_name);
                authorView = (TextView) root.findViewById(R.id.author);
                readNumView = (TextView) root.findViewById(R.id.read_num);
            }

            @Override
            public void bindData(View view, ProtocolData.BookInfoViewDto item) {
                cover.bindBookInfoView(item);
                titleView.setText(item.title);
                authorView.setText(item.author);
                readNumView.setText(item.readNum);

                // Rows at positions 0 to 4 show badges icon_hot_1 to icon_hot_5. Every later row
                // hides the badge, so a recycled row drops the badge it showed before.
                boolean isVisibility = position < 5;
                hotView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
                if (isVisibility) {
                    int resId = 0;
                    switch (position) {
                        case 0:
                            resId = R.drawable.icon_hot_1;
                            break;
                        case 1:
                            resId = R.drawable.icon_hot_2;
                            break;
                        case 2:
                            resId = R.drawable.icon_hot_3;
                            break;
                        case 3:
                            resId = R.drawable.icon_hot_4;
                            break;
                        case 4:
                            resId = R.drawable.icon_hot_5;
                            break;

                        default:
                            break;
                    }
                    hotView.setImageResource(resId);
                }
            }
        }

        /**
         * Foot row that has no child views to bind. It only fires the load-more action when bound,
         * which happens as it scrolls into view.
         */
        public static class FootHolder extends AbstractBookHolder {
            public final Runnable action;

            public FootHolder(Runnable action) {
                super(0);
                this.action = action;
            }

            @Override
            public void setupView(@NonNull View root) {
            }

            /**
             * Binding the footer cancels any pending run of the load-more action and posts it
             * again.
             */
            @Override
            public void bindData(View view, ProtocolData.BookInfoViewDto item) {
                Runnable action = this.action;
                if (action != null) {
                    // Cancelling first means a rebind before the earlier post has run leaves only
                    // one queued run.
                    ActivityRunner.cancel(action);
                    ActivityRunner.post(view, action);
                }
            }
        }
    }
}
