/*
 * Keys and relative paths for advert data; the config file and the image directory are both built
 * from ADV_DOWNLOAD_PATH, so changing it moves both.
 */
package app.promo;

public interface AdvertConstants {

    /**
     * 获取广告相关内容 Url 的键
     */
    String ADV_INIT_URL_KEY = "pandainitadvurl";

    /**
     * 广告存放的文件目录
     */
    String ADV_DOWNLOAD_PATH = "/download/adv";

    /**
     * 用于缓存请求到的配置文件的完整路径
     */
    String ADV_CONFIG_FILE_PATH = ADV_DOWNLOAD_PATH + "/91xmks.adv";

    /**
     * 保存下载来的图片的目录
     */
    String ADV_IMAGE_DIR = ADV_DOWNLOAD_PATH + "/img/";

    String IMAGE_EXTENSION = ".img";

}
