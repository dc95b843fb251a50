/*
 * Holds constants for the magazine views: cover and thumbnail sizes, retry limits, display modes,
 * storage paths, intent extra keys and action strings. It also has mutable statics for screen size
 * and drawing caches, which clearCache partly resets.
 */
package app.magazine;

import android.graphics.Rect;

public class MagazineConfig {

  /** 每页显示的封面大小 */ 
  public static final int COVER_WIDTH_SMALL = 60;
  public static final int COVER_HEIGHT_SMALL = 80;


  public static final int ICON_SIZE = 64; /** 刊名、刊龄图标 */ 

  public static final int MAX_RETRY_COUNT = 3; /** 最大重试次数 */ 
  public static final long DELAY_MS = 400; /** 延迟时间 */ 

  /** 书架显示模式 */ 
  public static final int MODE_SHELF = 1;
  /**
   * Shares the value 1 with MODE_SHELF, so a check against either constant matches both.
   */
  public static final int MODE_LIST = 1;
  public static final int MODE_GRID = 2;

  public static final String MAGAZINE_NAME = "E-ZINE";
  public static final String MAGAZINE_DIR = "/magazine/";
  public static final String FACE_DIR = "/magazine/face/";;
  public static final String DATABASE_PATH = "nd.android.file/ndb";
  public static final String EMPTY = "";

  public static final String EXTRA_BOOK_ID = "bookId";
  public static final String EXTRA_BOOK_TITLE = "bookTitle";

  public static final int LIST_PADDING = 20;
  public static final int LIST_ITEM_HEIGHT = 70;

  /**
   * The same string as Android's Intent.ACTION_VIEW.
   */
  public static final String ACTION_VIEW_BOOK = "android.intent.action.VIEW";
  public static final String ACTION_SHELF = "nd.android.magazine.SHELF";
  public static final String ACTION_WELCOME = "nd.android.magazine.WELCOME";
  public static final String ACTION_CONFIG = "nd.android.magazine.CONFIG";
  public static final String ACTION_EFFECT_CONFIG = "nd.android.magazine.EFFECT_CONFIG";

  /**
   * 全局变量：屏幕宽度
   */
  public static int SCREEN_WIDTH = 320;
  /**
   * 全局变量：屏幕高度
   */
  public static int SCREEN_HEIGHT = 480;

  /**
   * These start at 0 or null, unlike the 320 by 480 screen defaults above.
   */
  public static int coverWidth;
  public static int coverHeight;

  public static Rect viewBounds;

  public static int[] pixelCache;
  public static Rect viewRect;

  /** 封面缩略图及杂志风格的尺寸 */ 
  public final static int THUMB_WIDTH = 120;
  public final static int THUMB_HEIGHT = 90;
  public final static int BANNER_HEIGHT = 70;
  public final static int TITLE_HEIGHT = 56;
  public final static int ICON_HEIGHT = 75;

  public static void clearCache()
  {
    // Drops only the pixel buffer and view rectangle so they can be garbage collected; cover
    // sizes, viewBounds and screen size keep their values.
    pixelCache = null;
    viewRect = null;
  }
}
