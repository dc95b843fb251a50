/*
 * Shows a popup listing rule texts, one row per RuleCommon with its ruleStr. The constructor fills
 * an AddMoreRuleAdapter with the given list and makes the exit button dismiss the popup. It reads
 * the holder's rules and btn_exit fields right after getViewHolder, so bind must already have set
 * them.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import ui.inflate.ViewUtil;

import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ChapterAddMoreDialog extends ContentPopupWindow<ChapterAddMoreDialog.ViewHolder> {

    AddMoreRuleAdapter adapter;

    public ChapterAddMoreDialog(Context context, ArrayList<ProtocolData.RuleCommon> rule) {
        super(context, null);
        ViewHolder vh = getViewHolder();
        adapter = new AddMoreRuleAdapter(context);
        // The list is handed to the adapter as given; the activity only builds this dialog when
        // the list is non-empty.
        adapter.setDataArray(rule);
        vh.rules.setAdapter(adapter);

        ViewHolder.getExitButton(vh).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_add_more_tip, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    public static class ViewHolder implements BasePopupWindow.ViewHolder {
        ListView rules;
        private View btn_exit;
        private View bg;

        /**
         * Static accessor so the outer class can reach the private exit button.
         */
        public static View getExitButton(ViewHolder vh) {
            return vh.btn_exit;
        }

        @Override
        public void bind(View view) {
            rules = (ListView) view.findViewById(R.id.rules);
            btn_exit = view.findViewById(R.id.btn_exit);

            bg = view.findViewById(R.id.bg);
            // Replaces the bg view's background with a white drawable built in code using a 16dp
            // value.
            ViewUtil.setBackground(bg, DrawableUtils.createDrawable(view.getContext(),
                    Color.WHITE, 0, 0, AppUtils.dpToPxPlain(16)));
        }
    }

    /**
     * Maps each rule to one row that shows only its ruleStr text.
     */
    public class AddMoreRuleAdapter extends ViewHolderAdapter<ProtocolData.RuleCommon, AddMoreRuleAdapter.ViewHolder> {

        public AddMoreRuleAdapter(Context context) {
            super(context);
        }

        public class ViewHolder extends ViewHolderAdapter.ViewHolder<ProtocolData.RuleCommon> {

            public ViewHolder(View itemView) {
                super(itemView);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }

            TextView tv_content;

            @Override
            public void bindData(ProtocolData.RuleCommon item) {
                tv_content.setText(item.ruleStr);
            }
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflate(R.layout.add_more_ruleitem));
        }
    }

    /**
     * Returns false; within this class, dismiss is called only from the exit button's click
     * listener.
     */
    @Override
    public boolean canAutoDismiss() {
        return false;
    }
}
