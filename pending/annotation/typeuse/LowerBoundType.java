/*
 * Runtime-retained type-use qualifier whose Qualifier entry names NullableType, which in turn
 * names DefaultType, giving a three-step chain. DefaultLocation ties it to lower-bound positions,
 * and DefaultLocations to explicit lower and upper bounds.
 */
package annotation.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import checker.DefaultLocation;
import checker.DefaultLocations;
import checker.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Qualifier(NullableType.class)
@DefaultLocation(TypeUseLocation.LOWER_BOUND)
@DefaultLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface LowerBoundType {
}
