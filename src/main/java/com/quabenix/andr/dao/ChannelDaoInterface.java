/*
 * Declares the cache operations for channel items: adding, deleting, updating and querying rows
 * through SQL-style where clauses with separate argument arrays, plus clearing the table.
 */
package com.quabenix.andr.dao;

import android.content.ContentValues;

import com.quabenix.andr.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public abstract interface ChannelDaoInterface{
	public abstract boolean addCache(ChannelItem channelItem);

	public abstract boolean deleteCache(String where, String[] whereValue);

	public abstract boolean updateCache(ContentValues contentValues,
			String whereClause, String[] whereArgs);

	/**
	 * Returns the matching row as one map of column name to value, while listCache returns every
	 * matching row as a list of such maps.
	 */
	public abstract Map<String, String> viewCache(String selection,
			String[] selectionArgs);

	public abstract List<Map<String, String>> listCache(String selection, String[] selectionArgs);
	//清空频道数据表
	public abstract void clearFeedTable();
}
