/*
 * Base for page fragments that share login and skin-type lookups read from the stored login
 * record, plus toast helpers. Each subclass keeps one shared instance and registers it in the
 * static fragments list. clearAllFragment walks that list, calls each subclass's clearInstance and
 * then empties the list, so the next getInstance builds fresh fragments.
 */
package com.quabenix.andr.comm;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面Fragment的基类，与UIActivity的登录、用户id、肤质等方法相同。
 * 每个子类保存一个共享实例，加入fragments，在clearInstance中清除。
 */
public abstract class BaseFragment extends Fragment {
	public static List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	public static BaseFragment lastFragment;

	/**
	 * 清除单例，下次getInstance时重新创建
	 */
	public abstract void clearInstance();

	public static void clearAllFragment() {
		// Each clearInstance runs before the list is cleared, so clearInstance must not add to or
		// remove from fragments while this loop iterates, or the ArrayList iterator throws
		// ConcurrentModificationException.
		for (BaseFragment fragment : fragments) {
			fragment.clearInstance();
		}
		fragments.clear();
	}

	/**
	 * 判断是否存在登录缓存
	 */
	public boolean isLogin(Context context) {
		// Any non-empty stored login message counts as logged in; its content is not parsed here.
		return !TextUtils.isEmpty(SPUtils.getLoginMessage(context));
	}

	/**
	 * 获取USERID，未登录时返回""
	 */
	public String getUserId(Context context) {
		String userId = "";
		try {
			JSONObject jsonObject = new JSONObject(SPUtils.getLoginMessage(context));
			// Expects the record shaped like {"user":{"userId":...}}; a missing key or unparsable
			// record leaves the result as "".
			userId = jsonObject.getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userId;
	}

	public String getUUId(Context context) {
		return Utils.getImieStatus(context);
	}

	/**
	 * 未登录按设备uuid取肤质（空为null）；已登录优先取登录信息中的肤质，否则按userId取
	 */
	public String getSkinType(boolean isLogin, Context context) {
		// Not logged in gives the device-uuid value or null. Logged in tries the user object's
		// skintype, then the value stored for the userId, else null. A parse failure of the login
		// record returns "" rather than null.
		String skinType = null;
		if (!isLogin) {
			String uuidSkinType = SPUtils.getSkinTypeByUuid(context, getUUId(context));
			if (!TextUtils.isEmpty(uuidSkinType)) {
				skinType = uuidSkinType;
			}
		} else {
			try {
				JSONObject jsonObject = new JSONObject(SPUtils.getLoginMessage(context));
				UserMessageBean user = JSON.parseObject(jsonObject.getString("user"),
						UserMessageBean.class);
				skinType = user.getSkintype();
				if (TextUtils.isEmpty(skinType)) {
					String userSkinType = SPUtils.getSkinTypeByUserId(context, getUserId(context));
					skinType = TextUtils.isEmpty(userSkinType) ? null : userSkinType;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				skinType = "";
			}
		}
		return skinType;
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showCenterToast(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
