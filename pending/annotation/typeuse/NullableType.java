/*
 * Runtime-retained type-use qualifier whose Qualifier entry names DefaultType; LowerBoundType in
 * turn names this type.
 */
package annotation.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import checker.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Qualifier(DefaultType.class)
public @interface NullableType {
}
