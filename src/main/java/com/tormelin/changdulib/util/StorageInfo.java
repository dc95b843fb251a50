/*
 * Holds the total and available storage sizes for system and SD card storage as floats; it is
 * Serializable, and toString prints all four values.
 */
package com.tormelin.changdulib.util;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class StorageInfo implements Serializable {
	public float sdSize;//sd卡总存储空间
	public float systemSize;//系统存储总空间

	public float systemStorageAvailableSize;
	public float sdStorageAvailableSize;

	@NonNull
	@Override
	public String toString() {
		return "StorageInfo{" +
				"sdSize=" + sdSize +
				", systemSize=" + systemSize +
				", systemStorageAvailableSize=" + systemStorageAvailableSize +
				", sdStorageAvailableSize=" + sdStorageAvailableSize +
				'}';
	}
}
