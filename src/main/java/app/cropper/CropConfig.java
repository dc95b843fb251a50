package app.cropper;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration constants for the image cropper.
 */
public final class CropConfig {

  /**
   * Suffix of the FileProvider authority used by the cropper.
   */
  @NotNull
  public static final String fileProviderSuffix = ".cropper.fileprovider";

  /**
   * Shared instance; the constructor is public too, so further instances can still be made and
   * hold no state.
   */
  @NotNull
  public static final CropConfig INSTANCE = new CropConfig();

  /**
   * Name of the cache folder used by the cropper.
   */
  @NotNull
  public static final String cacheDirName = "CROP_LIB_CACHE";


  public CropConfig() {
  }

}
