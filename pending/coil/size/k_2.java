/*
 * Builds f instances for a view: b passes the caller's flag, while a goes through c with mask 2,
 * so its flag resolves to true.
 */
package coil.size;

import android.view.View;

import jvm.BinaryName;
import jvm.GenerateOverloads;

import org.jetbrains.annotations.NotNull;

public final class k_2 {

  @BinaryName(name = "create")
  @GenerateOverloads
  @NotNull
  public static final <T extends View> j_2<T> a(@NotNull T view) {
    return c(view, false, 2, (Object) null);
  }

  @BinaryName(name = "create")
  @GenerateOverloads
  @NotNull
  public static final <T extends View> j_2<T> b(@NotNull T view,
      boolean subtractPadding) {
    return new f<>(view, subtractPadding);
  }

  // Bit 2 of the mask selects the default flag value of true
  public static j_2 c(View view, boolean subtractPadding, int mask, Object marker) {
    // With mask 2, 2 & 2 is nonzero and the flag becomes true whatever was passed; with mask 0 the
    // passed flag is kept. The marker is ignored.
    boolean resolved = (mask & 2) != 0 ? true : subtractPadding;
    return new f<>(view, resolved);
  }
}
