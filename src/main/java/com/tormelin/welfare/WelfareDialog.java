package com.tormelin.welfare;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.netprotocol.ProtocolData;

/**
 * A welfare item of the newcomer welfare page in detail: its images, title, remark and day remark;
 * its button closes the dialog.
 */
public class WelfareDialog extends DialogBase<WelfareDialog.Callback> {

    public WelfareDialog(Activity activity, ProtocolData.WelfareInfo info) {
        super(activity);
        Callback holder = getViewHolder();
        holder.title.setText(info.title);
        holder.remark.setText(info.remark);
        holder.dayRemark.setText(info.dayRemark);
        holder.btn.setText(info.btnName);
        holder.btn.setOnClickListener(v -> dismiss());
        ImageLoader.getInstance().pullForImageView(info.detailImgUrl != null && !info.detailImgUrl.isEmpty() ? info.detailImgUrl : info.imgUrl, holder.imgUrl);
        ImageLoader.getInstance().pullForImageView(info.imgUrlTop, holder.imgUrlTop);
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_welfare_info, null);
    }

    @Override
    protected Callback createViewHolder() {
        return new Callback();
    }

    public static class Callback implements DialogBase.ViewBinder {
        TextView title, remark, dayRemark, btn;
        ImageView imgUrl, imgUrlTop;

        @Override
        public void bind(View root) {
            title = root.findViewById(R.id.title);
            remark = root.findViewById(R.id.remark);
            dayRemark = root.findViewById(R.id.dayRemark);
            btn = root.findViewById(R.id.btn);
            imgUrl = root.findViewById(R.id.imgUrl);
            imgUrlTop = root.findViewById(R.id.imgUrlTop);
        }
    }
}
