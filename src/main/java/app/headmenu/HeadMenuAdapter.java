/*
 * A grid adapter that turns a vector of HeadMenuItem entries into cells, each with an icon
 * background, a count badge and a title. getCount and getItem treat a null list as empty. Views
 * are recycled through a ViewHolder kept in each view's tag, so child lookups happen only when a
 * cell is first inflated.
 */
package app.headmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;

import java.util.Vector;

public class HeadMenuAdapter extends BaseAdapter {

    public static final String ITEM_TAG = "f64";

    public Context context;
    public Vector<HeadMenuItem> items = null; // 菜单项

    public Vector<HeadMenuItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; the grid redraws once notifyDataSetChanged is called.
     */
    public void setItems(Vector<HeadMenuItem> items) {
        this.items = items;
    }

    public HeadMenuAdapter(Context context) {
        this.context = context;
        this.items = new Vector<HeadMenuItem>();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null)
            return null;

        return items.get(position);
    }

    public class ViewHolder {
        public ImageView icon; // 图标
        public TextView name;
        public ImageView badge; // 右上角数量角标
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadMenuItem item = items.get(position);

        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater mInflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the layout_ attributes on the root element of the
            // layout are ignored.
            convertView = mInflater.inflate(R.layout.head_menu_grid_item,
                    null);

            vh.icon = convertView.findViewById(R.id.iv_head_img);
            vh.badge = convertView.findViewById(R.id.tv_head_count);
            vh.name = convertView.findViewById(R.id.tv_head_name);

            convertView.setTag(vh);
        }

        // Read back from the tag on both paths, so new and recycled views are filled the same way.
        vh = (ViewHolder) convertView.getTag();

        // The background is set on every call, so a recycled view does not keep the
        // background of the item it first showed.
        try {
            if (item.backgroundResId > 0) {
                vh.icon.setBackgroundResource(item.backgroundResId);
            } else {
                vh.icon.setBackgroundResource(0);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (item.showCount) {
            vh.badge.setVisibility(View.VISIBLE);
        } else {
            vh.badge.setVisibility(View.GONE);
        }

        vh.name.setText(item.title);

        // Forced visible on every call, because a recycled view keeps whatever visibility it last
        // had.
        convertView.setVisibility(View.VISIBLE);

        return convertView;
    }

}
