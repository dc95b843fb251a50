/*
 * Form for reporting an error in a book chapter. start() passes the book id and name and the
 * chapter index and name as extras; onCreate looks up the views, reads those extras (the chapter
 * index defaults to 0) and shows the two names. Tapping one of eight type labels selects only that
 * label and enables the commit button. Commit sends the chosen label's text and the comment
 * through ErrorReporter and closes the screen on resultState 10000.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.ErrorReporter;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import app.stat.PageId;

@PageId(pageId = "100571")
public class ReadErrorReportActivity extends BaseActivity implements View.OnClickListener {

    public NavigationBar topBar;

    public TextView bookNameView, chapterNameView;

    public TextView commentView;

    public TextView[] typeViews;

    public TextView commitButton;

    public ErrorReporter errorReporter;

    public String bookId;
    public int chapterIndex;
    public String bookName;
    public String chapterName;

    public static final String EXTRA_BOOK_ID = "bookId";

    public static final String EXTRA_BOOK_NAME = "bookName";

    public static final String EXTRA_CHAPTER_INDEX = "chapterIndex";

    public static final String EXTRA_CHAPTER_NAME = "chapterName";

    /**
     * Builds the Intent with the same keys that onCreate reads back.
     */
    public static void start(Activity context, String bookId, String bookName, int chapterIndex, String chapterName) {
        Intent intent = new Intent(context, ReadErrorReportActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_CHAPTER_INDEX, chapterIndex);
        intent.putExtra(EXTRA_CHAPTER_NAME, chapterName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_error_report);

        errorReporter = new ErrorReporter();

        // Views are looked up before the extras are read, and showBookInfo runs last because it
        // needs both.
        initView();

        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        chapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER_INDEX, 0);
        chapterName = getIntent().getStringExtra(EXTRA_CHAPTER_NAME);

        topBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils.applyViewPadding(commentView);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showBookInfo();
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        bookNameView = findViewById(R.id.bookName);
        chapterNameView = findViewById(R.id.chapterName);

        commentView = findViewById(R.id.comment);

        commitButton = findViewById(R.id.commit);
        TextViewHelper.applyButtonStyleRadius(commitButton, AppUtils.dpToPxPlain(3));

        typeViews = new TextView[8];

        for (int i = 0; i < 8; i++) {
            // The layout must define the ids error_report_type_1 to error_report_type_8; index i
            // maps to the name ending in i + 1.
            typeViews[i] = (TextView) findViewById(getResources().getIdentifier("error_report_type_" + (i + 1), "id", getPackageName()));
            typeViews[i].setOnClickListener(this);
        }

        commitButton.setOnClickListener(this);
    }

    public final void submit() {
        String selected = "";
        // The visible text of the selected label is what gets reported; onClick keeps at most one
        // label selected, so the loop finds one label or none.
        for (int i = 0, size = typeViews.length; i < size; i++) {
            if (typeViews[i].isSelected()) {
                selected = typeViews[i].getText().toString();
            }
        }

        // With no label selected, nothing is sent and no message is shown.
        if (StringUtils.isEmpty(selected)) {
            return;
        }

        String comment = this.commentView.getText().toString();
        showWaiting(0);
        errorReporter.reportError(bookId, chapterIndex, selected, comment, new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(ProtocolData.BaseResponse data) {
                hideWaiting();
                if (data == null)
                    return;
                // On 10000 a thanks toast shows and the form closes; any other state shows errMsg
                // and keeps the entered data, while onError shows the request tag. Both paths hide
                // the waiting indicator first.
                if (data.resultState == 10000) {
                    ToastUtil.showToast(ResourceExtractor.getString(R.string.thanks_to_feedback));
                    finish();
                } else {
                    ToastUtil.showToast(data.errMsg);
                }
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {
                hideWaiting();
                ToastUtil.showToast(String.valueOf(tag));
            }
        });
    }

    public final void showBookInfo() {
        bookNameView.setText(bookName);
        chapterNameView.setText(chapterName);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // 防止连续点击
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == commitButton) {
            submit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        boolean done = false;
        // Each label's selected state is set to whether it is the tapped view, so tapping another
        // label moves the selection to it.
        for (TextView view : typeViews) {
            boolean selected = view == v;
            if (selected) {
                done = true;
            }
            view.setSelected(selected);
        }

        // Commit is enabled once a label is chosen; nothing here disables it again.
        if (done) {
            commitButton.setEnabled(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
