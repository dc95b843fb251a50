/*
 * Drives a touch-disabled gift record list that scrolls itself up by one row every three seconds
 * once it holds more than three records. The constructor wires a linear layout manager and adapter
 * into the list. setData swaps the records and restarts a single repeating task on the app's main
 * handler, and stop cancels that task. Both the task and a one-off post fade a leading row to half
 * alpha, and the task quietly ends once the soft-referenced activity is gone.
 */
package gift;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceExtractor;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.mvp.gift.adapter.GiftSendListAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.MaxHeightRecyclerView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoScrollHelper {

    /**
     * Soft reference, so the pending task does not pin the activity; autoScrollTask checks it on
     * every run.
     */
    private SoftReference<BaseActivity> activity;
    private GiftSendListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * One row height plus a pixel, so a 40-pixel row scrolls by 41 on each step.
     */
    private int scrollDistance = (int) ResourceExtractor.getDimension2(R.dimen.gift_list_item_height) + 1;

    public AutoScrollHelper(BaseActivity act, MaxHeightRecyclerView recyclerView) {
        recyclerView.setCanTouch(false);

        this.recyclerView = recyclerView;

        layoutManager = new LinearLayoutManager(act);
        this.recyclerView.setLayoutManager(layoutManager);

        this.activity = new SoftReference<>(act);

        adapter = new GiftSendListAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after layout, because before then findViewByPosition returns no child; only a
     * LinearLayoutManager can report the first visible position.
     */
    private void dimFirstVisibleItem() {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View child = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (child != null) {
                child.setAlpha(0.5f);
            }
        }
    }

    public void setData(ArrayList<ProtocolData.ResponseRecord400101> recordList) {
        adapter.setDataArray(recordList);
        // With three or fewer records the adapter stays limited and no scrolling is scheduled.
        boolean isUnlimited = recordList.size() > 3;
        adapter.setUnlimited(isUnlimited);

        // Removing first keeps at most one pending task, so repeated setData calls don't stack
        // scroll timers.
        ApplicationInit.mainHandler.removeCallbacks(autoScrollTask);
        if (isUnlimited) {
            ApplicationInit.mainHandler.postDelayed(autoScrollTask, 3000);

            // Weak reference, so the posted runnable doesn't keep the helper alive after the list
            // goes away.
            final WeakReference<AutoScrollHelper> helperRef = new WeakReference<>(this);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    AutoScrollHelper helper = helperRef.get();
                    if (helper == null) return;
                    helper.dimFirstVisibleItem();
                }
            });
        }
    }

    public void stop() {
        ApplicationInit.mainHandler.removeCallbacks(autoScrollTask);
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (activity == null || activity.get() == null || recyclerView == null) {
                return;
            }

            // The row just below the first fully visible one is dimmed before it scrolls up; if
            // that row isn't laid out, the chain ends until a later setData restarts it.
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            View lastVisibleChild = layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
            if (lastVisibleChild == null) return;

            lastVisibleChild.setAlpha(0.5f);
            // upside scroll
            recyclerView.smoothScrollBy(0, scrollDistance, null, 1500);

            ApplicationInit.mainHandler.postDelayed(this, 3000);
        }
    };
}
