/*
 * In-memory, process-wide cache shared by list and detail screens. List pages are stored as raw
 * JSON strings keyed by name, user and paging, and the first page is held as one JSONObject. A
 * separate map carries like counts, comment counts, like state and list positions for the article,
 * wom and topic groups. A detail screen sets a value, the list screen reads it, acts on it when
 * non-null and then calls the matching remove. Nothing here is synchronized, and all of it is lost
 * when the process ends.
 */
package com.quabenix.andr.comm;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存：列表页数据，以及详情页返回列表时带回的点赞数、评论数和列表位置。
 * 详情页设置之前计数为null，列表读取后删除。
 */
public class CacheUtil {
	/**
	 * Keys come from articleKey; values are the response JSON exactly as passed to putArtilces.
	 */
	private static Map<String, String> articles = new HashMap<String, String>();
	private static JSONObject firstPageData;
	/**
	 * Getters return null for a key that was never set or was removed, so callers must check
	 * before unboxing to int.
	 */
	private static Map<String, Integer> counts = new HashMap<String, Integer>();

	/**
	 * 清除列表缓存，下次进入列表重新请求
	 */
	public static void clear() {
		// Only the list data is dropped; the counts map is left as it is.
		articles.clear();
		firstPageData = null;
	}

	private static String articleKey(String articleName, String userId, int page, int pageSize) {
		// For example, name "news", userId "42", page 2 and size 10 give "news_42_2_10"; a null
		// userId becomes the text "null" in the key.
		return articleName + "_" + userId + "_" + page + "_" + pageSize;
	}

	public static String getArtciles(String articleName, String userId, int page, int pageSize) {
		// Returns null when that exact combination was never stored or clear ran since.
		return articles.get(articleKey(articleName, userId, page, pageSize));
	}

	public static void putArtilces(String articleName, String userId, int page, int pageSize,
			String json) {
		articles.put(articleKey(articleName, userId, page, pageSize), json);
	}

	public static JSONObject getFirstPageData() {
		return firstPageData;
	}

	public static void putFirstPageData(JSONObject jsonObject) {
		firstPageData = jsonObject;
	}

	// 文章
	public static void setArtilceLoveCount(int count) {
		counts.put("articleLoveCount", count);
	}

	public static Integer getArticleLoveCount() {
		return counts.get("articleLoveCount");
	}

	public static void removeArticleLoveCount() {
		counts.remove("articleLoveCount");
	}

	public static void setArticleCommnetCount(int count) {
		counts.put("articleCommentCount", count);
	}

	public static Integer getArticleCommentCount() {
		return counts.get("articleCommentCount");
	}

	public static void removeArtilcCommentCount() {
		counts.remove("articleCommentCount");
	}

	public static void setArticleIsLoving(int isLoving) {
		// This class has no remove for this key, and clear does not touch counts, so the value
		// stays until the next set.
		counts.put("articleIsLoving", isLoving);
	}

	public static Integer getArticleIsLoving() {
		return counts.get("articleIsLoving");
	}

	public static void setArtilceListViewIndex(int index) {
		counts.put("articleListViewIndex", index);
	}

	public static Integer getArticleListViewIndex() {
		return counts.get("articleListViewIndex");
	}

	public static void removeArticleListViewIndex() {
		counts.remove("articleListViewIndex");
	}

	// 口碑
	public static void setWomLoveCount(int count) {
		counts.put("womLoveCount", count);
	}

	public static Integer getWomLoveCount() {
		return counts.get("womLoveCount");
	}

	public static void removeWomLoveCount() {
		counts.remove("womLoveCount");
	}

	public static void setWomCommentCount(int count) {
		counts.put("womCommentCount", count);
	}

	public static Integer getWomCommentCount() {
		return counts.get("womCommentCount");
	}

	public static void removeWomCommentCount() {
		counts.remove("womCommentCount");
	}

	public static void setWomListViewIndex(int index) {
		counts.put("womListViewIndex", index);
	}

	public static Integer getWomListViewIndex() {
		return counts.get("womListViewIndex");
	}

	public static void removeWomListViewIndex() {
		counts.remove("womListViewIndex");
	}

	// 帖子
	public static void setTopicLoveCount(int count) {
		counts.put("topicLoveCount", count);
	}

	public static Integer getTopicLoveCount() {
		return counts.get("topicLoveCount");
	}

	public static void removeTopicLoveCount() {
		counts.remove("topicLoveCount");
	}

	public static void setTopicCommentCount(int count) {
		counts.put("topicCommentCount", count);
	}

	public static Integer getTopicCommentCount() {
		return counts.get("topicCommentCount");
	}

	public static void removeTopicCommentCount() {
		counts.remove("topicCommentCount");
	}

	public static void setTopicPostion(int position) {
		counts.put("topicPostion", position);
	}

	public static Integer getTopicPostion() {
		return counts.get("topicPostion");
	}

	public static void removeTopicPostion() {
		counts.remove("topicPostion");
	}
}
