/*
 * Edits one profile field as free text and returns it to the caller. The "typeValue" extra picks
 * the title, the hint, a text or numeric keyboard and, for zipcode and phone, a maximum length. On
 * confirm, judgeFormat checks zipcode and phone input with Utils. A valid value goes back with
 * result code 1002, carrying both the key and the text. An invalid value only shows a toast and
 * keeps the screen open.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.utils.Utils;

@ContentView(R.layout.act_input)
public class InputMessage extends UIActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.input)
	private EditText content;
	/**
	 * Field key read from the intent. initTypeValue and judgeFormat call equals on it, so a
	 * missing extra leaves it null and causes a NullPointerException in onCreate.
	 */
	private String typeValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		typeValue = getIntent().getStringExtra("typeValue");
		initTypeValue();
	}

	@OnClick(R.id.goBack)
	public void goBack(View v) {
		finish();
	}

	/* 校验输入,并且传递结果值 */
	@OnClick(R.id.btn)
	public void btnOther(View v) {
		boolean isRight = judgeFormat();
		if (isRight) {
			Utils.closeBoard(InputMessage.this);
			// The TrialRegistration component is set on the intent, but the intent is only handed
			// to setResult. The caller reads it in onActivityResult, and nothing is started from
			// here.
			Intent intent = new Intent(InputMessage.this,
					TrialRegistration.class);
			intent.putExtra("typeValue", typeValue);
			intent.putExtra("value", content.getText().toString());
			// The caller must check for code 1002. The "typeValue" extra tells it which field the
			// "value" extra belongs to.
			setResult(1002, intent);
			finish();
		} else
			showCenterToast("格式有误请重新输入");
	}

	/**
	 * Only "zipcode" and "phone" are validated. Every other key passes, even with empty text.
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
	 * A key that matches none of these branches keeps the layout's default title, hint and input
	 * type.
	 */
	private void initTypeValue() {
		if (typeValue.equals("name")) {
			title.setText("真实姓名");
			content.setHint("请输入真实姓名");
			initType(0);
		} else if (typeValue.equals("address")) {
			title.setText("地址");
			content.setHint("请输入地址");
			initType(0);
		} else if (typeValue.equals("zipcode")) {
			title.setText("邮编");
			content.setHint("请输入邮编");
			initType(1);
			// Limits the field to 6 characters and replaces any filters already on it.
			content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
		} else if (typeValue.equals("phone")) {
			title.setText("手机号码");
			content.setHint("请输入手机号码");
			initType(1);
			// Same as zipcode, with a limit of 11 characters.
			content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
		} else if (typeValue.equals("city")) {
			title.setText("城市");
			content.setHint("请输入城市");
			initType(0);
		} else if (typeValue.equals("age")) {
			title.setText("年龄");
			content.setHint("请输入年龄");
			initType(1);
		} else if (typeValue.equals("sex")) {
			title.setText("性别");
			content.setHint("请输入性别");
			initType(0);
		} else if (typeValue.equals("wx")) {
			title.setText("微信号");
			content.setHint("请输入微信");
			initType(0);
		} else if (typeValue.equals("vocation")) {
			title.setText("职业状况");
			content.setHint("请输入职业状况");
			initType(0);
		} else if (typeValue.equals("tryproduct")) {
			title.setText("最想试用的wellmaxx产品");
			content.setHint("请输入试用的wellmaxx产品");
			initType(0);
		}
	}

	/**
	 * 0 selects a plain text keyboard and 1 a number keyboard. Any other value leaves the input
	 * type unchanged.
	 */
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
