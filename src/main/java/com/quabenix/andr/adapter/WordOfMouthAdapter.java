/*
 * Builds list rows for word-of-mouth comments. For every position, getView inflates
 * item_wordofmouth, sets the publish time and renders the comment's HTML content in a WebView
 * through loadingWeb. A Handler is also kept that, on message 0x101, writes the content field into
 * the TextView carried by the message.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.andr.R;
import com.quabenix.andr.bean.WomsComments;
import com.quabenix.andr.view.CycleImageView;
import com.quabenix.andr.view.XListView;

import java.util.List;

public class WordOfMouthAdapter extends UIAdapter<WomsComments> {
	private CharSequence content;
	private boolean isOpen=true;

	private XListView xListView;
	/**
	 * Handles messages on the Looper current when the adapter was built. A 0x101 message must
	 * carry a TextView as obj; any other what value is passed on untouched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x101:
				TextView txt = (TextView) msg.obj;
				txt.setText(content);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	class ViewHolder {
		CycleImageView imgView;
		TextView txtName;
		TextView txtTime;
		TextView webview;
		TextView textAll_tx;// 全文
		
	}

	public WordOfMouthAdapter(List<WomsComments> data, Context context,
			XListView xListView) {
		super(data, context);
		this.xListView = xListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so convertView is not reused and nothing from
		// earlier positions carries over.
		View view = inflater.inflate(R.layout.item_wordofmouth, parent, false);
		CycleImageView roundImageView = (CycleImageView) view
				.findViewById(R.id.roundImageView);
		TextView txtUser = (TextView) view
				.findViewById(R.id.txtUser);
		TextView txtTime = (TextView) view
				.findViewById(R.id.time);
		WebView webview = (WebView) view
				.findViewById(R.id.webview);
		TextView textAll_tx = (TextView) view
				.findViewById(R.id.textAll_tx);
		txtTime.setText(data.get(position).getPublishTime());
		loadingWeb(webview, data.get(position).getContent());
		return view;
	}

	/**
	 * Loads the HTML with zoom and JavaScript turned off, then sets the WebView's height to wrap
	 * its content.
	 */
	private void loadingWeb(WebView web, String content) {
		WebSettings webSetting = web.getSettings();
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(false);
		webSetting.setDefaultTextEncodingName("UTF-8");
		// 加载HTML内容
		web.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
				null);
		// The cast requires the WebView's parent to be a LinearLayout; any other parent throws
		// ClassCastException. WRAP_CONTENT lets the row take the height of the loaded HTML.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) web
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		web.setLayoutParams(linearParams);
	}

}
