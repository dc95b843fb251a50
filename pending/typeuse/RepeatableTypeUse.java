/*
 * Declares a runtime-retained type-use annotation whose Supertypes entry names TypeUseOpaque,
 * which InheritedMarker in turn names as its own.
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
@Target(ElementType.TYPE_USE)
@Supertypes(TypeUseOpaque.class)
public @interface RepeatableTypeUse {
}
