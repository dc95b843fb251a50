/*
 * Type-use annotation recorded in class files only, with required long elements from and to that
 * every use must supply.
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
public @interface Range {
    long from();

    long to();
}
