/*
 * Reads feature switches and a base path from the adapt_config.xml asset. loadAdaptConfig parses
 * the asset into a DOM Document. Each static parse method then takes a root element, finds one
 * named child with XmlUtils, and copies its attribute or text into the public fields of the static
 * current instance, which the getters read. The parse methods each write a different field, so
 * their order does not matter, but current must be assigned before any of them runs. getInstance
 * returns the holder instance, which is a separate reference from current.
 */
package com.tormelin;

import android.text.TextUtils;
import android.view.View;

import app.text2.XmlUtils;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AdaptConfig {

    /**
     * Every parse method writes to this instance. Nothing in this class assigns it, so callers
     * must set it before parsing.
     */
    public static AdaptConfig current;

    public static final String configFileName = "adapt_config.xml";
    public static final String pathRootKey = "path_root";
    public static final String panelUpdateKey = "panel_update";
    public static final String wizardKey = "wizard";
    public static final String appAdKey = "app_ad";
    public static final String specialSortKey = "speical_sort";
    public static final String pushKey = "push";
    public static final String changeToWlanKey = "change_to_wlan";
    public static final String noSysPushKey = "no_sys_push";
    public static final String visibilityKey = "visibility";
    public static final String enabledKey = "enabled";

    public static final String visibleValue = "visible";
    public static final String invisibleValue = "invisible";
    public static final String goneValue = "gone";

    public static final String falseValue = "false";
    public static final String trueValue = "true";

    public static final String defaultBaseUrl = UrlConfig.rootPathWithSeparator;

    /**
     * These defaults stay in effect for any element, attribute or text that is missing, empty or
     * holds an unrecognized value.
     */
    public String baseUrl = defaultBaseUrl;
    public int visibility = View.VISIBLE;
    public boolean wizardEnabled = true;
    public boolean defaultEnabled = true;

    /**
     * These four switches start false, and a parse method can only turn them on, never back off.
     */
    public boolean specialSortEnabled = false;
    public boolean pushEnabled = false;
    public boolean changeToWlanEnabled = false;
    public boolean noSysPushEnabled = false;

    // 单例实现
    public static class ConfigHolder {
        public static AdaptConfig INSTANCE = new AdaptConfig();
    }

    public static AdaptConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Returns null, after printing the stack trace, when ApplicationInit.appContext cannot open
     * the asset or the XML fails to parse.
     */
    public static Document loadAdaptConfig() {
        Document doc = null;
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream inputStream = ApplicationInit.appContext.getAssets().open(configFileName);
            doc = builder.parse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doc;
    }

    /**
     * Sets changeToWlanEnabled only when the change_to_wlan element's enabled attribute equals
     * true, ignoring case. A value of false, any other text or a missing element leaves the field
     * unchanged.
     */
    public static void parseChangeToWlan(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, changeToWlanKey);
            if (elem != null) {
                String str = elem.getAttribute(enabledKey);
                if (!TextUtils.isEmpty(str)) {
                    if (trueValue.equalsIgnoreCase(str)) {
                        current.changeToWlanEnabled = true;
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as parseChangeToWlan, for the no_sys_push element and
     * noSysPushEnabled.
     */
    public static void parseNoSysPush(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, noSysPushKey);
            if (elem != null) {
                String str = elem.getAttribute(enabledKey);
                if (!TextUtils.isEmpty(str)) {
                    if (trueValue.equalsIgnoreCase(str)) {
                        current.noSysPushEnabled = true;
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as parseChangeToWlan, for the push element and pushEnabled.
     */
    public static void parsePush(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, pushKey);
            if (elem != null) {
                String str = elem.getAttribute(enabledKey);
                if (!TextUtils.isEmpty(str)) {
                    if (trueValue.equalsIgnoreCase(str)) {
                        current.pushEnabled = true;
                    }
                }
            }
        }
    }

    /**
     * Takes the text of the path_root element and makes sure it starts with File.separator. On
     * Android "books" becomes "/books", and "/books" is kept as it is. Empty or missing text keeps
     * the default baseUrl.
     */
    public static void parsePathRoot(Element root) {
        if (root != null) {
            String str = XmlUtils.getElementTextByPath(root, pathRootKey);
            if (!TextUtils.isEmpty(str)) {
                current.baseUrl = str.startsWith(File.separator) ? str : File.separator + str;
            }
        }
    }

    /**
     * Follows the same pattern as parseChangeToWlan, for the speical_sort element and
     * specialSortEnabled.
     */
    public static void parseSpecialSort(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, specialSortKey);
            if (elem != null) {
                String str = elem.getAttribute(enabledKey);
                if (!TextUtils.isEmpty(str)) {
                    if (trueValue.equalsIgnoreCase(str)) {
                        current.specialSortEnabled = true;
                    }
                }
            }
        }
    }

    /**
     * Maps the visibility attribute to a View constant, ignoring case: invisible gives INVISIBLE
     * and gone gives GONE. Visible or any other value leaves visibility as it was.
     */
    public static void parsePanelUpdate(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, panelUpdateKey);
            if (elem != null) {
                String str = elem.getAttribute(visibilityKey);
                if (!TextUtils.isEmpty(str)) {
                    if (invisibleValue.equalsIgnoreCase(str)) {
                        current.visibility = View.INVISIBLE;
                    } else if (goneValue.equalsIgnoreCase(str)) {
                        current.visibility = View.GONE;
                    }
                }
            }
        }
    }

    /**
     * Works the reverse way from the other switches: only an enabled value of false, in any case,
     * turns the wizard off. Any other value leaves it on.
     */
    public static void parseWizard(Element root) {
        if (root != null) {
            Element elem = XmlUtils.findElement(root, wizardKey);
            if (elem != null) {
                String str = elem.getAttribute(enabledKey);
                if (!TextUtils.isEmpty(str)) {
                    if (falseValue.equalsIgnoreCase(str)) {
                        current.wizardEnabled = false;
                    }
                }
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isSpecialSortEnabled() {
        return specialSortEnabled;
    }

    public boolean isWizardEnabled() {
        return wizardEnabled;
    }

    public boolean isNoSysPushEnabled() {
        return noSysPushEnabled;
    }
}
