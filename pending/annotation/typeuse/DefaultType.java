/*
 * Type-use qualifier for any type use or type parameter, kept at runtime; its Qualifier list is
 * empty, whereas NullableType names this type.
 */
package annotation.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import checker.Qualifier;
import checker.TypeMarker;
import checker.TypeSpecMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Qualifier({})
@TypeMarker
@TypeSpecMarker
public @interface DefaultType {
}
