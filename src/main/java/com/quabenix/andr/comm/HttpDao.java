/*
 * Contract for every network call the app makes. Each method starts an asynchronous request and
 * hands the raw response body as a String to the given RequestCallBack instead of returning it.
 * The callback is always the first argument. Some methods take ids and paging numbers, while
 * others take a ready-made address string, so callers of those must assemble the address
 * themselves.
 */
package com.quabenix.andr.comm;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 网络请求DAO接口，实现见HttpImpl
 */
public interface HttpDao {
	void GetFirstPageInfo(RequestCallBack<String> callBack, String uId, String skinType);

	/**
	 * Form-style calls take their fields as a name-to-value map; Login, Register, logOut, addBag
	 * and getSnsLogin share this shape.
	 */
	void getTryList(RequestCallBack<String> callback, Map<String, String> param);

	void Login(RequestCallBack<String> callback, Map<String, String> param);

	void Register(RequestCallBack<String> callback, Map<String, String> param);

	/**
	 * Takes the whole request address as one string, as do searchPort, getProductDetail, getBag,
	 * uploadProduct, getToken, getSystemMsgs, getArticlesDetail and getLoadingTryDateil.
	 */
	void getCode(RequestCallBack<String> callback, String url);

	void getArticles(RequestCallBack<String> callback, String articleName, String userId, String skinType, int start, int rows);

	void initApp(RequestCallBack<String> callback, String android_id);

	void getWows(RequestCallBack<String> callback, String uId, String skinType, int p2, String artId);

	void getWowsDetail(RequestCallBack<String> callback, String wowsId, String userid);

	void logOut(RequestCallBack<String> callback, Map<String, String> param);

	void searchPort(RequestCallBack<String> callback, String Url);

	void getProductDetail(RequestCallBack<String> callback, String Url);

	void addBag(RequestCallBack<String> callback, Map<String, String> param);

	void getBag(RequestCallBack<String> callback, String url);

	void uploadProduct(RequestCallBack<String> callback, String url);

	void getToken(RequestCallBack<String> callback, String url);

	/**
	 * postComment, updateProfile, postTopic and updateTopic take an already serialized JSON body
	 * instead of separate fields.
	 */
	void postComment(RequestCallBack<String> callback, String json);

	void getQuickComment(RequestCallBack<String> callback, String uId, String content, int type, String productId);

	void getSubscribe(RequestCallBack<String> callback, String uId, String artId);

	void updateProfile(RequestCallBack<String> callback, String json);

	void getTipsComment(RequestCallBack<String> callback, String uId, String content, int type, String artId);

	void getSystemMsgs(RequestCallBack<String> callback, String url);

	/**
	 * isReverse is a String while type and rateType are ints; the interface does no conversion, so
	 * pass them in the form the implementation reads.
	 */
	void getLove(RequestCallBack<String> callback, String userId, int type, String targetId, int rateType, String isReverse);

	void getArticlesDetail(RequestCallBack<String> callback, String url);

	void getSnsLogin(RequestCallBack<String> callback, Map<String, String> param);

	void getComments(RequestCallBack<String> callback, int stype, String targetId, int start);

	void getProductComments(RequestCallBack<String> callback, int stype, String targetId, int start, String userid);

	void getNewSearch(RequestCallBack<String> callback, String userId, String skinType, String q, int start, int rows);

	void getLoadingTryDateil(RequestCallBack<String> callback, String url);

	/**
	 * Argument order matters here, because several neighbouring parameters share the String and
	 * int types, and the two boolean flags come last after the int myTopicyOnly.
	 */
	void getTopicList(RequestCallBack<String> callback, String q, String groupId, String userId, int start, int rows, int myTopicyOnly, boolean search, boolean checkLogin);

	void getTopicDetail(RequestCallBack<String> callback, String topicId, String userId);

	void postTopic(RequestCallBack<String> callback, String postJson);

	void updateTopic(RequestCallBack<String> callback, String updatejson);

	void deleteTopic(RequestCallBack<String> callback, String topicId);

	/**
	 * publisherId and userId are both Strings, so swapping them still compiles.
	 */
	void getTopicDetailReply(RequestCallBack<String> callback, String topicId, int start, int rows, String publisherId, String userId, boolean checkLord);

	void getTopicDetailReplyComment(RequestCallBack<String> callback, String commentId, int start, int rows);

	void getMyReply(RequestCallBack<String> callback, String userId);

	void getLordReply(RequestCallBack<String> callback, String targetId, String publisherId);

	void postReport(RequestCallBack<String> callback, String userId, String targetId, String targetContent);

	void getMyThreads(RequestCallBack<String> callback, String userId, int type, int start, int rows);

	void getMyGroupMsgs(RequestCallBack<String> callback, String userId);

	void getMyGroupMsgDetail(RequestCallBack<String> callback, String id);

	void deleteMyGroupMsgDetail(RequestCallBack<String> callback, String id);

	void getTopicReplyQuickComment(RequestCallBack<String> callback, String userId, String content, String topicReplyId);

	void getTopicReplyLove(RequestCallBack<String> callback, String userId, String topicReplyId, int like);

	void getTopicDetailLove(RequestCallBack<String> callback, String userId, String artId, int like);

	void getSystemMsgDetail(RequestCallBack<String> callback, String id);
}
