/*
 * Controls the folder panel over the shelf, which comes from a ViewStub that is inflated lazily
 * the first time showFolder runs. The panel's grid lists items through a
 * BookShelfRecyclerViewAdapter. showFolder fills the adapter, picks the button layout for the root
 * or a nested level and animates the panel in; hidePanel clears the adapter, turns off the
 * activity's touch suppression and animates the panel out. Item clicks open a confirm dialog that
 * calls presenter.fetchGroupItems with the item's sub-book class. The add button opens a name
 * dialog that calls presenter.fetchSnapshot. Each successful presenter callback closes the panel,
 * and as a drag host, dragging is enabled only while the panel is visible.
 */
package com.tormelin.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.BookShelfPresenter;
import app.data.AppUtils;
import app.device.DeviceUtils2;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.BottomDialog;

import java.util.List;

public class BookShelfFolderController implements ShelfDragController.DragHost, View.OnClickListener {

    /**
     * 点击事件接口
     */
    public interface FolderItemClickListener {

        public void onItemClick(BookShelfItem item);
    }

    public BookShelfActivity activity;
    /**
     * The stub is inflated at most once; folderView and every view field below stay null until
     * then.
     */
    public ViewStub folderStub;

    public View folderView;
    public View emptyPanel;

    public View noBookView;    // 文件夹没有书

    public View emptyView;        // 空白,点击后返回

    public View addFolderButton;    // 增加文件夹

    public View upLevelButton;    // 返回上级文件夹

    public View toHomeButton;    // 返回书架

    public RecyclerView folderFileList;

    public View tabRightView;

    /**
     * Created in initViews, so it is null until the panel is first shown; hidePanel returns early
     * in that case, before it would touch the adapter.
     */
    public BookShelfRecyclerViewAdapter adapter;

    public BookShelfPresenter presenter;

    /**
     * Supplies the grid metrics, all read once in initViews: itemHeight sets the list height,
     * horizontalGap the item spacing and columnCount the number of grid columns.
     */
    public BookShelfActivity.GridMetrics callback;

    public BookShelfFolderController(BookShelfActivity activity, ViewStub folderStub, BookShelfActivity.GridMetrics callback) {
        this.activity = activity;

        this.presenter = activity.getPresenter();

        this.folderStub = folderStub;

        this.callback = callback;
    }

    @Override
    public boolean isDragEnabled() {
        return isShowing();
    }

    @Override
    public View getDragView() {
        return emptyPanel;
    }

    @Override
    public void onDragCancel() {
        // A cancelled drag closes the panel with its exit animation.
        hidePanel(true);
    }

    // 显示移动到文件夹的对话框
    public void showMoveToFolderDialog(final String groupName) {
        LinearLayout linear = new LinearLayout(activity);
        linear.setOrientation(LinearLayout.VERTICAL);

        TextView addMarkTitle = new TextView(activity);
        addMarkTitle.setTextColor(activity.getResources().getColor(R.color.common_black));
        addMarkTitle.setTextSize(20);
        addMarkTitle.setPadding(20, 10, 10, 10);
        addMarkTitle.setText(R.string.move_hite);
        // The title is laid out wrap-content and vertically centred, with 15 dp margins on each
        // side, each computed through a different helper.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPxPlain(15f);
        lp.rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,15f);
        linear.addView(addMarkTitle, lp);

        final BottomDialog dialog = new BottomDialog(activity,
                R.string.download_title, linear, R.string.cancel,
                R.string.common_btn_confirm, null);

        // Confirm asks the presenter to fetch the group's items and closes the panel only on
        // success, so a failed fetch leaves the panel open; cancel dismisses the dialog.
        dialog.listener = new BottomDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(int dialogResult) {
                if (null != presenter) {
                    presenter.fetchGroupItems(groupName, new BookShelfPresenter.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            hidePanel(true);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }

            @Override
            public void onCancel(int dialogResult) {
                dialog.dismiss();
            }
        };
        // The dialog is shown only while the activity is neither finishing nor destroyed, because
        // a window cannot be attached to a dead activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    public final Dialog createNewFolderDialog() {
        LinearLayout linear = (LinearLayout) View.inflate(activity, R.layout.createfolderview, null);

        final EditText editText = linear.findViewById(R.id.newfoldername);
        // The keyboard is requested through AppUtils.showSoftInputDelayed before the dialog is
        // built; both dialog buttons hide it again.
        AppUtils.showSoftInputDelayed(activity, editText, true);

        final BottomDialog dialog = new BottomDialog(activity,
                R.string.new_group, linear, R.string.cancel,
                R.string.common_btn_confirm, null);
        dialog.listener = new BottomDialog.ConfirmDialogListener() {

            @Override
            public void onCancel(int dialogResult) {
                AppUtils.hideSoftInput(editText);
            }

            @Override
            public void onConfirm(int dialogResult) {
                AppUtils.hideSoftInput(editText);
                String inputFileName = editText.getText().toString();
                // The checks run in order and stop at the first failure: blank after trimming,
                // then a slash, double quote, asterisk or leading space, then more than 50
                // characters. For example, a name of only spaces fails as empty, " a" fails for
                // its leading space, and a 51-character name fails on length.
                if (inputFileName.trim().equals("")) {
                    ToastUtil.show(activity.getString(R.string.Filenameempty));
                } else if (inputFileName.contains("/")
                        || inputFileName.contains("\"")
                        || inputFileName.contains("*")
                        || inputFileName.startsWith(" ")) {

                    ToastUtil.show(activity.getString(R.string.filename_contain_special_word));
                } else if (inputFileName.length() > 50) {
                    ToastUtil.show(activity.getString(R.string.filename_over_length));
                } else {
                    // Only a name that passes every check reaches the presenter, and the panel
                    // closes only when fetchSnapshot reports success.
                    presenter.fetchSnapshot(inputFileName, new BookShelfPresenter.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            hidePanel(true);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        };
        return dialog;
    }

    /**
     * Splits the screen width, less 10 dp on each side, into three columns, subtracts 6 dp and
     * caps the result at 110 dp. For example, if 10 dp is 30 px and 6 dp is 18 px on a 1080 px
     * screen, (1080 - 60) / 3 - 18 = 322 px, which is under the 330 px cap, so 322 is returned.
     */
    public final int calcItemWidth() {
        int itemWidth;
        itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxInt(10) * 2) / 3 - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,6);
        if (itemWidth > AppUtils.dpToPx(110)) {
            itemWidth = (int)AppUtils.dpToPx(110);
        }
        return itemWidth;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    /**
     * Returns an empty string for null and the stored fileName for a class item. Any other item
     * gives its file name without the last extension: book.txt gives book and a.b.txt gives a.b,
     * while .hidden keeps its full name because its dot is at index 0.
     */
    public static String getItemTitle(BookShelfItem item) {
        if (item == null) {
            return "";
        }
        final String text;
        if (item.isClass()) {
            text = item.fileName;
        } else {
            text = item.getItemFile().getName();
            int index = text.lastIndexOf('.');
            if (index > 0) {
                return text.substring(0, index);
            }
        }
        return text;
    }

    /**
     * Shows a message of the shelf, such as a failed load, as a toast.
     */
    public void showMessage(String message) {
        ToastUtil.showText(message);
    }

    // 显示文件夹面板
    public void showFolder(List<BookShelfItem> list, boolean isRootLevel) {
        // A ViewStub can be inflated only once, so the stub is inflated and the views are looked
        // up only on the first call; later calls reuse folderView.
        if (null == folderView) {
            folderView = folderStub.inflate();
            initViews();
        }

        addFolderButton.setVisibility(View.VISIBLE);

        // At the root level the up and home buttons are hidden and tabRightView shrinks to its
        // content. Below the root both buttons show, and tabRightView takes the remaining row
        // width through weight 1 and width 0.
        if (isRootLevel) {
            upLevelButton.setVisibility(View.GONE);
            toHomeButton.setVisibility(View.GONE);
            if (tabRightView != null) {
                LinearLayout.LayoutParams res = (LinearLayout.LayoutParams) tabRightView.getLayoutParams();
                res.weight = 0;
                res.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        } else {
            upLevelButton.setVisibility(View.VISIBLE);
            toHomeButton.setVisibility(View.VISIBLE);
            if (tabRightView != null) {
                LinearLayout.LayoutParams res = (LinearLayout.LayoutParams) tabRightView.getLayoutParams();
                res.weight = 1;
                res.width = 0;
            }
        }
        // The new list replaces whatever the adapter held; hidePanel clears it again on close.
        adapter.setDataArray(list);
        folderFileList.setVisibility(View.VISIBLE);
        // The blank backdrop fades in over 600 ms while the panel slides in from the bottom over
        // 300 ms.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        anim.setDuration(600);
        emptyView.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(activity, R.anim.in_from_bottom);
        anim.setDuration(300);
        emptyPanel.startAnimation(anim);
        emptyPanel.setVisibility(View.VISIBLE);
        folderView.setVisibility(View.VISIBLE);

        // An empty list shows the no-book view in place of the grid; both views share the two-row
        // height set in initViews.
        if (list.size() == 0) {
            noBookView.setVisibility(View.VISIBLE);
            folderFileList.setVisibility(View.GONE);
        } else {
            noBookView.setVisibility(View.GONE);
            folderFileList.setVisibility(View.VISIBLE);
        }
    }

    // 关闭文件夹面板
    public void hidePanel(boolean useAnim) {
        // There is nothing to hide before the panel has ever been inflated, so the call does
        // nothing then.
        if (null == folderView) {
            return;
        }

        // Drops the shown items and turns off the activity's touch suppression before the exit
        // animations start.
        adapter.clear();
        activity.setSuppressTouch(false);
        // Any running animation is cleared first so that the exit animation replaces it, for
        // example when the panel is closed while the entry animation is still playing.
        emptyPanel.clearAnimation();
        if (useAnim) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.out_to_bottom);
            anim.setDuration(300);
            emptyPanel.startAnimation(anim);
        }
        emptyPanel.setVisibility(View.GONE);
        emptyView.clearAnimation();
        if (useAnim) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            anim.setDuration(600);
            emptyView.startAnimation(anim);
        }
        folderView.setVisibility(View.GONE);
    }

    public final void initViews() {
        emptyPanel = folderView.findViewById(R.id.edit_panel);

        noBookView = folderView.findViewById(R.id.no_book);
        emptyView = folderView.findViewById(R.id.empty);

        addFolderButton = folderView.findViewById(R.id.add_foder);

        upLevelButton = folderView.findViewById(R.id.up_level);
        toHomeButton = folderView.findViewById(R.id.to_home);
        folderFileList = folderView.findViewById(R.id.folder_file_list);
        tabRightView = folderView.findViewById(R.id.tab_right);

        // The grid and the empty view are both two item rows tall; an itemHeight of 300 px gives
        // 600 px.
        int height = callback.itemHeight * 2;

        folderFileList.getLayoutParams().height = height;

        noBookView.getLayoutParams().height = height;

        // The listener fields are initialised when the controller is constructed, so they are
        // already non-null here.
        upLevelButton.setOnClickListener(upLevelClickListener);
        toHomeButton.setOnClickListener(toHomeClickListener);

        addFolderButton.setOnClickListener(addFolderClickListener);
        emptyView.setOnClickListener(emptyClickListener);

        adapter = new BookShelfRecyclerViewAdapter(activity, callback);

        folderFileList.addItemDecoration(new SimpleHGapItemDecorator(0, callback.horizontalGap,0));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, callback.columnCount);
        folderFileList.setLayoutManager(layoutManager);

        folderFileList.setAdapter(adapter);
        // Item clicks from the adapter reach this controller's onClick, which reads the
        // BookShelfItem from the clicked view's tag.
        adapter.setItemClickListener(this);
    }

    public boolean isShowing() {
        return (null != folderView && folderView.getVisibility() == View.VISIBLE);
    }

    // 新建文件夹的按钮
    public View.OnClickListener addFolderClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Opens the new-folder dialog only while the activity is alive; the click is tracked
            // either way.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Dialog dialog = createNewFolderDialog();
                dialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    // 顶级按钮
    public View.OnClickListener toHomeClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Uses the same confirm dialog as an item click, with AccountHelper.homeGroupName as
            // the group.
            showMoveToFolderDialog(AccountHelper.homeGroupName);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    };

    // 返回上一级按钮
    public View.OnClickListener upLevelClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // presenter.selectAll runs only when DeviceUtils2.isSameDimension returns true for the
            // view's hash code and 1000.
            if(DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                presenter.selectAll();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    };

    // 空白点击后返回
    public View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Tapping the blank area closes the panel with animation, but only when
            // AppUtils.checkDeviceFlag returns true for the view's hash code and 1000.
            if(AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
                hidePanel(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without a BookShelfItem tag are only tracked.
        if(tag instanceof BookShelfItem) {
            BookShelfItem item = (BookShelfItem) tag;
            showMoveToFolderDialog(item.getSubBookClass());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
