/*
 * Parcelable holder for a reward-ad unit's display text, quantity and unit-id data, so it can
 * travel inside Android Parcels. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.tormelin.netprotocol.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

public class RewardAdBase implements Parcelable {
    public String adUnitID;
    public String adImgUrl;
    public String title;
    public String desc;
    public int quantity;
    public String limitDesc;
    public ArrayList<ProtocolData.UnitIDItem> unitIDItems;
    public List<ProtocolData.AdvertiseUnit> advertises;

    /**
     * Appends each trimmed unitID followed by a comma, so the result keeps a trailing comma: items
     * " a " and "b" give "a,b,", and a null or empty list gives "".
     */
    public String getIdsString() {
        StringBuilder builder = new StringBuilder();
        if (unitIDItems != null) {
            for (ProtocolData.UnitIDItem item : unitIDItems) {
                builder.append(item.unitID.trim());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public static final Creator<RewardAdBase> CREATOR = new Creator<RewardAdBase>() {
        @Override
        public RewardAdBase createFromParcel(Parcel source) {
            return new RewardAdBase(source);
        }

        @Override
        public RewardAdBase[] newArray(int size) {
            return new RewardAdBase[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adUnitID);
        dest.writeString(adImgUrl);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(quantity);
        dest.writeString(limitDesc);
        dest.writeList(unitIDItems);
        dest.writeList(advertises);
    }

    public RewardAdBase() {
    }

    public RewardAdBase(Parcel in) {
        this.adUnitID = in.readString();
        this.adImgUrl = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.quantity = in.readInt();
        this.limitDesc = in.readString();
        // Read order mirrors writeToParcel, so a new field must be inserted at the same position
        // in both.
        this.unitIDItems = in.readArrayList(getClass().getClassLoader());
        this.advertises = in.readArrayList(getClass().getClassLoader());
    }
}
