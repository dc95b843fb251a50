/*
 * Groups shared constants in nested interfaces: preference keys, keys named for web views, a
 * request code, payment display labels, numeric codes and error codes. At top level are two
 * Android package names, a config file name, a hex string and a port number. Nothing here has
 * behavior; callers read the values directly.
 */
package com.ralmetix.util;

public interface Constants {
    /**
     * Several stored key strings differ from the constant names, e.g. lastPayId is "lastpayid", so
     * changing a value stops matching entries already written under the old key.
     */
    public interface PrefKeys {

        public static final String userName = "userName";
        public static final String password = "password";
        public static final String lastPayId = "lastpayid";
        public static final String lastPhoneNumber = "lastphonenumber";
        public static final String clientVersion = "clientver";
        public static final String configVersion = "configver";
        public static final String upgradeUrl = "upgradeurl";
    }
    /**
     * Values are case-sensitive and differ from the names, such as success being "bSuccess" and
     * payId being "payID".
     */
    public interface WebViewKeys {
        public static final String title = "title";
        public static final String url = "url";
        public static final String postData = "postData";
        public static final String canGoBack = "canGoBack";
        public static final String success = "bSuccess";

        public static final String quitOrNot = "needQuitOrNot";
        public static final String hideWaitCursor = "hideWaitCursor";
        public static final String payViewType = "TypePayViewType";
        public static final String payResultMsg = "payResultMsg";
        public static final String payId ="payID";
        public static final String webHeadRefer="webHeadRefer";

    }

    public interface RequestCode {
        public static final int requestCode = 101;
    }

    /**
     * The labels are user-facing text, mostly Chinese; code holds 18, the same value as
     * Codes.code3.
     */
    public interface PaymentNames {
        public static final String alipayName = "支付宝";
        public static final String wechatName = "微信";
        public static final String huaweiName = "华为支付";
        public static final String readerName = "阅币支付";
        public static final String googlePayName = "谷歌支付";
        public static final String mycardName = "mycard";
        public static final String paymentwallName = "paymentwall";
        public static final String huaweiOverseasName = "华为海外支付";
        public static final String webPageName = "网页";
        public static final int code = 18;
    }

    public interface Codes {
        public static final int code1 = 3;
        public static final int code2 = 14;
        public static final int code3 = 18;
        public static final int code4 = 20;
        public static final int code5 = 999;
        public static final int code6 = 12;
        public static final int code7 = 22;
        public static final int code8 = 6;
        public static final int code9 = 24;
        public static final int code10 = 15;
    }

    /**
     * code1 is 9100, and code2 through code5 run consecutively from 9111 to 9114.
     */
    public interface ErrorCodes {
        public static final int code1 = 9100;
        public static final int code2 = 9111;
        public static final int code3 = 9112;
        public static final int code4 = 9113;
        public static final int code5 = 9114;

    }

    public interface Reserved {
    }


    /**
     * Android package names, compared as exact strings.
     */
    public static final String alipayPackage = "com.alipay.android.app";
    public static final String walletPackage = "com.eg.android.AlipayGphone";
    public static final String defaultConfigFile = "defaultconfig.xml";
    public static final String encodedKey = "e9fcb7f959934c422f6f178c608db9809a17d885f45d90351d2c1d4a5f27e83374bca21c36035208b2b24645bd72a3165449351e0e7d1783ab624b9c866ce583";
    public static final int serverPort = 9999;
}
