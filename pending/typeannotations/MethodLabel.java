/*
 * Runtime annotation for methods and constructors carrying a required string array; it is not
 * repeatable, so each element can take it only once.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.x_2;

@Documented
@x_2(qualifier = {MarkedType.class})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodLabel {
    String[] value();
}
