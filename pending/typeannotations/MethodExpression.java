/*
 * Repeatable runtime annotation for methods and constructors, holding expression strings, a map
 * array and a boolean result.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.p_2;
import zg.r_2;
import zg.z_2;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@zg.c_2(qualifier = {ElementTag.class})
@p_2
@Repeatable(MethodExpression.MethodExpressionContainer.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodExpression {

    String[] expression();

    @r_2
    @z_2("value")
    String[] map();

    boolean result();

    // Java requires this container's retention to be at least as long as MethodExpression's and
    // its targets to lie within MethodExpression's, or repeating the annotation fails to compile.
    @zg.c_2(qualifier = {ElementTag.class})
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @p_2
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface MethodExpressionContainer {
        MethodExpression[] value();
    }
}
