package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

/**
 * The row of up to eight level icons (crown, sun, month and star, two of each) of a user. The
 * server sends them as one string of {@code <img src='url'/>} tags; each url goes to the icon of its
 * place, and the icons without one are hidden.
 */
public class ExpLevelView extends LinearLayout {

    private static final String IMG_TAG = "<img src='";
    private static final int[] ICON_IDS = {R.id.vip_crown1, R.id.vip_crown2, R.id.vip_sun1, R.id.vip_sun2,
            R.id.vip_month1, R.id.vip_month2, R.id.vip_star1, R.id.vip_star2};

    private IDrawablePullover drawablePullover;

    public ExpLevelView(Context context) {
        super(context);
    }

    public ExpLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the width and height of each icon, in dp. */
    public void setIconSize(int sizeDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        for (int id : ICON_IDS) {
            View icon = findViewById(id);
            if (icon == null) continue;
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = px;
            lp.height = px;
            icon.setLayoutParams(lp);
        }
    }

    public void setExpImgString(String expImg) {
        String[] urls = TextUtils.isEmpty(expImg) ? new String[0] : expImg.split(IMG_TAG);
        for (int i = 0; i < ICON_IDS.length; i++) {
            ImageView icon = findViewById(ICON_IDS[i]);
            if (icon == null) continue;
            String url = i < urls.length ? urls[i].replace("'/>", "").trim() : "";
            if (TextUtils.isEmpty(url)) {
                icon.setVisibility(View.GONE);
                continue;
            }
            if (drawablePullover == null) drawablePullover = DrawablePulloverFactory.createDrawablePullover();
            if (drawablePullover != null) drawablePullover.pullForImageView(url, icon);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
