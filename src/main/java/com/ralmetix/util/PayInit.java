package com.ralmetix.util;

import android.content.Context;

import com.ralmetix.app.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import s9.PayAgent;

/**
 * Starts the pay module: it keeps the application context for its requests and screens, and loads
 * the pay agents (META-INF/services/s9.PayAgent) the device supports, once; each agent's pay screen
 * serves its pay code ({@link PayActivity#tryStartPay}).
 */
public final class PayInit {
    private static List<PayAgent> agents;

    private PayInit() {
    }

    public static void init(Context context) {
        if (context != null) {
            ContextHolder.setContext(context.getApplicationContext());
        }
        getAgents();
    }

    public static synchronized List<PayAgent> getAgents() {
        if (agents == null) {
            agents = new ArrayList<>();
            for (PayAgent agent : ServiceLoader.load(PayAgent.class, PayInit.class.getClassLoader())) {
                if (agent.isDeviceSupport()) {
                    agents.add(agent);
                    if (agent.getPayClass() != null) {
                        PayActivity.registerPayClass(agent.getPayCode(), agent.getPayClass());
                    }
                }
            }
        }
        return agents;
    }
}
