/*
 * Mutable holder for a host map, an env string and a host list, all starting null until set.
 * Setters store the passed references and getters hand back those same objects, so a caller that
 * edits a returned map or list changes this bean's contents too.
 */
package com.tormelin.setting.qaconfig.data;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class QALocalHostConfigBean {
    @Nullable
    private HashMap<String, String> hostMap;
    @Nullable
    private String env;
    @Nullable
    private List<String> hostList;

    @Nullable
    public final HashMap<String, String> getHostMap() {
        return this.hostMap;
    }

    public final void setHostMap(@Nullable HashMap<String, String> hostMap) {
        this.hostMap = hostMap;
    }

    @Nullable
    public final String getEnv() {
        return this.env;
    }

    public final void setEnv(@Nullable String env) {
        this.env = env;
    }

    @Nullable
    public final List<String> getHostList() {
        return this.hostList;
    }

    public final void setHostList(@Nullable List<String> hostList) {
        this.hostList = hostList;
    }
}
