/*
 * Declares a run-time-retained opt-in requirement at the default ERROR level; tagging
 * SourceTypeUse with it makes that annotation need opt-in.
 */
package parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;

@Retention(RetentionPolicy.RUNTIME)
@RequiresOptIn(message = "This feature is experimental and requires explicit opt-in")
public @interface ExperimentalFeature {
}
