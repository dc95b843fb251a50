package image.filter;

import android.graphics.Bitmap;

/**
 * 图片处理接口
 */
public interface BitmapFilter {

    /**
     * 对Bitmap进行处理
     *
     * @param bitmap 原始的Bitmap
     * @return 处理后的Bitmap
     */
    Bitmap process(Bitmap bitmap);
}
