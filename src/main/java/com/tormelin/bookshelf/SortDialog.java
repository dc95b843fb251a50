/*
 * Bottom popup that lets the user pick the shelf sort order and toggle the folder setting, both
 * loaded from and saved to ReadSettings. The constructor reads the saved values, routes clicks on
 * the four panels to this dialog and marks the matching radio and check views selected. Each
 * accepted click updates the in-memory value and refreshes the selection marks. When a listener is
 * set and the pair differs from the saved one, it also stores both values and reports them through
 * SortListener.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

public class SortDialog extends BottomPopupWindow<SortDialog.SortViewHolder> implements View.OnClickListener {
    public IDrawablePullover pullover;
    public String label;

    public SortListener listener;
    /**
     * 0, 1 and 2 select the name, library-time and read-time radios in updateSelection, and are
     * set by the matching panels in onClick.
     */
    public int sortMode;
    /**
     * onClick only ever writes 0 or 1; a value of 0 shows the folder check as selected.
     */
    public int folderSite;
    public boolean hasChanged = false;
    public SortViewHolder holder;

    public SortDialog(Context context, SortListener listener) {
        super(context, null);
        this.listener = listener;
        pullover = DrawablePulloverFactory.createDrawablePullover();
        // The holder's views must already be bound here, because the panel listeners and
        // updateSelection use them straight away.
        holder = getViewHolder();

        holder.folderSitePanel.setOnClickListener(this);
        holder.fnamePanel.setOnClickListener(this);
        holder.libTimePanel.setOnClickListener(this);
        holder.readTimePanel.setOnClickListener(this);


        folderSite = ReadSettings.getInstance().getShelfFolderMode();
        sortMode = ReadSettings.getInstance().getShelfSortMode();
        updateSelection();
    }

    private void updateSelection() {
        holder.fnameRadio.setSelected(sortMode==0);
        holder.libTimeRadio.setSelected(sortMode==1);
        holder.readTimeRadio.setSelected(sortMode==2);
        holder.folderSiteCheck.setSelected(folderSite==0);
    }


    @Override
    public void onDismiss() {
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_shelf_sort, null);
    }

    @Override
    public SortViewHolder createViewHolder() {
        return new SortViewHolder();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!DeviceUtils2.isClickAllowed(view.hashCode(),1000))
        {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Ids outside these four cases leave both values as they are.
        switch (view.getId()) {
            case R.id.panel_folder_site:
                // Toggles between 0 and 1; any saved value other than 0 becomes 1, and 1 becomes
                // 0.
                folderSite = folderSite == 0 ? 1 : 0;
                break;
            case R.id.panel_sort_fname:
                sortMode = 0;
                break;
            case R.id.panel_sort_lib_time:
                sortMode = 1;
                break;
            case R.id.panel_sort_read_time:
                sortMode = 2;
                break;
        }

        updateSelection();

        // Without a listener, the new selection is only shown and never saved.
        if (listener != null) {
            // Example: with sort mode 1 saved, tapping the read-time panel sets sortMode to 2,
            // which differs, so both values are saved and onSortChanged(2, folderSite) fires.
            // Tapping it again matches the saved 2 and returns with no callback.
            if (sortMode == ReadSettings.getInstance().getShelfSortMode() && folderSite == ReadSettings.getInstance().getShelfFolderMode()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReadSettings.getInstance().setShelfSortMode(sortMode);
            ReadSettings.getInstance().setShelfFolderMode(folderSite);
            listener.onSortChanged(sortMode, folderSite);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface SortListener {
        void onSortChanged(int sortMode, int folderSite);
    }

    /**
     * Looks up the four tappable panels and their selection markers by id; the panel ids are the
     * ones onClick switches on.
     */
    public class SortViewHolder implements BottomPopupViewHolder
    {
        public View root;
        public View folderSitePanel;
        public View fnamePanel;
        public View libTimePanel;
        public View readTimePanel;

        public View folderSiteCheck;
        public View fnameRadio;
        public View libTimeRadio;
        public View readTimeRadio;

        @Override
        public void bind(View contentView) {
            this.root = contentView;

            this.folderSitePanel = contentView.findViewById(R.id.panel_folder_site);
            this.fnamePanel = contentView.findViewById(R.id.panel_sort_fname);
            this.libTimePanel = contentView.findViewById(R.id.panel_sort_lib_time);
            this.readTimePanel = contentView.findViewById(R.id.panel_sort_read_time);

            this.folderSiteCheck = contentView.findViewById(R.id.chk_folder_site);
            this.fnameRadio = contentView.findViewById(R.id.rdo_fname);
            this.libTimeRadio = contentView.findViewById(R.id.rdo_lib_time);
            this.readTimeRadio = contentView.findViewById(R.id.rdo_read_time);
        }

    }
}
