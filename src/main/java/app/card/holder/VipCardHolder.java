/*
 * Shows a VIP card. bind fills the title, subtitle, button text and icon, and keeps the card's
 * action string as the button's tag; a click on that button dispatches the action. findViews has
 * to run before bind, since bind writes into the views it looks up.
 */
package app.card.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;

import app.util.ActionDispatcher;

import app.util.ResourceExtractor;

import app.text2.StringUtils;

public class VipCardHolder extends AbsDetailViewHolder<ProtocolData.Response_1204_CardInfo> implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView goButton;

    public VipCardHolder(ViewStub stub) {
        super(stub, 0);
    }

    @Override
    public void bind(View root, ProtocolData.Response_1204_CardInfo data) {
        titleView.setText(data.title);
        subTitleView.setText(data.subTitle);
        goButton.setText(data.btnName);
        goButton.setTag(R.id.style_click_wrap_data, data.ndAction);
        // A non-empty expiry replaces the subtitle with the valid-until label, a colon and the
        // short date, so subTitle shows only when no expiry is set.
        if (!TextUtils.isEmpty(data.expireTime)) {
            String safeDate = ResourceExtractor.getString(R.string.bundle_detail_valid_until);
            StringBuilder date = new StringBuilder(safeDate).append(":").
                    append(AppUtils.formatDateShort(data.expireTime, true));
            subTitleView.setText(date.toString());
        }

        DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.iconUrl), iconView);
    }

    public void expose() {
    }

    @Override
    public void onClick(View v) {
        // Only the button is registered as a click source, in findViews, and this id check limits
        // handling to it.
        if (v.getId() == R.id.vip_go_tv) {
            // The tag is the action string set in bind; an empty one is ignored.
            String action = (String) v.getTag(R.id.style_click_wrap_data);
            if (!StringUtils.isEmpty(action)) {
                ActionDispatcher.executeForViewWithCallback(v, action, null);
            }
        }
    }

    @Override
    public void findViews(View root) {
        iconView = root.findViewById(R.id.vip_icon);
        titleView = root.findViewById(R.id.vip_title);
        subTitleView = root.findViewById(R.id.vip_sub_title);
        goButton = root.findViewById(R.id.vip_go_tv);
        goButton.setOnClickListener(this);
    }
}
