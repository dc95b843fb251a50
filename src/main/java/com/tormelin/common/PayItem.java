/*
 * Mutable purchase option holding an id, a name, a price as text, a checked flag and a count,
 * which Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: three strings, then the flag as an int, then the
 * count. Reordering either side would shift every later field.
 */
package com.tormelin.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PayItem implements Parcelable {

	/**
	 * The Creator is declared with the raw type, and createFromParcel delegates to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PayItem createFromParcel(Parcel in) {
			return new PayItem(in);
		}

		public PayItem[] newArray(int size) {
			return new PayItem[size];
		}
	};

	private String id;
	private String name;
	private String price;
	private boolean checked;
	private int count;
	public PayItem(String id, String name, String price, boolean checked,
			int count) {
		super();
		this.id = id;
		this.name = name;
		this.price = price;
		this.checked = checked;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public int describeContents() {
		return 0;
	}

	public String getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean isChecked() {
		return checked;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(price);
		// Booleans travel as 1 or 0, and reading treats any nonzero int as true.
		dest.writeInt(checked?1:0);
		dest.writeInt(count);
	}

	public PayItem(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.price = in.readString();
		this.checked = in.readInt()!=0;
		this.count = in.readInt();
	}
}
