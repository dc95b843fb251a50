/*
 * Declares the root qualifier of this hierarchy: its @Supertypes list is empty, while
 * FormatConversion and NamedLocation name it as their supertype. It has no elements, is limited to
 * explicit bounds, and carries the hierarchy-default and hidden meta-annotations.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qualifiers.AllowedLocations;
import qualifiers.HiddenQualifier;
import qualifiers.HierarchyDefault;
import qualifiers.Supertypes;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes({})
@AllowedLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND})
@HierarchyDefault
@HiddenQualifier
public @interface TypeUseMarker {

}
