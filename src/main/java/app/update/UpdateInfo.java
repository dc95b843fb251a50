/*
 * A mutable holder for one update-check result: the new version, its download URL and release
 * notes, plus the id, name, description, link, package and package version of at most one
 * attachment. UpdateChecker fills it from the server XML, UpdatePrefs stores it, and
 * UpdateResultListener reads its status.
 */
package app.update;

public class UpdateInfo {
    /**
     * Set only after a code-0 response is fully parsed. UpdateChecker saves the result, and
     * UpdateResultListener may show it, only in this state.
     */
    public static final int STATUS_NONE = 0;
    /**
     * The starting status of every result from fetchUpdateInfo. It is kept when the activity is
     * gone, the document is missing or the code is not "0", or parsing throws.
     */
    public static final int STATUS_NEW = 1;

    /**
     * True only when an attachment passed the isAdvInvalid check and its fields were copied in.
     */
    public boolean matched = false;
    /**
     * 版本号
     */
    public String version;
    /**
     * 下载地址
     */
    public String fileUrl;
    /**
     * 更新内容
     */
    public String content;
    /**
     * 附件id
     */
    public int id;
    /**
     * 附件链接
     */
    public String link;
    /**
     * 附件名称
     */
    public String name;
    /**
     * 附件描述
     */
    public String description;
    /**
     * 附件包名
     */
    public String packageId;
    /**
     * 附件包版本号
     */
    public String packageVersion;
    /**
     * Parsed as an integer from the attachment's checked element. It stays 0 when no attachment
     * matched.
     */
    public int checked;
    /**
     * 状态
     */
    public int status;

    public UpdateInfo() {
    }


    public int getChecked() {
        return checked;
    }

    public String getContent() {
        return this.content;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public int getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getVersion() {
        return this.version;
    }

    public String getPackageVersion() {
        return this.packageVersion;
    }


    public boolean isMatched() {
        return this.matched;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }


    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
