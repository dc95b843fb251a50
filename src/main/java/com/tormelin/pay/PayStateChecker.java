/*
 * Declares two boolean queries on a payment screen: isProcessing and canDismiss.
 */
package com.tormelin.pay;

/**
 * 支付界面状态检查
 */
public interface PayStateChecker {

    boolean isProcessing();

    boolean canDismiss();
}
