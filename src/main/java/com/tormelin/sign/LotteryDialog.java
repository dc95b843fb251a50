package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.frame.window.DialogBase;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The week's draw: shows what the draw answer says (its award log); the page that opens it hears
 * a successful draw through {@link LotteryListener}.
 */
public class LotteryDialog extends DialogBase<LotteryDialog.ViewHolder> {

    public interface LotteryListener {
        void onLotterySuccess();
    }

    public LotteryDialog(Context context, ProtocolData.Response_40048 response) {
        super(context);
        getViewHolder().text.setText(response.awardLog);
    }

    @Override
    protected View createContentView(Context context) {
        return new TextView(context);
    }

    @Override
    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    public static class ViewHolder implements DialogBase.ViewBinder {
        public TextView text;

        @Override
        public void bind(View root) {
            text = (TextView) root;
        }
    }
}
