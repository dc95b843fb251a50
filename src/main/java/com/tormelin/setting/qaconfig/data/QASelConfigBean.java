/*
 * Mutable QA selection settings: four flags plus optional nested host and report beans. enable,
 * captureNet and isRetry start false, while isOpenBall starts true. Both nested beans are null
 * until set and are stored and returned by reference. The boolean accessors mix get and is
 * prefixes, and the open-ball and retry setters drop the is prefix.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QASelConfigBean {
    private boolean enable;
    private boolean captureNet;
    /**
     * This flag alone defaults to true, so a freshly built bean reports isOpenBall() as true until
     * setOpenBall(false) is called.
     */
    private boolean isOpenBall = true;
    private boolean isRetry;
    @Nullable
    private QALocalHostConfigBean qaLocalConfigBean;
    @Nullable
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

    @Nullable
    public final QALocalHostConfigBean getQaLocalConfigBean() {
        return this.qaLocalConfigBean;
    }

    public final void setQaLocalConfigBean(@Nullable QALocalHostConfigBean qaLocalConfigBean) {
        this.qaLocalConfigBean = qaLocalConfigBean;
    }

    @Nullable
    public final QALocalReportConfigBean getReportConfigBean() {
        return this.reportConfigBean;
    }

    public final void setReportConfigBean(@Nullable QALocalReportConfigBean reportConfigBean) {
        this.reportConfigBean = reportConfigBean;
    }
}
