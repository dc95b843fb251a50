/*
 * Screen where a logged-in reader writes a comment on one paragraph of a chapter and posts it.
 * Static launch helpers check login (launching again after a successful login) and start the
 * screen for a result, passing book ID, chapter ID, paragraph index and paragraph text. onCreate
 * reads these extras and then wires the views. A text watcher caps the input and drives the
 * counter and send button, a toggle marks the comment as secret, and sendComment posts it. On
 * success the activity returns RESULT_OK with the identifiers and hands the new comment over
 * through CommentListHelper.sharedEntity.
 */
package com.tormelin.beltavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.CommentListHelper;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;

import analytics.AnalyticsHub;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.mvp.PresenterView;
import app.text2.StringUtils;
import app.text2.UrlEncoder;
import app.util.ResourceExtractor;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import ui.keyboard.SoftKeyboardListener;

/**
 * 段评发布界面
 */
public class BeltaVoActivity extends
        BaseMvpActivity<BeltaVoContract.BeltaVoPresenterApi> implements
        BeltaVoContract.BeltaVoView, View.OnClickListener {

    public static final int MAX_PREVIEW_LENGTH = ResourceExtractor.getInteger2(R.integer.max_para_preview_length);
    /**
     * Indexes into markColors and switchLabels: 0 for a public comment, 1 for one marked secret,
     * so the para_switch string array needs at least two entries.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_MARKED = 1;
    /**
     * Keys for the intent extras; the same keys are reused in the result bundle after a successful
     * post.
     */
    public static String CONTENT_KEY = "content_key";
    public static String BOOK_ID_KEY = "book_id";
    public static String CHAPTER_ID_KEY = "chapter_id";
    public static String PARA_INDEX_KEY = "para_index";
    public ImageView typeSelectButton;
    public SpanEditText editText;
    public SmileyView smileyView;
    public TextView paraStrView;
    public TextView sendView;
    public TextView numCountView;
    public String bookId;
    public String chapterId;
    public int paraIndex;
    public NavigationBar navigationBar;
    /**
     * Upper bound on typed characters, read from resources and shared by the text watcher, the
     * smiley panel and the counter.
     */
    public int maxContentLength = ResourceExtractor.getInteger2(R.integer.max_para_content_length);

    public String paraContent;
    public TextView markTypeView;
    public String[] switchLabels;
    /**
     * Filled in initData: the grey for the unmarked state at index 0 and the highlight colour for
     * the marked state at index 1.
     */
    public int[] markColors = new int[2];
    public SoftKeyboardListener keyboardHelper;


    /**
     * Entry point once login has succeeded; it delegates straight to launch, which still rejects a
     * finishing or destroyed activity.
     */
    public static void launchAfterLogin(final Activity activity, String content, String bookId, final String chapterId, int paraIndex, final int requestCode) {
        launch(activity, content, bookId, chapterId, paraIndex, requestCode);
    }

    /**
     * Starts the screen only for a logged-in user; otherwise it opens login and launches from the
     * success callback. The activity is held weakly so the pending callback does not keep it
     * alive, and the launch is skipped if it was destroyed in the meantime. Cancelling login does
     * nothing.
     */
    public static void launchChecked(final Activity activity, String content, String bookId, final String chapterId, int paraIndex, final int requestCode) {
        if (!LoginUtils.isLoggedIn()) {
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            LoginUtils.login(activity, new LoginUtils.LoginCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess() {
                    Activity mActivity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(mActivity)) {
                        return;
                    }
                    launchAfterLogin(mActivity, content, bookId, chapterId, paraIndex, requestCode);
                }
            });
        } else {
            launch(activity, content, bookId, chapterId, paraIndex, requestCode);
        }
    }

    /**
     * Packs the four extras and starts the screen for a result under requestCode, so the caller
     * receives the RESULT_OK intent set in sendComment. Returns silently for a null, finishing or
     * destroyed activity.
     */
    public static void launch(final Activity activity, String content, String bookId, final String chapterId, int paraIndex, final int requestCode) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, BeltaVoActivity.class);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra(BOOK_ID_KEY, bookId);
        intent.putExtra(CHAPTER_ID_KEY, chapterId);
        intent.putExtra(PARA_INDEX_KEY, paraIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Must run before initView, because it loads the labels and colours that updateMarkType reads
     * and the paragraph text shown in paraStrView.
     */
    private void initData() {
        switchLabels = getResources().getStringArray(R.array.para_switch);
        markColors[STATE_NORMAL] = getResources().getColor(R.color.uniform_new_gray_light);
        markColors[STATE_MARKED] = getResources().getColor(R.color.para_close_color);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bookId = bundle.getString(BOOK_ID_KEY);
                chapterId = bundle.getString(CHAPTER_ID_KEY);
                paraContent = bundle.getString(CONTENT_KEY);
                // -1 marks a missing index, which checkRequiredExtras treats as invalid.
                paraIndex = bundle.getInt(PARA_INDEX_KEY, -1);
            }
        }
        checkRequiredExtras();
    }

    /**
     * Closes the screen when any identifier or the paragraph text is missing or empty. finish()
     * only schedules closing, so onCreate still goes on to initView.
     */
    public final void checkRequiredExtras() {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(paraContent) || paraIndex == -1) {
            finish();
        }
    }


    private void initView() {
        // Closes the smiley panel whenever the soft keyboard hides; the listener is detached in
        // onDestroy.
        keyboardHelper = new SoftKeyboardListener(this);
        keyboardHelper.setListener(new SoftKeyboardListener.KeyboardCallback() {

            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {
                SmileyView smileyView = (BeltaVoActivity.this).getSmileyView();
                if (smileyView.isShow()) {
                    smileyView.setShow(false);
                }
            }
        });
        navigationBar = find(R.id.navigationBar);
        navigationBar.setUpLeftBg(getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setBarOpaque(0, true);
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editText = find(R.id.editText_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Example with a limit of 200: pasting up to 230 characters resets the text to its
                // first 200, which fires this watcher again with 200. The outer call then still
                // passes 230 to updateCount, which clamps the display to 200/200.
                if (length > getMaxContentLength()) {
                    // 超出最大长度时截断
                    BeltaVoActivity.this.editText.setText(s.subSequence(0, maxContentLength));
                }
                updateCount(length);
                // Send is enabled only when the text holds something other than whitespace.
                BeltaVoActivity.this.sendView
                        .setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        smileyView = find(R.id.smileyView);
        // The smiley panel inserts into this edit text and gets the same length limit; it starts
        // hidden on tab 1.
        smileyView.setParam(editText);
        smileyView.selectTabSafe(1);
        smileyView.setShow(false);
        smileyView.setMaxLength(maxContentLength);

        typeSelectButton = find(R.id.chat_img_type_selected);
        typeSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel between GONE and VISIBLE; the padding call runs only when the
                // panel is about to be shown.
                int smileyViewVisibility = smileyView.getVisibility();

                if (smileyViewVisibility == View.GONE) {
                    AppUtils.applyViewPadding(editText);
                }

                smileyView.setVisibility(smileyViewVisibility == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        markTypeView = find(R.id.mark_type);
        markTypeView.setOnClickListener(this);
        sendView = find(R.id.para_send);
        sendView.setOnClickListener(this);
        numCountView = find(R.id.num_count);
        paraStrView = find(R.id.paraStr);
        // Shows the paragraph being commented on, then sets the unmarked label and a counter of 0.
        paraStrView.setText(paraContent);
        updateMarkType(false);
        updateCount(0);

    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // The fling-to-exit gesture is allowed only while nothing is typed, which matches
        // confirmExit letting back exit at once in that case.
        return StringUtils.isEmpty(((EditText) findViewById(R.id.editText_content)).getText().toString());
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    @Override
    public boolean isUseTranslucentStatus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paragraph_mark_layout);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }
        super.onDestroy();
    }

    /**
     * Returns true when back may proceed: there is no edit text yet, or its text is empty. With
     * text present it shows a cancel/exit dialog, but only while the activity is alive, and
     * returns false; the exit button finishes the screen and cancel does nothing.
     */
    private boolean confirmExit() {
        if (editText != null) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                return true;
            } else {
                SimpleDialog dialog = new SimpleDialog(BeltaVoActivity.this, R.string.para_exit_tip, R.string.para_dialog_content, R.string.common_button_cancel_2, R.string.button_exit);
                dialog.callback = new SimpleDialog.ButtonCallback() {
                    @Override
                    public void doButton1() {

                    }

                    @Override
                    public void doButton2() {
                        finish();
                    }
                };
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (editText != null) {
            AppUtils.applyViewPadding(editText);
        }
        // While the confirmation dialog is deciding, the back press is consumed.
        if (confirmExit()) {
            super.onBackPressed();
        }
    }

    public SmileyView getSmileyView() {
        return smileyView;
    }

    public int getMaxContentLength() {
        return maxContentLength;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_type:
                // The view's selected state is the only record of the secret flag; sendComment
                // reads it back as IsSecret 1 or 0.
                boolean isSelected = !v.isSelected();
                updateMarkType(isSelected);
                v.setSelected(isSelected);
                break;
            case R.id.para_send:
                AppUtils.applyViewPadding(editText);
                String content = editText.getText().toString();
                // Empty text returns without posting or logging the analytics event.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                AnalyticsHub.getAdapter().onEvent(this, "do_comment", null);
                sendComment(content);
                break;
        }
    }

    @Override
    public BeltaVoContract.BeltaVoPresenterApi createPresenter() {
        // The activity itself serves as the presenter's view.
        return new BeltaVoPresenter((PresenterView) this);
    }

    public final int getMarkColor(boolean isPrivate) {
        // Before initData has loaded the labels, this falls back to the normal grey.
        return switchLabels != null ? markColors[isPrivate ? STATE_MARKED : STATE_NORMAL] : getResources().getColor(R.color.uniform_new_gray_light);
    }

    public final String getMarkLabel(boolean isPrivate) {
        // Returns an empty label until initData has loaded the array.
        return switchLabels != null ? switchLabels[isPrivate ? STATE_MARKED : STATE_NORMAL] : "";
    }

    /**
     * Builds the form body and URL, shows a waiting indicator and posts asynchronously. Each field
     * is URL-encoded as UTF-8 and packed by DataHelper.encode in the order BookId, PIndex,
     * IsSecret, Content, ChapterId. Any error while encoding leaves postData null, and the method
     * then returns before any network call.
     */
    public final void sendComment(String content) {
        byte[] postData = null;
        try {
            DataHelper.UploadEntity param1 = new DataHelper.UploadEntity("BookId",
                    UrlEncoder.encodeWithCharset(bookId, "UTF-8"));

            DataHelper.UploadEntity param2 = new DataHelper.UploadEntity("ChapterId",
                    UrlEncoder.encodeWithCharset(chapterId, "UTF-8"));

            DataHelper.UploadEntity param3 = new DataHelper.UploadEntity("PIndex",
                    UrlEncoder.encodeWithCharset(paraIndex + "", "UTF-8"));

            DataHelper.UploadEntity param4 = new DataHelper.UploadEntity("IsSecret",
                    UrlEncoder.encodeWithCharset(markTypeView.isSelected() ? "1" : "0", "UTF-8"));

            DataHelper.UploadEntity param5 = new DataHelper.UploadEntity("Content",
                    UrlEncoder.encodeWithCharset(content, "UTF-8"));

            postData = DataHelper.encode(param1, param3, param4, param5, param2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (postData == null) {
            return;
        }

        showWaiting(0);

        // The query string repeats the identifiers and the secret flag but not the content, which
        // travels only in the body; 31001 is used both for the URL and as the request tag.
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("ChapterId", chapterId);
        writer.append("PIndex", paraIndex);
        writer.append("IsSecret", markTypeView.isSelected() ? 1 : 0);
        String url = writer.url(31001);
        HttpRequestFactory.<ProtocolData.Response_31001>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_31001.class)
                .setTag(31001)
                .setUrl(url).setBody(postData)
                .setCallback(new HttpCallback<ProtocolData.Response_31001>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_31001 response_31001) {
                        // 10000 is the result code treated as success here. Any failure to read
                        // the first comment entry, such as an empty list, is caught and handled as
                        // no comment.
                        if (response_31001.resultState == 10000) {

                            ProtocolData.PCommentEntity mEntity = null;
                            try {
                                mEntity = response_31001.commentData.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A success response with no comment hides the waiting indicator
                            // and returns early.
                            if (mEntity == null) {
                                hideWaiting();
                                return;
                            }

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt(PARA_INDEX_KEY, paraIndex);
                            bundle.putString(CHAPTER_ID_KEY, chapterId);
                            bundle.putString(BOOK_ID_KEY, bookId);
                            intent.putExtras(bundle);
                            // The new comment reaches the caller through a static field rather
                            // than the intent; the bundle carries only the identifiers.
                            CommentListHelper.sharedEntity = mEntity;
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                        ToastUtil.showText(response_31001.errMsg);
                        hideWaiting();
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // A network failure shows a fixed message instead of server text and
                        // clears the waiting state.
                        ToastUtil.showTextRes(R.string.send_no_net_fail_tip);
                        hideWaiting();
                    }
                }).postByteArray();
    }

    /**
     * Example with a limit of 200: a count of 57 shows plain 57/200, while 200 or more shows
     * 200/200 with the leading 200 coloured. The span length is the digit count of the limit, so
     * it covers exactly the first number.
     */
    public void updateCount(int count) {
        String text = count + "/" + maxContentLength;
        if (count >= maxContentLength) {
            text = maxContentLength + "/" + maxContentLength;
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan alertForeColor = new ForegroundColorSpan(getResources().getColor(R.color.para_close_color));
            spannableString.setSpan(alertForeColor, 0, String.valueOf(maxContentLength).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            numCountView.setText(spannableString);
        } else {
            numCountView.setText(text);
        }
    }

    /**
     * Sets the label and colour for the given state; onClick updates the selected state of
     * markTypeView itself.
     */
    public void updateMarkType(boolean isPrivate) {
        String privateString = getMarkLabel(isPrivate);
        markTypeView.setTextColor(getMarkColor(isPrivate));
        markTypeView.setText(privateString);
    }
    
}
