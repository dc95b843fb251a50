/*
 * Declares a runtime-retained type-use annotation with an empty Supertypes list; RepeatableTypeUse
 * names it as its Supertypes entry.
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
@Supertypes({})
public @interface TypeUseOpaque {
}
