/*
 * Gathers network diagnostics as strings: the DNS servers from system properties, the public IP
 * and its location scraped from an external web page, the Wi-Fi IPv4 address, an HTTP status with
 * elapsed time, and a traceroute-style ping result built by Pinger. Every method is static and
 * keeps no state between calls. Failures are mostly printed and turned into empty strings or fixed
 * codes instead of being thrown.
 */
package net.galtator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

import net.ralmero.HttpConnectionConfigurer;

import app.text2.StringUtils;

/**
 * 网络参数信息
 */
public class NetworkInfo2 {
    /**
     * Both labels come from string resources and are searched for inside each line of the fetched
     * page; the text after a label, up to the line end, is taken as the value.
     */
    public static final String IP_LABEL = ResourceExtractor.getString(R.string.IP_is);
    public static final String FROM_LABEL = ResourceExtractor.getString(R.string.come_from);

    /**
     * 获取系统配置的DNS服务器地址
     */
    public static String getDnsServers() {
        ArrayList<String> dnsList = null;

        try {
            // SystemProperties is reached by reflection; a failure before the list is created
            // leaves dnsList null, so the method returns an empty string.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");

            Method method = SystemProperties.getMethod("get", new Class[] {String.class});

            dnsList = new ArrayList<String>();

            final String[] netList = new String[] {"net.dns1", "net.dns2", "net.dns3", "net.dns4",};

            for (String net : netList) {
                String dns = (String)method.invoke(null, net);

                // Empty and repeated values are skipped, so two properties holding the same server
                // yield one entry.
                if (dns != null && !"".equals(dns) && !dnsList.contains(dns)) {
                    dnsList.add(dns);
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (dnsList != null && dnsList.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (int i = dnsList.size() - 1; i >= 0; i--) {
                sb.append(dnsList.get(i)).append(",");
            }

            // Drops the trailing comma left by the loop; the list is non-empty here, so the length
            // is at least two.
            sb.setLength(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    /**
     * 通过对外服务器获取访问IP
     */
    public static String[] fetchPublicIpInfo() {
        InputStream is = null;
        String ip = "";
        String from = "";
        URL url = null;
        try {
            url = new URL("http://www.1356789.com/");
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            is = conn.getInputStream();

            try (InputStreamReader isReader = new InputStreamReader(is, Charset.forName("UTF-8"));
                 BufferedReader bReader = new BufferedReader(isReader)) {
                String inputLine = "";

                // Scanning stops as soon as both values have been found; if the page ends first,
                // whichever was not found stays an empty string.
                while ((inputLine = bReader.readLine()) != null) {
                    if (inputLine.contains(IP_LABEL)) {
                        ip = inputLine.substring(inputLine.indexOf(IP_LABEL)
                                + IP_LABEL.length());
                        if (!StringUtils.isEmpty(from)) {
                            break;
                        }
                    }
                    if (inputLine.contains(FROM_LABEL)) {
                        from = inputLine
                                .substring(inputLine.indexOf(FROM_LABEL)
                                        + FROM_LABEL.length());
                        if (!StringUtils.isEmpty(ip)) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always a two-element array {ip, from}, even after a timeout or other failure.
        return new String[]{ip, from};

    }

    /**
     * 获取 Inet6Address 的最后4个字节
     */
    public static byte[] lastFourBytes(Inet6Address address)
            throws IllegalArgumentException {
        // An IPv6 address has 16 bytes, so indices 12 to 15 are its final four.
        byte[] addressBytes = address.getAddress();
        final byte[] extraBytes = new byte[4];
        extraBytes[0] = addressBytes[12];
        extraBytes[1] = addressBytes[13];
        extraBytes[2] = addressBytes[14];
        extraBytes[3] = addressBytes[15];
        return extraBytes;
    }

    public static String getWifiIpAddress() {
        // 本地的IP
        WifiManager wifiManager = (WifiManager) ApplicationInit.appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // formatIpv4 treats the lowest byte of this int as the first octet.
        int ipAddress = wifiInfo.getIpAddress();

        return formatIpv4(ipAddress);
    }

    /**
     * 请求URL，返回响应码（出错时为2、3或4）和耗时（毫秒）
     */
    public static int[] checkUrlTiming(String url) {
        int[] status = new int[2];
        Calendar cal = Calendar.getInstance();
        long start_time = cal.getTimeInMillis();
        try {
            URL o_url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) o_url.openConnection();
            // The timeouts are set after the shared configurer, so these 5-second values are the
            // ones in effect.
            HttpConnectionConfigurer.configure(url, conn);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.connect();
            status[0] = conn.getResponseCode();
        } catch (MalformedURLException e) {
            // Codes 2 (bad URL), 3 (protocol error) and 4 (I/O failure, including timeouts) take
            // the place of the response code.
            status[0] = 2;
            e.printStackTrace();
        } catch (ProtocolException e) {
            status[0] = 3;
            e.printStackTrace();
        } catch (IOException e) {
            status[0] = 4;
            e.printStackTrace();
        }

        // Elapsed time is taken on every path, so a failed request still reports how long it took,
        // for example about 5000 ms for a connect timeout.
        cal = Calendar.getInstance();
        long end_time = cal.getTimeInMillis();

        status[1] = (int) (end_time - start_time);
        return status;
    }

    public static String runPing(String addressString) throws IOException {
        StringBuffer sResultInfo = new StringBuffer();
        // A new Pinger per call starts its hop counter and results from scratch.
        Pinger pinger = new Pinger();
        pinger.pingAndAppend(addressString, sResultInfo);
        return sResultInfo.toString();
    }

    /**
     * 格式化IPV4的地址
     */
    public static String formatIpv4(long ip_addr) {
        String ipv4 = FormatUtils.format("%d.%d.%d.%d", (ip_addr & 0xFF),
                (ip_addr >> 8 & 0xFF), (ip_addr >> 16 & 0xFF),
                (ip_addr >> 24 & 0xFF));
        return ipv4;

    }
}
