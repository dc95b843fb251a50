/*
 * Declares an opt-in marker for annotation classes only, with the Java and Kotlin meta-annotations
 * matched so both compilers see the same target and binary retention.
 */
package mivenia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import meta.KotlinDocumented;
import meta.KotlinRetention;
import meta.KotlinTarget;

/**
 * With no level given, RequiresOptIn uses its default of ERROR, and SinceKotlin hides the marker
 * from code compiled against API versions below 1.8.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinDocumented
@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn
@SinceKotlin(version = "1.8")
public @interface ExperimentalMarker {
}
