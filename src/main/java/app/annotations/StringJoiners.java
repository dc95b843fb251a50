/*
 * Thin factory that passes delimiter, prefix and suffix unchanged to a new StringJoiner.
 */
package app.annotations;

import java.util.StringJoiner;

public final class StringJoiners {

  public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
    return new StringJoiner(delimiter, prefix, suffix);
  }
}
