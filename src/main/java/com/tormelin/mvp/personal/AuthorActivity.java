/*
 * Shows an author page. The book and author ids come from the launch intent, the layout is
 * inflated asynchronously, and author data is loaded off the main thread into a DtoFrameView.
 * preInitContent builds an AuthorBindingHolder and parks it in the root view's tag.
 * onContentCreate picks it up as pageHolder, wires the scroll, refresh and load-more callbacks,
 * and starts the first load. Each load runs in AuthorLoadTask and returns through
 * AuthorLoadCallback to bindAuthorResult. The title bar fades in as the page scrolls.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.PageParamHelper;
import com.tormelin.databinding.LayoutAuthorActBinding;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AuthorInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ZoneTab;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.reader.widget.BookListItem;

import app.util.ResourceExtractor;

import app.util2.HashHelper;
import app.util2.ToStringHelper;

import app.stat.PageId;

import java.lang.ref.WeakReference;
import java.util.Arrays;

@PageId(pageId = "100497")
public class AuthorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 作者id
     */
    public String authorId;
    public String bookId;
    /**
     * Holds the latest response from bindAuthorResult; its pagination decides whether load-more
     * may run and which page is requested next.
     */
    public ProtocolData.Response149 authorData;
    public AuthorBindingHolder pageHolder;

    public final ZoneTab dtoPresenter = new ZoneTab(ProtocolData.getInstance().new ChannelDto());


    /**
     * A null activity is ignored. The extra keys used here must match the ones onCreate reads.
     */
    public static void launch(Activity activity, String bookid, String authorid) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, AuthorActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("authorid", authorid);
        activity.startActivity(intent);
    }

    /**
     * Does nothing until the activity is resumed and pageHolder has been bound, so calls made
     * before onResume or before onContentCreate are dropped.
     */
    private void setDtoVisible(boolean visible) {
        if (!isActivityResumed() || pageHolder==null)
            return;
        pageHolder.getBinding().dtoFrame.getRoot().scheduleReport(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        setDtoVisible(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause can arrive before the async layout has been bound, while pageHolder is still null.
        if (pageHolder==null)
            return;
        pageHolder.getBinding().dtoFrame.getRoot().cancelReport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        authorId = intent.getStringExtra("authorid");
        bookId = intent.getStringExtra("bookid");
        // Views are not available when this returns; pageHolder stays null until the inflated root
        // reaches onContentCreate.
        inflateAsync(R.layout.layout_author_act, null);
    }

    @Override
    public void preInitContent(View rootView) {
        LayoutAuthorActBinding binding=LayoutAuthorActBinding.bind(rootView);
        AuthorBindingHolder holder=new AuthorBindingHolder(binding);

        Context context = rootView.getContext();
        int statusBarHeight = SmartBarUtils.getStatusBarHeight(context);
        // The bar's height is the status bar height plus the title bar dimension, so 24px + 48px
        // gives 72px.
        binding.bar.getLayoutParams().height = (int) (statusBarHeight + ResourceExtractor.getDimension2(R.dimen.syt_title_bar_height));
        binding.back.setOnClickListener(this);
        rootView.setTag(R.id.style_view_holder, holder);
    }

    private void applyHeaderAlpha(float alpha) {
        if (pageHolder==null)
            return;
        pageHolder.binding.bar.setAlpha(alpha);
        pageHolder.binding.title.setAlpha(alpha);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // When isSameDimension rejects the id, the click is only tracked; otherwise the back
        // button finishes the activity. Tracking runs on both paths.
        if (!DeviceUtils2.isSameDimension(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick( v);
    }

    @Override
    public void onContentCreate(@NonNull View rootView) {
        // Without the holder that preInitContent left on this root the page cannot bind, so it
        // finishes.
        Object o = rootView.getTag(R.id.style_view_holder);
        if (!(o instanceof AuthorBindingHolder)) {
            finish();
            return;
        }
        pageHolder=(AuthorBindingHolder) o;
        DtoFrameView dtoFrameView = pageHolder.getBinding().dtoFrame.getRoot();
        applyHeaderAlpha(0);
        // The listener holds only a weak reference, and each callback returns early if the
        // activity is missing or destroyed.
        WeakReference<AuthorActivity> activityRef = new WeakReference<>(this);
        dtoFrameView.setDtoFrameListener(new DtoFrameView.DtoFrameListener() {
            // offset adds up dy across callbacks and is never reset, so alpha follows the total
            // scroll distance. At 127dp scrolled alpha is 0.5, and from 254dp on it is capped at
            // 1.
            int offset=0;
            @Override
            public void onScrolled2 (int dx, int dy) {
                offset += dy;
                float alpha = (float) offset / DeviceUtils2.dipToPx(254);
                AuthorActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                float newAlpha=Math.min(1, alpha);
                updateHeaderAlpha(activity,newAlpha);
            }

            @Override
            public void refresh() {
                AuthorActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                requestLoad(activity, true, false);
            }

            @Override
            public void loadMore(ProtocolData.DtoResult result) {
                AuthorActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                requestLoad(activity, false, true);
            }
        });
        loadAuthorData(false, false);

    }

    public static void requestLoad(AuthorActivity activity,boolean fresh,boolean loadMore) {
        activity.loadAuthorData(fresh,loadMore);
    }

    private void loadAuthorData(boolean fresh,boolean loadMore) {
        // Load-more does nothing when no response has arrived yet or when pageIndex has reached
        // pageNum; for example, page 3 of 3 requests nothing.
        if (loadMore){
            if (authorData==null)
                return;
            BaseNdData.Pagination pagination = authorData.pagination;
            if(pagination==null || pagination.pageIndex>=pagination.pageNum){
                return;
            }
        }
        // Only the initial load shows the waiting dialog; AuthorLoadCallback hides it.
        if (!fresh && !loadMore)
            showWaiting(0);
        NetWriter netWriter=new NetWriter();
        netWriter.append("bookId",bookId);
        netWriter.append("authorId",authorId);
        BaseNdData.Pagination pagination=null;
        // Pagination stays null except for load-more, which passes on the stored response's
        // pagination.
        if (loadMore && authorData!=null && authorData.pagination!=null){
            pagination=authorData.pagination;
        }
        PageParamHelper.appendPagination(pagination,netWriter);
        WeakReference<AuthorActivity> activityRef = new WeakReference<>(this);
        // The task does its network I/O on an IO thread and posts back through AuthorLoadCallback;
        // 149 is the request tag.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new AuthorLoadTask(this, 149, netWriter, activityRef, fresh, loadMore));

    }

    public static void updateHeaderAlpha(AuthorActivity activity,float alpha) {
        activity.applyHeaderAlpha(alpha);
    }

    public static final class AuthorBindingHolder {
        @NonNull
        public final LayoutAuthorActBinding binding;

        public AuthorBindingHolder(@NonNull LayoutAuthorActBinding binding) {
            this.binding=binding;
        }

        @NonNull
        public LayoutAuthorActBinding getBinding() {
            return binding;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || AuthorBindingHolder.class != o.getClass())
                return false;
            return Arrays.equals(new Object[]{binding}, new Object[]{((AuthorBindingHolder) o).binding});
        }

        @Override
        public final int hashCode() {
            return HashHelper.hash(AuthorBindingHolder.class, new Object[]{binding});
        }

        @Override
        public final String toString() {
            return ToStringHelper.format(new Object[]{binding}, AuthorBindingHolder.class, "a");
        }

    }

    public static  void handleLoaded(AuthorActivity activity, ProtocolData.Response149 response149, ProtocolData.DtoResult result, BookListItem item, boolean refresh, boolean loadMore) {
        activity.bindAuthorResult(response149, result, item, refresh, loadMore);
    }

    public final void bindAuthorResult(@Nullable ProtocolData.Response149 response149, ProtocolData.DtoResult result, @Nullable BookListItem item, boolean refresh, boolean loadMore) {
        if (pageHolder==null)
            return;
        // The response is stored even when null, which makes later load-more calls return early
        // until a new response arrives.
        authorData = response149;
        AuthorInfo authorInfo=response149==null?null:response149.author;
        pageHolder.binding.title.setText(authorInfo==null?"":authorInfo.authorName);
        DtoFrameView dtoFrameView = pageHolder.binding.dtoFrame.getRoot();
        dtoFrameView.finishRefreshOrLoad(refresh,loadMore);
        // Existing items are cleared on every result, including load-more. The author item is
        // added back only when resultState is 10000 and an item was built.
        dtoFrameView.clearItems();
        if (result.resultState == 10000 && item!=null){
            dtoFrameView.addItem(item);
        }
        dtoFrameView.applyZoneTab(dtoPresenter,result,loadMore);
        // Exposure reporting is switched off only after a first load or a refresh, and
        // setDtoVisible ignores this while the activity is not resumed.
        if (!loadMore) {
            setDtoVisible(false);
        }
    }
}
