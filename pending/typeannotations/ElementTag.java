/*
 * Runtime-visible annotation for type uses and type parameters; every use must supply its string
 * array value, since no default is given.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import zg.e0_2;
import zg.r_2;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@e0_2(PolyType.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ElementTag {

    @r_2
    String[] value();
}
