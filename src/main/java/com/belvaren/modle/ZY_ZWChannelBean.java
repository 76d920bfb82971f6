/*
 * Holds a topic column's id and name and implements Parcelable so it can travel in intents and
 * bundles.
 */
package com.belvaren.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A column of a special topic: its id and its name.
 */
public class ZY_ZWChannelBean implements Parcelable {
	private String columnid;
	private String name;

	public static final Creator<ZY_ZWChannelBean> CREATOR = new Creator<ZY_ZWChannelBean>() {
		@Override
		public ZY_ZWChannelBean createFromParcel(Parcel in) {
			// Reads the fields in the order writeToParcel writes them; a new field must be added
			// at the same position on both sides.
			ZY_ZWChannelBean cb = new ZY_ZWChannelBean();
			cb.columnid = in.readString();
			cb.name = in.readString();
			return cb;
		}

		@Override
		public ZY_ZWChannelBean[] newArray(int size) {
			return new ZY_ZWChannelBean[size];
		}
	};

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(columnid);
		dest.writeString(name);
	}
}
