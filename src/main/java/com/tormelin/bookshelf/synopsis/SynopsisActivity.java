/*
 * Shows a book's synopsis on a dialog-like screen, built from a CdlFile passed as an intent extra,
 * and lets the user start reading it, open its link or dismiss the screen. Whether EXTRA_BOOK_PATH
 * is set picks one of two modes throughout. With a path the book is local, its cover is decoded
 * from the file and results go back to the caller. Without one, the cover is fetched over the
 * network and the read URL or link is run as an action. onCreate must call initData before
 * initView, because initView reads bookPath and dereferences ndlFile; a missing ndlFile ends the
 * screen at once. The cover loader that initView creates is released in finish.
 */
package com.tormelin.bookshelf.synopsis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.cdl.CdlFile;
import com.tormelin.bookshelf.BookCoverCache;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import app.device.ActivityStack;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.download.DownloadData;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.style.StyleActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SynopsisActivity extends BaseActivity {
    public static final int REQUEST_CODE = 100858687;
    /**
     * Intent keys: the caller supplies the book path and the CdlFile, and EXTRA_READ_URL is the
     * key under which submit returns the read URL.
     */
    public static final String EXTRA_BOOK_PATH = "internal_bookpath";
    public static final String EXTRA_NDL_FILE = "ndlfile";
    public static final String EXTRA_READ_URL = "read_url";

    private String bookPath;
    private CdlFile ndlFile;
    private View rootView;
    private View panelContain;
    private ImageView coverView;
    private TextView nameView;
    private TextView authorView;
    private TextView typeView;
    private TextView urlView;
    private View lineTop;
    private View panelContent;
    private TextView contentView;
    private TextView okButton;
    private TextView cancelButton;
    private IDrawablePullover coverLoader;

    /**
     * Runs when the confirm button is tapped, and ends the screen in both branches.
     */
    private void submit() {
        if (!TextUtils.isEmpty(bookPath)) {

            // Local book: saves a record built from the file, then hands the read URL back.
            SynopsisHelper.saveRecord(SynopsisHelper.createRecord(ndlFile));
            Intent intent = new Intent();
            intent.putExtra(EXTRA_READ_URL, ndlFile.getReadUrl());
            // The result code is 1, not RESULT_OK (which is -1), so a caller must test for 1 to
            // find the read URL.
            setResult(1, intent);
        } else {
            // Searches the activity stack for a StyleActivity whose model code is 1.
            com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().findActivity(new ActivityStack.ActivityMatcher() {
                @Override
                public boolean matches(com.tormelin.frame.activity.BaseActivity activity) {
                    return null != activity && activity instanceof StyleActivity && ((StyleActivity) activity).getModelCode() == 1;
                }
            });

            // open from the matching style page when one is in the stack
            NdActionRunner.from(activity != null && activity instanceof StyleActivity && ((StyleActivity) activity).getModelCode() == 1 ? activity : this).tryExecute(ndlFile.getReadUrl());
            // Remote book: the URL has already been run here, so the caller gets RESULT_OK with no
            // data.
            setResult(RESULT_OK);
        }

        finish();
    }


    /**
     * Reads both extras. When a local path and a file are both given, the read URL is run at once
     * with argument 1, before any view is built.
     */
    private void initData() {
        bookPath = getIntent().getStringExtra(EXTRA_BOOK_PATH);
        ndlFile = (CdlFile) getIntent().getSerializableExtra(EXTRA_NDL_FILE);

        if (!TextUtils.isEmpty(bookPath) && ndlFile != null) {
            NdActionRunner.from(this).execute(ndlFile.getReadUrl(), 1);
        }
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        rootView.setOnClickListener(clickListener);

        panelContain = findViewById(R.id.panel_contain);
        panelContain.setFocusable(true);
        panelContain.setOnClickListener(clickListener);
        // Returning true consumes every touch on the panel. Taps inside it therefore never reach
        // the root's click listener, which would close the screen, and the panel's own click
        // listener never fires.
        panelContain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        coverView = findViewById(R.id.cover);

        // Local books decode their cover from the file. Otherwise the default cover shows at once,
        // and the loader replaces it with the image from the file's URL when that arrives.
        if (!TextUtils.isEmpty(bookPath)) {
            coverView.setImageBitmap(BookCoverCache.getInstance().decodeAbsoluteCover(new BookShelfItem(bookPath)));
        } else {
            // Created lazily here and released in finish.
            if (coverLoader == null) {
                coverLoader = DrawablePulloverFactory.createDrawablePullover();
            }
            coverView.setImageDrawable(BookCoverCache.getInstance().loadShelfDefaultCover());
            coverLoader.pullForImageView(ndlFile.getImgUrl(), BookCoverCache.getInstance().loadShelfDefaultCover(), coverView);
        }

        nameView = findViewById(R.id.name);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(StringUtil.convert(ndlFile.getBookName()));

        authorView = findViewById(R.id.author);
        authorView.setText(StringUtil.convert(ndlFile.getAuthor()));

        typeView = findViewById(R.id.type);
        // Falls back to type 5 when resType is empty or not all digits: "3" gives 3, while "" or
        // "3a" gives 5. The same type drives both the label and the link.
        int type = 5;
        if (!TextUtils.isEmpty(ndlFile.getResType()) && TextUtils.isDigitsOnly(ndlFile.getResType())) {
            type = Integer.parseInt(ndlFile.getResType());
        }
        typeView.setText(DownloadData.getTypeLabel(type));

        urlView = findViewById(R.id.url);
        urlView.setOnClickListener(clickListener);
        // The link is kept as the view's tag and read back in the click listener.
        urlView.setTag(CommonUtil.buildUrl(type, ndlFile.getBookId()));

        lineTop = findViewById(R.id.line_top);
        // The separator and the introduction panel start hidden and are shown only when the
        // introduction has text.
        lineTop.setVisibility(View.GONE);

        panelContent = findViewById(R.id.panel_content);
        panelContent.setVisibility(View.GONE);

        contentView = findViewById(R.id.content);
        contentView.setScrollContainer(true);
        // Lets a long introduction scroll inside the text view instead of growing the panel.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(ndlFile.getIntroduction())) {
            contentView.setText(StringUtil.convert(ndlFile.getIntroduction()));

            lineTop.setVisibility(View.VISIBLE);
            panelContent.setVisibility(View.VISIBLE);
        }

        okButton = findViewById(R.id.btn_ok);
        okButton.setText(R.string.btn_yes_download_end);
        okButton.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setText(R.string.synopsis_btn_cancel);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * finish is also reached from onCreate before the loader exists, hence the null check. Nulling
     * the field stops a second finish from releasing the loader twice.
     */
    @Override
    public void finish() {
        super.finish();

        if (coverLoader != null) {
            coverLoader.releaseResource();
            coverLoader = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_synopsis);
        initData();

        // Without a file there is nothing to show, and initView would fail on the null file.
        if (ndlFile == null) {
            finish();
            return;
        }

        initView();
    }

    /**
     * Tapping outside the panel (the root) or cancel closes the screen, and confirm runs submit.
     * The link either returns its URL or runs it, depending on the mode.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok: {
                    submit();
                }
                break;
                case R.id.root: {
                    finish();
                }
                break;
                case R.id.btn_cancel: {
                    finish();
                }
                break;
                case R.id.url: {
                    Object str = urlView.getTag();
                    // instanceof already rejects null, so only a String tag set by initView gets
                    // through.
                    if (str != null && str instanceof String) {
                        String url = (String) str;
                        // Local book: the link goes back to the caller under the "url" extra with
                        // RESULT_OK.
                        if (!TextUtils.isEmpty(bookPath)) {

                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            NdActionRunner.from(SynopsisActivity.this).tryExecute(url);
                            // The screen finishes 300 ms after running the link rather than at
                            // once. The Handler is built on the click's thread, the main thread,
                            // so finish runs there.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    finish();
                                }
                            }.sendEmptyMessageDelayed(0, 300);
                        }

                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
