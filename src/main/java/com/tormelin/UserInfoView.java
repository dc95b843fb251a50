/*
 * Renders a user's profile header from a ProtocolData.UserInfo: avatar with VIP frame, nickname
 * with smileys, sex icon, level, VIP tag, follow state and a grid of asset items. onFinishInflate
 * looks up every child and wires the clicks, so bindUserInfo, setFollowText and setUserItemInfo
 * may only be called after inflation. Avatar, follow and message clicks all pass through one
 * throttled listener, which forwards them to the callbacks set through setAvatarClick and
 * setOnClick. Grid taps run the tapped item's url as an action on the hosting BaseActivity.
 */
package com.tormelin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import prefs.PreferenceHelper;
import app.person.view.UserAssetAdapter;

import java.util.ArrayList;

public class UserInfoView extends LinearLayout {
    public UserHeadView avatar;
    public TextView nameText;
    public ImageView sexIcon;
    public ExpLevelView expLevelView;
    public TextView vipText;
    public TextView introText;
    /**
     * Indexed by userInfo.sex, so only 0 to 3 are valid; index 1 picks the boy drawable, and 0, 2
     * and 3 the girl one.
     */
    public int[] sexDrawables = new int[]{R.drawable.user_sex_gril, R.drawable.user_sex_boy, R.drawable.user_sex_gril, R.drawable.user_sex_gril};
    public LinearLayout flowInterestLayout;
    public TextView followText;
    public ImageView followIcon;
    public LinearLayout sendSmsLayout;
    public ExpandableHeightGridView personalInfoGrid;
    public View followOpGroup;
    public UserAssetAdapter assetAdapter;

    /**
     * Shared by the avatar, follow and message views. When DeviceUtils2.isSameDimension rejects
     * the click for this view's hash code and the 1000 window, the click is only tracked and not
     * forwarded. Otherwise it is routed by view id to a callback, which may be null and is then
     * skipped.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 防止短时间内重复点击
            if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int id = v.getId();
            if (id == R.id.avatar) {
                if (null != avatarClickListener) {
                    avatarClickListener.onClick(v);
                }
            } else if (id == R.id.flow_interest) {
                if (null != flowInterestClickListener) {
                    flowInterestClickListener.onClick(v);
                }
            } else if (id == R.id.send_sms) {
                if (null != sendSmsClickListener) {
                    sendSmsClickListener.onClick(v);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener flowInterestClickListener;
    public View.OnClickListener sendSmsClickListener;

    public UserInfoView(Context context) {
        super(context);
        initView(null, 0);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UserInfoView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Same as bindUserInfo with isSelf set to false.
     */
    public void updateUserInfo(ProtocolData.UserInfo userInfo) {
        bindUserInfo(userInfo, false);
    }

    public void bindUserInfo(ProtocolData.UserInfo userInfo, boolean isSelf) {
        // Needs onFinishInflate to have run; before that these view fields are null.
        avatar.setHeadUrl(userInfo.headImg);
        try {
            // The nickname is converted to a spannable with smileys; if that throws, the catch
            // shows the raw nickname.
            nameText.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nick));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            nameText.setText(userInfo.nick);
        }

        introText.setText(userInfo.introduction);
        // The introduction is filled in but always hidden here.
        introText.setVisibility(View.GONE);

        expLevelView.setExpImgString(userInfo.expImg);

        vipText.setText("VIP" + userInfo.vipLv);
        // For example, vipLv 3 shows "VIP3", while 0 or less hides the tag.
        vipText.setVisibility(userInfo.vipLv > 0 ? View.VISIBLE : View.GONE);

        // A sex outside 0 to 3 is replaced by the stored first_select_gender preference, which
        // defaults to 3, and the change is written into the caller's UserInfo object itself. Any
        // index error that still occurs is caught below and leaves the icon unchanged.
        int sex = PreferenceHelper.getPreferences().getInt("first_select_gender", 3);
        if ((userInfo.sex < 0 || userInfo.sex > 3)) {
            userInfo.sex = sex;
        }
        try {
            sexIcon.setImageResource(sexDrawables[userInfo.sex]);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        setFollowText(userInfo.isFollow);
        // On the user's own profile the follow and message controls are hidden.
        followOpGroup.setVisibility(userInfo.isMyself ? View.GONE : View.VISIBLE);
        findViewById(R.id.user_header_bottom).setVisibility(View.GONE);
        avatar.setVip(userInfo.isVip == 1, userInfo
                .headFrameUrl);
    }

    /**
     * Runs from every constructor, before inflation finishes, so the adapter exists when
     * onFinishInflate attaches it to the grid.
     */
    public final void initView(AttributeSet attrs, int defStyle) {
        assetAdapter = new UserAssetAdapter(getContext(), null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatar = (UserHeadView) findViewById(R.id.avatar);
        // Draws a 1dp white border around the avatar.
        avatar.setBorderWidth(AppUtils.dpToPxCtx(getContext(), 1.0F));
        avatar.setBorderColor(Color.WHITE);
        avatar.setOnClickListener(itemClickListener);
        nameText = (TextView) findViewById(R.id.name);
        sexIcon = (ImageView) findViewById(R.id.user_sex);
        vipText = (TextView) findViewById(R.id.tv_vip);
        introText = (TextView) findViewById(R.id.introduction);
        expLevelView = (ExpLevelView) findViewById(R.id.exp_level_view);
        expLevelView.setIconSize(13);
        flowInterestLayout = (LinearLayout) findViewById(R.id.flow_interest);
        followText = (TextView) findViewById(R.id.follow);
        flowInterestLayout.setOnClickListener(itemClickListener);
        followIcon = (ImageView) findViewById(R.id.follow_icon);
        sendSmsLayout = (LinearLayout) findViewById(R.id.send_sms);
        sendSmsLayout.setOnClickListener(itemClickListener);
        followOpGroup = findViewById(R.id.follow_op_group);

        personalInfoGrid = (ExpandableHeightGridView) findViewById(R.id.personal_info);
        personalInfoGrid.setExpanded(true);
        personalInfoGrid.setTouchable(true);
        personalInfoGrid.setAdapter(assetAdapter);
        // The tapped item's UserAssetItem is read from the view tag style_click_wrap_data. Its url
        // runs as an action only when the tag has that type and the context is a BaseActivity; the
        // tap is tracked either way.
        personalInfoGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int pos, long id) {
                Object tag = view.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.UserAssetItem && getContext() instanceof com.tormelin.frame.activity.BaseActivity) {
                    ((com.tormelin.frame.activity.BaseActivity) getContext()).executeNdAction(((ProtocolData.UserAssetItem) tag).url);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos);
            }

        });
    }

    public void setAvatarClick(View.OnClickListener listener) {
        this.avatarClickListener = listener;
    }

    /**
     * The selected state on the follow layout and icon drives their selectors, and the text
     * switches between the cancel-follow and add-follow strings.
     */
    public void setFollowText(boolean isFollow) {
        followText.setText(getResources().getString(isFollow ? R.string.cancel_interest : R.string
                .add_interest));
        flowInterestLayout.setSelected(isFollow);
        followIcon.setSelected(isFollow);
        followIcon.setBackgroundResource(isFollow ? R.drawable.user_detial_followed_icon_selector :
                R.drawable.user_detial_unfollow_icon_selector);
    }

    /**
     * Callbacks for the follow and message views, called by itemClickListener after its throttle
     * check.
     */
    public void setOnClick(View.OnClickListener flowInterestClickListener, View.OnClickListener
            sendSmsClickListener) {
        this.flowInterestClickListener = flowInterestClickListener;
        this.sendSmsClickListener = sendSmsClickListener;
    }

    /**
     * Shows the grid only for a non-empty list with needRefresh true, using one column per item,
     * so 4 items give 4 columns in a single row. Otherwise the grid is hidden, even when items
     * were given.
     */
    public void setUserItemInfo(ArrayList<ProtocolData.UserAssetItem> arrayList, boolean needRefresh) {
        if (arrayList != null && arrayList.size() > 0 && needRefresh) {
            personalInfoGrid.setNumColumns(arrayList.size());
            assetAdapter.setDataArray(arrayList);
            personalInfoGrid.setVisibility(View.VISIBLE);
        } else {
            personalInfoGrid.setVisibility(View.GONE);
        }
    }
}
