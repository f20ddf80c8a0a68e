/*
 * Screen for choice-style profile fields, built around an XListView with pull loading and pull
 * refresh turned off. The "typeValue" extra sets the title for sex, age, city, vocation, skin or
 * tryproduct. On confirm, the text in the input box goes back to the caller with result code 1002
 * under "value", alongside the key, just as in InputMessage.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

@ContentView(R.layout.act_input_listview)
public class InputMsgListViewAct extends UIActivity{
	
	@ViewInject(R.id.input_listView)
	private XListView mListView;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.input)
	private EditText content;
	
	private String[] sex = { "男", "女" };
	private String[] age = { "15-20岁", "21-25岁", "26-30岁", "31-35岁", "35岁以上" };
	private String[] city = { "北京", "深圳", "上海", "重庆", "黑龙江", "成都" };
	private String[] vaction = { "屌丝", "白领", "精英", "老总" };
	private String[] skin = { "香奈儿", "OLAY", "QuabeNix" };
	private String[] tryproduct = { "一号", "二号",  "三号" };
	private String typeValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Both pull gestures are turned off, so the list never shows the load or refresh actions.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		
		// A missing extra leaves this null, and the equals calls in initTypeValue then throw.
		typeValue = getIntent().getStringExtra("typeValue");
		initTypeValue();
	}
	
	
	@OnClick(R.id.goBack)
	public void goBack(View v) {
		finish();
	}
	
	// 校验输入并传递结果值
	@OnClick(R.id.btn)
	public void btnOther(View v) {
		boolean isRight = judgeFormat();
		if (isRight) {
			Utils.closeBoard(InputMsgListViewAct.this);
			Intent intent = new Intent(InputMsgListViewAct.this,
					TrialRegistration.class);
			intent.putExtra("typeValue", typeValue);
			intent.putExtra("value", content.getText().toString());
			// Uses the same result code and extra keys as InputMessage, so one caller handler
			// serves both screens.
			setResult(1002, intent);
			finish();
		} else
			showCenterToast("格式有误请重新输入");
	}

	/**
	 * Only "zipcode" and "phone" are checked. For every key that initTypeValue gives a title,
	 * neither branch matches and the result is true.
	 */
	private boolean judgeFormat() {
		boolean isRight = true;
		if (typeValue.equals("zipcode"))
			isRight = Utils.checkPost(content.getText().toString());
		else if (typeValue.equals("phone"))
			isRight = Utils.checkPhone(content.getText().toString());
		return isRight;
	}

	/**
	 * Unlike InputMessage, this also handles "skin". It sets only the title, not the hint or input
	 * type.
	 */
	private void initTypeValue() {
		if (typeValue.equals("sex")) {
			title.setText("性别");
		} else if (typeValue.equals("age")) {
			title.setText("年龄");
		} else if (typeValue.equals("city")) {
			title.setText("城市");
		} else if (typeValue.equals("vocation")) {
			title.setText("职业状况");
		} else if (typeValue.equals("skin")) {
			title.setText("选择护肤品");
		} else if (typeValue.equals("tryproduct")) {
			title.setText("选择产品");
		} 
	}

	private void initType(int type) {
		switch (type) {
		case 0:
			content.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			content.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		default:
			break;
		}
	}
}
