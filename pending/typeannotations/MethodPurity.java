/*
 * Repeatable runtime annotation for methods and constructors that pairs required expression
 * strings with a required boolean result.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.p_2;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@zg.c_2(qualifier = {MarkedType.class})
@p_2
@Repeatable(MethodPurity.MethodPurityContainer.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodPurity {
    String[] expression();

    boolean result();

    // Receives repeated MethodPurity uses; its retention and targets must stay compatible with
    // MethodPurity's for the repetition to compile.
    @zg.c_2(qualifier = {MarkedType.class})
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @p_2
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface MethodPurityContainer {
        MethodPurity[] value();
    }
}
