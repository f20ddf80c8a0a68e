/*
 * Gives list adapters a shared base: the list, context, inflater and a BitmapUtils loader.
 * Subclasses supply only getView and read these protected fields directly. The helpers set a
 * TextView only when the string is non-empty, show short toasts, check the login state through the
 * saved login message in SPUtils, and show a dialog that asks the user to log in. setData swaps
 * the list and tells the attached view to redraw.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.quabenix.andr.Login;
import com.quabenix.andr.R;
import com.quabenix.andr.face.FaceConversionUtil;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class UIAdapter<T> extends BaseAdapter {

	/**
	 * This stays null when the context-only constructor is used, and getCount and getItem throw
	 * NullPointerException until setData supplies a list.
	 */
	protected List<T> data;
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Package-private so subclasses in this package can call display on it directly.
	 */
	BitmapUtils bitmapUtils;
	public UIAdapter(List<T> data, Context context) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	public UIAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item if the list changes order.
		return position;
	}

	public List<T> getData() {
		return data;
	}

	/**
	 * A null list is ignored and the current list is kept, but the view is still told to redraw.
	 */
	public void setData(List<T> data) {
		if (data != null) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	/**
	 * 判断textview的String是否为空？
	 * 
	 * @param str
	 *            传进来的字符串
	 * @param tv
	 *            赋值的textview
	 */
	public void judgeNull(String str, TextView tv) {
		// Null or empty input leaves the TextView as it was.
		if (!TextUtils.isEmpty(str)) {
			LogUtils.e(str);
			// Longer text is cut to its first 100 characters plus "...", so a 150-character string
			// becomes 103 characters.
			if (str.length() > 100) {
				str=str.substring(0, 100);
				str+="...";
			}
			tv.setText("");
			tv.setText(str);
		}
	}

	/**
	 * 判断含表情的String是否为空，不为空则转换表情后赋值
	 * 
	 * @param str
	 *            传进来的字符串
	 * @param tv
	 *            赋值的textview
	 */
	public void judgeEmojiNull(String str, TextView tv) {
		if (!TextUtils.isEmpty(str)) {
			// FaceConversionUtil turns the expression codes in the text into spans, and the result
			// is appended to the emptied view so the spans are kept.
			SpannableString s = FaceConversionUtil.getInstace()
					.getExpressionString(context, str);
			Logs.e("judgeEmojiNull"+s.toString());
			tv.setText("");
			tv.append(s);

		}
	}

	/**
	 * 判断整型的数字是否为0
	 * 
	 * @param i
	 *            传进来的数字
	 * @param tv
	 *            赋值的textview
	 */
	public void judgeZero(int i, TextView tv) {
		// Writes the number in decimal in both branches, so 0 shows as "0".
		if (i != 0) {
			tv.setText(i + "");
		} else {
			tv.setText(i + "");
		}
	}

	/**
	 * 判断textview的String是否为空？
	 * 
	 * @param str
	 *            传进来的字符串
	 * @param head
	 *            文字头
	 * @param tv
	 *            赋值的textview
	 */
	public void judgeNull(String str, String head, TextView tv) {
		// The head is shown only together with a non-empty string; otherwise the view is left
		// unchanged.
		if (!TextUtils.isEmpty(str)) {
			tv.setText(head + str);
		}
	}

	/**
	 * 判断textview的String是否为空？
	 * 
	 * @param str
	 *            传进来的字符串
	 * @param head
	 *            文字头
	 * @param end
     *         文字尾
	 * @param tv
	 *            赋值的textview
	 */
	public void judgeNull(String str, String head,String end, TextView tv) {
		if (!TextUtils.isEmpty(str)) {
			tv.setText(head + str + end);
		}
	}

	protected void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	protected void showCenterToast(String str) {
		Toast t = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	/**
	 * 检测是否有用户信息，区分登录态
	 */
	public boolean isLogin(Context context){
		// Any non-empty saved login message counts as logged in.
		boolean isLogin = false;
		String loginMessage = SPUtils.getLoginMessage(context);
		if (TextUtils.isEmpty(loginMessage)) {
			isLogin = false;
		} else {
			isLogin = true;
		}
		return isLogin;

	}
	/**
	 * Returns null for a null array. Otherwise it keeps the order and drops null entries and the
	 * literal string "null", so {"a", null, "null", "b"} becomes [a, b].
	 */
	public List<String> StringArrayToList(String[] array){
		if(array!=null){
			List<String> res=new ArrayList<String>();
			for(String str:array){
				if(str==null||str.equals("null")){
					continue;
				}
			Logs.v("ssssssss》》》》》》"+ str);
			res.add(str);
			}
			return res;
		}else{
			return null;
		}
	}
	/**
	 * 是否登录对话框
	 * 
	 */
	public void createLoginTipsDialog(final Context context) {
		View diaView = LayoutInflater.from(context).inflate(
				R.layout.view_cancel, null);
		Button appl = (Button) diaView.findViewById(R.id.sumit);
		Button direct = (Button) diaView.findViewById(R.id.cancel);
		TextView tips = (TextView) diaView.findViewById(R.id.dd);
		tips.setText("亲,请先登录");
		appl.setText("登录");
		// The dialog is shown at once, and the two buttons are wired afterwards.
		final MyDialog builder = new MyDialog(context, 10, 0, diaView,
				R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is cancelled first, then the Login screen is started with the given
				// context.
				builder.cancel();
				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);

			}
		});
		direct.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});

	}

}
