package com.tormelin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations about the pages the app reports.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** Marks an activity whose screen views are reported as a page of its own. */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ScreenTrack {
    }
}
