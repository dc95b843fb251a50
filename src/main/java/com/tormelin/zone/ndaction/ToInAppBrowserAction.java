/*
 * Reuses the inherited Custom Tabs launch under the name toinappbrowser.
 */
package com.tormelin.zone.ndaction;

/** 使用应用内浏览器（Custom Tabs）打开网页 */
public class ToInAppBrowserAction extends ToInwebWithTpAction {
    @Override
    public String getActionName() {
        return "toinappbrowser";
    }
}
