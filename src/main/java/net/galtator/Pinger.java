/*
 * Runs a traceroute by calling the system ping once per hop with a rising TTL, records which host
 * answered each hop, and writes the hop list into the caller's buffer. pingAndAppend drives the
 * loop by recursion, execPing runs one ping and updates lastAddress and lastRttMs, and extractHost
 * and extractTime read the replies. The public fields carry state across the recursive calls, so
 * one instance serves one trace at a time.
 */
package net.galtator;

import com.tormelin.setting.PacketSample;

import app.data.AppUtils;

import app.util.FormatUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Pinger {
    /**
     * Highest TTL tried, 30 unless set by the constructor.
     */
    public int maxAttempts = PingOutputParser.DEFAULT_TIMEOUT;

    /**
     * TTL of the next ping; it starts at 1 and is the counter the recursion advances.
     */
    public int attemptCount = 1;

    /**
     * Destination address read from the ping header at TTL 1, used to detect that a hop reached
     * the target.
     */
    public String lastAddress = "";

    /**
     * Wall-clock milliseconds from starting the ping to the last reply line read, used as a hop's
     * time when no parsed time is taken.
     */
    public float lastRttMs;

    public List<PacketSample> results = new ArrayList<PacketSample>();

    public Pinger() {

    }

    public Pinger(int pingCount) {
        this.maxAttempts = pingCount;
    }

    public void pingAndAppend(String url, StringBuffer sBuffer) {
        final String ipString = AppUtils.resolveAddress(url);
        String pingInfo = "";

        try {
            pingInfo = execPing(ipString);

            PacketSample sample = null;
            // A hop with 100% loss and no TTL-exceeded reply gets the last measured time;
            // otherwise the time= value is parsed only at the final TTL.
            if (pingInfo.contains(PingOutputParser.FULL_LOSS_TEXT)
                    && !pingInfo.contains(PingOutputParser.EXCEED_TEXT)) {
                sample = new PacketSample(extractHost(pingInfo), 0,
                        lastRttMs);
            } else {
                sample = new PacketSample(extractHost(pingInfo), 0,
                        (attemptCount == maxAttempts ? Float
                                .parseFloat(extractTime(pingInfo))
                                : lastRttMs));
            }

            results.add(sample);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        int size = results.size();
        // Reaching the destination before the last TTL jumps attemptCount to maxAttempts and
        // repeats that ping, so the final entry is taken at full TTL with its own reported time.
        if (size > 0 && results.get(size - 1).name.equals(lastAddress)) {
            if (attemptCount < maxAttempts) {
                attemptCount = maxAttempts;
                results.remove(size - 1);
                pingAndAppend(url, sBuffer); //执行相同请求
            } else {
                // Hop names are written one per line only when the last sample matches the
                // destination; a trace that never reaches it appends nothing.
                for (PacketSample packetSample : results) {
                    sBuffer.append(packetSample.name).append("\n");
                }
                if (attemptCount != maxAttempts) {  //如果不是最大超时数量则重置
                    sBuffer.append("\n");
                    attemptCount = 1;
                    lastAddress = "";
                    lastRttMs = 0;
                    if (results != null) {
                        results.clear();
                    }
                    pingAndAppend(url, sBuffer);
                }
            }
        } else {
            if (attemptCount < maxAttempts) {
                attemptCount++;
                pingAndAppend(url, sBuffer);
            }
        }
    }

    public final String execPing(String ipString) throws IOException {
        String cmd = FormatUtils.format("/system/bin/ping -c 1 -t %d ",
                attemptCount);

        long startTime = System.nanoTime();

        Process process = Runtime.getRuntime().exec(cmd + ipString);

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                process.getInputStream()));

        String result = "";

        String line;

        while ((line = reader.readLine()) != null) {
            result += line + "\n";

            if (line.contains(PingOutputParser.FROM_HEADER)
                    || line.contains(PingOutputParser.FROM_LOWER)) {

                long endTime = System.nanoTime();

                lastRttMs = ((float) (endTime - startTime) / 1000000);

            }
        }

        process.destroy();

        // Empty output throws, which pingAndAppend catches, so that hop adds no sample.
        if (result.equals("")) {
            throw new IllegalArgumentException();
        }

        if (attemptCount == 1) {
            lastAddress = PingOutputParser.extractAddress(result);
        }
        return result;
    }

    public final String extractHost(String pingInfo) {
        String addrString = "";
        if (pingInfo.contains(PingOutputParser.FROM_HEADER)) {
            addrString = pingInfo.substring(pingInfo
                    .indexOf(PingOutputParser.FROM_HEADER)
                    + PingOutputParser.FROM_HEADER.length() + 1);
            if (addrString.contains(PingOutputParser.OPEN_PAREN)) {
                addrString = addrString
                        .substring(
                                addrString
                                        .indexOf(PingOutputParser.OPEN_PAREN) + 1,
                                addrString.indexOf(PingOutputParser.CLOSE_PAREN));
            } else {
                addrString = addrString.substring(0,
                        addrString.indexOf("\n"));
                addrString = addrString
                        .substring(
                                0,
                                (addrString.contains(":") ? addrString
                                        .indexOf(":") : addrString
                                        .indexOf(" ")));
            }
        } else {
            addrString = pingInfo.substring(
                    pingInfo.indexOf(PingOutputParser.OPEN_PAREN) + 1,
                    pingInfo.indexOf(PingOutputParser.CLOSE_PAREN));
        }

        return addrString;
    }

    public final String extractTime(String pingInfo) {
        String timeString = "0";
        if (pingInfo.contains(PingOutputParser.TIME_PREFIX)) {
            // "time=12.3 ms" gives "12.3"; output without time= gives "0".
            timeString = pingInfo.substring(pingInfo
                    .indexOf(PingOutputParser.TIME_PREFIX)
                    + PingOutputParser.TIME_PREFIX.length());
            timeString = timeString.substring(0, timeString.indexOf(" "));
        }
        return timeString;
    }

}
