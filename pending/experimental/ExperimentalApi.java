/*
 * Marks API as experimental. Kotlin callers get an opt-in warning, and the mark stays in class
 * files but cannot be read at runtime.
 */
package experimental;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.KotlinDocumented;
import meta.KotlinRetention;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@Documented
@Retention(RetentionPolicy.CLASS)
@KotlinDocumented
@KotlinRetention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public @interface ExperimentalApi {
}
