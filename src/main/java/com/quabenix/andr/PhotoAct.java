/*
 * Shows the images of one album in a grid and lets the user toggle up to mPicNum of them, keyed by
 * file path. The limit comes from UIApplication and the album from the "aibum" extra in onCreate;
 * each tap updates mSelectPaths, the count label and the grid. done returns the chosen paths under
 * "ImagePaths" with the result code TopicPostActUpdate.POST_TOPIC_RESULT.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.PhotoAibum;
import com.quabenix.andr.bean.PhotoItem;
import com.quabenix.andr.comm.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取相册图片：最多选 UIApplication 中剩余的张数，完成后以 101 返回 "ImagePaths"
 */
@ContentView(R.layout.activity_photo)
public class PhotoAct extends UIActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.TopicPicSelect_title)
	private TextView mTitleTx;
	@ViewInject(R.id.TopicPicSelect_Tx)
	private TextView mDoneTx;
	@ViewInject(R.id.photo_gridview)
	private GridView mGridView;
	private List<PhotoItem> mItems = new ArrayList<PhotoItem>();
	/**
	 * An ArrayList because putStringArrayListExtra in done requires that type.
	 */
	private ArrayList<String> mSelectPaths = new ArrayList<String>();
	/**
	 * Read once in onCreate, so a later change to UIApplication's count does not affect a page
	 * that is already open.
	 */
	private int mPicNum;
	private PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mPicNum = ((UIApplication) getApplication()).getmPicNum();
		PhotoAibum aibum = (PhotoAibum) getIntent().getSerializableExtra("aibum");
		if (aibum != null) {
			mTitleTx.setText(aibum.getName());
			// Without an album extra the list stays empty and the grid shows nothing.
			mItems = aibum.getBitList();
		}
		mAdapter = new PhotoAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		showSelectCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mItems.get(position).getPath();
		// Selection toggles by path: with mPicNum 3 and three images chosen, tapping a fourth
		// shows the limit toast, while tapping a chosen one drops the count to 2.
		if (mSelectPaths.contains(path)) {
			mSelectPaths.remove(path);
		} else if (mSelectPaths.size() < mPicNum) {
			mSelectPaths.add(path);
		} else {
			showToast("最多只能选择" + mPicNum + "张图片");
		}
		showSelectCount();
		mAdapter.notifyDataSetChanged();
	}

	private void showSelectCount() {
		mDoneTx.setText("完成(" + mSelectPaths.size() + "/" + mPicNum + ")");
	}

	@OnClick(R.id.TopicPicSelect_back_btn)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.TopicPicSelect_Tx)
	public void done(View v) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("ImagePaths", mSelectPaths);
		setResult(TopicPostActUpdate.POST_TOPIC_RESULT, intent);
		finish();
	}

	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.photoalbum_gridview_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.photo_img_view);
			View select = convertView.findViewById(R.id.photo_select);
			String path = mItems.get(position).getPath();
			ImageLoaderHelper.getInstance(PhotoAct.this).displayImage("file://" + path, image);
			// Visibility is set in both branches because convertView may be a recycled cell that
			// showed another image's marker.
			select.setVisibility(mSelectPaths.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

}
