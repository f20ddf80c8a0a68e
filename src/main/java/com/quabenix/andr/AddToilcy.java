/*
 * Lets the logged-in user add a product to, or remove it from, one of three bag lists: "used",
 * "using" and "wish". onCreate reads the product id from the intent and the user id from the
 * stored login JSON. After that, each of the three buttons toggles its own flag and calls
 * updateToilcy with 1 or 0. A reply whose status is "0" shows a centered toast.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将此产品添加到化妆包
 */
@ContentView(R.layout.act_addtoilcy)
public class AddToilcy extends UIActivity {

	@ViewInject(R.id.toilcy_useed)
	private Button toilcy_used;
	@ViewInject(R.id.toilcy_use)
	private Button toilcy_using;
	@ViewInject(R.id.toilcy_willtry)
	private Button toilcy_will;
	/**
	 * Each flag starts true, so the first click on its button sends 1 (add), the next sends 0, and
	 * so on. The flag flips as soon as the request is sent, whatever the server answers.
	 */
	private boolean isUsed = true;
	private boolean isUsing = true;
	private boolean isWill = true;
	
	String productId;
	String useId;
	private String bagStat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// productId goes out as p2 in every request, so it must be in the intent extras.
		productId = getIntent().getStringExtra("productId");
		bagStat = getIntent().getStringExtra("bagState");
		// getData has to run before any click can fire, because it sets useId (p0). If the stored
		// login JSON can't be parsed, useId stays null.
		getData();
		// The activity is not finished when the user touches outside its window; only toilcy_back
		// closes it.
		setFinishOnTouchOutside(false);
	}

	@OnClick(R.id.toilcy_useed)
	public void addUseed(View view) {
		if (isUsed) {
			updateToilcy("used", 1);
			isUsed = false;
		}else if (!isUsed) {
			updateToilcy("used", 0);
			isUsed = true;
		}
	}

	@OnClick(R.id.toilcy_use)
	public void addUse(View view) {
		if (isUsing) {
			updateToilcy("using", 1);
			isUsing = false;
		}else if (!isUsing) {
			updateToilcy("using", 0);
			isUsing = true;
		}
	}

	@OnClick(R.id.toilcy_willtry)
	public void addWillTry(View view) {
		if (isWill) {
			updateToilcy("wish", 1);
			isWill = false;
		}else if (!isWill) {
			updateToilcy("wish", 0);
			isWill = true;
		}
	}

	@OnClick(R.id.toilcy_back)
	public void goBack(View view) {
		finish();
	}


	private void getData() {
		try {
			useId = new JSONObject(SPUtils.getLoginMessage(this)).getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds p0 to p3 as user id, list name, product id, and "1" or "0". For example, the first
	 * click on toilcy_use sends p1 "using" and p3 "1".
	 */
	public void updateToilcy(final String willText,final int isRecle) { 
		Map<String, String> params = new HashMap<String, String>();
		params.put("p0", useId);
		params.put("p1", willText);
		params.put("p2", productId);
		params.put("p3", "" + isRecle);
		HttpImpl.getInstance().addBag(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(AddToilcy.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(AddToilcy.this);
				try {
					// Only status "0" gives the user feedback. Any other status, or a body that
					// isn't JSON, shows nothing, and the JSONException is only printed.
					if (new JSONObject(responseInfo.result).getString("status").equals("0")) {
						// isRecle picks the toast text: 1 means added to the bag, 0 means removed.
						if(isRecle == 1){
							Toast toast = Toast.makeText(AddToilcy.this, "已加入化妆包", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else{
							Toast toast = Toast.makeText(AddToilcy.this, "移除化妆包", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

}
