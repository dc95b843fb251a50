/*
 * Lists int codes for the kinds of sign-in button, from 0 (no button shown) to 5 (browse a
 * third-party page with a callback).
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignBtnType {
    // 结束（不显示按钮）
    int FINISH = 0;
    // 去签到
    int TO_SIGN = 1;
    // 补签卡
    int MAKE_UP = 2;
    // 再领一份
    int EXTRA_REWARD = 3;
    // 浏览三方页面
    int BROWSE_THIRD_PAGE = 4;
    // 浏览三方页面(带回调)
    int BROWSE_THIRD_PAGE_WITH_CALLBACK = 5;
}
