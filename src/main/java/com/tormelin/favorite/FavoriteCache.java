/*
 * Holds a process-wide, lazily created map from book id to FavoriteEntry, filled from the
 * database, plus a flag recording what that fill returned. load() must run before any lookup with
 * a non-empty id, because the map stays null until then; clearCache() empties the map without
 * dropping it.
 */
package com.tormelin.favorite;

import android.text.TextUtils;

import app.bookdb.DatabaseHolder;

import java.util.HashMap;

public class FavoriteCache {

	public static FavoriteCache instance;
	public HashMap<String, FavoriteEntry> favoriteMap = null;
	public boolean loaded;

	public static FavoriteCache getInstance() {
		if (instance == null) {
			instance = new FavoriteCache();
		}
		return instance;
	}

	public void load() {
		if (favoriteMap == null) {
			favoriteMap = new HashMap<String, FavoriteEntry>();
		}
		favoriteMap.clear();
		try {
			// If the fill throws, the map is emptied and loaded keeps its previous value.
			loaded = DatabaseHolder.getInstance().fillFavoriteMap(favoriteMap);
		} catch (Exception e) {
			e.getMessage();
			favoriteMap.clear();
		}
	}

	public void clearCache() {
		if (favoriteMap != null) {
			favoriteMap.clear();
		}
		loaded = false;
	}

	/**
	 * Returns 0 for an empty id and -1 when the book is not cached.
	 **/
	public long getLastReadTime(String bookId) {
		if (TextUtils.isEmpty(bookId)) {
			return 0;
		}
		FavoriteEntry entry = favoriteMap.get(bookId);
		if (entry != null) {
			return entry.lastReadTime;
		}
		return -1;
	}

	public long getUpdateTime(String bookId) {
		if (TextUtils.isEmpty(bookId)) {
			return 0;
		}
		FavoriteEntry entry = favoriteMap.get(bookId);
		if (entry != null) {
			return entry.lastReadTime;
		}
		return -1;
	}

	public boolean isLoaded() {
		return loaded;
	}

}
