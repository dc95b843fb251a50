/*
 * Element-free runtime annotation for type uses and type parameters whose meta-annotations list
 * the explicit lower and upper bound locations and reference ElementTag.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import zg.e0_2;
import zg.f0_2;
import zg.q_2;

@Documented
@f0_2({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@e0_2(ElementTag.class)
@q_2
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBound {
}
