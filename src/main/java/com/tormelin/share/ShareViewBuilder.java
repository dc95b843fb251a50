/*
 * Builds the list of share or auth platform items and inflates them into either a grid or a
 * horizontal row of views inside a caller's panel. buildItems keeps only the types the SocialApi
 * reports as supported and assigns icon and title resources per type. For share lists it appends
 * two extra items, controlled by flag bits. configSharedView picks the layout from bit 0x400 of
 * the flag, and every item click passes the item's type to AuthViewCallback.onPlatformSelected.
 */
package com.tormelin.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareViewBuilder implements ShareViewConfigurer {

    /**
     * Order used when the caller passes null. Item order in the built list follows this array
     * after unsupported types are dropped.
     */
    public static final int[] defaultTypes = new int[]{
            3, 31, 1, 11, 2, 4, 901, 903, 902, 905, 906, 907, 904, 99, 999
    };

    /**
     * Decides, per type, whether an item appears; buildItems asks it about every candidate type.
     */
    public SocialApi socialApi;

    public ShareViewBuilder(SocialApi social) {
        this.socialApi = social;
    }

    /**
     * Night items get no background resource (0) and white text, while day items use the board
     * background and gray text. The caller fills in icon and title.
     */
    public final ShareItem createItem(int shareType, boolean night) {
        ShareItem item = new ShareItem(0);
        item.backgroundRes = night ? 0 : R.drawable.shareboard_item_background;
        item.type = shareType;
        item.textColorRes = night
                ? R.color.share_text_white
                : R.color.share_text_gray;
        return item;
    }

    public final List<ShareItem> buildAuthItems(int[] shares, int themeId) {
        return buildItems(shares,themeId,1);
    }
    public final List<ShareItem> buildShareItems(int[] shares, int themeId) {
        return buildItems(shares,themeId,0);
    }

    // type 0 builds share items, otherwise auth items
    public final List<ShareItem> buildItems(int[] shares, int themeId,int type) {
        // The list is always returned non-null, possibly empty.
        ArrayList<ShareItem> list = new ArrayList<ShareItem>();
        if(shares == null) {
            shares = defaultTypes;
        }
        boolean isSupport = false;
        int shareType = 0;
        int len = shares.length;
        ShareItem item = null;
        // themeId is a bit set. nightMode needs every bit of 1001, so night mode always also
        // implies noCopy and noOthers. For example, themeId 1 hides only copy, 1000 hides only
        // other, and 1024 (the scroll layout flag) hides neither and stays in day mode.
        boolean nightMode = (themeId & 1001) == 1001;
        boolean noCopy = ((themeId & 1) == 1);
        boolean noOthers = ((themeId & 1000) == 1000);
        for(int i=0; i < len; ++i) {
            shareType = shares[i];
            // Support is checked against share capability when type is 0 and against auth
            // capability otherwise.
            isSupport = type == 0 ? socialApi.isSupportShare(shareType):socialApi.isSupportAuth(shareType);
            if(isSupport) {
                item = createItem(shareType,nightMode);
                switch (shareType) {
                    case 3:
                        item.iconRes = R.drawable.socialize_wechat;
                        item.titleRes = R.string.pay_name_wx;
                        break;
                    case 31:
                        item.iconRes = R.drawable.socialize_wxcircle;
                        item.titleRes = R.string.title_wx_circle;
                        break;
                    case 2:
                        item.iconRes = R.drawable.socialize_sina_on;
                        item.titleRes = R.string.title_sina;
                        break;
                    case 1:
                        item.iconRes = R.drawable.socialize_qq_on;
                        item.titleRes = R.string.umeng_fb_contact_qq;
                        break;
                    case 11:
                        item.iconRes = R.drawable.socialize_qzone_on;
                        item.titleRes = R.string.title_qzone;
                        break;
                    case 905:
                        item.iconRes = R.drawable.fenxiang_google;
                        item.titleRes = R.string.title_google;

                        break;
                    case 906:
                        item.iconRes = R.drawable.fenxiang_me;
                        item.titleRes = R.string.title_messenger;

                        break;
                    case 901:
                        item.iconRes = R.drawable.fenxiang_facebook;
                        item.titleRes = R.string.title_facebook;

                        break;
                    case 903:
                        item.iconRes = R.drawable.fenxiang_twitter;
                        item.titleRes = R.string.title_twitter;
                        break;
                    case 902:
                        item.iconRes = R.drawable.fenxiang_line;
                        item.titleRes = R.string.title_line;
                        break;
                    case 4:
                        item.iconRes = R.drawable.socialize_dingtalk;
                        item.titleRes = R.string.title_dingtalk;
                        break;
                    case 907:
                        item.iconRes = R.drawable.fenxiang_whatsapp;
                        item.titleRes = R.string.title_whatsapp;
                        break;
                    case 99:
                        item.iconRes = R.drawable.icon_huawei;
                        // A titleRes of 0 means this type has no title resource.
                        item.titleRes = 0;
                        break;
                    // Supported types without a case, such as 999, get the user_no_setting title
                    // and no icon.
                    default:
                        item.titleRes = R.string.user_no_setting;
                        item.iconRes = 0;
                        break;
                }
                list.add(item);
            }
        }
        // Copy (1001) and other (1000) are extra items for share lists only.
        if(type == 0) {
            // The extra items are added after every platform item, copy before other, so they
            // always sit last.
            if(!noCopy) {
                item = createItem(1001, nightMode);
                item.titleRes = R.string.share_copy;
                item.iconRes = R.drawable.fenxiang_copy;
                list.add(item);
            }
            if(!noOthers) {
                item = createItem(1000, nightMode);
                item.titleRes = R.string.other;
                item.iconRes = R.drawable.fenxiang_other;
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 13 dp at density 2.75
     * gives 35.75 + 0.5 = 36.25, so 36.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources()
                .getDisplayMetrics().density + 0.5f);
    }
    /**
     * The flag also serves as the themeId for buildItems, so its bits control night mode and the
     * extra items too.
     */
    public final View createShareGridView(ViewGroup panel, int[] shares, final AuthViewCallback callback, int flag) {
        View full = LayoutInflater.from(panel.getContext()).inflate(R.layout.share_layout_share, null);
        GridView mGrid = (GridView) full.findViewById(R.id.grid);

        List<ShareItem> list = buildItems(shares, flag, 0);
        // containsLoginItem looks for type 1001, the type the copy item uses, so the tip shows
        // exactly when a type 1001 item is in the list.
        boolean login = containsLoginItem(list);

        View loginTip = full.findViewById(R.id.tip);
        if (loginTip != null)
            loginTip.setVisibility(login ? View.VISIBLE : View.GONE);

        // At most four columns; fewer items shrink the column count to the item count, so three
        // items give three columns.
        mGrid.setNumColumns(Math.min(list.size(), 4));

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter holds ShareItem objects, and the clicked item's
                // type goes to the callback.
                ShareItem item = (ShareItem) parent.getItemAtPosition(position);
                callback.onPlatformSelected(item.type);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

        mGrid.setAdapter(new ShareAdapter(panel.getContext(), list));
        return full;
    }

    public final View createAuthView(ViewGroup panel, AuthViewCallback callback) {

        // A null type array means defaultTypes, themeId 0 means day mode, and type 1 means auth
        // support with no extra items.
        List<ShareItem> list = buildItems(null, 0, 1);

        // When the stored auth_last type is positive, it marks the matching item selected and
        // clears selection on every other item. A value of 0 leaves every item's selection as
        // created.
        int lastAuth = PreferenceHelper.getPreferences().getInt("auth_last", 0);
        if (list != null && lastAuth > 0) {
            for (ShareItem item : list) {
                item.selected = item.type == lastAuth;
            }
        }

        return createScrollView(panel, callback, list);
    }

    public final View createScrollShareView(ViewGroup panel,int[] shares, final AuthViewCallback callback,int flag) {
        List<ShareItem> list = buildItems(shares, flag, 0);
        return createScrollView(panel,callback,list);
    }

    public final View createScrollView(ViewGroup panel,final AuthViewCallback callback,List<ShareItem> list) {
        Context context = panel.getContext();
        View full = LayoutInflater.from(context).inflate(R.layout.share_layout_share_scroll, null);

        boolean login = containsLoginItem(list);

        View loginTip = full.findViewById(R.id.tip);
        if (loginTip != null)
            loginTip.setVisibility(login ? View.VISIBLE : View.GONE);

        final LinearLayout itemGroup = (LinearLayout) full.findViewById(R.id.itemGroup);

        // The adapter only produces item views; each view is added straight to itemGroup rather
        // than to an AdapterView.
        ShareAdapter adapter = new ShareAdapter(context, list);
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 防抖动
                if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    // When the isSameDimension check on this view's hash code and 1000 fails, the
                    // click is only tracked and not forwarded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The tag set in the loop below supplies the ShareItem, so every item view can
                // share this one listener.
                ShareItem item = (ShareItem) v.getTag();
                callback.onPlatformSelected(item.type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // A null list yields an empty row instead of an exception.
        int size = list == null ? 0 : list.size();
        for(int i = 0;i<size;++i) {
            View v = adapter.getView(i, null, null);
            v.setTag(adapter.getItem(i));
            // The 13 dp top padding, 10 dp bottom padding and 66 dp minimum width are converted
            // with dpToPx for each view.
            v.setPadding(0, dpToPx(context, 13f), 0, dpToPx(context, 10f));
            v.setMinimumWidth(dpToPx(context, 66f));
            v.setOnClickListener(itemClickListener);
            itemGroup.addView(v);
        }
        return full;
    }
    /**
     * Linear scan that stops at the first item of type 1001; a null or empty list gives false.
     */
    public final boolean containsLoginItem(List<ShareItem> list) {
        boolean login = false;
        if(list != null) {
            for(ShareItem item : list) {
                if(item.type == 1001) {
                    login = true;
                    break;
                }
            }
        }
        return login;
    }

    @Override
    public void configAuthView(ViewGroup panel, AuthViewCallback callback) {
        // The built view is added to the panel as a new child, so repeated calls add more views
        // rather than replacing one.
        View full = createAuthView(panel, callback);
        panel.addView(full);
    }

    @Override
    public void configSharedView(ViewGroup panel, int[] shares, AuthViewCallback callback) {
        // Flag 0 selects the grid layout, day mode and both extra items.
        configSharedView(panel, shares, callback, 0);
    }

    @Override
    public void configSharedView(ViewGroup panel, int[] shares, AuthViewCallback callback, int flag) {
        // flag 0x400 selects the horizontal scroll layout instead of the grid
        View full = (flag & 0x400) == 1024 ? createScrollShareView(panel, shares, callback, flag)
                : createShareGridView(panel, shares, callback, flag);
        panel.addView(full);
    }
}
