/*
 * Bottom popup for reporting a text error in one paragraph. The holder's bind themes the views for
 * day or night and wires the error-type list, where tapping an item records the selection and
 * brightens the submit button. The constructor fills the list and the quoted text, then wires
 * cancel and submit. Submit takes the first selected type and the trimmed comment, and posts a
 * request with the chapter and paragraph position in the URL and the text in the body. A waiting
 * indicator stays up until a callback clears it.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.util.HashMap;
import java.util.List;

/**
 * <p> 纠错弹窗 </p>
 */
public class TranslateErrorReportWindow extends BottomPopupWindow<TranslateErrorReportWindow.TranslateErrorReportHolder> {

    public TranslateErrorReportWindow(final BaseActivity activity, final ReadParagraph paragraph, List<ProtocolData.ErrorType> dataArray, final String originText) {
        super(activity, null);
        // Leaves the keyboard state to the system default when the window shows.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // The adapter created in bind receives the given error types, and nothing is selected
        // until an item is tapped.
        getViewHolder().adapter.setDataArray(dataArray);
        // an empty origin text falls back to the paragraph's own text, which is also what gets reported
        final String shownText = StringUtils.isEmpty(originText) ? paragraph.getBuffer().toString() : originText;
        getViewHolder().contentText.setText(shownText);
        // Cancel hides the keyboard before dismissing, and onDismiss repeats that for every other
        // way the window closes.
        getViewHolder().cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideSoftInput();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewHolder().submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The comment is trimmed, so one made only of spaces is sent as an empty FeedBack
                // value.
                String feedback = getViewHolder().commentInput.getText().toString().trim();
                List<ProtocolData.ErrorType> selectItems = getViewHolder().adapter.getSelectItems();
                ProtocolData.ErrorType selected = null;
                // Only the first selected type is reported. With none selected, the tap is tracked
                // and nothing is sent, which fits the half-transparent submit button.
                if (selectItems.size() > 0) {
                    selected = selectItems.get(0);
                }
                if (selected == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Both the error and the response callback hide this indicator again.
                activity.showWaiting(0);

                NetWriter writer = new NetWriter();
                writer.append("BookId", paragraph.getChapter().bookId);
                writer.append("ChapterId", paragraph.getChapter().getChapterId());
                // The chapter index is sent one-based, so an internal index of 4 goes out as 5.
                // ParagraphIndex is the paragraph's lineIndex unchanged.
                writer.append("ChapterIndex", paragraph.getChapter().chapterIndex + 1);
                writer.append("ErrorTypeId", selected.id);
                writer.append("ParagraphIndex", paragraph.lineIndex);

                // The same number is reused below as the request tag.
                String url = writer.url(8101);

                // The identifiers stay in the query string, while the text goes in the POST
                // params. OriginText is shownText, so the paragraph's own text is sent when
                // originText was empty.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("OriginText", shownText);
                params.put("FeedBack", feedback);

                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BaseResponse.class;
                builder.tag = 8101;
                builder.url = url;
                builder.params = params;
                builder.callback = new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable thr) {
                        activity.hideWaiting();
                        ToastUtil.show("errorCode:" + errorCode);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        activity.hideWaiting();
                        // A null response clears the waiting indicator and leaves the window open
                        // without any message.
                        if (response == null) return;

                        // resultState 10000 counts as success. The keyboard is hidden, the server
                        // message is shown (or book_report_1 when that message is empty), and the
                        // window closes.
                        if (10000 == response.resultState) { //上传成功
                            hideSoftInput();
                            if(StringUtils.isEmpty(response.errMsg)){
                                ToastUtil.show(ResourceExtractor.getString(R.string.book_report_1));
                            }else{
                                ToastUtil.show(response.errMsg);
                            }
                            dismiss();
                        } else {
                            // Any other state shows errMsg and keeps the window open with the
                            // user's input intact.
                            ToastUtil.show(response.errMsg);
                        }
                    }
                };
                builder.post();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.translate_error_report, null);
    }

    @Override
    public TranslateErrorReportHolder createViewHolder() {
        return new TranslateErrorReportHolder();
    }

    /**
     * Any Throwable from hiding the keyboard is printed and swallowed, so the cancel, success and
     * dismiss paths still finish.
     */
    public final void hideSoftInput() {
        try {
            AppUtils.hideSoftInput(getViewHolder().commentInput);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        // Hides the keyboard before the base class handles the dismissal.
        hideSoftInput();
        super.onDismiss();
    }

    /**
     * Looks up, colors and wires the window's views. Day or night colors are decided once from the
     * reading setting when bind runs.
     */
    public static class TranslateErrorReportHolder implements BottomPopupWindow.BottomPopupViewHolder {

        public View rootView;
        public View submitButton;
        public TextView cancelButton;
        public TextView contentText;
        public EditText commentInput;
        public RecyclerView errorTypeList;
        public TranslateErrorTypeAdapter adapter;

        @Override
        public void bind(View rootView) {
            // This field points to the bg child, not to the inflated root passed in.
            this.rootView = rootView.findViewById(R.id.bg);

            float radiusX = AppUtils.dpToPxPlain(21);
            Context context = rootView.getContext();

            boolean dayMode = ReadSettings.getInstance().isDayMode();

            // Only the first four of the eight corner radius values are 21dp; the other four are
            // 0.
            ViewCompat.setBackground(
                    this.rootView,
                    DrawableUtils.createCornerRadiiDrawable(
                            context,
                            Color.parseColor(dayMode ? "#ffffff" : "#1a1a1a"),
                            0,
                            0,
                            new float[]{radiusX, radiusX, radiusX, radiusX, 0, 0, 0, 0}
                    )
            );

            contentText = rootView.findViewById(R.id.text);
            //背景颜色
            ViewCompat.setBackground(
                    contentText,
                    DrawableUtils.createDrawable(
                            context,
                            Color.parseColor(dayMode ? "#f5f5f5" : "#242424"),
                            0,
                            0,
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0F)
                    )
            );
            // The scrolling movement method lets a long paragraph be scrolled within this text
            // view.
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            //text字体颜色
            contentText.setTextColor(Color.parseColor(dayMode ? "#66333333" : "#cc999999"));

            TextView errorTitle = rootView.findViewById(R.id.error_title);
            errorTitle.setTextColor(Color.parseColor(dayMode ? "#99333333" : "#595959"));
            errorTitle.setBackgroundColor(Color.parseColor(dayMode ? "#f5f5f5" : "#242424"));


            commentInput = rootView.findViewById(R.id.comment);
            // Returning true takes the long press, so the EditText's default long-press handling,
            // such as starting text selection, does not run.
            commentInput.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            ViewCompat.setBackground(
                    commentInput,
                    DrawableUtils.createDrawable(
                            context,
                            Color.parseColor(dayMode ? "#f5f5f5" : "#99242424"),
                            0,
                            0,
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0F)
                    )
            );
            //输入框颜色
            commentInput.setTextColor(Color.parseColor(dayMode ? "#333333" : "#999999"));
            //编辑区域提示字
            commentInput.setHintTextColor(Color.parseColor(dayMode ? "#aa333333" : "#aa999999"));

            View line1= rootView.findViewById(R.id.line1);
            View line2 = rootView.findViewById(R.id.line2);
            if(dayMode){
                line1.setBackgroundColor(Color.parseColor("#e6e6e6"));
                line2.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }else{
                line1.setBackgroundColor(Color.parseColor("#242424"));
                line2.setBackgroundColor(Color.parseColor("#242424"));
            }

            cancelButton = rootView.findViewById(R.id.cancel);
            // In day mode the cancel button keeps the background and text color from the layout.
            if(!dayMode){
                ViewCompat.setBackground(
                        cancelButton,
                        DrawableUtils.createDrawable(
                                context,
                                Color.parseColor("#5c5c5c"),
                                0,
                                0,
                                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7)
                        )
                );
                cancelButton.setTextColor(Color.parseColor("#64ffffff"));
            }
            submitButton = rootView.findViewById(R.id.submit);
            ViewCompat.setBackground(submitButton,
                    DrawableUtils.createDrawable(context,
                            Color.parseColor("#3399ff"),
                            0,
                            0,
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7))
            );
            // Half opacity marks submit as inactive until an error type is tapped. The item
            // listener raises it to full opacity, and nothing lowers it again.
            submitButton.setAlpha(0.5f);


            errorTypeList = (RecyclerView) rootView.findViewById(R.id.error_types);
            adapter = new TranslateErrorTypeAdapter(context);
            // Default row params fill the list width and wrap their height, so adapter rows
            // created without explicit params span the full width.
            errorTypeList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    );
                }
            });
            errorTypeList.setAdapter(adapter);

            this.adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each item view carries its ErrorType under the style_click_wrap_data tag.
                    // After the selection is recorded, notifyDataSetChanged rebinds all rows so
                    // the selection display updates.
                    ProtocolData.ErrorType data = (ProtocolData.ErrorType) v.getTag(R.id.style_click_wrap_data);
                    adapter.setSelectItem(data);
                    adapter.notifyDataSetChanged();

                    submitButton.setAlpha(1.0f);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
