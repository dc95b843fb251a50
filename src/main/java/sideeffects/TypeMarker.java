/*
 * Element-free annotation for type declarations and type uses, recorded in class files but hidden
 * from runtime reflection.
 */
package sideeffects;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Retention(RetentionPolicy.CLASS)
public @interface TypeMarker {
}
