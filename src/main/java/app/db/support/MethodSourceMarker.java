/*
 * Marker annotation for methods; its source-only retention means compiled classes carry no trace
 * of it.
 */
package app.db.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface MethodSourceMarker {

}
