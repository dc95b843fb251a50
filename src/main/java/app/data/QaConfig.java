/*
 * Holds QA test settings read from ConfigureForQA.xml at the path PathUtils resolves. On first
 * use, getInstance creates and loads the shared instance. On later calls it keeps the instance in
 * step with the file: qaEnabled is cleared when the file has gone, and the file is reloaded when
 * it has appeared while the instance is disabled. loadConfig walks the XML with a pull parser and
 * fills in the version string and the two intervals, and the getters return these fields as last
 * loaded.
 */
package app.data;

import android.text.TextUtils;
import android.util.Xml;

import com.tormelin.mainutil.mutil.ColorParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

import storage.PathUtils;

public class QaConfig {
    public static QaConfig instance = null;
    public String versionForUpdateTest;
    public long notificationIntervalMs;
    /**
     * Default push interval, kept until a pushIntervalTime element is parsed; the same number is
     * the fallback passed to parseLongOrDefault.
     */
    public long pushIntervalSeconds = 28800L;
    public boolean qaEnabled = false;

    public static QaConfig getInstance() {
        if (instance == null) {
            instance = new QaConfig();
            instance.loadConfig();
        } else {
            String path = PathUtils.getFullPath("/ConfigureForQA.xml");

            File file = new File(path);
            // An existing file is reloaded only while the instance is disabled, so edits made to
            // it while enabled are not picked up.
            if (instance.qaEnabled && !file.exists()) {
                instance.qaEnabled = false;
            } else if (!instance.qaEnabled && file.exists()) {
                instance.loadConfig();
            }
        }

        return instance;
    }

    public long getNotificationInterval() {
        return notificationIntervalMs;
    }

    public long getPushInterval() {
        return pushIntervalSeconds;
    }

    public String getVersionForUpdateTest() {
        return versionForUpdateTest;
    }

    public final void loadConfig() {
        String path = PathUtils.getFullPath("/ConfigureForQA.xml");

        File file = new File(path);
        if (!file.exists()) {
            // Without the file, only the version string is reset to empty; the two interval fields
            // keep their current values.
            versionForUpdateTest = "";
            qaEnabled = false;
        } else {
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis, 80960);

                XmlPullParser parser = Xml.newPullParser();

                parser.setInput(bis, "UTF-8");

                int eventType = parser.getEventType();

                while(eventType != XmlPullParser.END_DOCUMENT) {

                    if(eventType == XmlPullParser.START_TAG) {

                        String name = parser.getName();

                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next() at the bottom of the loop moves past the element.
                        if("VersionForUpdateTest".equals(name)) {
                            String value = parser.nextText();
                            versionForUpdateTest = value;

                        } else if("notification".equals(name)) {
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value) && ColorParser.isNumeric(value)) {
                                // The file gives seconds, which are stored as milliseconds: a
                                // value of 60 becomes 60000. Empty text, or text that isNumeric
                                // rejects, gives 300000 ms, the same as a file value of 300.
                                notificationIntervalMs = Long.valueOf(value) * 1000L;
                            } else {
                                notificationIntervalMs = 300000L;
                            }

                        } else if("syncHead".equals(name) || "rechargeHead".equals(name)) {

                        } else if("noReconnectRep".equals(name)) {
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                TextUtils.isDigitsOnly(value);
                            }
                        } else if("pushIntervalTime".equals(name)) {
                            String value = parser.nextText();
                            pushIntervalSeconds = ColorParser.parseLongOrDefault(value,  28800L);
                        }
                    }
                    eventType = parser.next();
                }

                fis.close();
                bis.close();
            } catch (Exception e) {
                qaEnabled = false;
                e.getMessage();
            }

            qaEnabled = true;
        }
    }

    public boolean isEnabled() {
        return qaEnabled;
    }
}
