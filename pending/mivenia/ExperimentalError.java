/*
 * Declares an opt-in marker that can only annotate other annotation classes. RequiresOptIn is set
 * to level ERROR, so using an API tagged with such a marker without opting in fails compilation.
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
 * CLASS and BINARY retention keep the annotation in class files, where the Kotlin compiler reads
 * it, but reflection cannot see it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinDocumented
@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin(version = "1.3")
public @interface ExperimentalError {
}
