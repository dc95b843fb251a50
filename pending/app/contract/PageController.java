/*
 * Paging contract exposing left, right and current page drawers, plus reset.
 */
package app.contract;

import app.canvas.touch.Drawer;

/**
 * 分页控制器
 */
public interface PageController extends AdvertiseBase {
    @Override
    void reset();

    Drawer getLeftPage();

    Drawer getRightPage();

    Drawer getCurrentPage();
}
