package com.tormelin.setting.qaconfig.data;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * The whole QA_CONFIG.json file: the host environments, the report servers and the pages to open;
 * each list is null when the file leaves it out.
 */
public final class QAConfigBean {
    @Nullable
    private ArrayList<QALocalHostConfigBean> hosts;
    @Nullable
    private ArrayList<QALocalReportConfigBean> reports;
    @Nullable
    private ArrayList<QALocalPageConfigBean> pages;

    @Nullable
    public final ArrayList<QALocalHostConfigBean> getHosts() {
        return this.hosts;
    }

    public final void setHosts(@Nullable ArrayList<QALocalHostConfigBean> hosts) {
        this.hosts = hosts;
    }

    @Nullable
    public final ArrayList<QALocalReportConfigBean> getReports() {
        return this.reports;
    }

    public final void setReports(@Nullable ArrayList<QALocalReportConfigBean> reports) {
        this.reports = reports;
    }

    @Nullable
    public final ArrayList<QALocalPageConfigBean> getPages() {
        return this.pages;
    }

    public final void setPages(@Nullable ArrayList<QALocalPageConfigBean> pages) {
        this.pages = pages;
    }
}
