/*
 * Shows the VIP gift-reading task: a grid of books from the presenter's 33002 response and a list
 * of rule lines under it. setContentView triggers onContentChanged, which binds both views before
 * initView attaches the adapter. The presenter later calls showTaskData to fill the grid and the
 * rules. A book tap asks for confirmation and passes the book back to the presenter's receiveBook.
 * Action links go to executeNdAction.
 */
package com.tormelin.changxiang;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changxiang.adapter.ChangXiangBookAdapter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.ui.dialog.ConfirmDialog;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

/**
 * 类描述：畅享赠阅任务页面
 */

public class ChangXiangVipTaskActivity extends BaseMvpActivity<ChangXiangVipTaskPresenter> implements ChangXiangVipTaskView {
    /**
     * Bound in onContentChanged, so it is not null once setContentView has run in onCreate.
     */
    ExpandableHeightGridView bookList;
    LinearLayout rulesContainer;

    private ChangXiangBookAdapter bookAdapter;

    /**
     * Each rule line has a 15dp top margin, 6dp extra line spacing and 12sp text in
     * uniform_text_1.
     */
    private TextView createRuleView(String rule) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonUtil.dp(15.0f);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(CommonUtil.dp(6.0f), 1);
        textView.setTextColor(getResources().getColor(R.color.uniform_text_1));
        textView.setTextSize(12);
        textView.setText(rule);
        return textView;
    }

    /**
     * Later responses still refresh the book grid, but the rules shown first stay in place.
     */
    private void showRules(String[] rules) {
        // rules are only filled in once
        if (rulesContainer.getChildCount() > 0)
            return;

        for (int index = 0; index < rules.length; index++) {
            rulesContainer.addView(createRuleView(rules[index]));
        }
    }

    private void initView() {
        bookAdapter = new ChangXiangBookAdapter(this);
        bookList.setExpanded(true);
        bookList.setTouchable(true);
        bookList.setAdapter(bookAdapter);
        bookAdapter.setOnBookClickListener(new ChangXiangBookAdapter.OnBookClickListener() {
            @Override
            public void onReceive(final ProtocolData.Response_33002_Book book) {
                // A canReceive value of 0 means the book cannot be claimed yet, so no dialog
                // opens.
                if (book.canReceive == 0)
                    return;

                ConfirmDialog dialog = new ConfirmDialog(ChangXiangVipTaskActivity.this, 0, R.string.received_tip, R.string.cancel, R.string.common_btn_confirm);
                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void doButton1() {

                    }

                    @Override
                    public void doButton2() {
                        // Only the second (confirm) button sends the claim to the presenter;
                        // cancel just closes the dialog.
                        getPresenter().receiveBook(book);
                    }
                });
                // The dialog is not shown if the activity is already finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            }

            @Override
            public void onAction(String action) {
                // Any exception from the action is dropped, so a failed action leaves the page as
                // it is.
                try {
                    executeNdAction(action);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected ChangXiangVipTaskPresenter createPresenter() {
        return new ChangXiangVipTaskPresenterImpl(this);
    }

    @Override
    public void showTaskData(ProtocolData.Response_33002 response) {
        if (response == null)
            return;

        bookAdapter.setDataArray(response.books);
        // The regex "\n" splits on newline characters, so "a\nb" becomes two rule TextViews. A
        // null response is ignored by the check above.
        showRules(response.rule.split("\\n"));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        bookList = (ExpandableHeightGridView) find(R.id.book_list);
        rulesContainer = (LinearLayout) find(R.id.rules);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_chang_xiang_vip_task);
        initView();
    }
}
