/*
 * Stand-in for the pay module's store business of a pay code (com.ralmetix.business.PayBusinessImpl,
 * not in the project): there is no store to connect to, so it connects nothing and restores no
 * purchase; a screen's payment still goes through its pay action, which ends unpaid.
 */
package com.ralmetix.business;

import android.content.Context;

public class PayBusinessImpl implements PayBusiness {
    public final int code;

    public PayBusinessImpl(Context context, int code) {
        this.code = code;
    }

    @Override
    public void start() {
    }

    @Override
    public void close() {
    }
}
