/*
 * Produces a device identifier. resolveDeviceId prefers the Android ID from DeviceUtils2. When
 * that ID is empty, or the context is null, it falls back to a serial kept in a backup file: the
 * serial is read if the file exists, otherwise it is created from the current time and written
 * out, so later calls return the same value. Also extracts a tag's text from an XML string without
 * regard to case, which is used to pull out the session id.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;

import app.device.DeviceUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import storage.PathUtils;
import app.storage.StorageVolume;

public class DeviceIdHelper {
    public static String readOrCreateFakeSn() {
        String strSn = "";

        // The file is located through PathUtils; an empty path skips the read and leads to a new
        // serial being created below.
        String sdcardFakeSnPath = PathUtils.getExistingPath("/download/backup/fakesn");
        try {
            if (!TextUtils.isEmpty(sdcardFakeSnPath)) {
                InputStream in_nologo = new FileInputStream(sdcardFakeSnPath);
                // Reads at most 256 bytes in a single call; the stored value is the decimal string
                // of a millisecond count written below, which is far shorter.
                byte[] data = new byte[256];
                int n = in_nologo.read(data);
                strSn = new String(data, 0, n);
                in_nologo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when no file was found or reading failed; the decimal string of
        // System.currentTimeMillis becomes the new serial.
        if (TextUtils.isEmpty(strSn)) {
            strSn = String.valueOf(System.currentTimeMillis());
            ArrayList<String> pathList = new ArrayList<>();
            StorageVolume volume = PathUtils.getWritableVolume("/download/backup/fakesn", 20971520L);
            pathList.add(volume.getPath());
            // When the chosen volume lies outside the root path, a second copy is written under
            // the root, so the serial goes to one or two locations.
            if(!TextUtils.isEmpty(volume.getPath()) && !volume.getPath().startsWith(PathUtils.getRootPath())){
                pathList.add(PathUtils.getRootPath() + "/download/backup/fakesn");
            }
            for (int i = 0; i < pathList.size(); ++i) {
                File testFile = new File(pathList.get(i));

                try {
                    // Parent directories are created first because FileOutputStream cannot create
                    // them; a failure on one path is swallowed and the loop moves on to the next.
                    if (!testFile.exists()) {
                        File modela = new File(testFile.getParent());
                        modela.mkdirs();
                    }
                    FileOutputStream modelOutputStream = new FileOutputStream(testFile);
                    modelOutputStream.write(strSn.getBytes());
                    modelOutputStream.flush();
                    modelOutputStream.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        return strSn;
    }

    public static String getPlaceholderSn() {
        Context context = ApplicationInit.appContext;
        return "";
    }

    public static String getDeviceId() {
        return resolveDeviceId(ApplicationInit.appContext);
    }

    public static String getPlaceholderDeviceId() {
        Context context = ApplicationInit.appContext;
        String fakeId = "";
        return fakeId;
    }

    /**
     * 按照设备Id生成规则返回desvice Id
     * @param context 上下文
     * @return 设备Id
     */
    public static String resolveDeviceId(Context context) {
        // Without a context the Android ID is not queried, so the stored or newly created serial
        // is returned directly.
        if (context == null)
            return readOrCreateFakeSn();

        String deviceId = "";
        if (TextUtils.isEmpty(deviceId) && null != context) {
            String imei = null;
            try {
                if (TextUtils.isEmpty(imei)) {
                    if (imei == null) {
                        imei = DeviceUtils2.getAndroidId();
                    }
                }
            } catch (Throwable e) {
            }

            // An empty or null Android ID leaves deviceId empty, which triggers the serial
            // fallback below.
            deviceId = !TextUtils.isEmpty(imei)?imei:deviceId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readOrCreateFakeSn();
        }

        return deviceId;
    }

    public static String extractSessionId(String xml){
        return extractXmlTagValue(xml, "sessionid");
    }

    //由xml字符串和要查找的tag得到中间的内容
    public static String extractXmlTagValue(String xml, String tagInX) {
        if (xml == null || xml.equals("")) {
            return null;
        }
        // Both searches run on lowercased text, so "<SessionId>" matches tag "sessionid". The
        // closing tag is searched from just past the opening tag, whose length is the tag length
        // plus 2 for the angle brackets.
        int aPos = xml.toLowerCase().indexOf("<" + tagInX.toLowerCase() + ">");
        int bPos = xml.toLowerCase().indexOf(
                "</" + tagInX.toLowerCase() + ">",
                aPos + tagInX.length() + 2);
        // When a tag is missing, indexOf returns -1 and null is returned.
        if (aPos < 0 || bPos < 0) {
            return null;
        }
        // Example: "<sessionid>ab</sessionid>" gives aPos 0, start 0+9+2=11, bPos 13, and the
        // result is "ab".
        String sRetValue = xml.substring(aPos + tagInX.length() + 2, bPos);
        return sRetValue;
    }
}
