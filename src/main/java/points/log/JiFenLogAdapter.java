/*
 * Renders each JiFenLogItem of a DataAdapter list as a row with its title, its date text and a
 * signed amount. Recycled rows are reused through a ViewHolder kept in the view's tag.
 */
package points.log;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

import java.util.List;

public class JiFenLogAdapter extends DataAdapter<ProtocolData.JiFenLogItem> {
    public JiFenLogAdapter(Context context) {
        super(context, null);
    }

    public JiFenLogAdapter(Context context, List<ProtocolData.JiFenLogItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // the holder that was stored in its tag here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jifen_remark_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ProtocolData.JiFenLogItem data = getItem(position);

        holder.bind(data);

        return convertView;
    }

    /**
     * Caches the three text views so that bind can refill a row without repeated lookups.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public TextView rightTextView;

        public int gainColor = Color.parseColor("#3399ff");
        public int lossColor = Color.parseColor("#999999");

        public ViewHolder(View view) {
            titleView = view.findViewById(com.tp.adx.R.id.title);
            subTitleView = view.findViewById(R.id.sub_title);
            rightTextView = view.findViewById(R.id.right_text);
        }

        public void bind(ProtocolData.JiFenLogItem data) {
            titleView.setText(data.logTitle);
            subTitleView.setText(data.dateTimeStr);
            // Only positive amounts get a plus sign and the blue colour: 5 shows "+5" in blue,
            // while 0 shows "0" and -3 shows "-3", both in grey.
            rightTextView.setText(data.gainNum > 0 ? "+" + data.gainNum : String.valueOf(data.gainNum));
            rightTextView.setTextColor(data.gainNum > 0 ? gainColor : lossColor);
        }
    }
}
