/*
 * Keeps the reader's page margins in pixels as shared static state. Each margin starts from its dp
 * setting and, after refreshMargins, also gains any display-cutout inset for its side.
 * updateRotationInsets records the cutout inset for the current rotation and then recomputes the
 * margins, so it has to run again after the rotation or the cutout changes.
 */
package app.cyrovio;

import android.app.Activity;
import android.view.Surface;

import com.tormelin.ApplicationInit;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import display.DisplayRotationHelper;

public class ScreenMargins {
    /**
     * Initial values leave out cutout insets until refreshMargins runs; lineSpacing is taken from
     * the top-margin setting.
     */
    public static int lineSpacing = AppUtils.dpToPxInt(ReadSettings.getInstance().getTopMargin());
    public static int leftMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getLeftMargin());
    public static int rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getRightMargin());
    public static int bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getBottomMargin());
    /**
     * Indexed left, top, right, bottom, as refreshMargins reads them; getRotationInsets returns
     * this same array, not a copy.
     */
    public static final int[] rotationInsets = new int[4];

    public static int[] getRotationInsets() {
        return rotationInsets;
    }

    public static int getBottomMargin() {
        return bottomMargin;
    }

    public static int getLeftMargin() {
        return leftMargin;
    }

    public static int getRightMargin() {
        return rightMargin;
    }

    public static int getLineSpacing() {
        return lineSpacing;
    }

    public static void updateRotationInsets(Activity activity){
        rotationInsets[0] = 0;
        rotationInsets[1] = 0;
        rotationInsets[2] = 0;
        rotationInsets[3] = 0;

        if (DisplayRotationHelper.hasCutout(activity)) {
            int heightOffset[] = new int[2];
            DisplayRotationHelper.getCutoutSize(activity, heightOffset);
            // The second element filled by getCutoutSize becomes the inset, and the rotation picks
            // its side: ROTATION_90 puts it at index 0 (left) and ROTATION_180 at index 3
            // (bottom). Any other rotation value leaves all four at zero.
            int offset = heightOffset[1];
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0: {
                    rotationInsets[1] = offset;
                    break;
                }
                case Surface.ROTATION_90: {
                    rotationInsets[0] = offset;
                    break;
                }
                case Surface.ROTATION_180: {
                    rotationInsets[3] = offset;
                    break;
                }
                case Surface.ROTATION_270: {
                    rotationInsets[2] = offset;
                    break;
                }
            }
        }

        refreshMargins();
    }

    public static void refreshMargins(){
        // 满足设置条件时叠加各方向的屏幕偏移
        int left = 0, right = 0, bottom = 0, top = 0;

        // Insets are added only in full-screen mode with a nonzero system bar mode; otherwise each
        // margin is just its converted setting.
        if (ReadSettings.getInstance().isFullScreen() && ReadSettings.getInstance().systemBarMode != 0) {
            left = rotationInsets[0];
            top = rotationInsets[1];
            right = rotationInsets[2];
            bottom = rotationInsets[3];
        }


        lineSpacing = AppUtils.dpToPxInt(ReadSettings.getInstance().getTopMargin()) + top;
        leftMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getLeftMargin()) + left;
        rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getRightMargin()) + right;
        bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getBottomMargin()) + bottom;
    }
}
