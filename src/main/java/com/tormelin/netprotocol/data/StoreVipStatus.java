/*
 * Defines int codes for the yearly subscription state in the store: 0 normal, 1 valid, 2 invalid.
 * The annotation is dropped after compilation, so fields carry plain ints.
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StoreVipStatus {
    // 1:年包是有效 ，Svip、集体Svip、Vip显示为取消订阅，且不显示价格
    // 2:年包失效，Svip、集体Svip、Vip显示为恢复订阅，绑定新支付信息并且显示价格
    // 0：正常显示，显示订阅，绑定新支付信息并且显示价格

    /**
     *  正常
     */
    int NORMAL = 0;
    /**
     * Svip、集体Svip、Vip取消订阅，且不显示价格
     */
    int VALID = 1;
    /**
     * Svip、集体Svip、Vip显示为恢复订阅，需要绑定新的订阅方式
     */
    int INVALID = 2;
}
