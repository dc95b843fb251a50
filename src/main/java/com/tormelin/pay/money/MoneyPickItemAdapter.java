/*
 * Binds ChargeItem_3703 entries to grid cells. Each cell shows the title and detail with the
 * bracketed part moved to a grey second line, an optional red extStr line and an optional coloured
 * tip, over a selector background that follows the adapter's selection. getItemViewType returns
 * shopPayType, but createAbsViewHolder ignores viewType and builds a ChoosePayTypeNormalViewHolder
 * for every type, whose bindData does all the rendering.
 */
package com.tormelin.pay.money;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyPickItemAdapter extends AbsRecycleViewAdapter<ChargeItem_3703, MoneyPickItemAdapter.ChoosePayTypeViewHolder>{

    static Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");
    /**
     * The match is greedy: it runs from the first opening parenthesis, ASCII or full-width, to the
     * last closing one. So "A(B)(C)" yields a single match, "(B)(C)".
     */
    static Pattern BRACKET_PATTERN = Pattern.compile("[\\(|（][\\w\\W]*[\\)|）]");

    public MoneyPickItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        ChargeItem_3703 data = getItem(position);
        return data.shopPayType;
    }

    @Override
    public ChoosePayTypeViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_money_pick, null);
        return new ChoosePayTypeNormalViewHolder(context, this, view);
    }

    /**
     * Base holder whose bindData does nothing; ChoosePayTypeNormalViewHolder does the rendering.
     */
    public static class ChoosePayTypeViewHolder extends AbsRecycleViewHolder<ChargeItem_3703> {
        public ChoosePayTypeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ChargeItem_3703 item, int position) {

        }

    }

    public static class ChoosePayTypeNormalViewHolder extends ChoosePayTypeViewHolder{

        public TextView buttonView = null;
        Context context;
        TextView tipView;
        private final AbsRecycleViewAdapter adapter;

        public ChoosePayTypeNormalViewHolder(Context context, AbsRecycleViewAdapter adapter, View itemView) {
            super(itemView);
            this.context = context;
            this.adapter = adapter;
            buttonView = (TextView) itemView.findViewById(R.id.choosemoney_gridview_item_btn);

            tipView = (TextView) itemView.findViewById(R.id.charge_tip);

            GradientDrawable selectedDrawable = DrawableFactory.createDrawable(context, Color.parseColor("#f3f9ff"), Color.parseColor("#3399ff"), CommonUtil.dipToPxFloat(1), CommonUtil.dipToPxFloat(3));
            GradientDrawable normalDrawable = DrawableFactory.createDrawable(context, Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), CommonUtil.dipToPxFloat(1), CommonUtil.dipToPxFloat(3));
            // The selector switches between the two drawables according to itemView's selected
            // state, which bindData sets at the end.
            ViewCompat.setBackground(itemView, DrawableFactory.createSelector(normalDrawable, selectedDrawable));
            buttonView.setTextColor(ColorUtil.blend(context.getResources().getColor(R.color.uniform_text_1), context.getResources().getColor(R.color.uniform_text_1)));
        }

        @Override
        public void bindData(ChargeItem_3703 item, int position) {
            itemView.setTag(this);
                boolean selected = adapter.isSelected(item);
                // Title and detail are joined as "title(detail)" so the bracket pattern can split
                // them. For example, "600" and "6" give "600(6)", which becomes "600<br><font
                // color="#999999">(6)</font>".
                String content = item.title + "(" + item.detail +")";
                String payNumContent = item.extStr;

                content = StringUtil.convert(content);
                payNumContent = StringUtil.convert(payNumContent);

                Matcher matcher = MoneyPickItemAdapter.BRACKET_PATTERN.matcher(content);
                // replace swaps every occurrence of the matched text, not just the one at the
                // match position.
                while (matcher.find()) {
                    String numText = matcher.group();
                    content = content.replace(numText, "<br><font color=\"" + "#999999" + "\">" + numText + "</font>");
                }

                if (!TextUtils.isEmpty(payNumContent)) {
                    // Html.fromHtml treats the "\n" characters as whitespace, so the <br> is what
                    // puts the red extStr on its own line.
                    Spanned redContent = Html.fromHtml(ResUtil.format("%s\n\n<font color=\"#ff5959\">\n<br>%s</font>", content, payNumContent));
                    buttonView.setText(redContent);
                } else {
                    buttonView.setText(Html.fromHtml(content));
                }

            if (!TextUtils.isEmpty(item.tipStr)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(item.tipStr);
                if(!TextUtils.isEmpty(item.tipColor)){
                    // tipColor must be a string Color.parseColor accepts, or this call throws
                    // IllegalArgumentException.
                    tipView.setBackgroundColor(Color.parseColor(item.tipColor));
                }
            } else {
                tipView.setVisibility(View.GONE);
            }

            // Setting both views keeps the cell background and the text colour state in step with
            // the adapter's selection.
            itemView.setSelected(selected);
            buttonView.setSelected(selected);

        }
    }
}
