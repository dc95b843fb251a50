/*
 * Shows a screen-wide popup that lists reader comments on one paragraph. It sits above or below a
 * given point, with an arrow pointing at that point. The constructor inflates the layout,
 * bindViews wires the list, the footer refresh and the hint text, and bindData installs the first
 * page and sizes the popup; showAtAnchor then themes and places it. A scroll listener on the
 * RefreshGroup starts a footer refresh at the bottom, which calls loadComments; the reply replaces
 * or appends rows, resizes the popup and turns paging off after the last page. Each row is bound
 * by CommentAdapter's holder, which also sends upvote toggles and rebinds from the reply.
 */
package beltavo;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.beltavo.BeltaVoActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.DataAdapter;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class BeltaVoPopup extends PopupWindow {
    final int marginDefault = AppUtils.dpToPxPlain(15f);
    int anchorOffset;
    /**
     * Gap between the anchor y and the popup edge: 15dp until showAtAnchor replaces it, and set to
     * 0 by updateIndicators outside portrait.
     */
    int verticalOffset = marginDefault;
    /**
     * Inset kept between an indicator pinned at the right edge and the screen edge.
     */
    int arrowOffset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5.0f); // 5dp

    View divider;
    TextView hintText;
    ImageView topIndicator;
    ImageView bottomIndicator;
    View mainLayout;

    private ListView listView;
    private CommentAdapter adapter;
    private Activity activity;
    private RefreshGroup refreshGroup;
    private List<ProtocolData.PCommentEntity> comments;
    private ProtocolData.Response_31002_Item commentResponse;
    private BaseNdData.Pagination pagination;
    private String bookId, chapterId, content;
    private int paragraphIndex;
    /**
     * Index 0 feeds the horizontal origin shared by the popup x and the indicator margins; index 1
     * is the height calcGravity compares against to choose above or below.
     */
    private int[] anchorLocation;
    /**
     * True from the start of loadComments until its reply or error, so the scroll listener cannot
     * start a second footer refresh meanwhile.
     */
    private boolean loading;
    private final int popupMaxHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 200.0f);
    /**
     * Header and footer heights are added to the row heights when updateHeight sizes a list of
     * fewer than three rows.
     */
    private final int headerHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 50.0f);
    private final int footerHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30.0f);
    private final int screenWidth = DeviceUtils2.getCachedScreenSize()[0];
    /**
     * Seeded from the measured layout, then replaced by updateHeight; calcGravity and showPopup
     * both read it.
     */
    private int popupHeight;
    /**
     * The point given to showAtAnchor: anchorX is the arrow's center x and anchorY the y the popup
     * is placed from.
     */
    private int anchorX = 0, anchorY = 0;

    public static int pageSize = 10;
    /**
     * Passed unchanged to BeltaVoActivity.launchChecked from the hint text.
     */
    public static int commentLimit = 291;
    /**
     * Set to null by dismiss and rebuilt by bindData; updateScrollListener removes this same
     * object.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // 判断ListView滚动位置是否到达当前窗口底部
            if (refreshGroup.isReachBottom(listView)) {
                // Paging starts only with more than three rows and no request pending, so a bottom
                // reached mid-load does not start a second request.
                if (!loading && adapter.getCount()>3) {
                    refreshGroup.startFooterRefresh();
                }
            }
        }
    };

    /**
     * bindViews must run before bindData, because bindData uses the adapter and RefreshGroup that
     * bindViews creates.
     */
    public BeltaVoPopup(final Activity activity, ProtocolData.Response_31002_Item response, BaseNdData.Pagination pagination,
                              String bookId, String chapterId, int paragraphIndex, String content, int[] anchorLocation) {
        super(activity);
        this.activity = activity;
        this.bookId = bookId;
        this.anchorLocation = anchorLocation;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.paragraph_mark_show_layout, null);
        // This height only seeds popupHeight; bindData calls updateHeight right after and replaces
        // it.
        view.measure(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupHeight = view.getMeasuredHeight();

        setContentView(view);
        bindViews(view);
        setFocusable(true);
        setWidth(screenWidth);

        // A non-null background together with outside-touchable lets a touch outside the window
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        bindData(response, pagination, chapterId, paragraphIndex, content);
    }

    /**
     * Can be called again to show another paragraph: it swaps the rows, resizes, registers the
     * scroll listener (rebuilding it if dismiss cleared it) and sets the footer mode from
     * pagination.
     */
    public void bindData(ProtocolData.Response_31002_Item response, BaseNdData.Pagination pagination,
                         String chapterId, int paragraphIndex, String content) {
        this.pagination = pagination;
        this.commentResponse = response;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.comments = response.commentData;
        this.content = content;

        // The cast requires response.commentData to be an ArrayList or null, otherwise it throws
        // ClassCastException.
        adapter.setDataArray((ArrayList) comments);
        adapter.notifyDataSetChanged();

        // The return value is ignored here; a changed height is applied on the next showPopup.
        updateHeight();
        if (scrollListener == null) {
            scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // 判断ListView滚动位置是否到达当前窗口底部
                    if (refreshGroup.isReachBottom(listView)) {
                        if (!loading && adapter.getCount()>3) {
                            refreshGroup.startFooterRefresh();
                        }
                    }
                }
            };
        }
        refreshGroup.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Runs after registration, so when no next page exists the listener just added is removed
        // again.
        updateFooterMode(pagination);
    }

    /**
     * Sets each view's left margin so its middle sits at centerX, in the same origin showPopup
     * uses for popup x. With anchorLocation[0] and screenWidth both 1080, leftPos is 0; centerX
     * 500 and width 40 give 500 - 0 - 20 = 480, so the arrow spans 480 to 520.
     */
    private void alignViews(int centerX, View... itemArray) {
        for (int i = 0; i < itemArray.length; i++) {
            ViewGroup.LayoutParams params = itemArray[i].getLayoutParams();
            int offset = 0;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                int leftPos = (int) (anchorLocation[0] - screenWidth) / 2;
                // This is the width declared in the layout params, not a measured one, so the
                // arithmetic assumes a pixel width there.
                int width = params.width;
                // An arrow running past the right edge is pinned: centerX 1060, width 40 and
                // arrowOffset 15 give 1100 > 1080, so the margin is 1080 - 40 - 15 = 1025.
                if (centerX + width > (leftPos + screenWidth)) {
                    offset = (screenWidth - width) - arrowOffset;
                } else {
                    offset = (centerX - leftPos) - width / 2;
                }
                // Overrides both branches above when centerX lies at or left of the origin.
                if (leftPos >= centerX) {
                    offset = leftPos + width / 2;
                }

                ((ViewGroup.MarginLayoutParams) params).leftMargin = offset;
            }
        }
    }

    /**
     * Only read on the next show; a popup already on screen does not move.
     */
    public void setAnchorLocation(int[] location) {
        this.anchorLocation = location;
    }

    /**
     * The theme is applied before showing, so the first frame already has the right day or night
     * colors.
     */
    public void showAtAnchor(int x, int y, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        applyTheme();

        this.anchorX = x;
        this.anchorY = y;
        showPopup();
    }

    /**
     * pageIndex 2 of pageNum 3 keeps mode 2 and the listener; pageIndex 3 of 3, or null
     * pagination, sets mode 0 and removes the listener.
     */
    private void updateFooterMode(BaseNdData.Pagination pagination) {
        boolean hasMore = pagination != null && pagination.pageIndex < pagination.pageNum;
        refreshGroup.setMode(!hasMore ? 0 : 2);

        if (!hasMore) {
            updateScrollListener(false);
        }
    }

    private void showPopup() {
        boolean reverse;
        // The popup goes below when it fits: reader height 2000, anchorY 1200, popupHeight 500 and
        // offset 45 give 1745 < 2000, so TOP gravity and reverse is true.
        reverse = (calcGravity(anchorLocation[1], anchorY) & Gravity.TOP) == Gravity.TOP;
        // Outside portrait this sets verticalOffset to 0 after the gravity above was chosen with
        // the caller's offset, so only the placement below uses 0.
        updateIndicators(reverse);

        int arrowX = anchorX;
        alignIndicators(arrowX);

        // popX uses the same formula as leftPos in alignViews, keeping arrow margins and the popup
        // x in one coordinate frame.
        View parent = getDecorContent();
        // 横向中间对齐
        int popX = (int) (anchorLocation[0] - screenWidth) / 2;
        int popY;
        // Continuing the example: below gives popY 1200 + 45 = 1245; with anchorY 1600, 2145 >=
        // 2000 puts it above at 1600 - 45 - 500 = 1055.
        if (reverse) {
            setAnimationStyle(R.style.popwin_bottom_anim);
            popY = anchorY + verticalOffset;
        } else {
            setAnimationStyle(R.style.popwin_up_anim);
            popY = anchorY - verticalOffset - popupHeight;
        }

        try {
            // A finishing or destroyed activity gets no window, and the method returns without
            // showing.
            if(activity.isFinishing()||activity.isDestroyed()){
                return;
            }
            showAtLocation(parent, Gravity.TOP | Gravity.LEFT,
                    popX, popY);
            // showAtLocation does nothing for a window already showing, so this update is what
            // applies a new position and height when relayoutWhenChanged re-shows it.
            update(popX, popY, screenWidth, popupHeight, true);
        }catch (Exception sxcd){
            sxcd.getMessage();
        }
    }

    /**
     * Called after rows change; it re-shows only when the height changed, which may also flip the
     * popup above or below.
     */
    private void relayoutWhenChanged() {
        boolean shouldRelayout = updateHeight();
        if (shouldRelayout) {
            showPopup();
        }
    }

    /**
     * Uses calcMaxHeight for three or more rows. For fewer, it sums header, footer and each row at
     * 1.2 times its measured height: 150 + 90 + 120 = 360 for one 100px row, capped at the
     * maximum. Returns true only when popupHeight changed.
     */
    public boolean updateHeight() {
        int newHeight = calcMaxHeight();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count < 3) {
                int height_cal = headerHeight + footerHeight;
                for (int i = 0; i < count; i++) {
                    // Each row is inflated fresh only to be measured, which runs a full bind,
                    // including the async text and icon loads.
                    View child = (View) adapter.getView(i, null, null);
                    child.measure(View.MeasureSpec.makeMeasureSpec(
                            screenWidth,
                            View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED));
                    height_cal += (int) (child.getMeasuredHeight() * 1.2);
                    if (height_cal >= newHeight) {
                        break;
                    }
                }
                // 不满一屏
                newHeight = Math.min(height_cal, newHeight);
            }
        }
        if (newHeight != popupHeight) {
            popupHeight = newHeight;
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Removes and nulls the listener, so a later bindData builds a new one.
        updateScrollListener(true);
        super.dismiss();
    }

    /**
     * A null comment is ignored; others go to the top of the adapter's list, then the popup
     * resizes if the height changed.
     */
    public void addComment(ProtocolData.PCommentEntity comment) {
        if (comment == null) {
            return;
        }
        adapter.getData().add(0, comment);
        adapter.notifyDataSetChanged();
        relayoutWhenChanged();
    }

    /**
     * Uses TOP (popup below the anchor) while anchorY plus popup height plus offset stays under
     * readerHeight, otherwise BOTTOM (above).
     */
    private int calcGravity(int readerHeight, int anchorY) {
        return anchorY + popupHeight + verticalOffset >= readerHeight ? Gravity.BOTTOM | Gravity.LEFT : Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Half the display height less 10dp and the offset, capped at 370dp: a 2400px display at
     * density 3 with offset 45 gives 1200 - 30 - 45 = 1125, so the 1110px cap wins.
     */
    private int calcMaxHeight() {
        return Math.min(AppUtils.dpToPxPlain(370f),
                activity.getWindowManager().getDefaultDisplay().getHeight() / 2 - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0f) - verticalOffset);
    }

    private View getDecorContent() {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void applyTheme() {
        // Night colors apply whenever the reader is not in day mode.
        boolean isNight = !ReadSettings.getInstance().isDayMode();
        if (isNight) {
            mainLayout.setBackgroundResource(R.drawable.para_show_night_bg);
            bottomIndicator.setImageResource(R.drawable.indicator_bottom_night);
            topIndicator.setImageResource(R.drawable.indicator_top_night);
        } else {
            mainLayout.setBackgroundResource(R.drawable.para_show_day_bg);
            bottomIndicator.setImageResource(R.drawable.indicator_bottom);
            topIndicator.setImageResource(R.drawable.indicator_top);
        }

        hintText.setHintTextColor(activity.getResources().getColor(isNight ? R.color.voicetime_color : R.color.uniform_new_gray_light));
        divider.setBackgroundResource(isNight ? R.color.night_divider_color : R.color.book_comment_divider_color);
    }

    /**
     * The adapter is set on the list here with no data; bindData supplies the rows.
     */
    private void bindViews(View container) {
        listView = container.findViewById(R.id.list_mark);
        hintText = container.findViewById(R.id.text_hint);
        topIndicator = container.findViewById(R.id.indicator_top);
        bottomIndicator = container.findViewById(R.id.indicator_bottom);
        adapter = new CommentAdapter(activity);
        listView.setAdapter(adapter);
        refreshGroup = container.findViewById(R.id.refreshGroup);
        // Mode 2 allows footer refresh until updateFooterMode sets 0 after the last page.
        refreshGroup.setMode(2);
        refreshGroup.completeFooterRefresh();
        // A footer refresh loads the next page; the scroll callback is left empty.
        refreshGroup.setOnFooterViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }

            @Override
            public void onScrollChanged(int y) {

            }
        });

        hintText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Launches only when AppUtils.checkDeviceFlag passes for this view id, passing the
                // paragraph text, ids, index and commentLimit.
                if (AppUtils.checkDeviceFlag(v.getId(),1000)) {
                    if(activity!=null){
                        BeltaVoActivity.launchChecked(activity, content, bookId, chapterId, paragraphIndex, commentLimit);
                    }

                }
            }
        });

        mainLayout = container.findViewById(R.id.main_layout);
        divider = container.findViewById(R.id.line);
    }

    /**
     * Requests the next page of this paragraph's comments with code 31003, forcePull set.
     */
    private void loadComments() {
        String url;
        // Null pagination requests page 1; pagination.pageIndex 2 requests page 3.
        int pageIndex = pagination == null ? 1 : pagination.pageIndex+1;
        loading = true;
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("ChapterId", chapterId);
        netWriter.append("PIndex", paragraphIndex);
        netWriter.append("pi", pageIndex);
        netWriter.append("ps", pageSize);
        url = netWriter.url(31003);
        HttpHelper.Builder builder = HttpRequestFactory
                .create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_31003.class;
        builder.tag = 31003;
        builder.url = url;
        builder.forcePull = true;
        HttpCallback httpCallback = new HttpCallback<ProtocolData.Response_31003>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_31003 response) {
                // Only a non-null reply whose resultState equals 10000 updates rows and
                // pagination.
                if(response!=null&&response.resultState==10000){
                    pagination = response.pageInfo;
                    // The server's page index picks replace or append, so a page-1 reply also
                    // drops any comment added at the top.
                    if(pagination.pageIndex== 1) {
                        // 1. insert
                        adapter.setDataArray(response.commentData);
                    } else {
                        // 2. append
                        adapter.addDataArray(response.commentData);
                    }
                    adapter.notifyDataSetChanged();

                    // Resize first, then end the spinner, then update the footer mode, which may
                    // remove the scroll listener.
                    relayoutWhenChanged();
                    if (refreshGroup != null && refreshGroup.isRefreshing()) {
                        refreshGroup.finishRefresh();
                    }
                    updateFooterMode(pagination);
                } else if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }
                // This also runs for a null reply or a non-success state, so a failed page never
                // leaves loading stuck; the footer refresh is finished on that path as well.
                loading = false;
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }
                // Error replies clear the flag and stop the spinner the same way as a failed pull.
                loading = false;
            }
        };
        builder.callback = httpCallback;
        builder.get();
    }

    /**
     * Removes the listener but keeps the object, so bindData can register it again.
     */
    private void detachScrollListener() {
        updateScrollListener(false);
    }

    /**
     * True also nulls the field, forcing bindData to build a new listener; false only unregisters.
     */
    private void updateScrollListener(boolean toDelete) {
        if (scrollListener != null) {
            refreshGroup.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            if (toDelete) {
                scrollListener = null;
            }
        }
    }

    /**
     * Both indicators get the margin, so whichever one updateIndicators shows is already in place.
     */
    private void alignIndicators(int centerX) {
        alignViews(centerX, bottomIndicator, topIndicator);
    }

    /**
     * Reverse means the popup is below the anchor, so the top arrow shows. Outside portrait both
     * arrows hide and verticalOffset stays 0 until showAtAnchor sets it again.
     */
    public void updateIndicators(boolean reverse) {
        if (reverse) {
            bottomIndicator.setVisibility(View.GONE);
            topIndicator.setVisibility(View.VISIBLE);
        } else {
            bottomIndicator.setVisibility(View.VISIBLE);
            topIndicator.setVisibility(View.GONE);
        }

        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori != Configuration.ORIENTATION_PORTRAIT) {
            bottomIndicator.setVisibility(View.GONE);
            topIndicator.setVisibility(View.GONE);
            verticalOffset = 0;
        }
    }

    /**
     * One CommentViewHolder is kept per inflated row view in its tag, and is reused when the list
     * recycles that view.
     */
    public static class CommentAdapter extends DataAdapter<ProtocolData.PCommentEntity> {
        public static class CommentViewHolder {
            View upvoteWrapper, rootView;
            private ImageView zanIcon;
            UserHeadView headView;
            TextView nameText, zanText, contentText, timeText;
            ImageView readSelfIcon;
            View divider;
            /**
             * Day mode last applied to this holder; null until the first applyTheme.
             */
            private Boolean dayMode;
            private IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();

            /**
             * Four icon slots, found in bindViews by the resource names icon_1 to icon_4.
             */
            ImageView[] iconViews = new ImageView[4];

            /**
             * bindViews must have run first, since every field used here is set there.
             */
            public void bind(ProtocolData.PCommentEntity entity) {
                headView.setHeadUrl(entity.headImgUrl);
                timeText.setText(AppUtils.formatDateRelative(entity.dateTimeStr));
                nameText.setText(entity.nick);

                // The HTML content becomes spans with smileys parsed, inside a supplier handed to
                // TextUtils.setTextAsync.
                TextUtils.instance.setTextAsync(contentText, () -> {
                    SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(entity.content));

                    return Smileyhelper.getInstance().parseSpannable(builder);
                });

                // A count of three or more characters shows a fixed tip: "99" shows as digits,
                // "100" as the tip string.
                if (entity.upCount.trim().length()>=3){
                    zanText.setText(R.string.more_comment_tip);
                }else{
                    zanText.setText(entity.upCount);
                }
                // Selected mirrors hasUpVote and decides the vote direction on click; the tag
                // hands the entity to the listener.
                upvoteWrapper.setSelected(entity.hasUpVote==1);
                upvoteWrapper.setTag(entity);

                // IsSecret equal to 1 hides the upvote control and shows the read_self icon.
                if(entity.IsSecret==1){
                    upvoteWrapper.setVisibility(View.GONE);
                    readSelfIcon.setVisibility(View.VISIBLE);
                }else{
                    upvoteWrapper.setVisibility(View.VISIBLE);
                    readSelfIcon.setVisibility(View.GONE);
                }



                headView.setVip(entity.IsVip == 1,entity.headFrameUrl);

                // IconList must not be null. With two entries and the second null, slot 0 shows
                // its image and slots 1 to 3 are hidden.
                for (int i = 0; i < iconViews.length; ++i) {
                    if (i < entity.IconList.size()) {
                        ProtocolData.SingleStringList url = entity.IconList.get(i);
                        if (url == null) {
                            iconViews[i].setVisibility(View.GONE);
                            continue;
                        } else {
                            if (!android.text.TextUtils.isEmpty(url.str)) {
                                imagePuller.pullForImageView(url.str, iconViews[i]);
                                iconViews[i].setVisibility(View.VISIBLE);
                            } else {
                                iconViews[i].setVisibility(View.GONE);
                            }
                        }

                    } else {
                        iconViews[i].setVisibility(View.GONE);
                        continue;
                    }
                }
            }

            public void bindViews(View container) {
                rootView = container;
                headView = container.findViewById(R.id.header);
                timeText = container.findViewById(com.tp.adx.R.id.time);
                nameText = container.findViewById(R.id.name);
                zanText = container.findViewById(R.id.zan);
                contentText = container.findViewById(R.id.content);
                readSelfIcon=container.findViewById(R.id.read_self);
                upvoteWrapper = container.findViewById(R.id.zan_wrapper);
                zanIcon = container.findViewById(R.id.zan_icon);

                for (int i = 0; i < iconViews.length; i++) {
                    iconViews[i] = (ImageView) container.findViewById(container.getContext().getResources().getIdentifier("icon_" + (i + 1), "id", container.getContext().getPackageName()));
                }
                divider = container.findViewById(R.id.divider);
                // The listener and inFlight belong to the holder, so they follow the row view, not
                // one comment.
                upvoteWrapper.setOnClickListener(zanClickListener);
            }

            public int getColor4(int id) {
                return rootView.getContext().getResources().getColor(id);
            }

            public ColorStateList getColorStateList4(int id) {
                return rootView.getContext().getResources().getColorStateList(id);
            }

            public void applyTheme() {
                try {
                    // Colors are re-applied only when the mode changed since this holder last
                    // applied them, since getView calls this for every row bind.
                    if(dayMode== null || dayMode!=ReadSettings.getInstance().isDayMode()) {
                        dayMode = ReadSettings.getInstance().isDayMode();

                        nameText.setTextColor(dayMode ? getColor4(R.color.uniform_new_gray) : getColor4(R.color.uniform_new_gray_light));
                        timeText.setTextColor(dayMode ? getColor4(R.color.uniform_new_gray_light) : getColor4(R.color.voicetime_color));

                        timeText.setTextColor(dayMode ? getColor4(R.color.uniform_new_gray_dark) : getColor4(R.color.uniform_new_gray_light));

                        zanText.setTextColor(dayMode ? getColorStateList4(R.color.para_zan_color_selector) : getColorStateList4(R.color.night_para_zan_color_selector));
                        zanIcon.setImageResource(dayMode ? R.drawable.para_zan_selector : R.drawable.night_para_zan_selector);
                        readSelfIcon.setImageResource(dayMode ? R.drawable.para_read_self : R.drawable.para_read_self_night);
                        contentText.setTextColor(getColor4(dayMode ? R.color.uniform_new_gray_dark : R.color.uniform_new_gray_light));

                        divider.setBackgroundResource(dayMode ? R.drawable.book_mark_divider : R.drawable.night_book_mark_divider);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * Showing sets VISIBLE only when the divider was GONE, leaving other states as they
             * are.
             */
            public void setDividerHidden(boolean hidden) {
                if (hidden) {
                    divider.setVisibility(View.GONE);
                } else {
                    if (divider.getVisibility()==View.GONE){
                        divider.setVisibility(View.VISIBLE);
                    }
                }
            }

            /**
             * One upvote request per holder at a time, cleared by both callbacks; while pending, a
             * tap on any comment bound to this holder is ignored.
             */
            boolean inFlight = false;
            View.OnClickListener zanClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.checkDeviceFlag(v.getId(),1000)) {
                        if (v.getTag() instanceof ProtocolData.PCommentEntity) {
                            // An unselected control sends an upvote and a selected one sends its
                            // removal.
                            boolean up = !v.isSelected();
                            toggleUpVote((ProtocolData.PCommentEntity) v.getTag(), up);
                        }
                    }
                }
            };

            /**
             * DoType 0 adds the vote and 1 removes it, sent with code 31004 and forcePull set.
             */
            public void toggleUpVote(final ProtocolData.PCommentEntity comment, final boolean up) {
                if (inFlight) {
                    return;
                }
                inFlight = true;

                NetWriter netWriter = new NetWriter();
                netWriter.append("CommentId", comment.pCommentId);
                netWriter.append("DoType", up ? 0 : 1);
                String url = netWriter.url(31004);
                HttpHelper.Builder builder = HttpRequestFactory
                        .create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BaseResponse.class;
                builder.tag = 31004;
                builder.url = url;
                builder.forcePull = true;
                builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        inFlight = false;
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse entity) {
                        inFlight = false;
                        if (entity == null) {
                            return;
                        }
                        if(entity.resultState==10000) {
                            // "5" becomes "6" on up; "1" becomes "" on removal; a count that fails
                            // to parse, such as "", stays 0, so an up gives "1".
                            int count = 0;
                            try {
                                count = Integer.valueOf(comment.upCount);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (up) {
                                comment.hasUpVote = 1;
                                comment.upCount = "" + (count + 1);
                            } else {
                                comment.hasUpVote = 0;
                                if (count == 1) {
                                    comment.upCount = "";
                                } else {
                                    comment.upCount = "" + (count - 1);
                                }
                            }
                            // Rebinding refreshes the count text and selected state on this
                            // holder's views.
                            bind(comment);
                        }
                        // The server message is shown for any non-null reply, whether or not it
                        // succeeded.
                        ToastUtil.show(entity.errMsg);
                    }
                };
                builder.get();
            }
        }

        private Context context;

        public CommentAdapter(Context context) {
            super(context, null);
            this.context = context;
        }

        /**
         * applyTheme runs before bind, and the last row hides its divider.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.para_mark_show_item, null);
                holder = new CommentViewHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            holder.applyTheme();
            holder.bind(getItem(position));
            holder.setDividerHidden(position == getCount() - 1);

            return convertView;
        }
    }
}
