/*
 * Maps an image URL to a cache file name: its hashCode plus IMAGE_EXTENSION, or 0 for null.
 */
package app.promo;

public final class ImageFileNames {

    /**
     * 广告页图片显示的存储文件名
     */
    public static String imageFileName(String imgUrl) {
        if (imgUrl == null) {
            return "0" + AdvertConstants.IMAGE_EXTENSION;
        } else {
            return imgUrl.hashCode() + AdvertConstants.IMAGE_EXTENSION;
        }
    }

}
