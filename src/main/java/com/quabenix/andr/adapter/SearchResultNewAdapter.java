/*
 * Binds newer search results into rows and lets a logged-in user put a product into, or take it
 * out of, a bag through HttpImpl.addBag. The constructor and every bag update parse the stored
 * login message into userMessageBean. getView uses that field to choose the grade text, and
 * updateToilcy uses it for the user id. A row's bag button goes to isLoginMessage, which opens the
 * login dialog from isLogin, the list picker from showToily, or a removal through updateToilcy. On
 * a success reply, updateToilcy writes the new bag status into the item and refreshes the list, so
 * the row's button icon flips.
 */
package com.quabenix.andr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.Login;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.SearchResultBodyItemNew;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SearchResultListView的适配器
 * 
 */
public class SearchResultNewAdapter extends
		UIAdapter<SearchResultBodyItemNew> {

	/**
	 * Set by getMessage in the constructor and again in updateToilcy. It stays null when the stored
	 * message fails to parse as JSON with a "user" field.
	 */
	UserMessageBean userMessageBean;
	public SearchResultNewAdapter(List<SearchResultBodyItemNew> data, Context context) {
		super(data, context);
		// Parsing here lets the first getView calls already show the skin-type grade.
		getMessage();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and injected only when convertView is null; a recycled row gets its
		// holder from its tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SearchResultBodyItemNew srbItem = data.get(position);
		if (srbItem != null) {
			String picUrl = Constant.productPicHeadUrl + srbItem.getPicUrl();
			bitmapUtils.display(viewHolder.showPic, picUrl);
           
			// The price is "￥" plus the price, then "/" and the specification when there is one:
			// price 99 with "50ml" gives "￥99/50ml", and no specification gives "￥99".
			String size = getNewSize(srbItem.getSpecification());
			Logs.v("size=" + size);
			String price;
			if(TextUtils.isEmpty(size)) {
				price = "￥" + srbItem.getPrice() ;				
			} else {
				price = "￥" + srbItem.getPrice() + "/" + size;
			}
			
			viewHolder.priceTxt.setText(price);

			String title = srbItem.getName();
			viewHolder.titleTxt.setText(title);
			
			// The four count views are hidden only when both counts are zero. Otherwise each count
			// shows with "种", so avoid 2 and beneficial 0 show "2种" and "0种".
			if (srbItem.getAvoidCount() == 0 && srbItem.getBeneficialCount() == 0) {
				viewHolder.avoidHeadTxt.setVisibility(View.GONE);
				viewHolder.avoidElementTxt.setVisibility(View.GONE);
				viewHolder.goodHeadTxt.setVisibility(View.GONE);
				viewHolder.goodElementTxt.setVisibility(View.GONE);
			} else {
				// VISIBLE is set again because a recycled row may have been hidden while it showed
				// another item.
				viewHolder.avoidHeadTxt.setVisibility(View.VISIBLE);
				viewHolder.avoidElementTxt.setVisibility(View.VISIBLE);
				viewHolder.goodHeadTxt.setVisibility(View.VISIBLE);
				viewHolder.goodElementTxt.setVisibility(View.VISIBLE);
				viewHolder.avoidElementTxt.setText(srbItem.getAvoidCount()+"种");
				viewHolder.goodElementTxt.setText(srbItem.getBeneficialCount()+"种");
			}
			
			// Only the three labels set an image; any other label leaves the view as it was.
			if (!Util.isStrEmpty(srbItem.getIndexLabel())) {
				String indexLabel = srbItem.getIndexLabel();
				if (indexLabel.equals("高")) {
					viewHolder.indexLabel
							.setImageResource(R.drawable.icon_match_height);
				} else if (indexLabel.equals("中")) {
					viewHolder.indexLabel
							.setImageResource(R.drawable.icon_match_mid);
				} else if (indexLabel.equals("低")) {
					viewHolder.indexLabel
							.setImageResource(R.drawable.icon_match_low);
				}
			}
			// With both grades zero, the header reads "暂无评分" and commentTxt is cleared.
			if (srbItem.getSkintypeGrade() == 0 && srbItem.getGrade() == 0) {
				viewHolder.comment_headTxt.setText("暂无评分");
				viewHolder.commentTxt.setText("");
			} else {
				viewHolder.comment_headTxt.setText("");
				// The pink skin-type grade is used when the parsed user has a skin type, or
				// failing that when SPUtils holds one for that user id. Grades 8 and 7 then show
				// "评分：8/7" with 8 in pink; with neither, only the overall grade shows.
				if (userMessageBean != null && !TextUtils.isEmpty(userMessageBean.getSkintype())) {
					String text = "评分：<font color='#ff3366'>" + srbItem.getSkintypeGrade() + "</font>" + "/" + srbItem.getGrade();
					viewHolder.commentTxt.setText(Html.fromHtml(text));
				} else if (userMessageBean != null
						&& !TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(context, userMessageBean.getUserId()))) {
					String text = "评分：<font color='#ff3366'>" + srbItem.getSkintypeGrade() + "</font>" + "/" + srbItem.getGrade();
					viewHolder.commentTxt.setText(Html.fromHtml(text));
				} else {
					viewHolder.commentTxt.setText("评分：" + srbItem.getGrade());
				}		
			}
			
			// Statuses "1900" and "0" mean the item is not in the bag and show the add icon; every
			// other status shows the remove icon.
			if(srbItem.getBagStat().equals("1900") || srbItem.getBagStat().equals("0")) {
				viewHolder.addToily.setBackgroundResource(R.drawable.icon_add_bag);
			} else {
				viewHolder.addToily.setBackgroundResource(R.drawable.icon_remove_bag);
			}

			// The listener is reset on each bind, so a click uses the item and position of the row
			// as it now stands.
			viewHolder.addToily.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					isLoginMessage(srbItem.getId(), srbItem.getBagStat(),position);
				}
			});
		}
		return convertView;
	}

	/**
	 * 获取size值
	 * 
	 * @param priceVsSize
	 * @return
	 */
	public String getSize(String priceVsSize) {
		// Null or empty input gives "200ml". Otherwise the input needs an underscore, and the
		// piece after the first one is returned.
		if (TextUtils.isEmpty(priceVsSize)) {
			return "200ml";
		} else {
			return priceVsSize.split("_")[1];
		}
	}
	
	public String getNewSize(String specification) {
		// A null or empty specification becomes "", which getView treats as no size.
		if (TextUtils.isEmpty(specification)) {
			return "";
		} else {		
			return specification;
		}
	}

	/**
	 * 判断是否登录了
	 * 
	 * @param productId
	 */
	public void isLoginMessage(String productId, String bagStatus, int postition) {
		// A null or empty stored message counts as logged out.
		String msg = SPUtils.getLoginMessage(context);
		
		// Not logged in shows a login prompt dialog. When logged in, an item outside the bag opens
		// the list picker. An item in the bag is removed from the list of its own bag status
		// (1901 wish, 1902 using, 1903 used).
		if (TextUtils.isEmpty(msg)) {
			isLogin();
		} else {
			if(bagStatus.equals("1900") || bagStatus.equals("0")) {
				showToily(productId, postition);
			} else {
				// An in-bag status other than 1901, 1902 or 1903 matches no branch and sends
				// nothing.
				if(bagStatus.equals("1903")) {
					updateToilcy("used", 0, productId, postition);
				} else if(bagStatus.equals("1902")) {
					updateToilcy("using", 0, productId, postition);
				} else if(bagStatus.equals("1901")) {
					updateToilcy("wish", 0, productId, postition);
				} 			
			}
		}
	}

	/**
	 * Each of the three choices closes the dialog and sends an add request with isRecle 1.
	 */
	public void showToily(final String productId, final int postition) {

		// The context must be an Activity, since its layout inflater builds the dialog view.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.act_addtoilcy, null);
		Button toilcy_used = (Button) view.findViewById(R.id.toilcy_useed);
		Button toilcy_using = (Button) view.findViewById(R.id.toilcy_use);
		Button toilcy_will = (Button) view.findViewById(R.id.toilcy_willtry);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		final MyDialog builder = new MyDialog(context,
				10, 0, view,
				R.style.dialog);
		builder.show();

		// 放入化妆包
		toilcy_used.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				updateToilcy("used", 1, productId, postition);
			}
		});

		// 使用中
		toilcy_using.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				updateToilcy("using", 1, productId, postition);
			}
		});

		// 想尝试
		toilcy_will.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				updateToilcy("wish", 1, productId, postition);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();		
			}
		});

	}
	
	 /**
	  * Reads the stored login message, takes its "user" field as a string and parses that with
	  * fastjson into userMessageBean. A JSONException is only printed, and the field keeps
	  * whatever it held before.
	  */
	 public void getMessage() {
			String message = SPUtils.getLoginMessage(context);
			try {
				JSONObject jsonobject = new JSONObject(message);
				String userMessage = jsonobject.getString("user");
				userMessageBean = JSON.parseObject(userMessage,
						UserMessageBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	
	/**
	 * isRecle 1 adds to the bag and 0 removes. The logged-in user is read here, since its user id
	 * is p0.
	 */
	public void updateToilcy(String willText, final int isRecle, String productId, 
			final int postion) {
		Map<String, String> params = new HashMap<String, String>();
		// The message is parsed again right before use, so p0 follows the login that is stored
		// now.
		getMessage();
		// p0 to p3 carry the user id, the list name ("used", "using" or "wish"), the product id
		// and the add or remove flag.
		params.put("p0", userMessageBean.getUserId());
		
		params.put("p1", willText);
		params.put("p2", productId);
		params.put("p3", "" + isRecle);
		// Both callbacks dismiss the progress indicator, so any reply closes it.
		Utils.showProgress("请稍等", context);
		HttpImpl.getInstance().addBag(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.disProgress(context);
				try {
					JSONObject jsonobject = new JSONObject(arg0.result);
					// Only status "0" changes anything; any other status leaves the item and its
					// icon as they were, with no message.
					if (jsonobject.getString("status").equals("0")) {	
						if(isRecle == 1) {
							// The reply's bagStatus replaces the item's status, and
							// notifyDataSetChanged rebinds the rows. getView then draws the remove
							// icon for a status such as "1902", or the add icon for "1900" or "0".
							data.get(postion).setBagStat(jsonobject.getString("bagStatus"));
							notifyDataSetChanged();
							Toast toast = Toast.makeText(context, "已加入化妆包", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();	
						} else {
							// Same update as the add branch, followed by the removal message.
							data.get(postion).setBagStat(jsonobject.getString("bagStatus"));
							notifyDataSetChanged();
							Toast toast = Toast.makeText(context, "移除化妆包", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();	
						}
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or that lacks status or bagStatus, is only
					// printed.
					e.printStackTrace();
				}
			}
		}, params);

	}
	
	/**
	 * Asks a logged-out user to log in. The confirm button closes the dialog and opens Login, and
	 * the other button only closes it; the context must be an Activity here too.
	 */
	public void isLogin() {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.view_cancel, null);
		Button appl = (Button) view.findViewById(R.id.sumit);
		Button direct = (Button) view.findViewById(R.id.cancel);
		TextView dd = (TextView) view.findViewById(R.id.dd);
		dd.setText("亲,请先登录");
		appl.setText("登录");

		final MyDialog builder = new MyDialog(context,
				10, 0, view,
				R.style.dialog);
		builder.show();

		appl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			}
		});

		direct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});
	}

	/**
	 * ViewUtils.inject fills these fields. The head views for the counts and the grade are the
	 * ones getView hides or rewrites.
	 */
	class ViewHolder {
		@ViewInject(R.id.result_item_pic)
		private ImageView showPic;
		@ViewInject(R.id.result_item_title)
		private TextView titleTxt;
		@ViewInject(R.id.result_item_goodElement_headTxt)
		private TextView goodHeadTxt;
		@ViewInject(R.id.result_item_goodElement_tailTxt)
		private TextView goodElementTxt;
		@ViewInject(R.id.result_item_avoidElement_headTxt)
		private TextView avoidHeadTxt;
		@ViewInject(R.id.result_item_avoidElement_tailTxt)
		private TextView avoidElementTxt;
		@ViewInject(R.id.result_item_price_tailTxt)
		private TextView priceTxt;
		@ViewInject(R.id.result_item_comment_headTxt)
		private TextView comment_headTxt;
		@ViewInject(R.id.result_item_comment_tailTxt)
		private TextView commentTxt;
		@ViewInject(R.id.addtoily)
		private ImageView addToily;
		@ViewInject(R.id.indexLabel)
		private ImageView indexLabel;
	}
}
