/*
 * Binds each trial entry to a recycled item_try row and opens the trial's detail screen when the
 * row is tapped. getView loads the trial image and stretches its height to fit the screen width.
 * It compares the current time with the trial's end and start dates to choose an ended, upcoming
 * or running label, and in the running case it shows the time left from getDay. The row's view
 * holder is injected once per inflated view and kept in the view's tag, so recycled rows skip the
 * lookup.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.TryDateil;
import com.quabenix.andr.bean.AllTrialsBean;
import com.quabenix.andr.bean.TrialsBean;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.TimeHelper;
import com.quabenix.andr.utils.ScreenUtil;
import com.quabenix.andr.view.CircularImageView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TryAdapter extends UIAdapter<AllTrialsBean> {
	private Context mContext;

	public TryAdapter(List<AllTrialsBean> data, Context c) {
		super(data, c);
		mContext = c;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is created only when a new view is inflated; a recycled view brings back the
		// holder stored in its tag.
		final GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_try, null);
			groupViewHolder = new GroupViewHolder();
			ViewUtils.inject(groupViewHolder, convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// When the trial is null nothing is rebound, so a recycled row keeps the texts and click
		// listener of whatever it showed before.
		final TrialsBean tyBean = getItem(position).getTrial();
		if (tyBean != null) {
			String url = tyBean.getTrialImg();
			ImageLoaderHelper.getInstance(mContext).displayImage(url,
					groupViewHolder.imageView, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							int screenWidth = ScreenUtil
									.getScreenWidth(mContext);
							// This cast assumes the image sits in a RelativeLayout; any other
							// parent throws ClassCastException here.
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
									.getLayoutParams();
							// The usable width is the screen width minus the left margin on both
							// sides. For example, a 1080 screen with a margin of 20 gives 1040,
							// and a 520-wide image gives a scale of 2.0.
							float scale = (float) (screenWidth - lp.leftMargin * 2)
									/ (float) loadedImage.getWidth();
							// A scale of exactly 1 is raised to 1.5.
							if (scale == 1) {
								scale += 0.5f;
							}
							// Adding 0.5 before the int cast rounds to the nearest pixel;
							// continuing the example, a 300-high image becomes 600.
							int height = (int) (loadedImage.getHeight() * scale + 0.5f);
							lp.height = height;
						}
					});
			// A result of 1 shows the ended state, a start date still ahead the upcoming state;
			// otherwise the running state with a countdown.
			int date = TimeHelper.compare_date(
					TimeHelper.GetCurrentDateTime(), tyBean.getEndDate());
			if (date == 1) {
				groupViewHolder.title.setText("已结束");
				groupViewHolder.tryStatus
						.setBackgroundResource(R.color.tryFinishedColor);
				groupViewHolder.endtime.setText("活动已结束");
			} else if (TimeHelper.compare_date(TimeHelper.GetCurrentDateTime(), tyBean.getStartDate()) == -1) {
				groupViewHolder.title.setText("即将开始");// title
				groupViewHolder.tryStatus
						.setBackgroundResource(R.color.tryStartColor);
				groupViewHolder.endtime.setText("活动即将开始");// 倒计时
			} else {
				groupViewHolder.title.setText("进行中");
				groupViewHolder.tryStatus
						.setBackgroundResource(R.color.tryStartColor);
				// getDay throws ParseException when either date string does not match its pattern;
				// the exception is only printed, and endtime keeps its previous text.
				try {
					groupViewHolder.endtime.setText(getDay(
							TimeHelper.GetCurrentDateTime(), tyBean.getEndDate()));// 倒计时
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			groupViewHolder.number.setText(tyBean.getLimitCount());
			groupViewHolder.people.setText(tyBean.getApplyCount());

			// listener
			final String trailId = tyBean.getTrialId();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, TryDateil.class);
					intent.putExtra("position", position);
					intent.putExtra("trailId", trailId);
					// The cast requires the adapter's list to be Serializable, as ArrayList is;
					// any other list type throws ClassCastException on tap.
					intent.putExtra("list", (Serializable) data);
					context.startActivity(intent);
				}

			});
		}
		return convertView;
	}

	/**
	 * Parses both strings as "yyyy-MM-dd HH:mm:ss" and splits day2 minus day1 into whole days,
	 * hours and minutes, dropping seconds. For example, a gap of 90,061,000 ms gives 1 day, then
	 * 3,661,000 ms left gives 1 hour, then 61,000 ms gives 1 minute, so the result is "1天1小时1分".
	 * If day2 is earlier than day1, the difference is negative and each part comes out negative.
	 */
	public String getDay(String day1, String day2) throws ParseException {
		long day = 0;
		long hour = 0;
		long min = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = df.parse(day2);
		Date mydate = df.parse(day1);
		long diff = date.getTime() - mydate.getTime();
		day = diff / (24 * 60 * 60 * 1000);
		hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		min = (diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000))
				/ (60 * 1000);
		return day + "天" + hour + "小时" + min + "分";
	}

	class GroupViewHolder {
		@ViewInject(R.id.imgpicture)
		private ImageView imageView;
		@ViewInject(R.id.tryStatus)
		private CircularImageView tryStatus;
		@ViewInject(R.id.tvwstatus)
		private TextView title;
		@ViewInject(R.id.tvwsum)
		private TextView number;
		@ViewInject(R.id.tvwused)
		private TextView people;
		@ViewInject(R.id.tvwhastime)
		private TextView endtime;

	}

}
