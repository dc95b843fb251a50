/*
 * Holds one bundle message and one sign-card bundle from protocol data; both fields start null.
 */
package app.evdelia;

import com.tormelin.netprotocol.ProtocolData;

public class BundleData {
    public ProtocolData.BundleMsgInfo bundleMsg;
    public ProtocolData.SignCardBundleInfo signCardBundle;

    public BundleData() {
    }

    /**
     * 参数未使用
     */
    public BundleData(int i) {
    }
}
