/*
 * Describes one download task and lets it travel between components: it is a Parcelable and its
 * own Binder, and two constructors fill it from a stored DownloadEntity or from a DownloadRecord
 * row. Static helpers turn a numeric type into a localized label and folder, turn a label or
 * numeric string back into a type, and build a save path on available storage. Once the file is
 * written, handleCompletion chooses a reaction by type: toasts, closing typeface screens,
 * reloading an audio stream that is playing the same url, shelving a silent book, and telling the
 * top activity. writeToParcel and readFromParcel must keep the same field order.
 */
package com.tormelin.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.ProtocolParser2;
import com.tormelin.R;
import com.tormelin.analytics.RequestTask;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfDirs;
import app.device.ActivityStack;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frameutil.DimenUtils;
import app.util.FormatUtils;
import com.tormelin.mainutil.mutil.StringValidator;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import norvorio.AudioPlayer;
import norvorio.ExoPlayerWrapper;
import norvorio.VoicePlayerFactory;

import java.io.File;

import entity.DownloadEntity;
import fileutil.FileUtils;
import com.tormelin.changdulib.util.storage.StorageUtils;

/**
 * Description:下载数据
 */
public class DownloadData extends Binder implements Parcelable, IDownloadData
{
    // 本地文件
    public static final int SOURCE_LOCAL = 0;
    // 远程文件
    public static final int SOURCE_REMOTE = 1;
    
    // 未加入书架
    public static final int ADD_NONE = 0;
    // 已加入书架
    public static final int ADD_SHELF = 1;
    
    // 下载结束后的行为: 加入书架
    public static final int FLAG_ADD_TO_SHELF = 0x10000010;
    // 下载结束后的行为: 只安装
    public static final int FLAG_INSTALL_ONLY = 0x10000001;
    // 完成通知
    public static final int FLAG_COMPLETE_NOTIFY = 0x10000100;
    // 静默下载
    public final static int FLAG_SILENT = 0x10000000;
    
    /**
     * 分类
     */
    
    // 图片
    public static final int TYPE_IMAGE = 4;
    // 小说
    public static final int TYPE_NOVEL = 5;
    // 视频
    public static final int TYPE_VIDEO = 6;
    // 音频
    public static final int TYPE_MUSIC = 8;
    // 电子书
    public static final int TYPE_BOOK = 9;
    // 漫画
    public static final int TYPE_CARTOON = 10;
    // 应用
    public static final int TYPE_APP = 11;
    
    public static final int TYPE_FONT = 12;
    
    public static final int TYPE_SOFTWARE = 13;
    public static final int TYPE_PLUGIN = 14;
    
    public static final int TYPE_THIRD_PLUGIN = 16;
    // 音频
    public static final int TYPE_AUDIO = 19;
    
    // 章节阅读音频存储文件夹
    
    public static final String DIR_CHAPTER_AUDIO = "download/\u7ae0\u8282\u9605\u8bfb\u97f3\u9891\u6587\u4ef6";
    
    // 状态
    // 等待中
    public final static int STATUS_WAITING = 0;
    // 下载中
    public final static int STATUS_DOWNLOADING = 1;
    // 暂停中
    public final static int STATUS_PAUSED = 2;
    // 完成
    public final static int STATUS_FINISHED = 3;

    // 状态
    private int status = -1;
    /**
     * Holds one of the TYPE_ constants, or 0 when none is set; it picks the folder in getSavePath,
     * the branch in handleCompletion and the book checks.
     */
    private int type;
    /** Coupon of the purchase this download belongs to. */
    public String coupon;
    /**
     * Only stored, returned and parceled by this class.
     */
    private String typeName;
    /**
     * Copied from a DownloadEntity and parceled, but the DownloadRecord constructor leaves it
     * null.
     */
    private String md5;
    
    /**
     * Defaults to empty rather than null, as do the other string fields up to currentSize, so a
     * task built with no source still returns non-null text.
     */
    private String id = "";
    // 名字
    private String name = "";
    // 大小
    private String size = "";
    // 下载地址
    private String url = "";
    // 缩略图
    private String coverUrl = "";
    // 文件路径
    private String path = "";
    // 错误码
    private int errorCode = -1;
    // 已下载大小
    private String currentSize = "";// 已下载百分比/大小
    // 进度
    private int progress;
    /**
     * A separate int from flags: it is stored, parceled and copied from a DownloadRecord, but none
     * of the FLAG_ tests read it.
     */
    private int flag = 0;
    
    /**
     * SOURCE_LOCAL or SOURCE_REMOTE; it is not parceled.
     */
    private int sourceType;
    /**
     * Copied from a DownloadEntity and kept through setCategory; not parceled.
     */
    private String category = "";
    
    /**
     * Taken from the entity's localFile or the record's localName; not parceled.
     */
    private String localFile;
    
    /**
     * Gates the end-of-download toast for audio, music, video, image and default types; it stays
     * true unless setNotify turns it off, and it is not parceled.
     */
    private boolean notify = true;
    /**
     * Only returned by isAutoOpen; nothing in this class acts on it.
     */
    private boolean autoOpen = false;
    /**
     * Bit set of the FLAG_ constants. Each of FLAG_ADD_TO_SHELF, FLAG_INSTALL_ONLY and
     * FLAG_COMPLETE_NOTIFY contains the FLAG_SILENT bit 0x10000000, so setting any of them also
     * makes isSilent true.
     */
    private int flags = 0;
    
    /**
     * In handleCompletion a software download with retryCount exactly 1 gets its own toast and
     * stops; any other value falls through to the book branch.
     */
    private int retryCount = 0;

    // a row of the download table (app.db.entity.DownloadRecord): its book, mode, game mark, package and total size
    private String bookId;
    /**
     * Assigned only by the DownloadRecord constructor; isPreviewable needs it to be 1.
     */
    private int mode;
    /**
     * Set by the DownloadRecord constructor or by setTaskFlag.
     */
    private int isGame;
    private String packageName;
    private String totalSize;

    /**
     * Zero matches no TYPE_ constant: getTypeDir maps it to the plain download folder, and
     * parseType returns it when the text matches nothing.
     */
    public static int defaultType()
    {
        return 0;
    }
    
    /**
     * Labels come from string resources except TYPE_AUDIO, which uses DIR_CHAPTER_AUDIO directly.
     * Image, video, music, app, software and any unknown value all share the label_other text.
     */
    public static String getTypeLabel(int type) {
        String label = "";
        switch (type) {
            case TYPE_FONT:
                label =  ApplicationInit.appContext.getString(R.string.path_font);
                break;
            case TYPE_NOVEL:
               label =  ApplicationInit.appContext.getString(R.string.label_novel);
                break;
            case TYPE_CARTOON:
                label =  ApplicationInit.appContext.getString(R.string.label_cartoon);
                break;
            case TYPE_PLUGIN:
               label =  ApplicationInit.appContext.getString(R.string.label_plugin);
                break;
            case TYPE_BOOK:
                label =  ApplicationInit.appContext.getString(R.string.label_book);
                break;
            case TYPE_AUDIO:
                label =  DIR_CHAPTER_AUDIO;
                break ;
            case TYPE_THIRD_PLUGIN:
                label =  ApplicationInit.appContext.getString(R.string.label_third_plug);
                break ;
            default:
                label = ApplicationInit.appContext.getString(R.string.label_other);
                break;
        }
        return label;
    }
    
    /**
     * For example type 0 gives "download" and TYPE_BOOK gives the label_book text; parseType
     * reverses this for every labeled type except label_other, which comes back as 0.
     */
    public static String getTypeDir(int type) {
        if (type == 0) {
            return "download";
        } else {
            return getTypeLabel(type);
        }
    }
    
    /**
     * For name "a.epub" and TYPE_BOOK the result is getAvailablePath(label_book text plus
     * separator) followed by "a.epub".
     */
    public static String buildFilePath(String name, int type) {
        String dir = null;

        // Software goes straight into the root handed to getAvailablePath, with no type folder.
        if (type == DownloadData.TYPE_SOFTWARE) {
            dir = File.separator;
        } else {
            dir = DownloadData.getTypeDir(type) + File.separator;
        }

        StringBuffer buffer = new StringBuffer();
        // The second argument is 20 * 1024 * 1024 = 20971520 bytes. An empty or null name is
        // replaced by the current time in milliseconds, so a nameless download still gets a file
        // name.
        buffer = buffer.append(StorageUtils.getAvailablePath(dir, 20 * 1024 * 1024)).append(
                TextUtils.isEmpty(name) ? System.currentTimeMillis() : name);
        return buffer.toString();
    }
    
    /**
     * A numeric string is taken as the type itself, so "11" gives TYPE_APP. Other text is compared
     * with the same labels getTypeLabel returns, and empty, null or unmatched text gives 0.
     */
    public static int parseType(String str){
        int type = 0;
        if(!TextUtils.isEmpty(str)){
            if(StringValidator.isNumeric(str))
                type = Integer.valueOf(str);
            else{
                if(ApplicationInit.appContext.getString(R.string.label_novel).equals(str)){
                    type = DownloadData.TYPE_NOVEL;
                }else if(ApplicationInit.appContext.getString(R.string.label_book).equals(str)){
                    type = DownloadData.TYPE_BOOK;
                }else if(ApplicationInit.appContext.getString(R.string.label_cartoon).equals(str)){
                    type = DownloadData.TYPE_CARTOON;
                }else if(ApplicationInit.appContext.getString(R.string.path_font).equals(str)){
                    type = DownloadData.TYPE_FONT;
                }else if(ApplicationInit.appContext.getString(R.string.label_plugin).equals(str)){
                    type = DownloadData.TYPE_PLUGIN;
                }else if(ApplicationInit.appContext.getString(R.string.label_third_plug).equals(str)){
                    type = DownloadData.TYPE_THIRD_PLUGIN;
                } else if (DownloadData.DIR_CHAPTER_AUDIO.equals(str)) {
                    type = DownloadData.TYPE_AUDIO;
                }
            }
        }
        return type;
    }
    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    
    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }
    
    /**
     * A null entity leaves every field at its declared default. Status, progress, coverUrl, flag
     * and the DownloadRecord columns are never copied from an entity.
     */
    public DownloadData(DownloadEntity entity){
        if(entity == null)
            return ;
        
        this.type = entity.type;
        this.id = entity.id;
        this.path = entity.path;
        this.url = entity.url;
        this.size = entity.size;
        
        try {
            // The entity holds the error code as text; text that does not parse gives -1, the same
            // value as "no error code".
            this.errorCode = Integer.valueOf(entity.errorCode);
        } catch (Throwable e) {
            this.errorCode = -1;
        }
        this.currentSize = entity.currentSize;
        this.name = entity.name;
        this.typeName = entity.typeName;
        this.md5 = entity.md5;
        this.retryCount = entity.retryCount;
        this.sourceType = entity.sourceType;
        this.category = entity.category;
        this.localFile = entity.localFile;
        this.flags = entity.flags;
    }

    /** A task from its row in the download table; the state column holds the status as text. */
    public DownloadData(app.db.entity.DownloadRecord record) {
        this.type = record.type;
        this.id = record.id;
        this.path = record.path;
        this.url = record.downloadUrl;
        this.size = record.size;
        this.currentSize = record.downloadSize;
        this.name = record.name;
        this.typeName = record.typeName;
        this.localFile = record.localName;
        this.flag = record.flag;
        this.bookId = record.bookId;
        this.mode = record.mode;
        this.isGame = record.isGame;
        this.packageName = record.packageName;
        this.totalSize = record.totalSize;
        try {
            // Text that does not parse gives -1, the value a task that has not started also holds.
            this.status = Integer.parseInt(record.downloadState);
        } catch (Throwable e) {
            this.status = -1;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** Title, source and referer of a download an ndaction link asks for (DownloadNdAction). */
    public String title;
    public String source;
    public String referer;

    /** 1 for a bought download (it carries its purchase's coupon), else 0. */
    public int getPayState() {
        return TextUtils.isEmpty(coupon) ? 0 : 1;
    }

    /** A book file already on the phone is replaced (removed from the shelf first) when it is asked for again. */
    public boolean isDeletable() {
        return type == TYPE_BOOK || type == TYPE_NOVEL;
    }

    public boolean isDownloadable() {
        return !TextUtils.isEmpty(url);
    }

    /** A preview is a free sample: a book download without a purchase. */
    public boolean isPreviewable() {
        // Because mode is only set from a DownloadRecord, a task built from a DownloadEntity, a
        // Parcel or the no-argument constructor is never previewable.
        return type == TYPE_BOOK && getPayState() == 0 && mode == 1;
    }

    public boolean isEpubPreview() {
        // The name is lower-cased first, so "Book.EPUB" also counts.
        return isPreviewable() && name != null && name.toLowerCase().endsWith(".epub");
    }

    /** Back to not started, so the task can be asked for again. */
    public void resetState() {
        // Only status and progress go back to their defaults; errorCode, currentSize and path keep
        // their last values.
        status = -1;
        progress = 0;
    }

    public int getMode() {
        return mode;
    }

    public int getIsGame() {
        return isGame;
    }

    /** Marks the task as a game's download (1) or not (0). */
    public void setTaskFlag(int taskFlag) {
        this.isGame = taskFlag;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTotalSize() {
        return totalSize;
    }

    /**
     * The next four methods are aliases; getState and setState read and write the same status
     * field as getStatus and setStatus.
     */
    public String getDownloadedSize() {
        return getCurrentSize();
    }

    public String getSizeText() {
        return getSize();
    }

    public int getState() {
        return getStatus();
    }

    public void setState(int state) {
        setStatus(state);
    }

    public String getFilePath() {
        return getPath();
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int getFlag() {
        return flag;
    }
    
    // 下载完成后按类型提示并通知当前界面
    public void handleCompletion(){
        // Nothing happens when no path is set, whatever the type.
        if (!TextUtils.isEmpty(getPath())) {
            String label = "";

            switch (getType()) {
                case DownloadData.TYPE_FONT:
                    // 字体修改
                    ActivityStack.getInstance().finishActivities(
                            new ActivityStack.Filter() {

                                @Override
                                public boolean accept(com.tormelin.frame.activity.BaseActivity activity) {
                                    ActivityType type = activity instanceof BaseActivity ? ((BaseActivity) activity).getActivityType() : null;
                                    return ActivityType.typeface.equals(type);
                                }

                            });

                    boolean isValidFont = false;
                    File file = new File(getPath());
                    // The file must exist and its path must end in ".ttf", ".TTF" or ".otf" in any
                    // case; otherwise the toast reports download_fail.
                    if (file.exists()
                            && (getPath().endsWith(".ttf")
                            || getPath().endsWith(".TTF") || getPath()
                            .toLowerCase().endsWith(".otf") ? true : false)) {
                        isValidFont = true;
                    }

                    label = ApplicationInit.appContext.getString(R.string.download_fail);
                    if (isValidFont) {
                        label = FormatUtils.formatResource(
                                R.string.hite_download_typeface, BookShelfDirs.getDisplayName(getName()));
                    }

                    ToastUtil.show(label);
                    break;
                case DownloadData.TYPE_AUDIO:
                    AudioPlayer currMedia = VoicePlayerFactory.getInstance();
                    // Only an ExoPlayerWrapper whose url equals this task's url is touched. The
                    // player is paused, the "video" folder under the cache directory is deleted,
                    // the same url is prepared again at the saved position, and playback resumes
                    // only if it was playing before.
                    if (currMedia instanceof ExoPlayerWrapper) {
                        int _lastPlayPosition = currMedia.getPosition();
                        String lastUrl = currMedia.getUrl();
                        boolean flag = currMedia.isPlaying();
                        if(lastUrl != null && lastUrl.equals(this.url)){
                            currMedia.pause();
                            File cacheFile = new File(
                                    ApplicationInit.appContext.getCacheDir(),
                                    "/video");
                            FileUtils.delete(
                                    cacheFile);
                            currMedia
                                    .prepare(lastUrl, _lastPlayPosition);
                            if(flag) {
                                currMedia.seekAndPlay(_lastPlayPosition);
                            }
                        
                        }
                    }
                // Audio has no break above, so it also reaches this notify-gated toast.
                case DownloadData.TYPE_MUSIC:
                case DownloadData.TYPE_VIDEO:
                case DownloadData.TYPE_IMAGE:
                    if (notify) {
                        ToastUtil.showFormat(R.string.software_download_end,
                                getName());
                    }
                    break;
                case DownloadData.TYPE_SOFTWARE:
                    // Any retryCount other than 1 has no break and runs the book branch below,
                    // including the top-activity callback.
                    if (getRetryCount() == 1) {
                        ToastUtil.showFormat(R.string.software_download_end,
                                getName());
                        break;
                    }
                case DownloadData.TYPE_NOVEL:
                case DownloadData.TYPE_BOOK:
                case DownloadData.TYPE_CARTOON:
                    // Only a silent book toast-notifies and goes to the shelf here. Because every
                    // shelf flag also carries the silent bit, add-to-shelf and install-only books
                    // always take this path, and addBookNew runs even when no toast is shown.
                    if (getType() == DownloadData.TYPE_BOOK && isSilent()) {
                        if (isAddToShelf() || isInstallOnly()) {
                            ToastUtil.show(FormatUtils.format(
                                    DimenUtils.getString(R.string.add_to_shelf),
                                    getName()));
                        } else if (isCompleteNotify()) {
                            ToastUtil.show(FormatUtils.format(
                                    DimenUtils.getString(R.string.download_complete),
                                    getName()));
                        }
                        BookShelfHelper.addBookNew(getPath());
                    }
                    
                    // The activity is notified only if it is still alive; a book gets the _book
                    // callback, with false added when the download was silent.
                    com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if(getType() == DownloadData.TYPE_BOOK){
                            if(isSilent()){
                                ((BaseActivity)activity).onDownloadComplete_book(this, false);
                            } else {
                                ((BaseActivity)activity).onDownloadComplete_book(this);
                            }
                        }else{
                            ((BaseActivity)activity).onDownloadComplete(this);
                        }
                    }
                    
                    break;
                default:
                    
                    if (notify) {
                        ToastUtil.showFormat(R.string.software_download_end,
                                getName());
                    }
                    break;
            }
        }
    }

    /**
     * Holds the FLAG_ bits tested by isSilent, isAddToShelf, isCompleteNotify and isInstallOnly.
     */
    public int getFlags() {
        return flags;
    }

    public String getCategory() {
        return category;
    }

    public int getSourceType() {
        return sourceType;
    }

    @Override
    public IBinder asBinder() {
        // The object is itself a Binder, so it serves as its own IBinder when handed over as
        // IDownloadData.
        return this;
    }

    public String getLocalFile() {
        return localFile;
    }

    public boolean isSilent() {
        // Tests only the 0x10000000 bit, so any of the other three flags also counts as silent.
        return (flags & FLAG_SILENT) != 0;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public boolean isAddToShelf() {
        // Both bits of 0x10000010 must be set: flags 0x10000000 alone is silent but not
        // add-to-shelf.
        return (flags & FLAG_ADD_TO_SHELF) == FLAG_ADD_TO_SHELF;
    }
    
    @Override    
    public int describeContents()
    {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isCompleteNotify() {
        // Needs both the silent bit and 0x100; handleCompletion reads it only for a silent book
        // that is neither add-to-shelf nor install-only.
        return (flags & FLAG_COMPLETE_NOTIFY) == FLAG_COMPLETE_NOTIFY;
    }

    @Override
    public void setPath(String savePath) {
        this.path = savePath;
    }

    public boolean isInstallOnly() {
        // Needs both the silent bit and 0x1, as with the other flag tests.
        return (flags & FLAG_INSTALL_ONLY) == FLAG_INSTALL_ONLY;
    }
    
    public boolean isAutoOpen() {
        return autoOpen;
    }

    @Override
    public String getCurrentSize() {
        return currentSize;
    }
    
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** Called once the file at getPath() is complete; a request that must act on the file overrides it. */
    public void onDownloadFinish() {
    }

    /**
     * True only for STATUS_FINISHED (3); waiting, downloading, paused and -1 all give false.
     */
    public boolean isCompleted() {
        return status == STATUS_FINISHED;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
    
    @Override
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * Always false here.
     */
    public boolean isLocked() {
        return false;
    }

    public boolean isNotify() {
        return notify;
    }
    
    /**
     * Recomputed on each call from the current name and type; it neither reads nor updates the
     * path field.
     */
    public String getSavePath()
    {
        return DownloadData.buildFilePath(getName(), getType());
    }
    
    @Override    
    public String getUrl()
    {
        return url;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }
    
    /**
     * Reads 16 values in the same order writeToParcel writes them: ints and strings must line up
     * one for one, or every later field is read from the wrong slot. Fields such as coupon,
     * notify, mode, bookId and localFile are not in the parcel and stay at their defaults in the
     * copy.
     */
    public void readFromParcel(Parcel reply)
    {
        status = reply.readInt();
        type = reply.readInt();
        typeName = reply.readString();
        md5 = reply.readString();
        id = reply.readString();
        name = reply.readString();
        size = reply.readString();
        url = reply.readString();
        coverUrl = reply.readString();
        path = reply.readString();
        errorCode = reply.readInt();
        currentSize = reply.readString();
        progress = reply.readInt();
        flag = reply.readInt();
        retryCount = reply.readInt();
        flags = reply.readInt();
    }
    
    /**
     * Sends request 80012 with the three values under PackName, Download and Install. The builder
     * is marked cacheable, and both callbacks are empty, so the outcome is never reported back to
     * the caller.
     */
    public void reportInstall(String filePath, String OAID, String packageName) {
        NetWriter writer = new NetWriter();
        writer.append("PackName", filePath);
        writer.append("Download", packageName);
        writer.append("Install", OAID);
        String protocol = writer.url(80012);
        RequestTask.create(80012, ProtocolParser2.newBuilder(HttpHelper.instance,ProtocolData.BaseResponse.class).setCacheable(true),
        protocol).setCallback(new HttpCallback<ProtocolData.BaseResponse>(){

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse protocolData) {

            }

            @Override
            public void onError(int errorCode, @Nullable Throwable e) {

            }
        }).execute();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(status);
        out.writeInt(type);
        out.writeString(typeName);
        out.writeString(md5);
        out.writeString(id);
        out.writeString(name);
        out.writeString(size);
        out.writeString(url);
        out.writeString(coverUrl);
        out.writeString(path);
        out.writeInt(errorCode);
        out.writeString(currentSize);
        out.writeInt(progress);
        out.writeInt(flag);
        out.writeInt(retryCount);
        out.writeInt(this.flags);
    }
    
    /**
     * Rebuilds a task through the Parcel constructor, so only the 16 parceled fields are restored.
     */
    public static final Creator<DownloadData> CREATOR = new Creator<DownloadData>()
    {
        @Override        
        public DownloadData createFromParcel(Parcel source)
        {
            return new DownloadData(source);
        }
        
        @Override        
        public DownloadData[] newArray(int size)
        {
            return new DownloadData[size];
        }
    };
    
    /**
     * Leaves every field at its declared default: status -1, errorCode -1, empty strings and
     * notify true.
     */
    public DownloadData() {
    }
    
    public DownloadData(Parcel in)
    {
        super();
        // Fills the fields from the parcel in writeToParcel order.
        readFromParcel(in);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }
    
    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
