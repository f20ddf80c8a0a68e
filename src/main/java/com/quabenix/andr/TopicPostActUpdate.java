/*
 * Activity where the user writes a new topic or edits an existing one: a subject, a body with an
 * emoji panel, and up to Constant.PIC_NUM pictures in a draggable grid. onCreate binds the views,
 * starts fetching an upload token, builds the grid with its dashed "add" box, then reads the
 * starting intent. Pictures come back from PhotoAct through onActivityResult and are turned into
 * thumbnails and DragPicBean tiles; mPaths, mDragPicList, bmp and the static ShowPics.bitmap are
 * kept in step by index. Posting checks the inputs and uploads each local picture. upListener
 * counts completions and, once all are done, joins the URLs and posts JSON. The success handler
 * then sets the activity result and finishes.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is bound through the ContentView annotation when ViewUtils.inject runs in onCreate.
 * The class itself serves as the click, focus, item-click and checked-change listener for its
 * views.
 */
@ContentView(R.layout.topic_post_layout_update_nine)
public class TopicPostActUpdate extends UIActivity implements OnClickListener, OnFocusChangeListener,
		OnItemClickListener, OnCheckedChangeListener {

	/**
	 * Every ViewInject field stays null until ViewUtils.inject(this) runs in onCreate, so no
	 * listener can be attached before that call.
	 */
	@ViewInject(R.id.TopicPost_back_btn)
	private ImageButton mBackBtn;
	@ViewInject(R.id.TopicPost_Tx)
	private TextView mPostTx;
	@ViewInject(R.id.Post_SubjectEdit)
	private EditText mSubjectEdit;
	@ViewInject(R.id.Post_ContextEdit)
	private EditText mContextEdit;
	@ViewInject(R.id.Post_emojiBtn)
	private CheckBox mEmojiBtn;
	@ViewInject(R.id.Post_Mainlayout)
	private RelativeLayout mMainLayout;
	// 展开的底部有选图标记栏
	@ViewInject(R.id.Post_select_below)
	private RelativeLayout mSpostBelowLayout;
	// 有选图标记
	@ViewInject(R.id.Post_select_below_first)
	private RelativeLayout mEmojiIconLayout;
	@ViewInject(R.id.post_emojicons)
	private FaceRelativeLayout mEmojiLayout;
	@ViewInject(R.id.Post_Select_emojiBtn)
	private CheckBox mSemojiBtn;
	@ViewInject(R.id.TopicPost_title)
	private TextView mTitleTx;
	@ViewInject(R.id.Post_picBtn)
	private ImageButton mPicBtn;
	@ViewInject(R.id.Post_select_picBtn)
	private ImageButton mSpicBtn;
	@ViewInject(R.id.Post_PicCountTx)
	private TextView mPicCountTx;
	@ViewInject(R.id.Post__select_PicCountTx)
	private TextView mSpicCountTx;

	@ViewInject(R.id.pic_tipsTx)
	private TextView mTipsTx;
	/**
	 * Shared by all instances and used only by getThumb to pick random background colours.
	 */
	static Random random = new Random();
	/**
	 * Upload token, set asynchronously by getToken from the raw response body. It stays null until
	 * that response arrives, and upLoad reads whatever value it holds at that moment.
	 */
	private String mTokens;
	private float dp;
	@ViewInject(R.id.post_vgv)
	private DraggableGridView mDragGridview;

	/**
	 * The activity returns this code after posting a new topic. onActivityResult also expects it
	 * as the result code from the picture picker.
	 */
	public static final int POST_TOPIC_RESULT = 101;
	public static final int EDIT_TOPIC_RESULT = 401;

	/**
	 * Created on the main thread, so handleMessage runs there even though postTopic sends SUCCESS
	 * from a network callback. SUCCESS is the only message it handles.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SUCCESS:
				judgeWhatResult();
				finish();
				break;
			default:
				break;
			}

		};
	};

	private static final int SUCCESS = 11;
	/**
	 * Framed thumbnails, one per entry of mPaths and in the same order. Its size marks the
	 * position of the add slot in onItemClick and drives the counters in gridviewInit.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * Accumulated picture sources, either local file paths or remote URLs containing the CDN
	 * prefix. Pictures from each picker visit are appended, and uploads walk this list by index.
	 */
	public ArrayList<String> mPaths = new ArrayList<String>();
	private List<DragPicBean> mDragPicList = new ArrayList<DragPicBean>();
	boolean isMove = false;
	private String mFrom = "";
	/**
	 * The same value 10 is passed as a literal in jumpToChoosePic, so the two must stay equal.
	 */
	public static final int PHOTO_SELECT_REQ = 10;
	/**
	 * Null for a new topic, set from the intent when editing. It is sent as the article id in
	 * constructCommentJson.
	 */
	private String mTopicId = null;
	/**
	 * Set to "group" by topicPost before uploading. upLoad builds an upload key only when it holds
	 * that value.
	 */
	private String mType = "";
	/**
	 * 512 * 1024 = 524288 bytes. getPhotoAlbumUpdate skips images whose size is at or below this.
	 */
	private static final long MIN_PIC_SIZE = 512 * 1024;
	// 图片上传成功后统一发布
	private int mUploadCount = 0;
	/**
	 * One slot per path. Each upload writes into its own index, so the final comma-joined string
	 * follows the order of mPaths whatever order the uploads finish in.
	 */
	private String[] mUploadImages;
	/**
	 * Both album queries read columns by position: 1 is the path, 3 the id, 4 the bucket id, 5 the
	 * bucket name and 6 the size. Reordering this array breaks them.
	 */
	private static final String[] STORE_IMAGES = { MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE };

	/**
	 * Comes from the application object and is passed unchanged to PhotoAct as the "aibum" extra.
	 */
	private PhotoAibum mPhotoAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Injection must come before the listeners are attached. The token
		// request starts early so it is likely done before the user posts. initView adds the
		// dashed box before judgeIntentData may rebuild the grid from the intent.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.mBackBtn.setOnClickListener(this);
		this.mPicBtn.setOnClickListener(this);
		this.mEmojiBtn.setOnCheckedChangeListener(this);
		this.mSemojiBtn.setOnCheckedChangeListener(this);
		this.mPostTx.setOnClickListener(this);
		this.mSpicBtn.setOnClickListener(this);
		mPhotoAlbum = ((UIApplication) getApplication()).getmPhotoAlbum();
		mSubjectEdit.setOnFocusChangeListener(this);
		mContextEdit.setOnClickListener(this);
		getToken();
		initView();
		judgeIntentData();
	}

	public OnUploadListener getUpLoadSuccessListener() {
		return mUploadListener;
	}

	public void setUpLoadSuccessListener(OnUploadListener upLoadSuccessListener) {
		this.mUploadListener = upLoadSuccessListener;
	}

	private OnUploadListener mUploadListener;

	/**
	 * The title text doubles as the mode flag: "编辑话题" (edit) or "发表话题" (post) is read again by
	 * onActivityResult and judgeWhatResult. If the "From" extra is missing, the title is left as
	 * set by the layout.
	 */
	public void judgeIntentData() {
		Intent intent = this.getIntent();
		this.mFrom = intent.getStringExtra("From");
		if (mFrom != null) {
			if (mFrom.equals("TopicDetailAct")) {
				String subjiect = intent.getStringExtra("subjiect");
				String context = intent.getStringExtra("context");
				mTopicId = intent.getStringExtra("topicId");
				mSubjectEdit.setText(subjiect);
				judgeEmojiNull(context, mContextEdit, this);
				mTitleTx.setText("编辑话题");
				// The editing intent carries its existing pictures in the same "ImagePaths" extra
				// that the picker returns, so the same loader serves both.
				showIntentDataToPicView(intent);
			} else {
				mSubjectEdit.setText("");
				mContextEdit.setText("");
				mTitleTx.setText("发表话题");
			}
		}
	}

	public void initView() {
		dp = getResources().getDimension(R.dimen.dp);
		initDashBoxView();
		setListeners();
		final View decorView = getWindow().getDecorView();
		final WindowManager wm = this.getWindowManager();

		// Infers whether the soft keyboard is open from how much of the screen is still visible.
		// Example: on a 1920 px display, a visible frame of 900 px gives 0.47, which falls in
		// (0.2, 0.6) and counts as open. A frame of 1800 px gives 0.94 and counts as closed, which
		// hides the bottom bar.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int displayheight = wm.getDefaultDisplay().getHeight();
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int dynamicHight = (rect.bottom - rect.top);
				float ratio = (float) dynamicHight / displayheight;

				if (ratio > 0.2f && ratio < 0.6f) {
					// 弹出键盘
					if (mSubjectEdit.isFocused()) {
						// 弹出键盘且标题输入框有焦点时主动去掉底部栏和表情选择面板
						if (mSpostBelowLayout.isShown()) {
							mSpostBelowLayout.setVisibility(View.GONE);
						}
						if (mEmojiLayout.isShown()) {
							mEmojiLayout.setVisibility(View.GONE);
							mEmojiBtn.setChecked(true);
						}
					} else {
						// While the keyboard is open for the body, the picture/emoji bar stays
						// above it.
						mSpostBelowLayout.setVisibility(View.VISIBLE);
					}

				} else {
					// 关闭键盘
					mSpostBelowLayout.setVisibility(View.GONE);
				}
			}
		});

		// Lets the emoji panel insert its selections into the body editor.
		mEmojiLayout.setEditText(mContextEdit);
	}

	/**
	 * size counts one extra add slot while below the limit, so a size of 1 means no pictures and
	 * the counters are hidden. Example: with 3 thumbnails and a limit above 3, size is 4 and both
	 * counters show "3".
	 */
	public void gridviewInit() {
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
			// 取消发帖，返回上级页面
			hintKbTwo();
			this.finish();
			break;
		case R.id.TopicPost_Tx:
			// 发帖
			mUploadCount = 0;
			mUploadImages = new String[mPaths.size()];

			topicPost(mPaths, mUploadImages);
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
			// This path uses the postEmoji_LayoutDimen height, while onCheckedChanged uses
			// postEmoji_Dimen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) this.getResources().getDimension(R.dimen.postEmoji_LayoutDimen));
			mEmojiLayout.setLayoutParams(params);
			break;
		case R.id.Post_ContextEdit:
			// Tapping the body closes the emoji panel so the keyboard can take its place.
			if (mEmojiLayout.isShown()) {
				mEmojiLayout.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

	public void topicPost(List<String> paths, String[] uploadImages) {
		// Checks the subject first, then the body. Each failure shows one toast and sends nothing.
		// A request goes out only when the user is logged in according to isLogin.
		if (TextUtils.isEmpty(mSubjectEdit.getText().toString())) {
			this.showCenterToast("请输入标题");

		} else if (TextUtils.isEmpty(mContextEdit.getText().toString())) {
			this.showCenterToast("请输入内容");
		} else {
			hintKbTwo();
			// 判断是否是登录状态
			if (isLogin(this)) {
				// 将文件上传到七牛云之后再发送
				// 选图上传
				int count = paths.size();
				String ccJson;
				// With pictures, each upload starts right away in this loop, and the post itself
				// is made later by upListener once all report back. With none, the post goes out
				// at once with an empty image URL.
				if (count != 0) {
					mType = "group";
					setUpLoadSuccessListener(upListener);
					Utils.showProgress("正在上传照片", this);
					for (int i = 0; i < count; i++) {
						upLoad(paths.get(i), i, uploadImages, count);
					}

				} else {
					// 纯文本上传
					ccJson = constructCommentJson(mTopicId, "");
					this.postTopic(ccJson);
				}

			}
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.Post_SubjectEdit:
			Log.v("TAG", "onFocusChange==" + hasFocus);
			if (!hasFocus) {
				// 显示
				mEmojiBtn.setVisibility(View.VISIBLE);
				mEmojiIconLayout.setVisibility(View.VISIBLE);
				mSpostBelowLayout.setVisibility(View.VISIBLE);
			} else {
				// 隐藏
				mEmojiBtn.setVisibility(View.GONE);
				mEmojiIconLayout.setVisibility(View.GONE);
				mSpostBelowLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Groups every external MediaStore image by bucket id. The first image met in a bucket gives
	 * its name and cover id, and later ones raise the count, stored as a string. The list follows
	 * HashMap key order, so albums come back unsorted.
	 */
	private List<PhotoAibum> getPhotoAlbum() {
		List<PhotoAibum> aibumList = new ArrayList<PhotoAibum>();
		Cursor cursor = MediaStore.Images.Media.query(this.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();

		while (cursor.moveToNext()) {
			String path = cursor.getString(1); // 图片的路径，用于显示
			String id = cursor.getString(3); // 图片的id
			String dir_id = cursor.getString(4); // 文件夹的id
			String dir = cursor.getString(5); // 文件夹的名字
			Log.e("info", "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir + "==path=" + path);
			if (!countMap.containsKey(dir_id)) {
				PhotoAibum pa = new PhotoAibum();
				pa.setName(dir);
				pa.setBitmap(Integer.parseInt(id));
				pa.setCount("1");
				pa.getBitList().add(new PhotoItem(Integer.valueOf(id), path));
				countMap.put(dir_id, pa);
			} else {
				PhotoAibum pa = countMap.get(dir_id);
				pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
				pa.getBitList().add(new PhotoItem(Integer.valueOf(id), path));
			}
		}
		cursor.close();
		Iterator<String> it = countMap.keySet().iterator();
		while (it.hasNext()) {
			aibumList.add(countMap.get(it.next()));
		}
		return aibumList;
	}

	/**
	 * Returns a single PhotoAibum built only from images larger than MIN_PIC_SIZE. The size column
	 * is parsed as a long for that comparison.
	 */
	private PhotoAibum getPhotoAlbumUpdate() {
		Cursor cursor = MediaStore.Images.Media.query(this.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();

		PhotoAibum pa = new PhotoAibum();
		while (cursor.moveToNext()) {
			String path = cursor.getString(1); // 图片的路径，用于显示
			String id = cursor.getString(3); // 图片的id
			String dir_id = cursor.getString(4); // 文件夹的id
			String dir = cursor.getString(5); // 文件夹的名字
			// 查询字段size，过滤不大于MIN_PIC_SIZE的图片
			Long size = Long.parseLong(cursor.getString(6));
			Logs.e("info>>>id===" + id + "==dir_id==" + dir_id + "==dir==" + dir + "==path=" + path);
			if (!countMap.containsKey(dir_id)) {
				// 通过dir_id比较每个图片所在的集合 添加压缩图片的过滤条件，防止将压缩图片显示在列表中。
				if (size > MIN_PIC_SIZE) {
					pa.setName(dir);
					pa.setBitmap(Integer.parseInt(id));
					pa.setCount("1");
					pa.getBitList().add(new PhotoItem(Integer.valueOf(id), path));
					countMap.put(dir_id, pa);
				}
			} else {
				if (size > MIN_PIC_SIZE) {
					pa = countMap.get(dir_id);
					pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
					pa.getBitList().add(new PhotoItem(Integer.valueOf(id), path));
				}
			}
		}
		cursor.close();
		return pa;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the picker request returning POST_TOPIC_RESULT. Both title branches load
		// the returned pictures the same way. Any other title, result or request is ignored.
		switch (requestCode) {
		case PHOTO_SELECT_REQ: // 从选取图片页面返回

			switch (resultCode) {
			case POST_TOPIC_RESULT:
				if (mTitleTx.getText().toString().equals("编辑话题")) {
					showIntentDataToPicView(data);
				} else if (mTitleTx.getText().toString().equals("发表话题")) {
					showIntentDataToPicView(data);
				}
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * @category 显示intent携带过来的图片
	 * 
	 * @param data
	 */
	private void showIntentDataToPicView(Intent data) {
		// Rebuilds the grid from scratch: clears it, adds one tile per picture, then adds the
		// dashed add box only while below the limit. The drag size passed at the end is the
		// picture count, which leaves the add box out of dragging.
		mDragPicList = getIntentDataAndCreateDragPicBeanList(data);
		if (mDragGridview.getChildCount() != 0) {
			mDragGridview.removeAllViews();
		}

		int count = mDragPicList.size();
		initShowView();
		if (count < Constant.PIC_NUM) {
			// 图片小于最大张数时显示虚方框
			initDashBoxView();
		}
		mDragGridview.setmDragPathSize(count);
	}

	/**
	 * Same rebuild as showIntentDataToPicView but without reading an intent. It is used after a
	 * deletion, when mDragPicList has already changed.
	 */
	public void resetShowPicView() {
		if (mDragGridview.getChildCount() != 0) {
			mDragGridview.removeAllViews();
		}

		int count = mDragPicList.size();
		initShowView();
		if (count < Constant.PIC_NUM) {
			// 图片小于最大张数时显示虚方框
			initDashBoxView();
		}
		mDragGridview.setmDragPathSize(count);
	}

	/**
	 * New paths are appended to mPaths, then every bitmap is rebuilt from the full list. bmp and
	 * ShowPics.bitmap are cleared first so their indexes keep matching mPaths. Remote URLs are
	 * loaded with ImageLoader.loadImageSync, which blocks the calling thread. Each full image goes
	 * to ShowPics.bitmap for the viewer, and a framed thumbnail goes to bmp and to the returned
	 * beans.
	 */
	public List<DragPicBean> getIntentDataAndCreateDragPicBeanList(Intent data) {

		List<DragPicBean> dragPicBeanList = new ArrayList<DragPicBean>();

		ArrayList<String> paths = data.getStringArrayListExtra("ImagePaths");
		if (mPaths == null) {
			mPaths = paths;
		} else {
			mPaths.addAll(paths);
		}
		int size = mPaths.size();
		Logs.e("mPaths.size()=" + size);
		Bitmap bitmap;

		bmp.clear();
		ShowPics.bitmap.clear();

		for (int i = 0; i < size; i++) {
			// 高清照片
			if (mPaths.get(i).contains("http://cdn.example")) {
				// 网络图片
				bitmap = ImageLoader.getInstance().loadImageSync(mPaths.get(i));
			} else {
				bitmap = Bimp.getLoacalBitmap(mPaths.get(i));
			}
			ShowPics.bitmap.add(bitmap);
			// 缩略图
			bitmap = Bimp.createFramedPhoto((int) this.getResources().getDimension(R.dimen.postImage_Dimen),
					(int) this.getResources().getDimension(R.dimen.postImage_Dimen), bitmap, 0);
			bmp.add(bitmap);

			DragPicBean dPicBean = new DragPicBean(mPaths.get(i), bitmap);
			dragPicBeanList.add(dPicBean);
		}

		return dragPicBeanList;
	}

	@Override
	protected void onDestroy() {
		// Also clears the static ShowPics.bitmap and resets the application's pick count to the
		// full PIC_NUM, so the next screen starts with the whole limit available.
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);
		for (int i = 0; i < bmp.size(); i++) {
			Bitmap bitMap = bmp.get(i);
			if (bitMap != null && !bitMap.isRecycled()) {
			}
		}
		for (int i = 0; i < ShowPics.bitmap.size(); i++) {
			Bitmap bitMap = ShowPics.bitmap.get(i);
			if (bitMap != null && !bitMap.isRecycled()) {
			}
		}
		ShowPics.bitmap.clear();
		bmp.clear();
		mPaths.clear();
		((UIApplication) getApplicationContext()).setmPicNum(Constant.PIC_NUM);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
				.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// The slot just after the last thumbnail is the add slot. Any lower position opens
		// ShowPics at that index, which matches ShowPics.bitmap because both lists share the same
		// order.
		if (position == bmp.size()) {// 增加图片
			String sdcardState = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				Toast.makeText(this.getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
			}

		} else { // 查看图片
			Intent intent = new Intent(this, ShowPics.class);
			intent.putExtra("ID", position);
			this.startActivity(intent);
		}

	}

	/**
	 * Serialises a ProductArticleBean wrapping a ProductCommentObj with type 14 and visibility 1.
	 * Subject and content are read from the editors at call time. imageUrl is "" for a text-only
	 * post, or the comma-joined URLs otherwise. The publisher id is set only when getUserId_2
	 * returns non-null, and Integer.valueOf throws if it is not numeric.
	 */
	public String constructCommentJson(String atricleId, String imageUrl) {
		Gson gson = new Gson();

		String userId = getUserId_2();
		Logs.v("constructCommentJson  userId=" + userId);
		ProductArticleBean paBean = new ProductArticleBean();
		ProductCommentObj pcObj = new ProductCommentObj();
		ProductParas paras = new ProductParas();
		paBean.setParas(paras);
		pcObj.setContent(mContextEdit.getText().toString());
		pcObj.setParas("");
		pcObj.setArticleId(atricleId);
		pcObj.setSubject(this.mSubjectEdit.getText().toString());
		pcObj.setSubhead("");
		pcObj.setType(14);
		pcObj.setTags(null);
		pcObj.setSummary("");
		pcObj.setGroupId(null);
		pcObj.setAttachments("");
		if (userId != null) {
			pcObj.setPublisherId(Integer.valueOf(userId));
		}
		pcObj.setReceiverId("");
		pcObj.setVisibility(1);
		pcObj.setParentId(null);
		pcObj.setImgUrl(imageUrl);

		paBean.setArticle(pcObj);
		String commentStr = gson.toJson(paBean);

		Logs.v("commentStr=" + commentStr);
		return commentStr;

	}

	/**
	 * Only a response whose "status" field equals "0" counts as success. That case shows a toast,
	 * dismisses the progress dialog and sends SUCCESS, which sets the result and finishes. Any
	 * other status only dismisses the dialog and leaves the form open. On a JSONException the
	 * stack trace is printed.
	 */
	public void postTopic(String commentStr) {
		Utils.showProgress("正在发表", this);
		HttpImpl.getInstance().postComment(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.v("postTopic=" + responseInfo.result);
				String status;
				try {
					status = new JSONObject(responseInfo.result).getString("status");

					if (status.equals("0")) {
						showCenterToast("发帖成功");
						Utils.disProgress(TopicPostActUpdate.this);
						mHandler.sendEmptyMessage(SUCCESS);

					} else {
						Utils.disProgress(TopicPostActUpdate.this);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Utils.disProgress(TopicPostActUpdate.this);
				showToast(message);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, commentStr);
	}

	// 上传文件
	public void upLoad(String path, final int i, final String[] uploadImages, final int count) {

		String key = null;
		// Pictures that are already remote count as uploaded at once and keep their URL. Calling
		// the listener here means a set made only of remote pictures still reaches the post.
		if (path.contains("http://cdn.example")) {
			mUploadCount++;
			mUploadImages[i] = path;
			mUploadListener.onLoadSuccess();
			return;
		}
		// key 生成
		String fileName = generateFileName(String.valueOf(System.currentTimeMillis() + i * 1000));
		if (mType.equals("group")) {
			// 发表话题
			key = "group_" + getUserId_2() + "_" + fileName;
		}
		final String token = mTokens;
		final UploadManager uploadManager = new UploadManager(Constant.uploadConfig);

		Logs.v("上传图片=" + key + ",tokens=" + token);
		try {
			Bitmap bitmap = Bimp.revitionImageSize(path);
			if (bitmap != null) {
				Logs.v("Height=" + bitmap.getHeight() + ",width=" + bitmap.getWidth());
				File smallFile = Bimp.saveFile(bitmap, fileName + ".jpg");
				// Uploads the reduced copy saved by Bimp.saveFile rather than the original file.
				// Only status 200 counts: it stores the CDN URL at index i and notifies
				// upListener. Any other status dismisses the progress dialog without counting, so
				// the total is never reached and nothing is posted.
				uploadManager.put(smallFile, key, token, new UpCompletionHandler() {

					@Override
					public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
						// Completions with any other status close the progress dialog and report the
						// failure.
						if (info.statusCode == 200) {
							showCenterToast("上传成功");
							// 返回完整的七牛云图片链接
							mUploadCount++;
							mUploadImages[i] = "http://cdn.example/" + key;

							Logs.e("uploadImages[i]=" + i + "," + mUploadImages[i] + ",mUploadCount=" + mUploadCount);
							mUploadListener.onLoadSuccess();

						} else {
							Utils.disProgress(TopicPostActUpdate.this);
							showCenterToast("上传失败");
						}
					}
				}, null);
				Logs.i("path>>" + path);
				Logs.i("smallFile.path>>" + smallFile.getPath());
			} else {
				Utils.disProgress(TopicPostActUpdate.this);
				showCenterToast("上传失败");
			}

		} catch (IOException e) {
			e.printStackTrace();
			Utils.disProgress(this);
			showCenterToast("上传失败");
		}
	}

	// 解析 image 从String[] 数组转变为String，用“，”隔开
	// 返回
	public String parseStringArrayToString(String[] images) {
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
	 * @category 获取七牛云的tokens值
	 */
	public void getToken() {
		String url = Constant.getToken;

		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mTokens = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
			}

		}, url);

	}

	/**
	 * Parses the text as epoch milliseconds and formats it with a new SimpleDateFormat on each
	 * call, using the CHINA locale. java.sql.Date is a subclass of java.util.Date, so format
	 * accepts it. Non-numeric input throws NumberFormatException.
	 */
	public static synchronized String generateFileName(String time) {
		String beginDate = time;
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String sd = s1.format(new Date(Long.parseLong(beginDate)));

		return sd;
	}

	public interface OnUploadListener {
		void onLoadSuccess();
	}

	/**
	 * Uses the title as the mode flag. Edit mode returns EDIT_TOPIC_RESULT with the topic id, post
	 * mode returns POST_TOPIC_RESULT with no data, and any other title sets no result.
	 */
	public void judgeWhatResult() {
		if (this.mTitleTx.getText().toString().equals("编辑话题")) {
			Intent data = new Intent();
			data.putExtra("topicId", mTopicId);
			this.setResult(EDIT_TOPIC_RESULT, data);
		} else if (this.mTitleTx.getText().toString().equals("发表话题")) {
			this.setResult(POST_TOPIC_RESULT);
		}
	}

	AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}

	};

	/**
	 * Called once per finished picture, whether uploaded or already remote. It posts only when the
	 * count equals mPaths.size(), so the post goes out exactly once, after the last completion.
	 */
	OnUploadListener upListener = new OnUploadListener() {

		@Override
		public void onLoadSuccess() {
			Logs.v("mUploadCount=" + mUploadCount + ",mPaths.size()=" + mPaths.size());
			if (mUploadCount == mPaths.size()) {
				// 所有图片上传完成后发布
				Utils.disProgress(TopicPostActUpdate.this);
				String ccJson;
				// 返回给服务器设置的url

				String urli = null;
				Logs.v("mUploadImages.length=" + mUploadImages.length);
				if (mUploadImages != null) {
					urli = parseStringArrayToString(mUploadImages);

				}

				ccJson = constructCommentJson(mTopicId, urli);
				postTopic(ccJson);
			}

		}
	};

	/**
	 * @category 设置事件监听
	 */
	private void setListeners() {
		// 设置GridView项目交换监听
		mDragGridview.setOnRearrangeListener(new OnRearrangeListener() {

			@Override
			public void onRearrange(int oldIndex, int newIndex) {
			}
		});

		// 设置GridView项目单击监听
		mDragGridview.setOnItemClickListener(new OnItemClickListener() {

			// Tapping the add slot, or any tile while no pictures exist, opens the picker. Tapping
			// a picture does nothing here. The dashed box is added back when the child count
			// equals the picture count, which means no add box is showing, as long as there is
			// still room.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDragPicList.size() < Constant.PIC_NUM) {
					if (mDragPicList.size() == 0) {
						jumpToChoosePic();
					} else if (mDragPicList.size() != 0) {
						// 点击方框
						if (position == mDragPicList.size()) {
							jumpToChoosePic();
						}
					}
				} else {
					if (mDragPicList.size() == Constant.PIC_NUM) {
					}
				}

				if (mDragPicList.size() == mDragGridview.getChildCount() && mDragPicList.size() < Constant.PIC_NUM) {

					initDashBoxView();
				}

				mDragGridview.setmDragPathSize(mDragPicList.size());
			}
		});

	}

	/**
	 * @category 添加带虚线边框的图片
	 */
	private void initDashBoxView() {
		// The tile has the same postImage_Dimen square size as the picture tiles, so the add box
		// lines up with them in the grid.
		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				(int) this.getResources().getDimension(R.dimen.postImage_Dimen),
				(int) this.getResources().getDimension(R.dimen.postImage_Dimen));
		imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_pic_dashed_box_nine));
		imageView.setLayoutParams(params);
		mDragGridview.addView(imageView);
	}

	private void initShowView() {

		int count = mDragPicList.size();
		for (int i = 0; i < count; i++) {
			// Each tile is a FrameLayout with the thumbnail and a delete button in its top-right
			// corner. The 25 px top and right padding makes room for the button's overlap. Ids 101
			// and 102 are repeated in every tile, so a lookup by id is only meaningful within one
			// tile.
			FrameLayout view = new FrameLayout(this);
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(mDragPicList.get(i).getBitMap());
			FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(
					(int) this.getResources().getDimension(R.dimen.postImage_Dimen),
					(int) this.getResources().getDimension(R.dimen.postImage_Dimen));
			imageView.setPadding(0, 25, 25, 0);
			imageView.setId(101);
			imageView.setLayoutParams(paramsImage);
			Button btn = new Button(this);
			btn.setBackgroundResource(R.drawable.bt_dynamic_del);
			FrameLayout.LayoutParams paramsBtn = new FrameLayout.LayoutParams(
					(int) this.getResources().getDimension(R.dimen.postImage_DeleteDimen),
					(int) this.getResources().getDimension(R.dimen.postImage_DeleteDimen));
			paramsBtn.gravity = Gravity.RIGHT | Gravity.TOP;
			btn.setLayoutParams(paramsBtn);
			btn.setId(102);
			btn.setOnClickListener(new OnDeleteClick(i));
			view.addView(imageView);
			view.addView(btn);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			mDragGridview.addView(view);
		}

	}

	/**
	 * @category 跳转到选取照片页面
	 */
	private void jumpToChoosePic() {
		// Tells the application how many more pictures may be picked, PIC_NUM minus those already
		// shown. Request code 10 matches PHOTO_SELECT_REQ.
		if (mEmojiLayout.isShown()) {
			mEmojiLayout.setVisibility(View.GONE);
		}
		Intent intent = new Intent(this, PhotoAct.class);
		intent.putExtra("aibum", mPhotoAlbum);
		((UIApplication) this.getApplicationContext()).setmPicNum(Constant.PIC_NUM - mDragPicList.size());
		startActivityForResult(intent, 10);
	}

	private void removeDataAndSetChoosePicNum(int position) {
		// Removes the view, the bean and the path at the same index so the grid, mDragPicList and
		// mPaths stay aligned, then updates the remaining pick count.
		mDragGridview.removeViewAt(position);
		mDragPicList.remove(position);
		mPaths.remove(position);
		((UIApplication) this.getApplicationContext()).setmPicNum(Constant.PIC_NUM - mDragPicList.size());
	}

	/**
	 * The position is captured when the tile is built. Every removal calls resetShowPicView, which
	 * rebuilds all tiles, so the positions are renumbered after each delete.
	 */
	class OnDeleteClick implements OnClickListener {
		private int position;

		public OnDeleteClick() {
		}

		public OnDeleteClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A position below the picture count deletes that picture and rebuilds the grid. A
			// position equal to the count opens the picker instead. At the full limit, any delete
			// click removes its picture.
			if (mDragPicList.size() < Constant.PIC_NUM) {
				if (mDragPicList.size() == 0) {
					jumpToChoosePic();
				} else if (mDragPicList.size() != 0) {
					// 点击叉号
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

			if (mDragPicList.size() == mDragGridview.getChildCount() && mDragPicList.size() < Constant.PIC_NUM) {

				initDashBoxView();
			}

			mDragGridview.setmDragPathSize(mDragPicList.size());
		}
	}

	/**
	 * Draws a 150×150 RGB_565 tile with a random dark background, each channel drawn from 0–127,
	 * and white text centred at (75, 75). The y value is the text baseline, so the text sits
	 * slightly above the vertical centre.
	 */
	private Bitmap getThumb(String s) {
		Bitmap bmp = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		// 随机显示图片的背景色
		paint.setColor(Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128)));
		paint.setTextSize(24);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRect(new Rect(0, 0, 150, 150), paint);
		// 白色字体
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(s, 75, 75, paint);
		return bmp;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking the emoji button hides the keyboard and opens the panel. Unchecking it hides
		// both the panel and the button itself. The second button shows the panel and then checks
		// the first one, which re-enters the first case, finds the panel already shown, and only
		// hides the keyboard again.
		switch (buttonView.getId()) {
		case R.id.Post_emojiBtn:
			if (isChecked) {
				hintKbTwo();
				if (!mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) this.getResources().getDimension(R.dimen.postEmoji_Dimen));
					mEmojiLayout.setLayoutParams(params);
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
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) this.getResources().getDimension(R.dimen.postEmoji_Dimen));
				mEmojiLayout.setLayoutParams(params);
				mEmojiBtn.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
}
