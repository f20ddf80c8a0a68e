/*
 * Composes and posts a reply to a topic: text with an emoji panel, plus up to Constant.PIC_NUM
 * pictures shown in a draggable grid that ends with a dashed "add" cell while below the limit.
 * Picked paths come back from PhotoAct and are appended to mPaths. The whole grid is then rebuilt
 * from mDragPicList, whose indices match the grid's picture cells and mPaths. Posting first checks
 * the text. With pictures, each path is uploaded on its own using the token fetched in onCreate.
 * Every successful upload fills its slot in mUploadImages and bumps mUploadCount. When all have
 * succeeded, upListener builds the comment JSON and postTopic sends it. On status "0" the screen
 * returns TOPIC_REPLY_RESULT with the topic id and finishes.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.bean.DragPicBean;
import com.quabenix.andr.bean.PhotoAibum;
import com.quabenix.andr.bean.PhotoItem;
import com.quabenix.andr.bean.ProductArticleBean;
import com.quabenix.andr.bean.ProductCommentObj;
import com.quabenix.andr.bean.ProductParas;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Bimp;
import com.quabenix.andr.utils.FileUtils;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.DraggableGridView;
import com.quabenix.andr.view.FaceRelativeLayout;
import com.quabenix.andr.view.OnRearrangeListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.topic_reply_layout_update_nine)
public class TopicReplyActUpdate extends UIActivity implements
		View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.TopicPost_back_btn)
	private ImageButton mBackBtn;
	@ViewInject(R.id.Post_ContextEdit)
	private EditText mContextEdit;
	@ViewInject(R.id.Post_picBtn)
	private ImageButton mPicBtn;
	@ViewInject(R.id.Post_emojiBtn)
	private CheckBox mEmojiBtn;
	@ViewInject(R.id.Post_Select_emojiBtn)
	private CheckBox mSemojiBtn;
	@ViewInject(R.id.Post_PicCountTx)
	private TextView mPicCountTx;
	@ViewInject(R.id.Post__select_PicCountTx)
	private TextView mSpicCountTx;
	@ViewInject(R.id.TopicPost_Tx)
	private TextView mPostTx;
	@ViewInject(R.id.Post_select_picBtn)
	private ImageButton mSpicBtn;
	@ViewInject(R.id.post_emojicons)
	private FaceRelativeLayout mEmojiLayout;
	@ViewInject(R.id.Post_Mainlayout)
	private RelativeLayout mMainLayout;

	@ViewInject(R.id.Post_select_below_first)
	private RelativeLayout mEmojiIconLayout;
	@ViewInject(R.id.Post_select_below)
	private RelativeLayout mSpostBelowLayout;
	@ViewInject(R.id.post_vgv)
	private DraggableGridView mDragGridview;
	@ViewInject(R.id.TopicPost_title)
	private TextView mTitleTx;

	@ViewInject(R.id.pic_tipsTx)
	private TextView mTipsTx;
	/**
	 * Request code used by jumpToChoosePic; onActivityResult only reacts to this code.
	 */
	public final int PHOTO_SELECT_REQ = 10;
	/**
	 * Framed thumbnails, rebuilt for every path on each new selection; gridviewInit and
	 * onItemClick use its size as the picture count.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * Every picked path, local or remote, in grid order; new selections are appended, so its size
	 * is the number of uploads a post starts.
	 */
	public ArrayList<String> mPaths = new ArrayList<String>();

	/**
	 * One bean per picture cell in the grid. Its size decides whether the add cell is shown and at
	 * which position it sits.
	 */
	private List<DragPicBean> mDragPicList = new ArrayList<DragPicBean>();
	boolean isMove = false;
	private String mFrom = "";
	private String mType = "";
	private float dp;

	/**
	 * Album taken from the application and passed to PhotoAct as the "aibum" extra.
	 */
	private PhotoAibum mPhotoAlbum;
	/**
	 * Counts successful uploads for the current post; reset to 0 each time the post button is
	 * tapped.
	 */
	private int mUploadCount = 0;
	private String mParentId = "";
	private String mTopicName = "";
	/**
	 * Upload token written asynchronously by getToken; upLoad reads whatever value it holds at
	 * that moment, which is null until the request succeeds.
	 */
	private String mTokens;
	/**
	 * One URL slot per path, filled by index as uploads complete, so the final order follows
	 * mPaths and not the order the callbacks arrive in.
	 */
	private String[] mUploadImages;
	/**
	 * 512 KiB, that is 524288 bytes; getPhotoAlbumUpdate keeps only images strictly larger than
	 * this.
	 */
	private static final long MIN_PIC_SIZE = 512 * 1024L;
	/**
	 * Result code handed back to the caller, together with the "topicId" extra, after a successful
	 * post.
	 */
	public static final int TOPIC_REPLY_RESULT = 301;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this runs before
		// ViewUtils.inject, which sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both extras may be null; mParentId becomes the reply's parent id and mTopicName is used
		// in its subject.
		mParentId = getIntent().getStringExtra("topicId");
		mTopicName = getIntent().getStringExtra("topicName");

		// Assigns every @ViewInject field; the listener calls below would hit null fields if this
		// did not run first.
		ViewUtils.inject(this);
		mBackBtn.setOnClickListener(this);
		mPicBtn.setOnClickListener(this);
		mEmojiBtn.setOnCheckedChangeListener(this);
		mSemojiBtn.setOnCheckedChangeListener(this);
		mPostTx.setOnClickListener(this);
		mSpicBtn.setOnClickListener(this);
		mContextEdit.setOnClickListener(this);

		mTitleTx.setText("跟帖");
		mContextEdit.setHint("正文");
		mPhotoAlbum = ((UIApplication) getApplication()).getmPhotoAlbum();

		// getToken starts its request here, well before the user can tap post, but nothing waits
		// for it to finish.
		judgeIntentData();
		getToken();
		initView();

	}

	public OnUploadListener getUpLoadSuccessListener() {
		return mUploadListener;
	}

	public void setUpLoadSuccessListener(OnUploadListener upLoadSuccessListener) {
		this.mUploadListener = upLoadSuccessListener;
	}

	private OnUploadListener mUploadListener;

	public interface OnUploadListener {
		void onLoadSuccess();
	}

	/**
	 * Clears the text and resets the title only when a "From" extra is present and differs from
	 * "TopicDetailAct"; a missing extra leaves both as they are.
	 */
	public void judgeIntentData() {
		mFrom = getIntent().getStringExtra("From");
		if (mFrom != null && !mFrom.equals("TopicDetailAct")) {
			mContextEdit.setText("");
			mTitleTx.setText("跟帖");

		}
	}

	public void initView() {

		// Read here but not used by any other shown method.
		dp = getResources().getDimension(R.dimen.dp);

		// The grid starts with just the add cell, so a fresh screen shows one empty slot.
		initDashBoxView();

		setListeners();

		final View decorView = getWindow().getDecorView();
		final WindowManager wm = getWindowManager();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Compares the visible window height with the full display height. For
						// example, 900 visible out of 1920 gives a ratio of 0.47, which is read as
						// the keyboard being open, so the lower bar is shown. A full 1920 gives
						// 1.0 and hides the bar.
						int displayheight = wm.getDefaultDisplay().getHeight();
						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);
						int dynamicHight = rect.bottom - rect.top;
						float ratio = dynamicHight * 1.0F / displayheight;
						if (ratio > 0.2f && ratio < 0.6f) {
							mSpostBelowLayout.setVisibility(View.VISIBLE);
						} else {
							mSpostBelowLayout.setVisibility(View.GONE);
						}

					}
				});

		// Lets the emoji panel insert the chosen faces into the reply text.
		mEmojiLayout.setEditText(mContextEdit);
	}

	public void gridviewInit() {

		// Counts the picture cells plus the add cell while below the limit. For example, 3
		// pictures with room left gives size 4, and the counters show "3". A size of 1 means no
		// pictures, so both counters are hidden.
		int size;
		if (bmp.size() < Constant.PIC_NUM) {
			size = bmp.size() + 1;
		} else {
			size = bmp.size();
		}

		if (size == 1) {
			mPicCountTx.setVisibility(View.GONE);
			mSpicCountTx.setVisibility(View.GONE);
		} else {
			mPicCountTx.setVisibility(View.VISIBLE);
			mPicCountTx.setText(bmp.size() + "");
			mSpicCountTx.setVisibility(View.VISIBLE);
			mSpicCountTx.setText(bmp.size() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TopicPost_back_btn:
			hintKbTwo();
			finish();
			break;
		case R.id.TopicPost_Tx:
			// Resets the counter and allocates one slot per path before any upload starts. A
			// zero-length array is what topicPost reads as a text-only post.
			mUploadCount = 0;
			mUploadImages = new String[mPaths.size()];
			topicPost(mPaths, mUploadImages);
			break;
		case R.id.Post_ContextEdit:
			if (mEmojiLayout.isShown()) {
				mEmojiLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.Post_picBtn:
		case R.id.Post_select_picBtn:
			hintKbTwo();
			mEmojiLayout.setVisibility(View.GONE);
			break;
		case R.id.Post_emojiBtn:
		case R.id.Post_Select_emojiBtn:
			hintKbTwo();
			mEmojiLayout.setVisibility(View.VISIBLE);
			// Fixes the panel height from a dimension resource so it opens at a set size.
			LinearLayout.LayoutParams lp_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) getResources().getDimension(
							R.dimen.postEmoji_LayoutDimen));
			mEmojiLayout.setLayoutParams(lp_params);
			break;
		}
	}

	public void topicPost(List<String> paths, String[] uploadImages) {
		// With no pictures, the trimmed text must be non-empty and at least 10 characters, so
		// "hello" alone is rejected. With at least one picture, any text, even empty, passes.
		if (TextUtils.isEmpty(mContextEdit.getText().toString().trim())
				&& uploadImages.length == 0) {
			showCenterToast("请输入内容");
			return;

		} else if (mContextEdit.getText().toString().trim().length() < 10
				&& uploadImages.length == 0) {
			showCenterToast("评论内容至少10个字符");
			return;
		}
		hintKbTwo();
		// Nothing below runs unless isLogin returns true.
		if (isLogin(TopicReplyActUpdate.this)) {
			int count = paths.size();
			if (count != 0) {
				mType = "group";
				// Installs upListener before any upload starts, because each successful completion
				// calls mUploadListener.onLoadSuccess.
				setUpLoadSuccessListener(upListener);
				Utils.showProgress("正在上传照片", TopicReplyActUpdate.this);
				// Each call starts its own asynchronous put and returns at once; completions may
				// arrive in any order and are stored by index.
				for (int i = 0; i < count; i++) {
					upLoad(paths.get(i), i, uploadImages, count);
				}
			} else {
				// A text-only post goes straight to the server with an empty image URL.
				String ccJson = constructCommentJson("");
				postTopic(ccJson);
			}
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Showing focus on Post_SubjectEdit hides the emoji button and the lower bar; losing it
		// brings them back.
		switch (v.getId()) {
		case R.id.Post_SubjectEdit:
			Log.v("TAG", "onFocusChange==" + hasFocus);
			if (!hasFocus) {
				mEmojiBtn.setVisibility(View.VISIBLE);
				mSpostBelowLayout.setVisibility(View.VISIBLE);
			} else {
				mEmojiBtn.setVisibility(View.GONE);
				mSpostBelowLayout.setVisibility(View.GONE);
			}
		default:
			break;
		}
	}

	/**
	 * Column order matters: the album readers take index 1 as the file path, 3 as the id, 4 as the
	 * bucket id, 5 as the bucket name and 6 as the size.
	 */
	private final static String[] STORE_IMAGES = { "_display_name", "_data",
			MediaStore.Images.ImageColumns.LONGITUDE, MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.SIZE
	
	};

	/**
	 * Groups media rows by bucket id into one PhotoAibum per folder. The first row of a folder
	 * supplies the cover id, and its count is kept as a string that is parsed, incremented and
	 * written back. The list follows HashMap key order, not the order of the rows.
	 */
	private List<PhotoAibum> getPhotoAlbum() {
		List<PhotoAibum> aibumList = new ArrayList<PhotoAibum>();
		Cursor cur = MediaStore.Images.Media.query(TopicReplyActUpdate.this
				.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();
		String path, id, dir_id, dir;
		while (cur.moveToNext()) {
			path = cur.getString(1);// 位置
			id = cur.getString(3);// id

			dir_id = cur.getString(4);// 目录ID
			dir = cur.getString(5);// 目录名字
			Log.e("info", "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir
					+ "==path=" + path);
			if (!countMap.containsKey(dir_id)) {
				PhotoAibum pa = new PhotoAibum();
				pa.setName(dir);
				pa.setBitmap(Integer.parseInt(id));
				pa.setCount("1");
				pa.getBitList()
						.add(new PhotoItem(Integer.valueOf(id).intValue(), path));
				countMap.put(dir_id, pa);
			} else {
				PhotoAibum pa = countMap.get(dir_id);
				pa.setCount(Integer.parseInt(pa.getCount()) + 1 + "");
				pa.getBitList().add(
						new PhotoItem(Integer.valueOf(id).intValue(), path));
			}
		}
		cur.close();

		Set<String> entrys = countMap.keySet();
		for (String key : entrys) {
			aibumList.add(countMap.get(key));
		}
		return aibumList;
	}

	/**
	 * Every row over MIN_PIC_SIZE lands in the single PhotoAibum created before the loop, because
	 * every map entry refers to that same object. Each new bucket overwrites its name and cover,
	 * the count totals all kept rows, and that object is returned. A 600000-byte image is kept; a
	 * 400000-byte one is skipped.
	 */
	private PhotoAibum getPhotoAlbumUpdate() {
		Cursor cur = MediaStore.Images.Media.query(TopicReplyActUpdate.this
				.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();
		String path, id, dir_id, dir;
		Long size;
		PhotoAibum pa = new PhotoAibum();
		while (cur.moveToNext()) {
			path = cur.getString(1);// 位置
			id = cur.getString(3);// id
			dir_id = cur.getString(4);// 目录ID
			dir = cur.getString(5);// 目录名字
			size = Long.parseLong(cur.getString(6));

			Logs.e("info>>>id===" + id + "==dir_id==" + dir_id + "==dir==" + dir
					+ "==path=" + path);
			if (!countMap.containsKey(dir_id)) {
				if (size > MIN_PIC_SIZE) {
					pa.setName(dir);
					pa.setBitmap(Integer.parseInt(id));
					pa.setCount("1");
					pa.getBitList().add(
							new PhotoItem(Integer.valueOf(id).intValue(), path));
					countMap.put(dir_id, pa);
				}

			} else {
				if (size > MIN_PIC_SIZE) {
					pa = countMap.get(dir_id);
					pa.setCount(Integer.parseInt(pa.getCount()) + 1 + "");
					pa.getBitList().add(
							new PhotoItem(Integer.valueOf(id).intValue(), path));
				}

			}

		}

		cur.close();
		return pa;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_SELECT_REQ:

			// Only result code 101 from the picker rebuilds the grid; any other code, such as a
			// cancel, leaves the current pictures untouched.
			switch (resultCode) {
			case 101:
				showIntentDataToPicView(data);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void showIntentDataToPicView(Intent data) {
		// Rebuilds the grid from scratch: every old cell is removed, one cell is added per
		// picture, and the add cell is appended only while below PIC_NUM.
		mDragPicList = getIntentDataAndCreateDragPicBeanList(data);
		if (mDragGridview.getChildCount() != 0) {
			mDragGridview.removeAllViews();
		}
		int count = mDragPicList.size();
		initShowView();
		if (count < Constant.PIC_NUM) {
			initDashBoxView();
		}

		// Passes the picture count to the grid so it can tell picture cells from the trailing add
		// cell.
		mDragGridview.setmDragPathSize(count);
	}

	/**
	 * Same rebuild as after a selection but from the current list. It is used after a delete so
	 * each delete button gets its new index.
	 */
	public void resetShowPicView() {
		if (mDragGridview.getChildCount() != 0) {
			mDragGridview.removeAllViews();
		}
		int count = mDragPicList.size();
		initShowView();
		if (count < Constant.PIC_NUM) {
			initDashBoxView();
		}
		mDragGridview.setmDragPathSize(count);
	}

	public List<DragPicBean> getIntentDataAndCreateDragPicBeanList(Intent data) {
		List<DragPicBean> dragPicBeanList = new ArrayList<DragPicBean>();
		ArrayList<String> paths = data.getStringArrayListExtra("ImagePaths");
		// New paths are appended, so earlier picks stay. Every bitmap is then rebuilt for the
		// whole list; for example, 2 earlier picks plus 3 new ones gives 5 loads.
		if (mPaths == null) {
			mPaths = paths;
		} else {
			mPaths.addAll(paths);
		}
		int size = mPaths.size();
		Logs.e("mPaths.size()=" + size);
		// 重新选择需清空bmp的值
		bmp.clear();
		// ShowPics.bitmap is static and shared with the ShowPics screen, which onItemClick opens
		// at an index into this list.
		ShowPics.bitmap.clear();

		for (int i = 0; i < size; i++) {
			Bitmap bitmap;
			// Paths on the image host are fetched synchronously through ImageLoader, which blocks
			// until it is loaded; all other paths are decoded from local storage.
			if (mPaths.get(i).contains("http://img.example")) {
				bitmap = ImageLoader.getInstance().loadImageSync(mPaths.get(i));
			} else {
				bitmap = Bimp.getLoacalBitmap(mPaths.get(i));
			}
			ShowPics.bitmap.add(bitmap);

			// The full bitmap goes to the preview list, and a framed square of postImage_Dimen
			// goes to bmp and the grid bean.
			bitmap = Bimp.createFramedPhoto(
					(int) getResources().getDimension(R.dimen.postImage_Dimen),
					(int) getResources().getDimension(R.dimen.postImage_Dimen),
					bitmap, 0);
			bmp.add(bitmap);

			DragPicBean dPicBean = new DragPicBean(mPaths.get(i), bitmap);
			dragPicBeanList.add(dPicBean);

		}
		return dragPicBeanList;
	}

	@Override
	protected void onDestroy() {
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);
		for (int i = 0; i < bmp.size(); i++) {
			Bitmap bitMap = bmp.get(i);
			if (bitMap != null && !bitMap.isRecycled()) {
			}
		}
		// Recycles the shared preview bitmaps and then empties the shared list, so the next screen
		// starts without them.
		for (int i = 0; i < ShowPics.bitmap.size(); i++) {
			ShowPics.bitmap.get(i).recycle();

		}
		ShowPics.bitmap.clear();
		bmp.clear();
		mPaths.clear();
		((UIApplication) getApplicationContext()).setmPicNum(Constant.PIC_NUM);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMethodManager im = (InputMethodManager) getSystemService(TopicReplyActUpdate.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// A position equal to the picture count is the add cell, which here only warns when
		// external storage is not mounted. Any other position opens the preview at that index.
		if (position == bmp.size()) {

			String sdcardState = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				Toast.makeText(TopicReplyActUpdate.this.getApplicationContext(),
						"sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, ShowPics.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};

	/**
	 * Runs after each successful upload, but only posts once all have succeeded. With 3 paths, the
	 * first two calls do nothing and the third posts. A failed upload never increments the
	 * counter, so that attempt never posts; tapping post again resets the counter and uploads
	 * every path again.
	 */
	OnUploadListener upListener = new OnUploadListener() {

		@Override
		public void onLoadSuccess() {
			Logs.v("mUploadCount=" + mUploadCount + ",mPaths.size()="
					+ mPaths.size());
			if (mUploadCount == mPaths.size()) {
				// Closes the upload progress before postTopic opens its own.
				Utils.disProgress(TopicReplyActUpdate.this);
				String imageUrl = null;
				Logs.v("mUploadImages.length=" + mUploadImages.length);
				if (mUploadImages != null) {
					// Joins the slots in path order into a single comma-separated string.
					imageUrl = parseStringArrayToString(mUploadImages);
				}
				String ccJson = constructCommentJson(imageUrl);
				postTopic(ccJson);

			}

		}
	};

	public String constructCommentJson(String imageUrl) {
		// Wraps the comment object in a ProductArticleBean with empty ProductParas and serializes
		// it with Gson. Null fields such as tags and groupId are left out by Gson's default
		// settings.
		Gson gson = new Gson();
		String userId = getUserId_2();
		Logs.v("constructCommentJson  userId=" + userId);
		ProductArticleBean paBean = new ProductArticleBean();
		ProductCommentObj pcObj = new ProductCommentObj();
		ProductParas paras = new ProductParas();
		paBean.setParas(paras);
		String conTxt = mContextEdit.getText().toString();
		pcObj.setContent(conTxt);
		pcObj.setParas("");
		pcObj.setArticleId("");
		String subJect;
		if (conTxt.length() > 10) {
			subJect = conTxt.substring(0, 10);
		} else {
			subJect = conTxt;
		}
		Logs.v("subJect》》》》" + subJect);
		// The subject is always the reply prefix plus the topic name; the 10-character cut above
		// is only written to the log.
		pcObj.setSubject("回复:" + mTopicName);
		pcObj.setSubhead("");
		pcObj.setType(1401);
		pcObj.setTags(null);
		pcObj.setSummary("");
		pcObj.setGroupId(null);
		pcObj.setAttachments("");
		if (userId != null) {
			// The user id must be numeric text; Integer.valueOf throws on anything else.
			pcObj.setPublisherId(Integer.valueOf(userId));
		}
		pcObj.setReceiverId("");
		pcObj.setVisibility(1);
		pcObj.setParentId(mParentId);
		pcObj.setImgUrl(imageUrl);

		paBean.setArticle(pcObj);
		String commentStr = gson.toJson(paBean);
		Logs.v("commentStr=" + commentStr);
		return commentStr;
	}

	public void postTopic(String commentStr) {
		Utils.showProgress("正在发表", TopicReplyActUpdate.this);
		// Only a response whose "status" is "0" sets the result and finishes. Any other status
		// just closes the progress without a message, while a transport failure shows the returned
		// text.
		HttpImpl.getInstance().postComment(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.v("postTopic=" + arg0.result);
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					if (jsonObject.getString("status").equals("0")) {
						Intent data = new Intent();
						data.putExtra("topicId", mParentId);
						setResult(TOPIC_REPLY_RESULT, data);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs after the try block, so the progress is closed whether the JSON parsed or
				// not.
				Utils.disProgress(TopicReplyActUpdate.this);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TopicReplyActUpdate.this);
				showToast(arg1);
			}

			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		}, commentStr);
	}

	public void upLoad(String path, int i, String[] uploadImages, int count) {

		String key = null;
		// Adding i seconds to the current time gives each picture in one batch its own
		// second-resolution name. Index 2, for example, is named two seconds after index 0.
		String fileName = generateFileName(String.valueOf(System
				.currentTimeMillis() + i * 1000));
		if (mType.equals("group")) {
			// The key is only set when topicPost has marked the post as "group"; otherwise it
			// stays null.
			key = "group_" + getUserId_2() + "_" + fileName;
		}
		String token = mTokens;
		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		Logs.v("上传图片=" + key);
		try {
			// The image is resized first and saved as a new JPEG, so the smaller file is uploaded
			// rather than the original.
			Bitmap bitmap = Bimp.revitionImageSize(path);
			if (bitmap != null) {
				Logs.v("Height=" + bitmap.getHeight() + ",width="
						+ bitmap.getWidth());

				File smallFile = Bimp.saveFile(bitmap, fileName + ".jpg");

				uploadManager.put(smallFile, key, token,
						new UpCompletionHandler() {

							@Override
							public void complete(String arg0,
									com.qiniu.android.http.ResponseInfo arg1, JSONObject arg2) {
								// Status 200 counts as success. The returned key is appended to
								// the image host prefix and stored at this picture's index before
								// the listener checks whether all uploads are done.
								if (arg1.statusCode == 200) {
									showCenterToast("上传成功");
									mUploadCount++;
									mUploadImages[i] = "http://img.example/"
											+ arg0;
									Logs.e("uploadImages[i]=" + i + ","
											+ mUploadImages[i] + ",mUploadCount="
											+ mUploadCount);
									mUploadListener.onLoadSuccess();
								} else {
									Utils.disProgress(TopicReplyActUpdate.this);
									showCenterToast("上传失败");
								}
							}
						}, null);
				Logs.i("path>>" + path);
				Logs.i("smallFile.path>>" + smallFile.getPath());
			} else {
				Utils.disProgress(TopicReplyActUpdate.this);
				showCenterToast("上传失败");
			}

		} catch (IOException e) {
			e.printStackTrace();
			Utils.disProgress(TopicReplyActUpdate.this);
			showCenterToast("上传失败");
		}

	}


	public String parseStringArrayToString(String[] images) {
		// Joins the entries with commas and no trailing separator, so ["a","b","c"] gives "a,b,c"
		// and an empty array gives "".
		int length = images.length;
		StringBuffer image = new StringBuffer();
		for (int i = 0; i < length; i++) {
			if (i != length - 1) {
				image.append(images[i] + ",");
			} else {
				image.append(images[i]);
			}

		}
		Logs.e("image>>>>>" + image.toString());
		String imageStr = new String(image);
		return imageStr;
	}

	/**
	 * The raw response body is stored as the token. A failed request is ignored, which leaves
	 * mTokens as it was.
	 */
	public void getToken() {
		String url = Constant.getToken;
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				mTokens = arg0.result;

			}
		}, url);
	}

	/** 将毫秒数转换成 日期 */
	public static synchronized String generateFileName(String time) {

		// Parses the millisecond string and formats it as yyyyMMddHHmmss in the default time zone.
		// Two inputs within the same second give the same name, which is why upLoad spreads its
		// inputs a second apart.
		String beginDate = time;
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		String sd = s1.format(new Date(Long.parseLong(beginDate)));
		return sd;
	}


	private void setListeners() {
		// Reordering is accepted by the grid, but the listener changes none of the lists.
		mDragGridview.setOnRearrangeListener(new OnRearrangeListener() {

			@Override
			public void onRearrange(int oldIndex, int newIndex) {
			}

		});

		mDragGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Below the limit, the picker opens when the grid is empty or when the trailing
				// add cell is tapped; tapping a picture does nothing here.
				if (mDragPicList.size() < Constant.PIC_NUM) {
					if (mDragPicList.size() == 0) {
						jumpToChoosePic();
					} else if (mDragPicList.size() != 0
							&& position == mDragPicList.size()) {
						jumpToChoosePic();
					}

				} else {
					if (mDragPicList.size() == Constant.PIC_NUM) {
	
					}

				}

				// If the child count equals the picture count, the add cell is missing; it is
				// re-added while there is room. For example, 3 pictures in 3 children gets a
				// fourth, empty cell.
				if (mDragPicList.size() == mDragGridview.getChildCount()
						&& mDragPicList.size() < Constant.PIC_NUM) {

					initDashBoxView();
				}
				mDragGridview.setmDragPathSize(mDragPicList.size());

			}
		});

	}

	/**
	 * Used only by getThumb for its background colors.
	 */
	static Random random = new Random();

	// 初始化拖动排序的方格布局
	private void initDashBoxView() {
		// Appends the add cell as the last child at the same fixed size as a picture cell; the
		// drawable is decoded again on every call.
		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams lp_params = new ViewGroup.LayoutParams(
				(int) getResources().getDimension(R.dimen.postImage_Dimen),
				(int) getResources().getDimension(R.dimen.postImage_Dimen));
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.edit_pic_dashed_box_nine));
		imageView.setLayoutParams(lp_params);
		mDragGridview.addView(imageView);

	}

	// 初始化 拖动排序的显示图片和删除按钮
	private void initShowView() {
		// Builds one frame per picture, with the thumbnail and a delete button pinned top-right.
		// The 25-pixel top and right padding leaves room for the button's corner.
		int count = mDragPicList.size();
		for (int i = 0; i < count; i++) {
			FrameLayout view = new FrameLayout(this);
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(mDragPicList.get(i).getBitMap());

			FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams((int) getResources()
					.getDimension(R.dimen.postImage_Dimen),
					(int) getResources().getDimension(R.dimen.postImage_Dimen));

			imageView.setPadding(0, 25, 25, 0);
			imageView.setId(101); // image id 101
			imageView.setLayoutParams(paramsImage);

			Button btn = new Button(this);
			btn.setBackgroundResource(R.drawable.bt_dynamic_del);
			FrameLayout.LayoutParams paramsBtn = new FrameLayout.LayoutParams(
					(int) getResources().getDimension(
							R.dimen.postImage_DeleteDimen),
					(int) getResources().getDimension(
							R.dimen.postImage_DeleteDimen));
			paramsBtn.gravity = Gravity.RIGHT | Gravity.TOP;
			btn.setLayoutParams(paramsBtn);
			btn.setId(102); // btn id 102
			// Each delete listener keeps the index it was built with. This stays correct only
			// because every delete rebuilds the grid and reassigns the indices.
			btn.setOnClickListener(new OnDeleteClick(i));

			view.addView(imageView);
			view.addView(btn);
			ViewGroup.LayoutParams lp_params = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp_params);
			mDragGridview.addView(view);
		}

	}

	private void jumpToChoosePic() {
		if (mEmojiLayout.isShown()) {
			mEmojiLayout.setVisibility(View.GONE);
		}
		Intent intent = new Intent(this, PhotoAct.class);
		// Tells the picker how many more pictures are allowed; 3 pictures with PIC_NUM 9, for
		// example, leaves 6.
		intent.putExtra("aibum", mPhotoAlbum);
		((UIApplication) getApplicationContext())
				.setmPicNum(Constant.PIC_NUM - mDragPicList.size());
		startActivityForResult(intent, PHOTO_SELECT_REQ);
	}

	private void removeDataAndSetChoosePicNum(int position) {
		// Removes the grid child, the bean and the path at the same index, so the three stay
		// aligned. Callers follow this with resetShowPicView so the remaining buttons are
		// renumbered.
		mDragGridview.removeViewAt(position);
		mDragPicList.remove(position);
		mPaths.remove(position);
		((UIApplication) getApplicationContext())
				.setmPicNum(Constant.PIC_NUM - mDragPicList.size());
	}

	// 删除按钮的点击事件
	class OnDeleteClick implements View.OnClickListener {
		/**
		 * Index of this button's picture in mDragPicList, valid until the next rebuild.
		 */
		private int position;

		public OnDeleteClick() {

		}

		public OnDeleteClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// Deleting works both below and at the limit. A position equal to the picture count
			// opens the picker instead. With PIC_NUM pictures shown, deleting one leaves PIC_NUM
			// minus one, so the rebuild appends the add cell.
			if (mDragPicList.size() < Constant.PIC_NUM) { // 设置在删除按钮后面显示一个空白的addview

				if (mDragPicList.size() == 0) {
					jumpToChoosePic();
				} else if (mDragPicList.size() != 0) {
					if (position == mDragPicList.size()) {

						jumpToChoosePic();
					} else {

						removeDataAndSetChoosePicNum(position);
						resetShowPicView();

					}
				}

			} else {

				if (mDragPicList.size() == Constant.PIC_NUM) {
					removeDataAndSetChoosePicNum(position);
					resetShowPicView();
				}

			}

			// Same missing-add-cell check as the grid click: it re-adds the empty cell when the
			// grid holds only pictures and there is room.
			if (mDragPicList.size() == mDragGridview.getChildCount()
					&& mDragPicList.size() < Constant.PIC_NUM) {

				initDashBoxView();

			}
			mDragGridview.setmDragPathSize(mDragPicList.size());

		}
	}

	private Bitmap getThumb(String s) {
		// Draws a 150 by 150 square with each color channel below 128, keeping the fill dark
		// beneath the white text. The text's baseline sits at y=75, so it rises slightly above the
		// center.
		Bitmap bmp = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(random.nextInt(128), random.nextInt(128),
				random.nextInt(128)));
		paint.setTextSize(24);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRect(new Rect(0, 0, 150, 150), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(s, 75, 75, paint);
		return bmp;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// Checked shows the panel at postEmoji_Dimen height; unchecked hides both the panel and
		// this button.
		case R.id.Post_emojiBtn:
			if (isChecked) {
				hintKbTwo();
				if (!mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp_params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							(int) getResources().getDimension(
									R.dimen.postEmoji_Dimen));
					mEmojiLayout.setLayoutParams(lp_params);

				}
			} else {
				hintKbTwo();
				if (mEmojiLayout.isShown()) {
					mEmojiBtn.setVisibility(View.GONE);
					mEmojiLayout.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.Post_Select_emojiBtn:
			hintKbTwo();
			if (!mEmojiLayout.isShown()) {
				mEmojiBtn.setVisibility(View.VISIBLE);
				mEmojiLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) getResources().getDimension(
								R.dimen.postEmoji_Dimen));
				mEmojiLayout.setLayoutParams(lp_params);
				// setChecked(true) runs this method again for Post_emojiBtn. Since the panel is
				// already shown at that point, that call only hides the keyboard.
				mEmojiBtn.setChecked(true);
			}

			break;
		default:
			break;
		}

	}

}
