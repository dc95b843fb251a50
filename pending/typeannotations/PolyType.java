/*
 * Element-free runtime annotation for type uses and type parameters. Like NullableType, its
 * meta-annotations reference LiteralKind.NULL, Void and an empty class list, but here Void is
 * paired with TypeUseLocation.LOWER_BOUND.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import zg.a0_2;
import zg.e0_2;
import zg.q_2;

@a0_2(LiteralKind.NULL)
@Documented
@zg.e_2(types = {Void.class}, value = TypeUseLocation.LOWER_BOUND)
@e0_2({})
@zg.h_2
@q_2
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PolyType {
}
