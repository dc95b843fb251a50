/*
 * Shows a list of log items, each with an image, a name, a remark with highlighted phrases and an
 * optional action text on the right. getView inflates or reuses a row, and a view holder finds the
 * child views once and rebinds them for each item. Binding wraps each highlight phrase in a format
 * string from resources and passes the HTML conversion to setTextAsync as a lambda.
 */
package app.remark;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.data.HighLight;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.utilfile.view.TextUtils;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import com.tormelin.zone.adapter.DataAdapter;

import java.util.List;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

import app.text2.StringUtils;

public class RemarkListAdapter extends DataAdapter<LogItem> {

    public View.OnClickListener clickListener ;
    public RemarkListAdapter( Context context)
    {
        super(context, null);
    }
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemarkViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.remark_item_layout,null);
            holder = new RemarkViewHolder(convertView);
            convertView.setTag(holder);
            // The click listener is attached only when a row is inflated, so it must be set before
            // rows are first created; recycled rows keep whatever listener they got.
            if(clickListener!=null) RemarkViewHolder.getRightText(holder).setOnClickListener(clickListener);
        } else {
            holder = (RemarkViewHolder) convertView.getTag();
        }
        LogItem item = getItem(position);
        holder.bind(item);
        return convertView;
    }

    public RemarkListAdapter(Context context, List list) {
        super(context, list);
    }

    public static class RemarkViewHolder {

        public TextView title,subTitle,rightText;
        public RoundedImageView image;
        public IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();

        public RemarkViewHolder(View root){
            this.image = (RoundedImageView) root.findViewById(R.id.image);
            this.title = (TextView) root.findViewById(com.tp.adx.R.id.title);
            this.subTitle = (TextView) root.findViewById(R.id.sub_title);
            this.rightText = (TextView) root.findViewById(R.id.right_text);
        }

        public static TextView getRightText(RemarkViewHolder holder){
            return holder.rightText;
        }
        /**
         * Each highlight phrase is replaced everywhere it occurs in the remark with the formatted
         * phrase, so a phrase that appears twice is wrapped twice.
         */
        public void bind(LogItem item){
            pullover.pullForImageView(item.imgUrl,image);

            title.setText(item.name);
            String remarkStr = item.remark;

            String linkStyle = ResourceExtractor.getString(R.string.hight_light_formate);

            for(HighLight hl : item.remarkHighLight){
                if(remarkStr.contains(hl.lIGHTS)){
                    remarkStr = remarkStr.replace(hl.lIGHTS,FormatUtils.format(linkStyle, hl.lIGHTS).trim());
                }
            }
            // A final copy is needed because the lambda can capture only an effectively final
            // variable, and remarkStr is reassigned in the loop.
            String remark = remarkStr;
            TextUtils.instance.setTextAsync(subTitle, () -> toHtmlSpanned(remark));

            rightText.setText(item.btnText);
            // The item is stored in the tag so the shared click listener can tell which row was
            // tapped.
            rightText.setTag(item);
            rightText.setVisibility(StringUtils.isEmpty(item.btnText)?View.GONE:View.VISIBLE);
        }
        public static CharSequence toHtmlSpanned(String s) {
            return Html.fromHtml(s);
        }
        public static CharSequence parseHtml(String s) {
            return Html.fromHtml(s);
        }
    }
}
