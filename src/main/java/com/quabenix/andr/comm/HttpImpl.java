/*
 * Implements the HttpDao network calls with the xUtils HttpUtils client, building a fresh
 * HttpUtils for each request and passing the server response to the caller's
 * RequestCallBack<String> instead of returning it. Most methods turn their arguments into
 * positional parameters named p0, p1 and so on, sent as query strings for GET or as body fields
 * for POST, and swap in default strings for null, empty or zero arguments. Some methods put ids
 * straight into the URL path, take a finished URL from the caller, or post a JSON string as the
 * body. Endpoints come from Constant, and several methods log an equivalent URL through Logs
 * before sending. The only shared state is the lazily created singleton, so the request methods
 * can be called in any order.
 */
package com.quabenix.andr.comm;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.quabenix.andr.utils.Logs;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 网络请求Http 自DAO实现
 */
public class HttpImpl implements HttpDao {
	/**
	 * Holds the shared instance, created by the first getInstance() call and returned to every
	 * later call.
	 */
	private static HttpImpl instance = null;

	/**
	 * 喜爱
	 */
	public static int RATE_TYPE_LOVE = 1;
	/**
	 * 分享
	 */
	public static int RATE_TYPE_SHARED = 2;
	/**
	 * 收藏
	 */
	public static int RATE_TYPE_STAR = 3;

	/**
	 * Private so that getInstance() is the only way to get an instance.
	 */
	private HttpImpl() {
	};

	/**
	 * Lazily creates the instance: the first call sees null and builds it, and later calls return
	 * the same object.
	 */
	public static HttpImpl getInstance() {
		if (instance == null) {
			instance = new HttpImpl();
		}
		return instance;
	}

	/**
	 * @param callBack
	 *            网络请求回掉方法 （用于判断获取数据是否成功进行显示）
	 * @param uId
	 *            用户id 值为 *号
	 * @param skinType
	 *            用户肤质 值为 *号
	 */
	@Override
	public void GetFirstPageInfo(RequestCallBack<String> callBack, String uId,
			String skinType) {
		// p0 is always added, but p1 falls back to "*" when skinType is null or empty. For
		// example, skinType "" sends p1=*.
		RequestParams params = new RequestParams();
		// 添加httpGet请求 参数
		params.addQueryStringParameter("p0", uId);
		if (!TextUtils.isEmpty(skinType)) {
			params.addQueryStringParameter("p1", skinType);
		} else {
			params.addQueryStringParameter("p1", "*");
		}
		// This is the only method here that passes an explicit timeout (5000 ms) to HttpUtils; the
		// others use the library default.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.configCurrentHttpCacheExpiry(10000);

		// 开始请求
		httpUtils.send(HttpMethod.GET, Constant.Index, params, callBack);

	}

	/**
	 * Copies every map entry into the GET query string unchanged. A null map sends the request
	 * with no parameters, and an empty map behaves the same way.
	 */
	@Override
	public void getTryList(RequestCallBack<String> callback,
			Map<String, String> param) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		if (param != null) {
			// The raw Iterator and Map.Entry need casts to String. Entries are added in the map's
			// own iteration order.
			Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				params.addQueryStringParameter((String) entry.getKey(),
						(String) entry.getValue());
			}
		}
		// A cache expiry of 10000 ms lets xUtils serve a repeated identical GET from its cache for
		// up to ten seconds.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.getTryUrl, params, callback);

	}

	/**
	 * Sends every map entry as a POST body field. Unlike getTryList there is no null check, so
	 * param must not be null or the entrySet() call throws NullPointerException.
	 */
	@Override
	public void Login(RequestCallBack<String> callback,
			Map<String, String> param) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			params.addBodyParameter((String) entry.getKey(),
					(String) entry.getValue());
		}
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.LoginUrl, params, callback);

	}

	/**
	 * Uses the same map-to-body copy as Login, against the register endpoint; param must be
	 * non-null here too.
	 */
	@Override
	public void Register(RequestCallBack<String> callback,
			Map<String, String> param) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			params.addBodyParameter((String) entry.getKey(),
					(String) entry.getValue());
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.RegisterUrl, params, callback);

	}

	/**
	 * The caller supplies the complete URL, query included; params stays empty, so nothing else is
	 * appended.
	 */
	@Override
	public void getCode(RequestCallBack<String> callback, String url) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	/**
	 * 获取文章的方法
	 */
	@Override
	public void getArticles(RequestCallBack<String> callback,
			String articleName, String userId, String skinType, int start,
			int rows) {
		RequestParams params = new RequestParams();
		// An empty if-branch means null or "" leaves p0 out entirely. The same applies to p1 and
		// p2 below, whereas p3 and p4 (start and rows) are always sent.
		if (articleName == null || articleName.equals("")) {
		} else {
			params.addQueryStringParameter("p0", articleName);
		}
		if (userId == null || userId.equals("")) {
		} else {
			params.addQueryStringParameter("p1", userId);
		}
		if (skinType == null || skinType.equals("")) {
		} else {
			params.addQueryStringParameter("p2", skinType);
		}
		// The ints are turned into strings by concatenation. For example, start 20 and rows 10
		// send p3=20 and p4=10.
		params.addQueryStringParameter("p3", start + "");
		params.addQueryStringParameter("p4", rows + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.ArticleURL, params, callback);

	}

	/**
	 * Posts two fixed literal values as p0 and p1, with the device's android_id as p2.
	 */
	@Override
	public void initApp(RequestCallBack<String> callback, String android_id) {

		RequestParams params = new RequestParams();

		params.addBodyParameter("p0", "v2");
		params.addBodyParameter("p1", "aa");
		params.addBodyParameter("p2", android_id);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.InitAPP, params, callback);
	}

	/**
	 * 获取efu的 网络请求方法
	 */
	@Override
	public void getWows(RequestCallBack<String> callback, String uId,
			String skinType, int p2, String artId) {
		RequestParams params = new RequestParams();

		// Unlike getArticles, a null or empty uId or skinType is still sent, as an empty p0 or p1,
		// rather than left out.
		if (uId == null || uId.equals("")) {
			params.addQueryStringParameter("p0", "");
		} else {
			params.addQueryStringParameter("p0", uId);
		}
		if (skinType == null || skinType.equals("")) {
			params.addQueryStringParameter("p1", "");
		} else {
			params.addQueryStringParameter("p1", skinType);
		}

		params.addQueryStringParameter("p2", p2 + "");

		// artId is the only optional field: p3 is added only when artId is non-empty.
		if (artId == null || artId.equals("")) {
		} else {
			params.addQueryStringParameter("p3", artId);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.Woms, params, callback);

	}

	/**
	 * 获取efu 详情 网络请求
	 */
	@Override
	public void getWowsDetail(RequestCallBack<String> callback, String wowsId,
			String userid) {

		// Both branches build the URL by concatenation: Woms + wowsId, plus "?p0=userid" only when
		// userid is non-empty. For example, wowsId "7" and userid "u1" give Woms + "7?p0=u1".
		// wowsId is inserted as-is, so it must already be valid in a URL path.
		if (!TextUtils.isEmpty(userid)) {
			String url = Constant.Woms + wowsId + "?p0=" + userid;
			HttpUtils httpUtils = new HttpUtils();
			// Uses a shorter 2000 ms cache expiry than the usual 10000.
			httpUtils.configCurrentHttpCacheExpiry(2000);
			httpUtils.send(HttpMethod.GET, url, callback);
		} else {
			String url = Constant.Woms + wowsId;

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(2000);
			httpUtils.send(HttpMethod.GET, url, callback);
		}

	}

	/**
	 * Posts the map entries as body fields to the logout endpoint; param must be non-null.
	 */
	@Override
	public void logOut(RequestCallBack<String> callback,
			Map<String, String> param) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			params.addBodyParameter((String) entry.getKey(),
					(String) entry.getValue());
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.LogOutUrl, params, callback);

	}

	/**
	 * 带参数的 查询品牌请求 网络请求
	 */
	@Override
	public void searchPort(RequestCallBack<String> callback, String Url) {
		// The query is expected inside Url, because params is empty.
		RequestParams params = new RequestParams();

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Url, params, callback);

	}

	/**
	 * 将产品id 传入获取产品详情网络请求
	 */
	@Override
	public void getProductDetail(RequestCallBack<String> callback, String Url) {
		// Like searchPort, the product id must already be in Url.
		RequestParams params = new RequestParams();

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Url, params, callback);

	}

	/**
	 * Posts the map entries as body fields to Constant.toilyUrl; param must be non-null.
	 */
	@Override
	public void addBag(RequestCallBack<String> callback,
			Map<String, String> param) {
		RequestParams params = new RequestParams();

		HttpUtils httpUtils = new HttpUtils();

		Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			params.addBodyParameter((String) entry.getKey(),
					(String) entry.getValue());
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.toilyUrl, params, callback);

	}

	/**
	 * GET with a caller-built URL and no extra parameters.
	 */
	@Override
	public void getBag(RequestCallBack<String> callback, String url) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	/**
	 * POST with an empty params object, so any data the server needs must already be in url.
	 */
	@Override
	public void uploadProduct(RequestCallBack<String> callback, String url) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, url, params, callback);

	}

	/**
	 * Same shape as uploadProduct: an empty POST to the caller's url.
	 */
	@Override
	public void getToken(RequestCallBack<String> callback, String url) {
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, url, params, callback);

	}

	/**
	 * 发评论 网络请求
	 */
	@Override
	public void postComment(RequestCallBack<String> callback, String json) {
		// Wraps the JSON text in a StringEntity with content type application/json and makes it
		// the whole request body.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		StringEntity entity = null;
		try {
			entity = new StringEntity(json, "utf8");
			entity.setContentType("application/json");
			params.setBodyEntity(entity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.commentHeadUrl, params,
				callback);

	}

	/**
	 * 快速评论 网络请求
	 */
	@Override
	public void getQuickComment(RequestCallBack<String> callback, String uId,
			String content, int type, String productId) {
		// All four values go into the GET query unchanged, with type turned into a string.
		// getTopicReplyQuickComment reuses this method with type 1402.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addQueryStringParameter("p0", uId);
		params.addQueryStringParameter("p1", content);
		params.addQueryStringParameter("p2", type + "");
		params.addQueryStringParameter("p3", productId);

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.quickCommentUrl, params,
				callback);

	}

	/**
	 * 快速试用 点击 请求
	 */
	@Override
	public void getSubscribe(RequestCallBack<String> callback, String uId,
			String artId) {
		// Sends uId as p0 and artId as p1 with no null handling.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addQueryStringParameter("p0", uId);
		params.addQueryStringParameter("p1", artId);

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.subScribeUrl, params, callback);

	}

	/**
	 * update profile
	 */
	@Override
	public void updateProfile(RequestCallBack<String> callback, String json) {
		// Same JSON-body pattern as postComment, posted to Constant.uploaddMessageUrl.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();

		StringEntity entity = null;
		try {
			entity = new StringEntity(json, "utf8");
			entity.setContentType("application/json");
			params.setBodyEntity(entity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.uploaddMessageUrl, params,
				callback);

	}

	/**
	 * 获取 贴士 评论
	 */
	@Override
	public void getTipsComment(RequestCallBack<String> callback, String uId,
			String content, int type, String artId) {
		// Builds the same p0–p3 query as getQuickComment and sends it to the same quickCommentUrl;
		// only the meaning of the last argument differs.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addQueryStringParameter("p0", uId);
		params.addQueryStringParameter("p1", content);
		params.addQueryStringParameter("p2", type + "");
		params.addQueryStringParameter("p3", artId);

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.quickCommentUrl, params,
				callback);

	}

	@Override
	public void getSystemMsgs(RequestCallBack<String> callback, String url) {
		// POST with no parameters; the caller's url must carry everything.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, url, params, callback);

	}

	@Override
	public void getLove(RequestCallBack<String> callback, String userId,
			int type, String targetId, int rateType, String isReverse) {
		RequestParams params = new RequestParams();
		// Each argument has a fallback. userId null → "1", type 0 → "1", targetId null → "1",
		// rateType 0 → "0", isReverse null → "". For example, getTopicReplyLove(cb, "42", "99", 1)
		// sends p0=42, p1=1401, p2=99, p3=1, p4="".
		if (userId == null) {
			params.addQueryStringParameter("p0", "1");
		} else {
			params.addQueryStringParameter("p0", userId);
		}
		if (type == 0) {
			params.addQueryStringParameter("p1", "1");
		} else {
			params.addQueryStringParameter("p1", type + "");
		}
		if (targetId == null) {
			params.addQueryStringParameter("p2", "1");
		} else {
			params.addQueryStringParameter("p2", targetId);
		}
		// The rateType 0 branch sends the same "0" that rateType + "" would give, so p3 always
		// equals the number passed.
		if (rateType == 0) {
			params.addQueryStringParameter("p3", "0");
		} else {
			params.addQueryStringParameter("p3", rateType + "");
		}
		if (isReverse == null) {
			params.addQueryStringParameter("p4", "");
		} else {
			params.addQueryStringParameter("p4", isReverse);
		}

		HttpUtils httpUtils = new HttpUtils();

		// Uses a 2000 ms cache expiry, as getWowsDetail does, shorter than the usual 10000.
		httpUtils.configCurrentHttpCacheExpiry(2000);
		httpUtils.send(HttpMethod.GET, Constant.loveUrl, params, callback);

	}

	@Override
	public void getArticlesDetail(RequestCallBack<String> callback, String url) {

		// This send overload takes no RequestParams, so url must be complete.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, callback);
	}

	@Override
	public void getSnsLogin(RequestCallBack<String> callback,
			Map<String, String> param) {
		// Copies the map into POST body fields for the SNS login endpoint; param must be non-null.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		Iterator iter = param.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			params.addBodyParameter((String) entry.getKey(),
					(String) entry.getValue());
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.snsLoginUrl, params, callback);

	}

	@Override
	public void getComments(RequestCallBack<String> callback, int stype,
			String targetId, int start) {

		// The path and query are built by concatenation with no encoding. For example, stype 3,
		// targetId "abc" and start 20 give commentsUrl + "3/abc?p0=20".
		String uri = Constant.commentsUrl + stype + "/" + targetId + "?p0="
				+ start;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, uri, callback);

	}

	@Override
	public void getProductComments(RequestCallBack<String> callback, int stype,
			String targetId, int start, String userid) {
		// Same URL as getComments, with "&p2=" + userid appended only when userid is non-empty.
		// For example, userid "u1" turns "…?p0=20" into "…?p0=20&p2=u1".
		if (TextUtils.isEmpty(userid)) {
			String uri = Constant.commentsUrl + stype + "/" + targetId + "?p0="
					+ start;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10000);
			httpUtils.send(HttpMethod.GET, uri, callback);
		} else {
			String uri = Constant.commentsUrl + stype + "/" + targetId + "?p0="
					+ start + "&p2=" + userid;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10000);
			httpUtils.send(HttpMethod.GET, uri, callback);
		}

	}

	/**
	 * 点击right ，然后将文本框的值传进进行搜索
	 */
	@Override
	public void getNewSearch(RequestCallBack<String> callback, String userId,
			String skinType, String q, int start, int rows) {
		RequestParams params = new RequestParams();
		// Fallbacks for the query: userId null → "1506", skinType null → "*", q null → "1", start
		// 0 → "0", rows 0 → "10". Only null triggers them, so an empty string is sent as is.
		if (userId == null) {
			params.addQueryStringParameter("p0", "1506");
		} else {
			params.addQueryStringParameter("p0", userId);
		}
		if (skinType == null) {
			params.addQueryStringParameter("p1", "*");
		} else {
			params.addQueryStringParameter("p1", skinType);
		}
		if (q == null) {
			params.addQueryStringParameter("q", "1");
		} else {
			params.addQueryStringParameter("q", q);
		}
		if (start == 0) {
			params.addQueryStringParameter("start", "0");
		} else {
			params.addQueryStringParameter("start", start + "");
		}
		if (rows == 0) {
			params.addQueryStringParameter("rows", "10");
		} else {
			params.addQueryStringParameter("rows", rows + "");
		}

		// This string is only logged. It uses the raw arguments, so it can show "null" where the
		// request itself carries the defaults added above.
		String url = Constant.ProductDetailUrl + "?p0=" + userId + "&p1="
				+ skinType + "&q=" + q + "&start=" + start + "&rows=" + rows;
		Logs.i(url);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.ProductDetailUrl, params,
				callback);
	}

	@Override
	public void getLoadingTryDateil(RequestCallBack<String> callback,
			String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, callback);
	}

	/**
	 * 获取帖子列表
	 */
	@Override
	public void getTopicList(RequestCallBack<String> callback, String q,
			String groupId, String userId, int start, int rows,
			int myTopicyOnly, boolean search, boolean checkLogin) {

		RequestParams params = new RequestParams();
		// q is sent only when search is true, and a null q then becomes "test". Without search, no
		// q parameter is added at all.
		if (search) {
			if (q == null) {
				params.addQueryStringParameter("q", "test");
			} else {
				params.addQueryStringParameter("q", q);
			}
		}
		if (groupId == null) {
			params.addQueryStringParameter("p0", "1");
		} else {
			params.addQueryStringParameter("p0", groupId);
		}
		// A null or empty userId leaves p1 out. p2 and p3 default to "0" and "10" when start or
		// rows is 0.
		if (userId == null || userId.equals("")) {
		} else {
			params.addQueryStringParameter("p1", userId);
		}
		if (start == 0) {
			params.addQueryStringParameter("p2", "0");
		} else {
			params.addQueryStringParameter("p2", start + "");
		}
		if (rows == 0) {
			params.addQueryStringParameter("p3", "10");
		} else {
			params.addQueryStringParameter("p3", rows + "");
		}

		// p4 (myTopicyOnly) is sent only when checkLogin is true, whatever its value.
		if (checkLogin) {
			if (myTopicyOnly == 0) {
				params.addQueryStringParameter("p4", "0");
			} else {
				params.addQueryStringParameter("p4", myTopicyOnly + "");
			}
		}
		String str;
		// Builds a readable copy of the request URL for the log line only. The actual request at
		// the end uses topicUrl with params, so changing str does not change what is sent.
		if (search) {
			str = Constant.topicUrl
					+ "?q="
					+ q
					+ "&p0="
					+ (groupId == null ? 1 : groupId)
					+ ((userId == null || userId == "") ? "" : "&p1=" + userId)
					+ "&p2="
					+ start
					+ "&p3="
					+ rows
					+ (checkLogin ? ("&p4=" + myTopicyOnly) : "");
		} else {
			str = Constant.topicUrl
					+ "?p0="
					+ (groupId == null ? 1 : groupId)
					+ ((userId == null || userId == "") ? "" : "&p1=" + userId)
					+ "&p2="
					+ start
					+ "&p3="
					+ rows
					+ (checkLogin ? ("&p4=" + myTopicyOnly) : "");
		}
		Logs.i("getTopicList>>>> >>>>>" + str);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.topicUrl, params, callback);

	}

	/**
	 * 获取贴子详情
	 */

	@Override
	public void getTopicDetail(RequestCallBack<String> callback,
			String topicId, String userId) {
		// topicId goes into the path, and userId is added as p0 only when non-null.
		String url = Constant.topicUrl + "/" + topicId;
		RequestParams params = new RequestParams();
		if (userId != null) {
			params.addQueryStringParameter("p0", userId + "");
		}

		// Logging only: with a null userId this shows "?p0=null", although no p0 is actually sent.
		final String finalURL = url + "?p0=" + userId;
		Logs.i("getTopicDetail" + ">>>" + finalURL);

		HttpUtils httpUtils = new HttpUtils();
		// This is the only method here that passes a 0 cache expiry; the others use 2000 or 10000.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void postTopic(RequestCallBack<String> callback, String postJson) {
		// Posts the JSON as an application/json body to topicUrl. If the encoding fails, the
		// request still goes out without a body.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		StringEntity entity = null;
		try {
			entity = new StringEntity(postJson, "utf8");
			entity.setContentType("application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.topicUrl, params, callback);

	}

	/**
	 * 更新帖子
	 */
	@Override
	public void updateTopic(RequestCallBack<String> callback, String updatejson) {
		// Same JSON POST to topicUrl as postTopic; the two differ only in the JSON the caller
		// passes.
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		StringEntity entity = null;
		try {
			entity = new StringEntity(updatejson, "utf8");
			entity.setContentType("application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.topicUrl, params, callback);
	}

	/**
	 * 删除帖子
	 */
	@Override
	public void deleteTopic(RequestCallBack<String> callback, String topicId) {
		// Sends an HTTP DELETE to topicUrl + "/" + topicId with no parameters.
		String url = Constant.topicUrl + "/" + topicId;
		Logs.i("deleteTopic>>>" + url);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.DELETE, url, callback);
	}

	/**
	 * 获取贴子回复
	 */
	@Override
	public void getTopicDetailReply(RequestCallBack<String> callback,
			String topicId, int start, int rows, String publisherId,
			String userId, boolean checkLord) {
		final String targetId = topicId;
		// 1401: 贴子回复类型
		String url = Constant.replyUrl + 1401
				+ "/" + targetId;

		// Paging defaults: start 0 sends p0=0 and rows 0 sends p1=10.
		RequestParams params = new RequestParams();
		if (start == 0) {
			params.addQueryStringParameter("p0", "0");
		} else {
			params.addQueryStringParameter("p0", start + "");
		}
		if (rows == 0) {
			params.addQueryStringParameter("p1", "10");
		} else {
			params.addQueryStringParameter("p1", rows + "");
		}

		if (rows == 0) {
			params.addQueryStringParameter("p1", "10");
		} else {
			params.addQueryStringParameter("p1", rows + "");
		}

		// p2 is added when userId is non-null. p3 (publisherId) is added only when checkLord is
		// true and publisherId is non-null.
		if (userId != null) {
			params.addQueryStringParameter("p2", userId);
		}

		if (checkLord) {
			if (publisherId != null) {
				params.addQueryStringParameter("p3", publisherId);

			}
		}

		// The log line always prints p2, and prints p3 when checkLord is set, even where those
		// values are null and were not sent.
		Logs.i("getTopicDetailReply" + ">>>" + url + "?p0=" + start + "&p1="
				+ rows + "&p2=" + userId
				+ (checkLord ? ("&p3=" + publisherId) : ""));

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void getTopicDetailReplyComment(RequestCallBack<String> callback,
			String commentId, int start, int rows) {
		final String targetId = commentId;
		// 1402: 回复评论类型
		String url = Constant.replyUrl
				+ 1402 + "/" + targetId;
		// Uses the same paging defaults as getTopicDetailReply (p0=0, p1=10), with no user or
		// publisher filters.
		RequestParams params = new RequestParams();
		if (start == 0) {
			params.addQueryStringParameter("p0", "0");
		} else {
			params.addQueryStringParameter("p0", start + "");
		}
		if (rows == 0) {
			params.addQueryStringParameter("p1", "10");
		} else {
			params.addQueryStringParameter("p1", rows + "");
		}

		Logs.i("getTopicDetailReplyComment>>>" + url + "?p0=" + start + "&p1="
				+ rows);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void getMyReply(RequestCallBack<String> callback, String userId) {

		// The URL ends at the type segment with no target id, so the only filter is p2. A null
		// userId sends "*".
		String url = Constant.replyUrl
				+ 1401;
		RequestParams params = new RequestParams();

		if (userId == null) {
			params.addQueryStringParameter("p2", "*");
		} else {
			params.addQueryStringParameter("p2", userId);
		}

		Logs.i("getMyReply" + ">>>" + url + "?p2="
				+ (userId == null ? "*" : userId));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void getLordReply(RequestCallBack<String> callback, String targetId,
			String publisherId) {

		// Unlike getMyReply, targetId goes into the path, and publisherId is sent as p2 (or "*"
		// when null).
		String url = Constant.replyUrl
				+ 1401 + "/" + targetId;
		RequestParams params = new RequestParams();
		if (publisherId == null) {
			params.addQueryStringParameter("p2", "*");
		} else {
			params.addQueryStringParameter("p2", publisherId);
		}

		Logs.i("getLordReply" + ">>>" + url + "?p2="
				+ (publisherId == null ? "*" : publisherId));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void postReport(RequestCallBack<String> callback, String userId,
			String targetId, String targetContent) {
		RequestParams params = new RequestParams();
		// p1 is always the fixed literal "3". Null userId becomes "*", and null targetId or
		// targetContent become empty strings. The values are query parameters even though the
		// method is POST.
		if (userId == null) {
			params.addQueryStringParameter("p0", "*");
		} else {
			params.addQueryStringParameter("p0", userId);
		}
		params.addQueryStringParameter("p1", "3");
		if (targetId == null) {
			params.addQueryStringParameter("p2", "");
		} else {
			params.addQueryStringParameter("p2", targetId);
		}
		if (targetContent == null) {
			params.addQueryStringParameter("p3", "");
		} else {
			params.addQueryStringParameter("p3", targetContent);
		}
		Logs.i("postReport" + ">>>" + Constant.reportUrl + "?p0="
				+ (userId == null ? "*" : userId) + "&p1=3" + "&p2="
				+ (targetId == null ? "" : targetId) + "&p3="
				+ (targetContent == null ? "" : targetContent));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.POST, Constant.reportUrl, params, callback);

	}

	@Override
	public void getMyThreads(RequestCallBack<String> callback, String userId,
			int type, int start, int rows) {

		// userId and type are placed in the path unencoded, and paging goes in p0 and p1 with the
		// 0/10 defaults.
		String url = Constant.myThreadHeadUrl + userId + "/" + type;
		RequestParams params = new RequestParams();
		if (start == 0) {
			params.addQueryStringParameter("p0", "0");
		} else {
			params.addQueryStringParameter("p0", start + "");
		}
		if (rows == 0) {
			params.addQueryStringParameter("p1", "10");
		} else {
			params.addQueryStringParameter("p1", rows + "");
		}
		Logs.i("getMyThreads" + ">>>" + url + "?p0=" + start + "&p1=" + rows);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, params, callback);

	}

	@Override
	public void getMyGroupMsgs(RequestCallBack<String> callback, String userId) {
		// A null userId is sent as "*". The log line prints the raw userId instead, so it shows
		// "null" in that case.
		RequestParams params = new RequestParams();
		if (userId == null) {
			params.addQueryStringParameter("p0", "*");
		} else {
			params.addQueryStringParameter("p0", userId);
		}
		Logs.i("getMyGroupMsgs" + ">>>" + Constant.myGroupMsgUrl + "?p0="
				+ userId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, Constant.myGroupMsgUrl, params, callback);

	}

	@Override
	public void getMyGroupMsgDetail(RequestCallBack<String> callback, String id) {

		// Reads from myMsgUrl + "/" + id, while deleteMyGroupMsgDetail removes from myGroupMsgUrl
		// + "/" + id.
		String url = Constant.myMsgUrl + "/" + id;
		Logs.i("getMyGroupMsgDetail" + ">>>" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, callback);

	}

	@Override
	public void deleteMyGroupMsgDetail(RequestCallBack<String> callback,
			String id) {
		// Sends an HTTP DELETE with no parameters or body.
		String url = Constant.myGroupMsgUrl + "/" + id;
		Logs.i("deleteMyGroupMsgDetail" + ">>>" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.DELETE, url, callback);

	}

	@Override
	public void getTopicReplyQuickComment(RequestCallBack<String> callback,
			String userId, String content, String topicReplyId) {

		// Delegates to getQuickComment with type fixed at 1402, so the quick-comment endpoint and
		// parameter layout are shared.
		getQuickComment(callback, userId, content,
				1402, topicReplyId);

	}

	@Override
	public void getTopicReplyLove(RequestCallBack<String> callback,
			String userId, String topicReplyId, int like) {
		// Delegates to getLove with type 1401 and a null isReverse, which getLove sends as an
		// empty p4.
		this.getLove(callback, userId, 1401,
				topicReplyId, like, null);
	}

	@Override
	public void getTopicDetailLove(RequestCallBack<String> callback,
			String userId, String artId, int like) {
		// Like getTopicReplyLove, but passes type 14 and the article id as the target.
		this.getLove(callback, userId, 14, artId,
				like, null);

	}

	@Override
	public void getSystemMsgDetail(RequestCallBack<String> callback, String id) {
		// Builds addUrl + "msgs/" + id with no parameters.
		String url = Constant.addUrl + "msgs" + "/" + id;
		Logs.i("getMyGroupMsgDetail" + ">>>" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, callback);

	}

	public void getMsgListByUserId(RequestCallBack<String> callback,
			String userId) {
		// userId is appended unencoded as p0. A null userId produces the literal text "p0=null".
		String url = Constant.addUrl + "msgs?p0=" + userId;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpMethod.GET, url, callback);

	}

}
