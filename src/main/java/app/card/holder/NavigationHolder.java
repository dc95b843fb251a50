/*
 * Holds the icon, title and red-dot views of one navigation item. applyBackground gives the item
 * pressed and normal backgrounds whose corners depend on its position, then fills the views
 * through bindContent; null data hides the item instead. The data, its action and the holder are
 * stored as tags, so click handling can read them back from the view.
 */
package app.card.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;

import app.device.DeviceUtils2;

import app.recycle.DrawableUtils;

/*
 * 导航模块item view holder 封装
 * **/
public class NavigationHolder {

    /**
     * Tag keys for reading the bound data and this holder back from the item view.
     */
    public static int tagDataKey = R.id.style_click_wrap_data;
    public static int tagHolderKey = R.id.style_view_holder;

    public TextView titleView;
    public ImageView iconView;
    public View redPointView;
    public View itemView;

    public NavigationHolder(View root) {
        iconView = root.findViewById(com.tp.adx.R.id.icon);
        titleView = root.findViewById(com.tp.adx.R.id.title);
        redPointView = root.findViewById(R.id.red_point);
        itemView = root;
    }

    // 设置圆角矩形选中的背景色，并设置圆角
    public void applyBackground(ProtocolData.Response_1204_Navigation navigation, int position) {
        if (navigation == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Only positions 1 and 2 get a 6 dp radius: position 1 rounds the first and last corner
        // pairs of the array, position 2 the middle two, and every other position stays square.
        int radius  = (position == 1 || position == 2) ? DeviceUtils2.dipToPx(6.0F) : 0;
        int radius1 = (position == 1) ? radius : 0;
        int radius3 = (position == 2) ? radius : 0;
        GradientDrawable normal = DrawableUtils.createCornerRadiiDrawable(itemView.getContext(),  Color.WHITE, 0, 0, new float[]{
                radius1, radius1,
                radius3, radius3,
                radius3, radius3,
                radius1, radius1
        });
        GradientDrawable pressed = DrawableUtils.createCornerRadiiDrawable(itemView.getContext(),  Color.parseColor("#eaeeff"), 0, 0, new float[]{
                radius1, radius1,
                radius3, radius3,
                radius3, radius3,
                radius1, radius1
        });
        // Pressed comes first because a state list uses its first match, and the wildcard matches
        // every state.
        Drawable drawable = DrawableUtils.createStateListDrawable(
                new int[][]{{android.R.attr.state_pressed}, StateSet.WILD_CARD},
                new Drawable[]{pressed, normal}
        );
        itemView.setBackground(drawable);
        bindContent(navigation);
    }

    /**
     * Expects non-null data; applyBackground checks for null before calling it.
     */
    public void bindContent(ProtocolData.Response_1204_Navigation navigation) {
        // 加载图标
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(navigation.imgUrl, iconView);
        // 绑定title
        titleView.setText(navigation.title);
        // 绑定数据
        itemView.setTag(navigation.ndAction);
        itemView.setTag(tagDataKey, navigation);
        itemView.setTag(tagHolderKey, this);

        // 红点逻辑
        redPointView.setVisibility(navigation.isShowRed == 1 ? View.VISIBLE : View.GONE);

    }

}
