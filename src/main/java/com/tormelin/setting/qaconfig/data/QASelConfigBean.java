package com.tormelin.setting.qaconfig.data;

import annotations.Nullable2;

/**
 * Selected QA settings; the booleans default to false except isOpenBall, which defaults to true.
 */
public final class QASelConfigBean {
    private boolean enable;
    private boolean captureNet;
    private boolean isOpenBall = true;
    private boolean isRetry;
    /**
     * Both nested beans are null until set.
     */
    @Nullable2
    private QALocalHostConfigBean qaLocalConfigBean;
    @Nullable2
    private QALocalReportConfigBean reportConfigBean;


    public final boolean getEnable() {
        return this.enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final boolean getCaptureNet() {
        return this.captureNet;
    }

    public final void setCaptureNet(boolean captureNet) {
        this.captureNet = captureNet;
    }

    public final boolean isOpenBall() {
        return this.isOpenBall;
    }

    public final void setOpenBall(boolean isOpenBall) {
        this.isOpenBall = isOpenBall;
    }

    public final boolean isRetry() {
        return this.isRetry;
    }

    public final void setRetry(boolean isRetry) {
        this.isRetry = isRetry;
    }

    @Nullable2
    public final QALocalHostConfigBean getQaLocalConfigBean() {
        return this.qaLocalConfigBean;
    }

    public final void setQaLocalConfigBean(@Nullable2 QALocalHostConfigBean qaLocalConfigBean) {
        this.qaLocalConfigBean = qaLocalConfigBean;
    }

    @Nullable2
    public final QALocalReportConfigBean getReportConfigBean() {
        return this.reportConfigBean;
    }

    public final void setReportConfigBean(@Nullable2 QALocalReportConfigBean reportConfigBean) {
        this.reportConfigBean = reportConfigBean;
    }
}
