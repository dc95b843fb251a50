/*
 * Builds a horizontal bar of action buttons, one per child of a FormChild, each inflated from a
 * widget layout and styled by the action kind its href names. getView rebuilds the whole bar only
 * when no view is passed in or the FormChild differs from the one kept in the inherited adapter
 * field; otherwise it returns the given view. bindFlowerEgg fills each button: flower and egg
 * buttons show a count and a selected state taken from the form's style data, and other kinds show
 * a caption and an icon. Every button ends with a click listener that goes to dispatchClick.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style7;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.ActionHandler;

import java.util.ArrayList;

import app.util.FormatUtils;
import app.util.ResourceExtractor;
import ui.ViewUtils;

public class FlowerEggCreator extends StyleActionCreator {
    public static final String CLASS_NAME = "com.tormelin.zone.adapter.creator.d0";

    public FlowerEggCreator() {
        super(0);
    }

    @Override
    public View getView(Context context, IDrawablePullover holder,
                           FormChild adapter1, View CView, ViewGroup parent) {
        // A different FormChild forces a rebuild even when a view is passed in, because the child
        // buttons are built for one item.
        if (CView == null || this.adapter != adapter1) {
            this.adapter = adapter1;
            // 组视图

            ArrayList datas = (ArrayList) this.adapter.children;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, dm);

            // 数据数量
            int count = datas.size();
            // 设置横竖线
            Drawable drawable = context.getResources()
                    .getDrawable(R.drawable.line_row_new_style_repeat);

            // Dividers come from the line drawable and sit only between buttons, not at the ends.
            LinearLayoutCompat groupRoot = new LinearLayoutCompat(context);
            groupRoot.setOrientation(LinearLayoutCompat.HORIZONTAL);
            groupRoot.setDividerDrawable(drawable);
            groupRoot.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);

            CView = groupRoot;

            int position = 0;
            ViewGroup child = null;
            // Each button gets width 0 and weight 1, so n buttons share the row equally, and the
            // same params object is used for all of them; the height is then fixed at 50dp, e.g.
            // 100px at density 2.
            ViewGroup.LayoutParams childParams = new LinearLayoutCompat.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            ((LinearLayoutCompat.LayoutParams) childParams).height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, dm) + 0.5);

            PortalItem_Style7 first;

            for (; position < count; position++) {
                first = (PortalItem_Style7) datas.get(position);
                child = (ViewGroup) View.inflate(context,
                        R.layout.item_widget_flower_egg, null);
                bindFlowerEgg(context, adapter, (RelativeLayout) child, first, holder);
                groupRoot.addView(child, childParams);
            }
        }
        return CView;
    }

    public final void bindFlowerEgg(Context context,
                               FormChild adapter,
                               RelativeLayout convertView,
                               PortalItem_Style7 drawable,
                               IDrawablePullover holder) {
        int lpadFirst = (int) ResourceExtractor.getDimension2(R.dimen.mock_tab_flower_egg_lpad_first);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width less the 1dp divider; half of it, maxWidth, is the room allowed for one
        // button. E.g. 1080px at density 3 gives 1077 and a maxWidth of 538.
        int width = dm.widthPixels - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm) + 0.5); // 减去分隔View

        int maxWidth = width / 2;

        int interval = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, dm) + 0.5);

        boolean show = false;
        final ImageView img = (ImageView) convertView.findViewById(R.id.image);
        final TextView tvStatus = (TextView) convertView.findViewById(R.id.caption);
        final ImageView special = (ImageView)convertView.findViewById(R.id.special);

        // The action kind comes from the href; only FLOWER and EGG set show, which dispatchClick
        // later receives as flag.
        switch (ActionHandler.getUserDoType(drawable.href)) {
            case FLOWER: {
                // data_has_flower drives both the selected icon state here and the disabled state
                // set further down.
                boolean hasFlower = adapter.getStyleBoolean("data_has_flower", false);
                img.setImageResource(R.drawable.icon_flower_selector);
                img.setSelected(hasFlower);
                // 鲜花数量
                int flowerCount = adapter.getStyleInt("data_num_flower", 0);
                String flowerFmt = FormatUtils.formatResource(
                        R.string.flower_or_egg, drawable.caption,
                        String.valueOf(flowerCount));
                tvStatus.setText(TextViewHelper.highlightNumbers(context, flowerFmt));
                int drawSize = BitmapUtil.getDrawableSize(R.drawable.icon_flower_sel).width;
                // Text room is maxWidth less the start padding, the icon width and a 10dp gap,
                // e.g. 538 - 45 - 60 - 30 = 403px; text measuring at or over that drops all
                // padding and is centered instead.
                int useWidth = maxWidth - lpadFirst - drawSize - interval;
                float textWidth = tvStatus.getPaint().measureText(tvStatus.getText().toString());
                if (textWidth >= useWidth) { // 直接取消padding并居中
                    convertView.setPadding(0, 0, 0, 0);
                    convertView.setGravity(Gravity.CENTER);
                }
                convertView.setEnabled(!hasFlower);
                show = true;
            }
            break;
            // Same steps as FLOWER, using the egg style keys and the egg icon.
            case EGG: {
                boolean hasEgg = adapter.getStyleBoolean("data_has_egg", false);
                img.setImageResource(R.drawable.icon_egg_selector);
                img.setSelected(hasEgg);
                int eggCount = adapter.getStyleInt("data_num_egg", 0);
                String eggFmt = FormatUtils.formatResource(R.string.flower_or_egg, drawable.caption, String.valueOf(eggCount));
                tvStatus.setText(TextViewHelper.highlightNumbers(context, eggFmt));
                int drawSize = BitmapUtil.getDrawableSize(R.drawable.icon_egg_sel).width;
                int useWidth = maxWidth - lpadFirst - drawSize - interval;
                float textWidth = tvStatus.getPaint().measureText(tvStatus.getText().toString());
                if (textWidth >= useWidth) {
                    convertView.setPadding(0, 0, 0, 0);
                    convertView.setGravity(Gravity.CENTER);
                }
                convertView.setEnabled(!hasEgg);
                show = true;
            }
            break;
            case CHAPTER:
                img.setImageResource(R.drawable.icon_content_selector);
                tvStatus.setText(drawable.caption);
                break;
            // Like CHAPTER, but always centered with no padding, whatever the text width.
            case GET_CM_CONTENT:
                img.setImageResource(R.drawable.icon_content_selector);
                tvStatus.setText(drawable.caption);
                convertView.setGravity(Gravity.CENTER);
                convertView.setPadding(0, 0, 0, 0);
                break;
            case BATCH:
                img.setImageResource(R.drawable.icon_download_selector);
                tvStatus.setText(drawable.caption);
                // The special badge is shown only when maskImg is non-empty.
                if(!TextUtils.isEmpty(drawable.maskImg)){
                    special.setVisibility(View.VISIBLE);
                }else{
                    special.setVisibility(View.GONE);
                }
                break;
            default:
                // Other kinds load their icon from drawable.img through the pullover.
                holder.pullForImageView(drawable.img, img);
                tvStatus.setText(drawable.caption);
                break;
        }

        FormBinder.bindFormItemClick(convertView, adapter, drawable);

        // Copied into a final local so the anonymous listener can capture it.
        final boolean flag = show;

        // A view holds a single OnClickListener, so this one, set last, replaces any listener
        // bindFormItemClick may have put on convertView.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is dropped unless ViewUtils.checkDeviceFlag accepts this view's hash
                // code with 1000.
                if (!ViewUtils.checkDeviceFlag(view.hashCode(), 1000)) {
                    return;
                }
                dispatchClick(convertView, img, flag, tvStatus, drawable);
            }
        });
    }

    public class EmptyHolder {

    }

}
