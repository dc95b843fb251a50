package com.tormelin.setting.qaconfig.data;

import annotations.Nullable2;

/**
 * Name and url start as empty strings, but the setters accept null.
 */
public final class QALocalReportConfigBean {
    @Nullable2
    private String name = "";
    @Nullable2
    private String url = "";

    @Nullable2
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable2 String name) {
        this.name = name;
    }

    @Nullable2
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable2 String url) {
        this.url = url;
    }
}
