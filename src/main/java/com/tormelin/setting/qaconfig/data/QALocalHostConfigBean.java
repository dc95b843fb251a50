package com.tormelin.setting.qaconfig.data;

import java.util.HashMap;
import java.util.List;

import annotations.Nullable2;

/**
 * Host settings for one environment; all three fields start null and may stay null.
 */
public final class QALocalHostConfigBean {
    @Nullable2
    private HashMap<String, String> hostMap;
    @Nullable2
    private String env;
    @Nullable2
    private List<String> hostList;

    @Nullable2
    public final HashMap<String, String> getHostMap() {
        return this.hostMap;
    }

    public final void setHostMap(@Nullable2 HashMap<String, String> hostMap) {
        this.hostMap = hostMap;
    }

    @Nullable2
    public final String getEnv() {
        return this.env;
    }

    public final void setEnv(@Nullable2 String env) {
        this.env = env;
    }

    @Nullable2
    public final List<String> getHostList() {
        return this.hostList;
    }

    public final void setHostList(@Nullable2 List<String> hostList) {
        this.hostList = hostList;
    }
}
