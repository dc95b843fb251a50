/*
 * Shows a VIP item through a stub holder and refreshes the list when the user may have become VIP.
 * Every exposure cancels any pending check and posts a new one one second later. That check
 * refreshes the list only if the item's VIP status is 1, a session exists whose user is not VIP,
 * and more than a minute has passed since this holder's last refresh.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.frame.activity.ManagedRunnable;

import app.device.ActivityRunner;
import app.reader.widget.BookStoreVipItem;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import java.lang.ref.WeakReference;

public class BookStoreVipViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreVipItem> {

    /**
     * Static, so every instance shares one 60,000ms interval.
     */
    public static long refreshIntervalMs = 60 * 1000;

    /**
     * Starts at 0, so the first qualifying check always passes the interval test.
     */
    public long lastRefreshTime = 0;

    public BookStoreVipViewHolder2 stubHolder;

    public ManagedRunnable refreshTask;

    public BookStoreVipViewHolder(Context context) {
        super(context, R.layout.layout_book_store_vip_layout);
        stubHolder = new BookStoreVipViewHolder2(findViewById(R.id.content));
    }

    /**
     * Also passes the callback to the stub holder, so the content can reach the data listener
     * directly.
     */
    @Override
    public void setDataListener(DtoFrameView.ViewHolderCallback l) {
        super.setDataListener(l);
        if (stubHolder != null)
            stubHolder.setCallback(l);
    }

    @Override
    public void bindData(BookStoreVipItem data, int position) {
        if (data == null)
            return;

        stubHolder.updateData(data);
    }

    public final void refreshIfNeeded() {
        BookStoreVipItem data = getData();
        if (data == null || data.vipInfo == null)
            return;

        if (data.vipInfo.status != 1)
            return;

        boolean needRefresh = false;
        UserSessionInfo userInfo = SessionManager.current;

        // For example, a check 30,000ms after the last refresh gives 30000, which is not over
        // 60000, so no refresh happens.
        long timeInterval = System.currentTimeMillis() - lastRefreshTime;

        if (userInfo != null && !userInfo.isVip && timeInterval > refreshIntervalMs) {
            needRefresh = true;
        }

        if (needRefresh) {
            // The time is stamped before the refresh is requested, so further checks within the
            // next minute do nothing even if the refresh fails.
            lastRefreshTime = System.currentTimeMillis();
            if (dataListener != null)
                dataListener.refreshList();
        }

    }

    @Override
    public void expose() {
        if (stubHolder != null)
            stubHolder.expose();

        // Cancels a pending run of the same task before posting it again, so repeated exposures do
        // not stack checks.
        ActivityRunner.removeCallbacks(itemView, refreshTask);

        if (refreshTask == null) {
            // The task holds the holder weakly, so a pending delayed check does not keep a
            // discarded holder alive.
            WeakReference<BookStoreVipViewHolder> holderRef = new WeakReference<>(this);
            refreshTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    BookStoreVipViewHolder holder = holderRef.get();
                    if (holder != null)
                        holder.refreshIfNeeded();
                }
            };
        }
        // The check runs one second after exposure, on the item's view.
        ActivityRunner.postDelayed(itemView, refreshTask, 1000);
    }
}
