/*
 * Runtime-retained annotation allowed only on classes. It has eight elements, and each is tagged
 * by KeyAnnotation with a one-letter name equal to its own name. Every element has a default: v is
 * 1, the strings are empty and the arrays have no entries, so the annotation can be written with
 * no arguments.
 */
package coroutines;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import annotations.KotlinTarget;
import jvm.KeyAnnotation;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@SinceKotlin(
        version = "1.3"
)
@Target({ElementType.TYPE})
@KotlinTarget(allowedTargets = {AnnotationTarget.CLASS})
public @interface ClassMetadata {
    @KeyAnnotation(
            name = "v"
    )
    int v() default 1;

    @KeyAnnotation(
            name = "c"
    )
    String c() default "";

    @KeyAnnotation(
            name = "m"
    )
    String m() default "";

    @KeyAnnotation(
            name = "s"
    )
    String[] s() default {};

    @KeyAnnotation(
            name = "l"
    )
    int[] l() default {};

    @KeyAnnotation(
            name = "n"
    )
    String[] n() default {};

    @KeyAnnotation(
            name = "f"
    )
    String f() default "";

    @KeyAnnotation(
            name = "i"
    )
    int[] i() default {};
}
