/*
 * Type-use annotation recorded in class files but not visible to runtime reflection, holding one
 * optional string element.
 */
package sideeffects;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE})
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Note {

    @TextMarker
    String value() default "";
}
