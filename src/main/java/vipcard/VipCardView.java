package vipcard;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.data.UserVIPCard;

import app.text2.StringUtils;
import app.util.ActionDispatcher;

/**
 * The member card of the personal tab's card pager: title, description, icon and a button that
 * runs the card's action.
 */
public class VipCardView extends AbsDetailViewHolder<UserVIPCard> implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView goButton;

    public VipCardView(ViewStub stub) {
        super(stub, 0);
    }

    @Override
    public void findViews(View root) {
        iconView = root.findViewById(R.id.vip_icon);
        titleView = root.findViewById(R.id.vip_title);
        subTitleView = root.findViewById(R.id.vip_sub_title);
        goButton = root.findViewById(R.id.vip_go_tv);
        goButton.setOnClickListener(this);
    }

    @Override
    public void bind(View root, UserVIPCard data) {
        titleView.setText(data.title);
        subTitleView.setText(data.subTitle);
        goButton.setText(data.btnName);
        goButton.setTag(R.id.style_click_wrap_data, data.ndAction);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.iconUrl), iconView);
    }

    @Override
    public void onClick(View v) {
        String action = (String) v.getTag(R.id.style_click_wrap_data);
        if (!StringUtils.isEmpty(action)) {
            ActionDispatcher.executeForViewWithCallback(v, action, null);
        }
    }
}
