/*
 * Declares a type-use annotation kept in class files but hidden from reflection, with Kotlin
 * meta-annotations set so Kotlin also allows it only on types.
 */
package parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import meta.KotlinRetention;
import meta.KotlinTarget;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets = AnnotationTarget.TYPE)
public @interface BinaryTypeUse {
}
