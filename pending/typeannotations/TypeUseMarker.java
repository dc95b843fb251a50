/*
 * Element-free runtime annotation limited to type uses, not type parameters, with meta-annotations
 * referencing NullableType and MarkedType.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.e0_2;
import zg.s_2;

@e0_2(NullableType.class)
@Documented
@s_2(MarkedType.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
public @interface TypeUseMarker {
}
