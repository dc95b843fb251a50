/*
 * Declares a runtime-retained type-use qualifier holding an array of conversion categories, listed
 * directly under TypeUseMarker in the hierarchy given by @Supertypes.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.formatter.qual.ConversionCategory;

import qualifiers.Supertypes;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes(TypeUseMarker.class)
public @interface FormatConversion {

  // Required element, so every use must give an array, which may be empty.
  ConversionCategory[] value();
}
