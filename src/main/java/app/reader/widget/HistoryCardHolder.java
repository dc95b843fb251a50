/*
 * Recent-reading card in an async view stub. When bound to a history entry, it shows the book
 * name, the chapter name without its ".txt" ending, and the cover, and it tags the clickable views
 * with the entry. When the card becomes visible, it schedules an auto-hide after a preference-set
 * number of seconds and broadcasts key_activity_show false; hiding it broadcasts true. A tap on
 * the action or background works out the book id and name, opens online reading, and falls back to
 * opening the history item. onShown and onDestroy cancel the pending hide.
 */
package app.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.LinkParser;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.favorite.HistoryFragment;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.home.Changdu;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import analytics.TrackingConstants;
import app.data.AppUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import prefs.PreferenceHelper;
import tracking.ClickTrackUtils;

public class HistoryCardHolder extends AsyncViewStubHolder<HistoryData> implements View.OnClickListener {
    public ImageView coverView;
    public TextView bookNameView, chapterNameView, actionView;

    public View backgroundView;
    public ImageView closeView;
    /**
     * Created in bindData2 and posted in onVisible; it stays null until data has been bound.
     */
    public Runnable hideTask = null;

    public HistoryCardHolder(AsyncViewStub viewStub) {
        super(viewStub);
        enableKeepAlive();
    }

    @Override
    public void bindData2(View view, HistoryData viewModel) {
        Context context = view.getContext();

        bookNameView.setText(BookFileUtils.resolveBookName(viewModel.bookID, viewModel.getFilePath()));
        String chapterName = AppUtils.stripTimePrefix(viewModel.getChapterName()).trim();
        // Only the first ".txt" is cut, at its first position: "Ch 3.txt" becomes "Ch 3", and
        // "a.txt.txt" becomes "a".
        if (chapterName.endsWith(".txt")) {
            chapterName = chapterName.substring(0, chapterName.indexOf(".txt"));
        }
        chapterNameView.setText(chapterName);
        actionView.setText(R.string.label_continue);
        // onClick reads this tag back, so a tap on a view never bound yields no tag and is
        // ignored.
        actionView.setTag(R.id.style_click_wrap_data, viewModel);
        backgroundView.setTag(R.id.style_click_wrap_data, viewModel);
        ImageLoader2.loadImage(coverView, viewModel.getCoverUrl(), null);

        // 自动隐藏
        final WeakReference<HistoryCardHolder> ref = new WeakReference<>(this);
        // The weak reference lets a pending delayed hide run safely after the holder has been
        // dropped.
        hideTask = new Runnable() {
            @Override
            public void run() {
                HistoryCardHolder holder = ref.get();
                if (holder == null)
                    return;

                holder.hideCard();
            }
        };
    }

    public final void hideCard() {
        if (view == null)
            return;

        // A card that is already hidden sends no broadcast, so each visible period ends with at
        // most one "show true" message.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            Intent intent = new Intent(Changdu.ACTION_ACTIVITY_STATE);
            intent.putExtra("key_activity_show", true);
            LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(intent);
        }
    }

    /**
     * The stored bookID wins. Otherwise the id comes from the "bookid" parameter of the parsed
     * chapter URL, and then from the link parser. When the URL cannot be parsed, the stored empty
     * value is returned as is.
     */
    public final String resolveBookId(HistoryData data) {
        if (data == null)
            return "";

        String bookId = data.bookID;
        if (TextUtils.isEmpty(bookId)) {
            ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(data.chapterURL, null);
            if (request != null) {
                bookId = request.getParameter("bookid");

                if (TextUtils.isEmpty(bookId)) {
                    bookId = LinkParser.parseBook(request.getUrl()).getId();
                }
            }
        }

        return bookId;
    }

    /**
     * The order here is the reverse of resolveBookId: the URL's "name" parameter and the parsed
     * link name come first, and the stored id plus file path is only a fallback.
     */
    public final String resolveBookName(HistoryData data) {
        if (data == null)
            return "";

        String bookName = "";
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(data.chapterURL, null);
        if (request != null) {
            bookName = request.getParameter("name");
            if (TextUtils.isEmpty(bookName)) {
                bookName = LinkParser.parseBook(request.getUrl()).getName();
            }
        }

        if (TextUtils.isEmpty(bookName))
            bookName = BookFileUtils.resolveBookName(data.bookID, data.getFilePath());

        return bookName;
    }

    @Override
    public boolean isDataValid(HistoryData data) {
        // An entry counts as valid only when it has both a chapter name and a file path.
        return data != null && !StringUtils.isEmpty(data.getChapterName()) && !StringUtils.isEmpty(data.filePath);
    }

    public void continueReading() {
        if (view == null)
            return;

        if (data == null)
            return;

        String bookName = resolveBookName(data);
        String bookId = resolveBookId(data);

        // Online reading needs both values; for id 123 the source tag is "latestread_0_0_0_0_123",
        // and the chapter argument is -1.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookName)) {
            String actionUrl = ReadOnlineNdAction.buildReadOnlineUrl(bookId, bookName, -1, FormatUtils.format("latestread_0_0_0_0_%s", bookId));
            ActionDispatcher.executeForViewWithCallback(view, actionUrl, null);
        } else {
            // 无法解析书籍信息时，直接打开历史记录
            Activity activity = ActivityUtils.getActivity(view);
            // Without a hosting activity the history item cannot be opened, so the tap does
            // nothing.
            if (activity == null)
                return;

            HistoryFragment.openHistoryItem(activity, this.data);
        }
    }

    @Override
    public void onVisible() {
        Context context = this.getContext3();

        // Any positive "bookstorewintime" value replaces the 20-second default, while 0 or a
        // negative value keeps it. With 15 the delay is 15000 ms. The 1000L factor keeps the
        // multiplication in long.
        int time = 20;
        int seconds = PreferenceHelper.getPreferences().getInt("bookstorewintime", time);
        if (seconds > 0) {
            time = seconds;
        }
        getHostView().postDelayed(hideTask, time * 1000L);

        // This "show false" message pairs with the "show true" message sent by hideCard.
        Intent intent = new Intent(Changdu.ACTION_ACTIVITY_STATE);
        intent.putExtra("key_activity_show", false);
        LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(intent);
        ClickTrackUtils.trackExposure(context, ((HistoryData) getData()).bookID, TrackingConstants.recentReadBookCity.positionId);
    }

    @Override
    public void setupView(View view) {
        backgroundView = view.findViewById(R.id.bg);
        coverView = view.findViewById(R.id.cover);
        bookNameView = view.findViewById(R.id.book_name);
        chapterNameView = view.findViewById(R.id.chapter_name);
        closeView = view.findViewById(R.id.close);
        actionView = view.findViewById(R.id.action);
        actionView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        int backgroundColor = Color.parseColor("#adffffff"); // 透明度68%
        closeView.setImageDrawable(ResourceExtractor.getTintedDrawable(backgroundColor, R.drawable.dialog_close));

        // The view found here is backgroundView, so a tap anywhere on the card continues reading.
        view.findViewById(R.id.bg).setOnClickListener(this);
    }

    @Override
    public void onShown() {
        if (view == null)
            return;

        // Any queued auto-hide is cancelled before the card hides at once, so the delayed task
        // cannot fire later.
        if (hideTask != null) {
            view.removeCallbacks(hideTask);
        }
        this.hideCard();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Throttling here is keyed on the view id with 500, unlike EndChapterCard, which keys on
        // the hash code; every early return is still tracked.
        if (!AppUtils.checkDeviceFlag(id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Context context = v.getContext();
        if (id == R.id.action || id == R.id.bg) {
            Activity activity = ActivityUtils.getActivity(v);
            if (activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            HistoryData tag = (HistoryData) v.getTag(R.id.style_click_wrap_data);
            if (tag == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // continueReading reads the holder's own data rather than the tag; the tag only gates
            // the tap and supplies the tracked book id. The card hides after navigation starts.
            continueReading();
            ClickTrackUtils.trackClick(context, tag.bookID, TrackingConstants.recentReadBookCity.positionId);
            this.hideCard();

        } else if (id == R.id.close) {
            this.hideCard();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        if (view == null) return;

        if (hideTask != null) {
            view.removeCallbacks(hideTask);
        }
        // The background's parent is emptied entirely, not just this card's views.
        if (backgroundView != null && backgroundView.getParent() != null && backgroundView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundView.getParent()).removeAllViews();
        }

        // With the view cleared, any later hideCard, onShown or continueReading call returns
        // early.
        view = null;
    }
}
