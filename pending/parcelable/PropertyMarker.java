/*
 * The empty @Target keeps Java code from placing this annotation on any declaration or type, so
 * only Kotlin can apply it, on properties; SOURCE retention drops it before class files are
 * written.
 */
package parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import meta.KotlinRetention;
import meta.KotlinTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({})
@KotlinRetention(AnnotationRetention.SOURCE)
@KotlinTarget(allowedTargets = AnnotationTarget.PROPERTY)
public @interface PropertyMarker {
}
