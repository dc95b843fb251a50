/*
 * Declares an element-free qualifier whose @Supertypes lists both FormatConversion and
 * NamedLocation, putting it below each. Its meta-annotations name lower bounds as its default
 * location and explicit lower and upper bounds as its allowed locations.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qualifiers.AllowedLocations;
import qualifiers.DefaultLocation;
import qualifiers.Supertypes;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes({FormatConversion.class, NamedLocation.class})
@DefaultLocation(TypeUseLocation.LOWER_BOUND)
@AllowedLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface LowerBoundUse {

}
