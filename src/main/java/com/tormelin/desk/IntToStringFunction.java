/*
 * Kotlin Function1 that turns a boxed Integer into its decimal string; both constructors do
 * nothing.
 */
package com.tormelin.desk;

import kotlin.jvm.functions.Function1;

public final class IntToStringFunction implements Function1 {
  public IntToStringFunction() {
  }

  public IntToStringFunction(int i) {
  }

  @Override
  public final Object invoke(Object value) {
    return String.valueOf(((Integer)value).intValue());
  }
}
