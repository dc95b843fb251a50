/*
 * Toggles reader layout options: full screen, chapter name, reading detail, right side and
 * gesture. A mock page on the same screen shows or hides its parts to match. initView sets each
 * checkbox's selected state and each preview part's visibility from ReadSettings. The shared click
 * handler flips a checkbox, writes the new value to ReadSettings and re-syncs the preview from
 * that setting. For every option except gesture it then asks the open reader to refresh.
 */
package com.tormelin.setting;

import app.cyrovio.ScreenMargins;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.TextDrawBackground;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingReadUIActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_read_ui);

        initData();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initData() {

    }

    /**
     * Overwrites only the width of the view's existing layout params. Nothing happens when the
     * view or its params are null, because there is nothing to modify.
     */
    public final void setViewWidth(View view, int width) {
        if (view == null)
            return;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        if (param == null)
            return;
        param.width = width;
        view.setLayoutParams(param);
    }

    private void initView() {

        // Full screen is the one inverted mapping: the status bar preview is hidden when the
        // setting is on.
        findViewById(R.id.state_bar).setVisibility(ReadSettings.getInstance().isFullScreen() ? View.GONE : View.VISIBLE);
        findViewById(R.id.chapter_name).setVisibility(ReadSettings.getInstance().isShowChapterName() ? View.VISIBLE :View.GONE);
        findViewById(R.id.read_detail).setVisibility(ReadSettings.getInstance().isShowReadDetail() ? View.VISIBLE :View.GONE);
        findViewById(R.id.right_side).setVisibility(ReadSettings.getInstance().isShowRightSide() ? View.VISIBLE :View.GONE);

        // Each option has a control row and a checkbox, and both go to the same handler case so
        // either one toggles the option.
        findViewById(R.id.screen_control).setOnClickListener(clickListener);
        findViewById(R.id.screen_checkbox).setOnClickListener(clickListener);
        findViewById(R.id.screen_checkbox).setSelected(ReadSettings.getInstance().isFullScreen());

        findViewById(R.id.chapter_name_control).setOnClickListener(clickListener);
        findViewById(R.id.chapter_name_checkbox).setOnClickListener(clickListener);
        findViewById(R.id.chapter_name_checkbox).setSelected(ReadSettings.getInstance().isShowChapterName());

        findViewById(R.id.read_detail_control).setOnClickListener(clickListener);
        findViewById(R.id.read_detail_checkbox).setOnClickListener(clickListener);
        findViewById(R.id.read_detail_checkbox).setSelected(ReadSettings.getInstance().isShowReadDetail());

        findViewById(R.id.read_right_side_control).setOnClickListener(clickListener);
        findViewById(R.id.right_side_checkbox).setOnClickListener(clickListener);
        findViewById(R.id.right_side_checkbox).setSelected(ReadSettings.getInstance().isShowRightSide());

        findViewById(R.id.read_gesture_control).setOnClickListener(clickListener);
        findViewById(R.id.right_gesture_checkbox).setOnClickListener(clickListener);
        findViewById(R.id.right_gesture_checkbox).setSelected(ReadSettings.getInstance().isRightGesture());
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // In every case the selected state of the checkbox view is the source of truth. The
            // new value is its negation, the checkbox is updated first, and the preview visibility
            // is then read back from ReadSettings rather than from the local flag. A missing
            // checkbox ends the case with nothing changed.
            switch (v.getId()) {
                case R.id.read_right_side_control:
                case R.id.right_side_checkbox: {
                    View checkbox = findViewById(R.id.right_side_checkbox);
                    if (checkbox == null)
                        break;
                    boolean isSelected = !checkbox.isSelected();
                    checkbox.setSelected(isSelected);

                    ReadSettings.getInstance().setShowRightSide(isSelected);

                    View right_side = findViewById(R.id.right_side);
                    if (right_side != null)
                        right_side.setVisibility(ReadSettings.getInstance().isShowRightSide() ? View.VISIBLE : View.GONE);
                    // Changing the right side also rebuilds the shared TextDrawBackground when it
                    // is attached, before the reader refresh.
                    TextDrawBackground.getInstance().rebuildIfAttached();

                    BookActions.refreshReader();
                    break;
                }
                case R.id.read_detail_control:
                case R.id.read_detail_checkbox: {
                    View checkbox = findViewById(R.id.read_detail_checkbox);
                    if (checkbox == null)
                        break;
                    boolean isSelected = !checkbox.isSelected();
                    checkbox.setSelected(isSelected);

                    ReadSettings.getInstance().setShowReadDetail(isSelected);

                    View read_detail = findViewById(R.id.read_detail);
                    // Reading detail only changes the preview and the reader; unlike the right
                    // side it does not rebuild the background.
                    if (read_detail != null)
                        read_detail.setVisibility(ReadSettings.getInstance().isShowReadDetail() ? View.VISIBLE : View.GONE);


                    BookActions.refreshReader();
                    break;
                }
                case R.id.chapter_name_control:// 章节名
                case R.id.chapter_name_checkbox: {
                    View checkbox = findViewById(R.id.chapter_name_checkbox);
                    if (checkbox == null)
                        break;
                    boolean isSelected = !checkbox.isSelected();
                    checkbox.setSelected(isSelected);

                    ReadSettings.getInstance().setShowChapterName(isSelected);

                    View chapter_name = findViewById(R.id.chapter_name);
                    if (chapter_name != null) {
                        chapter_name.setVisibility(ReadSettings.getInstance().isShowChapterName() ? View.VISIBLE : View.GONE);
                    }

                    BookActions.refreshReader();
                    break;
                }
                case R.id.screen_control:// 全屏显示
                case R.id.screen_checkbox: {
                    View checkbox = findViewById(R.id.screen_checkbox);
                    if (checkbox == null)
                        break;

                    boolean isSelected = !checkbox.isSelected();
                    checkbox.setSelected(isSelected);
                    ReadSettings.getInstance().setFullScreen(isSelected);


                    // Screen insets are updated right after the full-screen flag is stored, so
                    // they follow the new value.
                    ScreenMargins.updateRotationInsets(SettingReadUIActivity.this);
                    View state_bar = findViewById(R.id.state_bar);
                    if (state_bar != null) {
                        state_bar.setVisibility(ReadSettings.getInstance().isFullScreen() ? View.GONE : View.VISIBLE);

                    }

                    // BookActions.refreshReader makes the reader pick up the changed setting.
                    BookActions.refreshReader();
                    break;
                }
                case R.id.read_gesture_control:// 手势
                case R.id.right_gesture_checkbox: {
                    View checkbox = findViewById(R.id.right_gesture_checkbox);
                    if (checkbox == null)
                        break;
                    boolean isSelected = !checkbox.isSelected();
                    checkbox.setSelected(isSelected);

                    // The gesture option is only stored; it has no preview part and does not call
                    // refreshReader.
                    ReadSettings.getInstance().setRightGesture(isSelected);
                    break;
                }
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
