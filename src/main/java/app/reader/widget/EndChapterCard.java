/*
 * End-of-chapter card that shows an add-to-shelf button only while the book is off the shelf, and
 * a continue button that hands the bound data to a ContinueListener. The card registers with the
 * static shelf data observer when it is built, and release() removes it again. When shelf data
 * changes, update() queries the shelf DAO on a background thread and posts the button's visibility
 * back to the view's thread. Both runnables hold the card only weakly. initView must run before
 * clicks or updates can touch the views.
 */
package app.reader.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import analytics.TrackingConstants;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

public class EndChapterCard extends AbsDetailViewHolder<ProtocolData.EndChapterBookInfoDto> implements View.OnClickListener, Observer {
    public View backgroundView;
    public ImageView addShelfView;
    public TextView continueView;
    public ContinueListener listener;

    /**
     * The static observable keeps a strong reference to this card until release() is called, so
     * every constructed card needs a matching release().
     */
    public EndChapterCard(final ViewStub viewStub, ContinueListener listener2) {
        super(viewStub, 0);
        listener = listener2;
        BookShelfHelper.dataObserver.addObserver(this);
    }

    @Override
    public void release() {
        BookShelfHelper.dataObserver.deleteObserver(this);
    }

    @Override
    public void bindData(View view, ProtocolData.EndChapterBookInfoDto dto) {
        // The id is converted to a string for the lookup; a book already on the shelf hides the
        // button.
        final boolean bookExist = com.tormelin.BookShelfHelper.isOnShelf(String.valueOf(dto.bookId));

        addShelfView.setVisibility(bookExist ? View.GONE : View.VISIBLE);
    }

    public void setContentAlpha(float f) {
        // Nothing to fade before the view is inflated.
        if (view == null) return;

        view.setAlpha(f);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click that checkDeviceFlag rejects (keyed on the view's hash code with 1000) ends
        // early; every exit path still reports the click to tracking.
        if (!AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Clicks that arrive before any data is bound do nothing but get tracked.
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        Context context = view.getContext();
        int id = view.getId();
        if (id == R.id.add_shelf) {
            ProtocolData.EndChapterBookInfoDto vo = (ProtocolData.EndChapterBookInfoDto) data;
            // Builds a push-to-shelf action for this book with argument 1, tags it with the
            // add-to-shelf element id, and dispatches it without a callback.
            ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildAction(String.valueOf(vo.bookId), 1);
            builder.addParam("sa_element_id", TrackingConstants.addToShelfButton.positionId);
            ActionDispatcher.executeForViewWithCallback(view, builder.build(), null);
        } else if (id == R.id.tv_continue) {
            // The listener is optional; a null listener makes the continue tap a no-op.
            if (listener != null) {
                listener.onContinue((ProtocolData.EndChapterBookInfoDto) data);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Through the weak reference, a queued background job cannot keep a discarded card alive.
        final WeakReference<EndChapterCard> ref = new WeakReference<>(this);
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                EndChapterCard card = ref.get();
                if (card == null) return;
                if (card.data == null || card.view == null) return;

                final ProtocolData.EndChapterBookInfoDto protocolBookInfo = card.data;
                if (protocolBookInfo == null) return;
                // The DAO query runs here, off the UI thread; the book counts as shelved when any
                // row matches its id.
                List<BookShelfItem> shelfBookList = BackgroundExecutor.getBookShelfDao().getAllByBookId(String.valueOf(protocolBookInfo.bookId));

                // A null or empty result means the book is off the shelf, so the button stays
                // visible.
                final boolean bookExit = shelfBookList != null && shelfBookList.size() > 0;
                // The visibility change is posted to the view because widgets may only be changed
                // on the UI thread.
                card.view.post(new Runnable() {
                    public void run() {
                        EndChapterCard card = ref.get();
                        // State is checked again because the card or its data may have gone while
                        // the query ran.
                        if (card == null || card.data == null) return;
                        if (card.addShelfView == null) return;

                        card.addShelfView.setVisibility(bookExit ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void initView(View view) {
        backgroundView = view.findViewById(R.id.bg);
        addShelfView = view.findViewById(R.id.add_shelf);
        continueView = view.findViewById(R.id.tv_continue);
        // Both buttons route to onClick, which tells them apart by view id.
        continueView.setOnClickListener(this);

        Context context = view.getContext();
        // Continue background is built from the normal button color with a 28dp value converted to
        // pixels.
        Drawable drawable = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.uniform_button_normal), 0, 0, AppUtils.dpToPxPlain(28.0F));
        continueView.setBackground(drawable);

        addShelfView.setOnClickListener(this);
    }

    public interface ContinueListener {
        void onContinue(ProtocolData.EndChapterBookInfoDto data);
    }
}
