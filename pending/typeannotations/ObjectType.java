/*
 * Element-free runtime annotation for type uses and type parameters, meta-annotated with a class
 * reference to NullableType.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.v_2;

@Documented
@v_2(NullableType.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ObjectType {
}
