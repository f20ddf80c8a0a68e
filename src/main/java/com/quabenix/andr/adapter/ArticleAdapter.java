/*
 * Renders ArticleBean items as cards with a picture, column name, date, title, excerpt, love count
 * and comment count, and opens ArticleDescUpdateNew with the article's fields when a card is
 * tapped. The constructor parses the column map held by TempPool from JSON into ValueKeyBean
 * pairs, and judgeColumnShow later looks up each article's C2 id in those pairs to name its
 * column. Pictures load through the inherited bitmapUtils, and the System.currentTimeMillis
 * readings only feed log lines with elapsed milliseconds.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.ArticleDescUpdateNew;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.TempPool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends UIAdapter<ArticleBean> {

	private DisplayImageOptions imageOptions;

	private boolean isFavorite = false;

	private boolean isComment = false;

	private boolean mBusy = false;
	/**
	 * Key/value pairs that link column ids to column names; the constructor replaces this empty
	 * list with the parsed column map.
	 */
	private List<ValueKeyBean> mJudgeBeans = new ArrayList<ValueKeyBean>();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ArticleAdapter(List<ArticleBean> data, Context context) {
		super(data, context);
		initWithOptions();
		Gson gson = new Gson();
		Type listType = new TypeToken<List<ValueKeyBean>>() {
		}.getType();
		String columnMap = TempPool.getInstance().getColumnMap();
		// Gson needs the TypeToken subclass to recover the generic List<ValueKeyBean> element
		// type, which plain List.class would lose.
		mJudgeBeans = gson.fromJson(columnMap, listType);
	}

	private void initWithOptions() {
		// Options for the Universal Image Loader: the icon_zwt_1 placeholder for empty or failed
		// URIs, memory and disc caching, and RGB_565 bitmaps, which use two bytes per pixel
		// instead of four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_zwt_1)
				.showImageOnFail(R.drawable.icon_zwt_1)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
	}

	public void setFlagBusy(boolean busy) {
		mBusy = busy;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// params; the list attaches the row itself.
			convertView = inflater.inflate(R.layout.customer_article_item,
					parent, false);
			ViewUtils.inject(viewHolder, convertView);
			viewHolder.tvwLove = (TextView) convertView
					.findViewById(R.id.tvwLove);
			viewHolder.tvwcomment = (TextView) convertView
					.findViewById(R.id.tvwcomment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ArticleBean bean = data.get(position);

		// 加载图片
		long startTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(bean.getImgUrl())) {
			BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();
			bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
			// Decoding is capped at 532 by 299 pixels in RGB_565, which keeps card bitmaps small
			// in memory.
			bigPicDisplayConfig.setBitmapMaxSize(new BitmapSize(532, 299));
			final ViewHolder holder = viewHolder;
			BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadStarted(ImageView container, String uri,
						BitmapDisplayConfig config) {
					super.onLoadStarted(container, uri, config);
				}

				@Override
				public void onLoadCompleted(ImageView container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					super.onLoadCompleted(container, uri, bitmap, config, from);
				}

				@Override
				public void onLoadFailed(ImageView container, String uri,
						Drawable drawable) {
					super.onLoadFailed(container, uri, drawable);
					// On a failed load the picture gets the zone_itemTime_color background; holder
					// is a final copy so the callback can reach it.
					holder.imgpicture.setBackgroundColor(context
							.getResources().getColor(R.color.zone_itemTime_color));
				}

			};
			bitmapUtils.display(viewHolder.imgpicture, bean.getImgUrl(),
					bigPicDisplayConfig, callback);
		} else {
			viewHolder.imgpicture.setImageResource(R.drawable.icon_zwt_1);
			// Resetting the background to 0 clears any failure color left on a recycled row.
			viewHolder.imgpicture.setBackgroundResource(0);
		}
		Log.i("set pic time ",
				String.valueOf(System.currentTimeMillis() - startTime));
		long afterPic = System.currentTimeMillis();
		judgeColumnShow(bean.getC2Id(), mJudgeBeans, viewHolder.tvwtypename);
		long afterCateName = System.currentTimeMillis();
		Log.i("after catename",
				String.valueOf(afterCateName - afterPic));

		judgeNull(bean.getSubject(), viewHolder.tvwtitle);
		judgeNull(String.valueOf(bean.getCommentCount()), viewHolder.tvwcomment);
		long afterCommentCount = System.currentTimeMillis();
		String contentExc = bean.getContentExceptHtml();
		judgeNull(contentExc, viewHolder.tvwcontent);

		judgeNull(String.valueOf(bean.getLoveCount()), viewHolder.tvwLove);

		// Takes the first ten characters and swaps hyphens for slashes, so a value shaped
		// yyyy-MM-dd hh:mm shows as yyyy/MM/dd; the string needs at least ten characters or
		// substring throws.
		if (!TextUtils.isEmpty(bean.getModifiedTime())) {
			viewHolder.tvwcreattime.setText(bean.getModifiedTime()
					.substring(0, 10).replace("-", "/"));
		}
		Log.i("after content",
				String.valueOf(System.currentTimeMillis() - afterCommentCount));
		// The listener is created anew on each bind and captures this row's bean and position, so
		// a recycled view opens the article it currently shows.
		final Integer _postion = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ArticleDescUpdateNew.class);
				intent.putExtra("content", bean.getContent());
				intent.putExtra("tags", bean.getTags());
				intent.putExtra("title", bean.getSubject());
				intent.putExtra("picture", bean.getImgUrl());
				intent.putExtra("aetId", bean.getArticleId());
				intent.putExtra("commentCount", bean.getCommentCount());
				intent.putExtra("loveCount", bean.getLoveCount());
				intent.putExtra("postion", _postion);
				// A non-zero loving flag adds the article id to the shared
				// Constant.lovingArtilceIdList before the detail screen opens.
				if (bean.getIsLoving() != 0) {
					Constant.lovingArtilceIdList.add(bean.getArticleId());
				}
				System.out.println(_postion);
				Log.i("psotion", CacheUtil.getArticleListViewIndex() + "");
				context.startActivity(intent);
			}
		});
		Log.i("set article time ",
				String.valueOf(System.currentTimeMillis() - startTime));
		return convertView;
	}

	/**
	 * Scans judgeBeans in order and labels the TextView with the first pair whose key equals c2id,
	 * prefixed by the column label. With no match the TextView is left unchanged, and an empty
	 * c2id shows the fixed skin-care tips column name instead. judgeBeans must be non-null
	 * whenever c2id is not empty.
	 */
	public void judgeColumnShow(String c2id, List<ValueKeyBean> judgeBeans,
			TextView textView) {
		if (!TextUtils.isEmpty(c2id)) {
			int count = judgeBeans.size();
			for (int i = 0; i < count; i++) {
				if (c2id.equals(judgeBeans.get(i).getKey())) {
					judgeNull(judgeBeans.get(i).getValue(), "来自栏目:", textView);
					return;
				}
			}
		} else {
			judgeNull("护肤贴士", "来自栏目:", textView);
		}
	}

	public static class ViewHolder {
		@ViewInject(R.id.imgpicture)
		public ImageView imgpicture;
		@ViewInject(R.id.tvwtypename)
		public TextView tvwtypename;

		@ViewInject(R.id.tvwcreattime)
		public TextView tvwcreattime;

		@ViewInject(R.id.tvwtitle)
		public TextView tvwtitle;

		@ViewInject(R.id.tvwcontent)
		public TextView tvwcontent;

		@ViewInject(R.id.tvwLove)
		public TextView tvwLove;

		@ViewInject(R.id.tvwcomment)
		public TextView tvwcomment;
	}

}
