/*
 * Declares a runtime-retained annotation for type uses and type parameters, with an empty
 * Supertypes list. TypeParameterMarker names it in its Supertypes. DefaultLocations lists the
 * upper-bound and lower-bound locations, with Void as its types value.
 */
package typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import typequal.DefaultLocations;
import typequal.Supertypes;
import typequal.TypeQualifierBase;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE_PARAMETER,
        ElementType.TYPE_USE,
})
@Supertypes({})
@DefaultLocations(types = Void.class, value = {
        TypeUseLocation.UPPER_BOUND,
        TypeUseLocation.LOWER_BOUND,
})
@TypeQualifierBase
public @interface TypeParameterBound {
}
