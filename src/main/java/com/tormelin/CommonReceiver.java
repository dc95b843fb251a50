/*
 * Broadcast receiver that reports the KEY_ADJUST_ID intent extra to the server. Only when that
 * extra is non-empty does it send it as adjustId, together with the value of
 * ClickThrottle.getAndroidId as androidId, in a silent protocol 8104 request parsed as a base
 * response. Without the extra it does nothing.
 */
package com.tormelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class CommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("KEY_ADJUST_ID");
        if (StringUtil.isEmpty(stringExtra)) {
            return;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("androidId", ClickThrottle.getAndroidId());
        if (!StringUtil.isEmpty(stringExtra)) {
            netWriter.append("adjustId", stringExtra);
        }
        ProtocolParser2.create(HttpHelper.instance, ProtocolData.BaseResponse.class).setSilent(true).setDataResolver(NdDataResolver.class).setProtocolCode(8104).setNetWriter(netWriter).request();
    }
}
