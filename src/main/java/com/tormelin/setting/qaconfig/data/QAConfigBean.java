package com.tormelin.setting.qaconfig.data;

import java.util.ArrayList;

import annotations.Nullable2;

/**
 * The whole QA_CONFIG.json file: the host environments, the report servers and the pages to open;
 * each list is null when the file leaves it out.
 */
public final class QAConfigBean {
    @Nullable2
    private ArrayList<QALocalHostConfigBean> hosts;
    @Nullable2
    private ArrayList<QALocalReportConfigBean> reports;
    @Nullable2
    private ArrayList<QALocalPageConfigBean> pages;

    @Nullable2
    public final ArrayList<QALocalHostConfigBean> getHosts() {
        return this.hosts;
    }

    public final void setHosts(@Nullable2 ArrayList<QALocalHostConfigBean> hosts) {
        this.hosts = hosts;
    }

    @Nullable2
    public final ArrayList<QALocalReportConfigBean> getReports() {
        return this.reports;
    }

    public final void setReports(@Nullable2 ArrayList<QALocalReportConfigBean> reports) {
        this.reports = reports;
    }

    @Nullable2
    public final ArrayList<QALocalPageConfigBean> getPages() {
        return this.pages;
    }

    public final void setPages(@Nullable2 ArrayList<QALocalPageConfigBean> pages) {
        this.pages = pages;
    }
}
