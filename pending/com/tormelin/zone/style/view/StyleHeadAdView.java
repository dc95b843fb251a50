/*
 * Shows up to two ad images side by side, each sized to half of the screen width that is left
 * after the list padding and the gap between them. Sizes are computed into static fields on the
 * first onFinishInflate and then shared by every instance. setData picks the ad at index row and,
 * when colNum is at least 2, the following ad as well. setDrawablePullover must be called before
 * setData because image loading goes through it. setOnItemClickListener tags each image with its
 * item, so one shared listener can tell which ad was tapped.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class StyleHeadAdView extends FrameLayout {

    /**
     * Defaults to 0, and with 0 setData hides both images, so setColNum has to be called first.
     */
    private int colNum;
    private IDrawablePullover drawablePullover;
    private Context context;

    /**
     * Static, so one computed size serves every instance on the same screen.
     */
    static int itemWidth;
    static int itemHeight;
    static int itemGap;
    static int cornerRadius;

    public ImageView firstImage;
    private ImageView secondImage;

    private void initSizes(Context context) {
        // Recomputed only while a size is still non-positive, which means the first inflation
        // fixes the sizes for the rest of the process.
        if (itemWidth <= 0 || itemHeight <= 0) {
            float pictureWidth = context.getResources().getDimension(R.dimen.head_ad_item_width);
            float pictureHeight = context.getResources().getDimension(R.dimen.head_ad_item_height);
            itemGap = (int) context.getResources().getDimension(R.dimen.head_ad_item_gap);

            float leftMargin = context.getResources().getDimension(R.dimen.uniform_list_padding_left);
            float rightMargin = context.getResources().getDimension(R.dimen.uniform_list_padding_right);

            // For example, a width of 1080 with margins of 30 and 30 and a gap of 20 leaves 1000,
            // so itemWidth is 500; dimensions of 300 by 150 give a ratio of 2, so itemHeight is
            // 250.
            float itemDoubleWidth = CommonUtil.getScreenSize()[0] - leftMargin - rightMargin - itemGap;
            itemWidth = (int) (itemDoubleWidth / 2.0F);
            itemHeight = (int) (itemWidth / (pictureWidth / pictureHeight));

            cornerRadius = CommonUtil.dp2px(4f);
        }
    }

    /**
     * Uses the shorter side in pixels: 1080 by 1920 gives 1080, so the screen counts as large,
     * while 480 by 800 gives 480, so it does not.
     */
    public boolean isLargeScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int size = Math.min(width, height);
        return size >= 720;//是否大屏
    }

    public StyleHeadAdView(Context context) {
        this(context, null);
        this.context = context;
    }

    public StyleHeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initSizes(getContext());

        firstImage = (ImageView) findViewById(R.id.iv_img1);
        secondImage = (ImageView) findViewById(R.id.iv_img2);

        // The cast holds because both images are direct children of this FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstImage.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        firstImage.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) secondImage.getLayoutParams();
        params2.width = itemWidth;
        params2.height = itemHeight;
        // A FrameLayout stacks children at its origin, so the second image is shifted right by one
        // image width plus the gap.
        params2.leftMargin = params2.width + itemGap;
        secondImage.setLayoutParams(params2);

        if (isLargeScreen()) {
            firstImage.setImageResource(R.drawable.ad_default_big);
            secondImage.setImageResource(R.drawable.ad_default_big);
        } else {
            firstImage.setImageResource(R.drawable.ad_default_small);
            secondImage.setImageResource(R.drawable.ad_default_small);
        }
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public int getColNum() {
        return colNum;
    }

    private void loadImage(ImageView imageView, String image) {
        // The big placeholder is used while loading whatever the screen size, unlike the choice
        // made in onFinishInflate.
        drawablePullover.pullForImageView(image, R.drawable.ad_default_big,
                itemWidth, itemHeight, cornerRadius, imageView);
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /**
     * ads must be non-null, and row is the index of the first ad to show. For example, with 3 ads,
     * row 2 and colNum 2, ads[2] is shown and the second image stays hidden because index 3 is
     * past the end.
     */
    public void setData(ArrayList<ProtocolData.PortalItem_Style18_Child> ads, int row) {
        int imageSize = ads.size();

        // Both images are hidden first so a reused view never shows ads from an earlier row.
        firstImage.setVisibility(View.INVISIBLE);
        secondImage.setVisibility(View.INVISIBLE);

        if (row >= imageSize) {
            return;
        }

        if (colNum == 1) {
            loadImage(firstImage, ads.get(row).img);
            firstImage.setVisibility(View.VISIBLE);
        }


        if (colNum >= 2) {
            loadImage(firstImage, ads.get(row).img);
            firstImage.setVisibility(View.VISIBLE);
            int twoPosition = row + 1;
            if (twoPosition < imageSize) {
                loadImage(secondImage, ads.get(twoPosition).img);
                secondImage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnClickListener listener, ProtocolData.PortalItem_Style18 style18, int row) {
        // row must be a valid index into items. The second image always gets the listener, but
        // when row + 1 is past the end its tag keeps whatever value it had before.
        firstImage.setOnClickListener(listener);
        firstImage.setTag(style18.items.get(row));
        int twoPosition = row + 1;
        secondImage.setOnClickListener(listener);
        if (twoPosition < style18.items.size()) {
            secondImage.setTag(style18.items.get(twoPosition));
        }
    }

}
