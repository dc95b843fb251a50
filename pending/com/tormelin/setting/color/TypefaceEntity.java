/*
 * Holds the descriptive and download fields of one font item and lets it travel between Android
 * components as a Parcelable. Many accessors override methods declared by SuperPaymentEntity;
 * subtitle and alt name are accepted but never stored. writeToParcel and readFromParcel move the
 * same 21 fields in the same order, and the Parcel constructor that CREATOR calls runs
 * readFromParcel after the field initializers. Equality and hashing look only at the id, item id,
 * name, type index and font path, so changes to download state or progress never affect them.
 */
package com.tormelin.setting.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormelin.payment.SuperPaymentEntity;

public class TypefaceEntity extends SuperPaymentEntity {

    public static final int UNSET_VALUE = -2147483648;
    public static final int ENTITY_TYPE = 17;

    private String entityId;
    private String itemId;
    private String name;
    private int typeIndex;
    private String fontPath;
    private String thumbnail;
    private String previewUrl;
    private String downloadUrl;
    private String extraInfo;
    private String sizeText;
    private int downloadState;
    private int progress;
    private int fontVersion;
    private int flags;
    private String fontFamily;
    private int rank;

    /**
     * Starts at -1. The Parcel constructor overwrites it with the value in the parcel, because
     * field initializers run before the constructor body.
     */
    private int sourceType = -1;
    private String localPath;
    private String sourceUrl;
    /**
     * Starts at -1 and is not among the parcelled fields, so an instance rebuilt from a Parcel
     * reports -1 here whatever the sender held.
     */
    private int priority = -1;
    private String checksum;
    private String fallbackName;

    /**
     * Leaves every field at its Java default except sourceType and priority, which start at -1.
     */
    public TypefaceEntity() {
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getSourceUrl() {
        return this.sourceUrl;
    }

    @Override
    public String getSizeText() {
        return this.sizeText;
    }

    @Override
    public int getDownloadState() {
        return this.downloadState;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String getFontPath() {
        return this.fontPath;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public void setFallbackName(String fallbackName) {
        this.fallbackName = fallbackName;
    }

    @Override
    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    @Override
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public int getTypeIndex() {
        return this.typeIndex;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    /**
     * Subtitle is not kept: setSubtitle discards its argument and this returns null in every case.
     */
    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getFallbackName() {
        return this.fallbackName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public String getChecksum() {
        return this.checksum;
    }

    public int getFontVersion() {
        return this.fontVersion;
    }

    /**
     * Alt name is not stored; getAltName returns null whatever is passed here.
     */
    @Override
    public void setAltName(String altName) {
    }

    @Override
    public String getId() {
        return this.entityId;
    }

    @Override
    public String getItemId() {
        return this.itemId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setId(String id) {
        this.entityId = id;
    }

    @Override
    public String getAltName() {
        return null;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Must read in exactly the order writeToParcel writes: nine strings, then seven ints from
     * typeIndex through sourceType, then five strings. Parcel values carry no names, so reordering
     * or adding a field on one side only shifts every later value into the wrong field.
     */
    public void readFromParcel(Parcel parcel) {
        this.entityId = parcel.readString();
        this.fontPath = parcel.readString();
        this.itemId = parcel.readString();
        this.name = parcel.readString();
        this.thumbnail = parcel.readString();
        this.previewUrl = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.extraInfo = parcel.readString();
        this.sizeText = parcel.readString();
        this.typeIndex = parcel.readInt();
        this.downloadState = parcel.readInt();
        this.progress = parcel.readInt();
        this.fontVersion = parcel.readInt();
        this.flags = parcel.readInt();
        this.rank = parcel.readInt();
        this.sourceType = parcel.readInt();
        this.fontFamily = parcel.readString();
        this.localPath = parcel.readString();
        this.sourceUrl = parcel.readString();
        this.checksum = parcel.readString();
        this.fallbackName = parcel.readString();
    }

    @Override
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String getPreviewUrl() {
        return this.previewUrl;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setFontVersion(int fontVersion) {
        this.fontVersion = fontVersion;
    }

    @Override
    public String getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getFontFamily() {
        return this.fontFamily;
    }

    @Override
    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * The flags parameter shadows the field and is not used; the field this.flags is what gets
     * written. priority is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entityId);
        dest.writeString(this.fontPath);
        dest.writeString(this.itemId);
        dest.writeString(this.name);
        dest.writeString(this.thumbnail);
        dest.writeString(this.previewUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.extraInfo);
        dest.writeString(this.sizeText);
        dest.writeInt(this.typeIndex);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.progress);
        dest.writeInt(this.fontVersion);
        dest.writeInt(this.flags);
        dest.writeInt(this.rank);
        dest.writeInt(this.sourceType);
        dest.writeString(this.fontFamily);
        dest.writeString(this.localPath);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.checksum);
        dest.writeString(this.fallbackName);
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Android's unmarshalling looks up this static CREATOR field by name. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TypefaceEntity> CREATOR = new Parcelable.Creator<TypefaceEntity>() {
        @Override
        public TypefaceEntity createFromParcel(Parcel parcel) {
            return new TypefaceEntity(parcel);
        }

        @Override
        public TypefaceEntity[] newArray(int size) {
            return new TypefaceEntity[size];
        }
    };

    /**
     * Field initializers run before readFromParcel, so sourceType ends up as the parcelled value
     * and priority stays -1.
     */
    public TypefaceEntity(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * The getClass comparison means an instance of a subclass never equals a plain TypefaceEntity,
     * which keeps equals symmetric. Two nulls in the same field count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        TypefaceEntity obj = (TypefaceEntity) other;
        if (this.entityId == null) {
            if (obj.entityId != null) {
                return false;
            }
        } else if (!this.entityId.equals(obj.entityId)) {
            return false;
        }
        if (this.itemId == null) {
            if (obj.itemId != null) {
                return false;
            }
        } else if (!this.itemId.equals(obj.itemId)) {
            return false;
        }
        if (this.name == null) {
            if (obj.name != null) {
                return false;
            }
        } else if (!this.name.equals(obj.name)) {
            return false;
        }
        if (this.typeIndex != obj.typeIndex) {
            return false;
        }
        // The last field is returned directly: a null fontPath matches only a null fontPath.
        if (this.fontPath == null) {
            return obj.fontPath == null;
        }
        return this.fontPath.equals(obj.fontPath);
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields as equals using the usual multiply-by-31 scheme, with a null
        // string contributing 0, so equal objects hash equally. With every string null and
        // typeIndex 0, the value runs 1, 31, 961, then 923521 after the name and typeIndex step,
        // and finally 28629151. int arithmetic wraps silently on overflow.
        int result = 1;
        int result2;
        if (this.entityId == null) {
            result2 = 0;
        } else {
            result2 = this.entityId.hashCode();
        }
        result = (result * 31) + result2;
        if (this.itemId == null) {
            result2 = 0;
        } else {
            result2 = this.itemId.hashCode();
        }
        result = (result * 31) + result2;
        if (this.name == null) {
            result2 = 0;
        } else {
            result2 = this.name.hashCode();
        }
        // Folds in name and then typeIndex in one expression; the int is added as it is, with no
        // hashing.
        result = ((result * 31) + result2) * 31 + this.typeIndex;
        if (this.fontPath != null) {
            result2 = this.fontPath.hashCode();
        } else {
            result2 = 0;
        }
        result = (result * 31) + result2;
        return result;
    }
}
