/*
 * Stand-in for flowlayoutmanager (com.xiaofeng.flowlayoutmanager, served by no registry):
 * where the items of a row sit in its width.
 */
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT,
    CENTER
}
