/*
 * Extends h_2 with a view accessor and a boolean b, redeclaring a unchanged. The deprecated static
 * helpers in a_2 return true for a, and b forwards to ViewSizeResolver$_CC.l.
 */
package coil.size;

import android.view.View;

import kotlin.coroutines.Continuation;

import nullness.MaybeNull;

import org.jetbrains.annotations.NotNull;

public interface j_2<T extends View>
    extends h_2 {
  @Override
  @MaybeNull
  Object a(@NotNull Continuation<? super g_2> continuation);

  boolean b();

  @NotNull
  T getView();

  final class a_2 {
    @Deprecated
    public static <T extends View> boolean a(@NotNull j_2<T> $this) {
      return true;
    }

    @Deprecated
    @MaybeNull
    public static <T extends View> Object b(@NotNull j_2<T> $this,
        @NotNull Continuation<? super g_2> continuation) {
      return ViewSizeResolver$_CC.l($this, continuation);
    }
  }
}
