/*
 * Holder for a report entry's name and url. Both start empty, but the setters accept null, so
 * callers should not assume a non-null value.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QALocalReportConfigBean {
    @Nullable
    private String name = "";
    @Nullable
    private String url = "";

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }
}
