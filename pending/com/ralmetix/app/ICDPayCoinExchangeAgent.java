/*
 * Registers, through AutoService, a pay agent that treats every device as supported, opens
 * ICDPayCoinExchangeActivity for payment and answers pay code 999.
 */
package com.ralmetix.app;

import com.google.auto.service.AutoService;

import s9.PayAgent;

@AutoService(PayAgent.class)
public class ICDPayCoinExchangeAgent extends AbsPayAgent {
    @Override
    public boolean isDeviceSupport() {
        return true;
    }

    @Override
    public Class<? extends PayActivity> getPayClass() {
        return ICDPayCoinExchangeActivity.class;
    }

    @Override
    public int getPayCode() {
        return 999;
    }
}
