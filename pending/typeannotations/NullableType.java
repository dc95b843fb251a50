/*
 * Element-free runtime annotation for type uses and type parameters; its meta-annotations
 * reference LiteralKind.NULL, the Void type and an empty class list.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

import zg.a0_2;
import zg.e0_2;

@a0_2(LiteralKind.NULL)
@Documented
@zg.e_2(types = {Void.class})
@Retention(RetentionPolicy.RUNTIME)
@e0_2({})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableType {
}
