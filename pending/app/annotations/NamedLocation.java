/*
 * Declares a runtime-retained type-use qualifier that carries one string and sits directly under
 * TypeUseMarker.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.Supertypes;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes(TypeUseMarker.class)
public @interface NamedLocation {

  // Required element; every use must supply a string.
  String value();
}
