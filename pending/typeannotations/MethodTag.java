/*
 * Repeatable runtime annotation for methods and constructors that holds one required string array
 * per use.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.p_2;
import zg.w_2;

@Documented
@p_2
@w_2(qualifier = {MarkedType.class})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(MethodTag.MethodTagContainer.class)
public @interface MethodTag {

    // Holds repeated MethodTag uses on one element; keep its RUNTIME retention and its method and
    // constructor targets aligned with MethodTag's.
    @Documented
    @w_2(qualifier = MarkedType.class)
    @p_2
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface MethodTagContainer {
        MethodTag[] value();
    }

    String[] value();
}
