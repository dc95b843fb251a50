/*
 * Exposes platform checks through the shared INSTANCE: two compare the running API level against
 * Oreo and Android 10 (Q), and the other two return true unconditionally.
 */
package app.cropper;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class SdkChecks {
  @NotNull
  public static final SdkChecks INSTANCE = new SdkChecks();

  public final boolean isOreoOrLater() {
    return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
  }

  public final boolean isAndroid10OrLater() {
    return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
  }

  public final boolean isEnabled() {
    return true;
  }

  public final boolean isSupported() {
    return true;
  }

  public SdkChecks() {
  }

}
