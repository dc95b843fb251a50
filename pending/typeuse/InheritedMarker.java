/*
 * Declares a runtime-retained annotation whose empty @Target bars it from every Java declaration
 * and type use. Its Supertypes entry names RepeatableTypeUse.
 */
package typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import typequal.FancyBaseAnnotation;
import typequal.Supertypes;
import typequal.TypeQualifierBase;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@Supertypes(RepeatableTypeUse.class)
@TypeQualifierBase
@FancyBaseAnnotation
public @interface InheritedMarker {
}
