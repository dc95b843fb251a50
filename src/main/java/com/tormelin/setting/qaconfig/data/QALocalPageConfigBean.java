package com.tormelin.setting.qaconfig.data;

import annotations.Nullable2;

/**
 * Name and ndaction start as empty strings, but the setters accept null.
 */
public final class QALocalPageConfigBean {
    @Nullable2
    private String name = "";
    @Nullable2
    private String ndaction = "";

    @Nullable2
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable2 String name) {
        this.name = name;
    }

    @Nullable2
    public final String getNdaction() {
        return this.ndaction;
    }

    public final void setNdaction(@Nullable2 String ndaction) {
        this.ndaction = ndaction;
    }
}
