package records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

import java.util.List;

/**
 * Rows of the coin transactions list (1028): what the coins went to or came from, the amount, a
 * detail line and the time.
 */
public class TransactionAdapter extends DataAdapter<ProtocolData.Response_1028_Item> {

    public TransactionAdapter(Context context, List<ProtocolData.Response_1028_Item> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item_payment_search, parent, false);
        ProtocolData.Response_1028_Item item = getItem(position);
        ((TextView) view.findViewById(R.id.bookName)).setText(item.title);
        ((TextView) view.findViewById(R.id.cost)).setText(item.amount);
        ((TextView) view.findViewById(R.id.subName)).setText(item.detail);
        ((TextView) view.findViewById(R.id.time)).setText(item.time);
        return view;
    }
}
