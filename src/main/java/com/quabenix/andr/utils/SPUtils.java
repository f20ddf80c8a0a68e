/*
 * Stores small app state in shared preferences as strings: login name and password, guide and test
 * flags, a user key, the raw login message, the last uploaded picture and the last skin type (each
 * tied to an owner id), plus a search history of at most five entries. The setter and getter for
 * one item share a key name, and getters return "" for strings that were never written. The
 * owner-tied getters return a value only when the passed id matches the stored one. getUserId
 * parses the stored login message, so setLoginMessage must run first for it to give an id.
 */
package com.quabenix.andr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quabenix.andr.UIApplication;
import com.quabenix.andr.bean.UserBean;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.sort.SortModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * All methods use the one private preferences file "QuabeNix" and reload it on each call. Writes
 * use commit, so they finish before the method returns.
 */
public class SPUtils {
	private static String AppName = "QuabeNix";
	/**
	 * Static and reassigned at the start of every method, so it only holds the handle from the
	 * latest call and no method reads a value left by another.
	 */
	private static SharedPreferences sharedPreferences;

	/**
	 * Writes name and password as strings under "username" and "password"; getUser reads the same
	 * keys, and changPassWord rewrites only the second.
	 */
	public static void setUser(Context context, UserBean userBean) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("username", userBean.getName());
		editor.putString("password", userBean.getPassword());
		editor.commit();
	}

	public static void setGuide(Context context, String isGuid) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("guide", isGuid);
		editor.commit();
	}

	/**
	 * Returns "" when setGuide was never called.
	 */
	public static String getGuide(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("guide", "");
	}

	public static void settest(Context context, String istest) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("isTest", istest);
		editor.commit();
	}

	public static String gettest(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("isTest", "");
	}

	/**
	 * Always builds a new UserBean; any field not yet stored comes back as "".
	 */
	public static UserBean getUser(Context context) {
		UserBean userBean = new UserBean();
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		userBean.setName(sharedPreferences.getString("username", ""));
		userBean.setPassword(sharedPreferences.getString("password", ""));
		return userBean;
	}

	public static void changPassWord(Context context, String passwrod) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("password", passwrod);
		editor.commit();
	}

	/**
	 * 
	 * 保存 上次上传图片的id 以及URL
	 * 
	 * @param context
	 * @param Uid
	 * @param picUrl
	 */
	public static void savePictrueUrl(Context context, String Uid,
			String picUrl) {
		// Holds one pair only: a later call replaces both the earlier uid and the url.
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("picUid", Uid);
		editor.putString("picUrl", picUrl);
		editor.commit();
	}

	/**
	 * 
	 * 获取图片url
	 * 
	 * @param context
	 * @return
	 */
	public static String getPictrueUrl(Context context, String uid) {
		// Example: after savePictrueUrl(ctx, "u1", "p"), asking for "u1" gives "p" and asking for
		// "u2" gives null; with nothing saved, uid "" matches the "" default and gives "".
		String picurl = null;
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		String picuid = sharedPreferences.getString("picUid", "");
		if (picuid.equals(uid)) {
			picurl = sharedPreferences.getString("picUrl", "");
		}
		return picurl;
	}

	public static void setLoginMessage(Context context, String message) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("loginmessage", message);
		editor.commit();
	}

	/**
	 * clear() removes every key in the file, not only "loginmessage", so user, flags, key, skin
	 * type and search history go too.
	 */
	public static void clearLoginMessage(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.clear().commit();
	}

	public static void setUserKey(Context context, String key) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("key", key);
		editor.commit();
	}

	/**
	 * 
	 * 存储用户肤质
	 * 
	 * @param context
	 * @param type
	 * @param uid
	 */
	public static void setSkinType(Context context, String type, String uid,
			String userId) {
		// Keeps a single record: the next call overwrites the skin type and both ids together.
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("skintype", type);
		editor.putString("uuid", uid);
		editor.putString("userId", userId);
		editor.commit();
	}

	/**
	 * Returns null when the stored userId differs from the argument, including a null argument;
	 * getSkinTypeByUuid follows the same rule with the other id.
	 */
	public static String getSkinTypeByUserId(Context context, String userId) {
		String skinType = null;
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		String Id = sharedPreferences.getString("userId", "");
		if (Id.equals(userId)) {
			skinType = sharedPreferences.getString("skintype", "");
		}
		return skinType;
	}

	public static String getSkinTypeByUuid(Context context, String uuid) {
		String skinType = null;
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		String Id = sharedPreferences.getString("uuid", "");
		if (Id.equals(uuid)) {
			skinType = sharedPreferences.getString("skintype", "");
		}
		return skinType;
	}

	public static String getUserKey(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("key", "");
	}

	public static String getLoginMessage(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("loginmessage", "");
	}

	// 存储的搜索美容卡历史

	private static final String SEARCH_CARD_HISTORY_KEY = "searchCardHistory";

	/**
	 * 获取之前存储的美容卡历史 ,最多有五条记录
	 * 
	 * @param context
	 * @return
	 */
	public static List<SortModel> getSearchCardHistory(Context context) {
		// Returns an empty list, never null, when nothing is stored. Each entry is stored as
		// i_key_name, read in the order of i, and empty entries are skipped.
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		// getStringSet returns the given default, null here, when the key was never written.
		Set<String> cardSet = sharedPreferences.getStringSet(
				SEARCH_CARD_HISTORY_KEY, null);
		List<SortModel> sortModels = new ArrayList<SortModel>();
		if (cardSet != null) {
			// TreeSet sorts the strings, and with single-digit prefixes 0 to 4 that sort matches
			// index order.
			for (String card : new TreeSet<String>(cardSet)) {
				if (!Util.isStrEmpty(card)) {
					SortModel sortModel = new SortModel();
					String[] cardArray = card.split("_");
					// Example: "2_k7_Face" splits to ["2", "k7", "Face"], which gives key "k7" and
					// name "Face".
					sortModel.setKey(cardArray[1]);
					sortModel.setName(cardArray[2]);
					sortModels.add(sortModel);
				}
			}
			return sortModels;
		}
		return sortModels;
	}

	/**
	 * 存储一条新的 美容卡记录到 sharedprefence中
	 * 
	 * @param context
	 * @param sortModel
	 */
	public static void setSearchCardHistory(Context context,
			SortModel sortModel) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();

		/*
		 * 获取之前存在sharedPreference中的 set ,过滤掉 已有列表中的值
		 */
		List<SortModel> sortModels = getSearchCardHistory(context);
		List<SortModel> newSortModels = new ArrayList<SortModel>();

		if (sortModels != null && sortModels.size() > 0) {
			for (SortModel sortModel2 : sortModels) {
				// Drops any stored entry with the same key, so re-adding a card moves it to the
				// end instead of duplicating it.
				if (!sortModel2.getKey().equals(sortModel.getKey())) {
					newSortModels.add(sortModel2);
				}
			}
		}

		/*
		 * 如果现有为5条就把第一条去掉 ，在把bean的值放在List最后尾部
		 */

		if (sortModels.size() == 5) {
			// The check uses the size before filtering. Example: stored keys A to E plus new F
			// give B,C,D,E,F. Stored keys A to E plus existing C filter to A,B,D,E, drop A and end
			// as B,D,E,C.
			newSortModels.remove(0);
		}
		newSortModels.add(sortModel);

		// Saved as a set of i_key_name strings, i being the place in the list, which
		// getSearchCardHistory reads in the order of i and splits on "_" to rebuild key and name.
		Set<String> sortModelSet = new HashSet<String>();
		for (SortModel sortModel2 : newSortModels) {
			// The set grows by one per entry because each prefix differs, so size() yields 0, 1, 2
			// and so on in list order, with the first entry saved as "0_<key>_<name>".
			String value = sortModelSet.size() + "_" + sortModel2.getKey() + "_" + sortModel2.getName();
			sortModelSet.add(value);
		}
		/*
		 * 保存进sharedPreferences 中 保存的时候以 类似 序号_key_name的形式，方便截取
		 */
		editor.putStringSet(SEARCH_CARD_HISTORY_KEY, sortModelSet);
		editor.commit();
	}

	/**
	 * 删除之前 记录的历史
	 * 
	 * @param context
	 */
	public static void deleteSearchCardHistory(Context context) {
		sharedPreferences = context.getSharedPreferences(AppName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Removes only the history key, unlike clearLoginMessage, which empties the whole file.
		editor.remove(SEARCH_CARD_HISTORY_KEY);
		editor.commit();
	}

	/**
	 * Expects the login message to be JSON with a "user" object holding "userId". An empty
	 * message, bad JSON or a missing key is caught and printed, and the method returns null.
	 */
	public static String getUserId() {
		JSONObject o;
		String userId = null;
		try {
			o = new JSONObject(
					SPUtils.getLoginMessage(UIApplication.getContextObject()));
			JSONObject object = o.getJSONObject("user");
			userId = object.getString("userId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userId;
	}

}
