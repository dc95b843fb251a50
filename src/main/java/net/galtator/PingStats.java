/*
 * Measures packet loss to a host by running a five-packet ping through AppUtils and reading the
 * loss percentage from its summary line; summarize runs this twice and reports the combined loss
 * only when it is high.
 */
package net.galtator;

import app.data.AppUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingStats {

    public PingStats() {

    }

    /**
     * 测试两次，丢包率之和不低于40%时返回（最大100%）的丢包率文本
     *
     * @param addressString
     * @return
     * @throws IOException
     */
    public String[] summarize(String addressString) throws IOException {
        String[] outputParse = this.parseOutput(addressString); // 第一次测试
        float lossRate = Float.valueOf(outputParse[2]);

        lossRate += Float.valueOf(this.parseOutput(addressString)[2]); // 第二次测试

        String sException = "";

        // The two rates are added, not averaged: 30 and 20 give "50.0%", 80 and 60 are capped to
        // "100.0%", and 15 and 20 give an empty string.
        if (lossRate >= 40) {

            float maxLossRate = Math.min(lossRate, 100);

            sException = maxLossRate + "%";
        }

        // Both addresses come from the first run only.
        return new String[]{outputParse[0], outputParse[1], sException};
    }

    /**
     * 返回地址、PING输出中的地址和丢包百分比
     */
    public final String[] parseOutput(String addressString) {

        String address = AppUtils.resolveAddress(addressString);

        String sResultInfo = AppUtils.pingHost(address, 5);

        String addrString = PingOutputParser.extractAddress(sResultInfo);

        // Stays 100 when the summary line is missing or its number cannot be parsed.
        float lossRate = 100;

        Pattern p = Pattern.compile("received,\\s*[0-9]*% packet loss,");

        Matcher matcher = p.matcher(sResultInfo);
        if (matcher.find()) {
            String outputData = matcher.group();

            try {
                // "received, 20% packet loss," becomes " 20" once both labels are removed, and
                // trim then gives 20.
                outputData = outputData.replace(PingOutputParser.PACKET_LOSS_LABEL, "");
                outputData = outputData.replace(PingOutputParser.RECEIVED_LABEL, "");
                lossRate = Float.valueOf(outputData.trim());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return new String[]{address, addrString, String.valueOf(lossRate)};
    }

    public PingStats(int count) {
    }

}
