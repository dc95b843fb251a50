/*
 * Method and constructor annotation recorded in class files but not visible to runtime reflection,
 * with two optional text elements and a purity flag that defaults to false.
 */
package sideeffects;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface SideEffect {

    @TextMarker
    String value() default "";

    boolean pure() default false;

    @TextMarker
    String mutates() default "";
}
