package com.tormelin.zip;

import app.data.AppUtils;

public class ZipJNIInterface {

    static {
        // The native methods below need this library, which loads the first time the class is
        // used.
        AppUtils.loadNativeLibrary("unzip");
    }

    /**
     * native method to get entry list of zip file
     *
     * @param zipFilePath zip file path
     */
    public static native Object getZipEntries(String zipFilePath);

    /**
     * unzip special zip file
     */
    public static native boolean UnZip(String zipfilePath, String destPath, String fileName, String password);

}
