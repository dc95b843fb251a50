/*
 * Shows the move, delete and select-all bar at the bottom of the home shelf while the shelf is in
 * edit mode. The panel is inflated asynchronously through AsyncViewStub, so panelBinding stays
 * null until setupView has run, and every method that updates the UI returns early before then.
 * Each of the three buttons forwards to ManagerPanelListener. setSelectMode stores the mode and
 * calls refresh2, and isDataValid answers from that mode. While the panel is visible,
 * onVisibilityChanged hides the home bottom bar and gives anchorView a bottom margin; when the
 * panel is hidden, both are undone.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.databinding.ShelfManagerPanelBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.home.Changdu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import java.util.List;

/*      首页编辑状态书架底部的移动到，删除面板      */

public class ShelfManagerPanel extends AsyncViewStubHolder<Object> implements View.OnClickListener {

    public interface ManagerPanelListener {
        void onSelectAll();

        void onDeleteClick();

        void onMoveClick();
    }

    public final ManagerPanelListener listener;
    public final View anchorView;
    public boolean selectMode = false;
    public ShelfManagerPanelBinding panelBinding;

    public ShelfManagerPanel(AsyncViewStub viewStub, View anchorView, ManagerPanelListener listener) {
        super(viewStub);
        this.listener = listener;
        this.anchorView = anchorView;
        // The holder receives a plain new Object; isDataValid ignores its argument and answers
        // only from selectMode.
        updateData(new Object());
    }

    @Override
    public void bindData2(View itemView, Object item) {

    }

    @Override
    public void setupView(@NonNull View itemView) {
        // All three buttons share this object's onClick, which tells them apart by view id.
        panelBinding = ShelfManagerPanelBinding.bind(itemView);
        panelBinding.delBooks.setOnClickListener(this);
        panelBinding.selTex.setOnClickListener(this);
        panelBinding.movBookText.setOnClickListener(this);
        panelBinding.movBookText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                // The colour change is posted through ActivityRunner.runOnMain, so the view is
                // updated on the main thread.
                ActivityRunner.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        updateTextColor(hasFocus);
                    }
                });
            }
        });
    }

    private void updateTextColor(boolean hasFocus) {
        ShelfManagerPanelBinding panelBinding = this.panelBinding;
        if (panelBinding == null) {
            return;
        }

        // A focused move button takes the selector colour; without focus it takes uniform_text_21.
        if (hasFocus)
            panelBinding.movBookText.setTextColor(ResourceExtractor.getColor(R.color.book_shelf_manage_text_selector));
        else
            panelBinding.movBookText.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_21));
    }

    @Override
    public void onVisibilityChanged(int visible) {
        View view = getHostView();
        if (visible == View.VISIBLE) {
            // getHostView's context must be an Activity, or the cast fails.
            Changdu.setBottomBarHidden((Activity) view.getContext(), true);
            // The anchor's bottom margin equals the panel height while the panel is visible and
            // goes back to 0 when it is hidden.
            setBottomMargin((int) ResourceExtractor.getDimension2(R.dimen.uniform_bottom_panel_height));
        } else {
            Changdu.setBottomBarHidden((Activity) view.getContext(), false);
            setBottomMargin(0);
        }
    }

    public void resetSelectAllText() {
        ShelfManagerPanelBinding panelBinding = this.panelBinding;
        if (panelBinding == null) {
            return;
        }

        panelBinding.selTex.setText(ResourceExtractor.getString(R.string.nuselect_all));
    }

    @Override
    public boolean isDataValid(Object item) {
        return this.selectMode;
    }

    public void setSelectMode(boolean select) {
        this.selectMode = select;
        this.refresh2();
    }

    public final void updateSelectionUi(int selectCount, int totalCount) {
        ShelfManagerPanelBinding panelBinding = this.panelBinding;
        if (panelBinding == null) {
            return;
        }

        // For example, 3 selected of 3 shows nuselect_all and enables both buttons. 1 of 3 shows
        // select_all. 0 of 0 still shows nuselect_all but disables move and delete.
        panelBinding.delBooks.setText(FormatUtils.formatResource(R.string.delete_books, selectCount + ""));

        if (selectCount == totalCount) {
            panelBinding.selTex.setText(ResourceExtractor.getString(R.string.nuselect_all));
        } else {
            panelBinding.selTex.setText(ResourceExtractor.getString(R.string.select_all));
        }

        panelBinding.movBookText.setEnabled(selectCount > 0 ? true : false);
        panelBinding.delBooks.setEnabled(selectCount > 0 ? true : false);
    }

    public final void setBottomMargin(int margin) {
        // A null anchor, or layout params without margins, leaves everything unchanged. Only the
        // field is set here; no new layout is requested.
        if (anchorView != null) {
            ViewGroup.LayoutParams params = anchorView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
            }
        }
    }

    public void onSelectionChanged(List<BookShelfItem> selectedItems, List<BookShelfItem> total) {
        ShelfManagerPanelBinding panelBinding = this.panelBinding;
        if (panelBinding == null) {
            return;
        }

        // Only the two list sizes are used.
        updateSelectionUi(selectedItems.size(), total.size());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When this check fails, the click is still reported to SensorsData, but no listener is
        // called.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.mov_book_text) {
            listener.onMoveClick();
        } else if (v.getId() == R.id.del_books) {
            listener.onDeleteClick();
        } else if (v.getId() == R.id.sel_tex) {
            listener.onSelectAll();
        }

        // Every click that reaches the listener is reported to SensorsData after the listener has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
