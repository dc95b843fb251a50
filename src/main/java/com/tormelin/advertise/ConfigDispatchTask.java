/*
 * Delivers a fetched position-config response on behalf of a ConfigFetchTask.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

public class ConfigDispatchTask implements Runnable {
    private final ConfigFetchTask fetchTask;
    private final ProtocolData.Response_40037 response;

    public ConfigDispatchTask(ConfigFetchTask fetchTask, ProtocolData.Response_40037 response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        // Position 0 applies the response globally. Any other position reaches its callback only
        // if it is still the current group, so a stale answer is dropped.
        if (fetchTask.position == 0) {
            AdConfigManager.applyResponse(response);
        } else if (fetchTask.callback != null) {
            int currentGroup = AdConfigManager.getCurrentGroup();
            if (currentGroup == fetchTask.position) {
                fetchTask.callback.onResponse(fetchTask.position, response);
            }
        }
    }
}
