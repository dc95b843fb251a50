/*
 * Declares a runtime-retained annotation for type uses and type parameters, whose Supertypes entry
 * names TypeParameterBound, which accepts the same two targets.
 */
package typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import typequal.Supertypes;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER,
})
@Supertypes(TypeParameterBound.class)
public @interface TypeParameterMarker {
}
