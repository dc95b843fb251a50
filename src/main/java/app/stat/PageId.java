/*
 * Annotation, kept at runtime on types, that holds a page id readable through reflection.
 */
package app.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识页面ID的注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageId {
    String pageId();
}
