package com.tormelin.download;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A download task as the download service sees it; DownloadData is the one implementation and is
 * its own binder, so the service receives it within the app's process.
 */
public interface IDownloadData extends IInterface {
    String DESCRIPTOR = "com.tormelin.download.IDownloadData";

    void setRetryCount(int retryCount);
    void setFlag(int flag);
    void setStatus(int status);
    int getStatus();
    int getProgress();
    int getErrorCode();
    void setErrorCode(int errorCode);
    int getFlag();
    String getMd5();
    void setMd5(String md5);
    void setPath(String savePath);
    String getCurrentSize();
    String getId();
    String getName();
    String getPath();
    String getSize();
    int getType();
    String getTypeName();
    void setId(String id);
    void setUrl(String url);
    String getUrl();
    String getCoverUrl();
    void setProgress(int progress);
    void setCurrentSize(String currentSize);
    void setName(String name);
    void setType(int type);
    void setTypeName(String typeName);
    void setSize(String size);
    int getRetryCount();
    void setCoverUrl(String coverUrl);

    abstract class Stub {
        /** The task behind a binder handed over by DownloadService; null when it is not one. */
        public static IDownloadData asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            if (binder instanceof IDownloadData) {
                return (IDownloadData) binder;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadData ? (IDownloadData) local : null;
        }
    }
}
