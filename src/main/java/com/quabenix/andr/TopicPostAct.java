/*
 * Composes a new forum topic or edits an existing one: a subject, a body, an emoji panel and up to
 * Constant.PIC_NUM pictures. Picked pictures come back from PhotoAct through onActivityResult.
 * Their paths are appended to mPaths and decoded into two index-aligned lists: ShowPics.bitmap
 * holds full images and bmp holds framed thumbnails, and GridAdapter draws its cells from these.
 * Posting first checks both fields. It then sends the article JSON at once, or first uploads each
 * local picture with the Qiniu UploadManager and the token fetched in onCreate, posting only when
 * mUploadCount reaches the number of paths. After a status "0" reply the handler sets a result
 * chosen by the title text, which also marks edit or post mode, and finishes.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.adapter.PhotoAibumAdapter;
import com.quabenix.andr.bean.ChannelItem;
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
import com.quabenix.andr.view.FaceRelativeLayout;
import com.quabenix.andr.view.PicDragGrid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表帖子页面
 */

@ContentView(R.layout.topic_post_layout_update)
public class TopicPostAct extends UIActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Two button pairs open the picture strip or the emoji panel; the Post_select_ pair lives in
	 * mSpostBelowLayout, and onClick handles each pair with a shared case.
	 */
	@ViewInject(R.id.Post_picBtn)
	private ImageButton mPicBtn;
	
	@ViewInject(R.id.Post_emojiBtn)
	private ImageButton mEmojiBtn;
	
	@ViewInject(R.id.Post_Select_emojiBtn)
	private ImageButton mSemojiBtn;
	
	@ViewInject(R.id.Post_select_picBtn)
	private ImageButton mSpicBtn;
	
	@ViewInject(R.id.post_album_gridview)
	private GridView mAlbumGridView;
	
	@ViewInject(R.id.post_emojicons)
	private FaceRelativeLayout mEmojiLayout;
	
	@ViewInject(R.id.Post_Mainlayout)
	private RelativeLayout mMainLayout;
	
	@ViewInject(R.id.Post_select_below)
	private RelativeLayout mSpostBelowLayout;
	
	/**
	 * mPicCountTx and mSpicCountTx always show the same number, bmp.size(), and gridviewInit shows
	 * or hides them together.
	 */
	@ViewInject(R.id.Post_PicCountTx)
	private TextView mPicCountTx;
	
	@ViewInject(R.id.Post__select_PicCountTx)
	private TextView mSpicCountTx;
	
	/**
	 * POST_TOPIC_RESULT serves twice: it is the result this screen sets after a new post, and the
	 * result code onActivityResult expects from PhotoAct when pictures were chosen.
	 */
	public final static int POST_TOPIC_RESULT = 101;
	public final static int EDIT_TOPIC_RESULT = 401;
	
	/**
	 * Request code used both by the album grid and by the grid's add cell when they start
	 * PhotoAct.
	 */
	public final int PHOTO_SELECT_REQ = 10;
	
	@ViewInject(R.id.TopicPost_Tx)
	private TextView mPostTx;
	
	@ViewInject(R.id.TopicPost_back_btn)
	private ImageButton mBackBtn;
	
	@ViewInject(R.id.TopicPost_title)
	private TextView mTitleTx;
	
	/**
	 * Album built by getPhotoAlbumUpdate and handed to PhotoAct when the add cell is tapped.
	 */
	private PhotoAibum mPhotoAlbum;
	
	@ViewInject(R.id.pic_tipsTx)
	private TextView mTipsTx;

	@ViewInject(R.id.noScrollgridview)
	private PicDragGrid mPicGridview;
	/**
	 * Pixel size of R.dimen.dp, read in initView; gridviewInit adds two of it to every column when
	 * sizing the strip.
	 */
	private float dp;
	
	@ViewInject(R.id.selectimg_horizontalScrollView)
	private HorizontalScrollView selectimg_horizontalScrollView;
	
	@ViewInject(R.id.Post_SubjectEdit)
	private EditText mSubjectEdit;
	
	@ViewInject(R.id.Post_ContextEdit)
	private EditText mContextEdit;
	
	/**
	 * One PhotoAibum per MediaStore bucket; aibumClickListener indexes it by the tapped position.
	 */
	private List<PhotoAibum> mAlbumList;
	
	/**
	 * Runs on the thread that created the activity, so the result is set and finish is called
	 * there rather than inside the network callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SUCCESS:
				judgeWhatResult();
				finish();
				break;
			}	
		}
	};

	/**
	 * Message code sent by postTopic after a status "0" reply.
	 */
	private final static int SUCCESS = 11;
	/**
	 * Upload token from getToken; it stays null until that request succeeds, and upLoad passes
	 * whatever it holds.
	 */
	private String mTokens;
	
	/**
	 * Set to upListener by topicPost before any upload starts; upLoad calls it after each success.
	 */
	private OnUploadListener mUploadListener;
	
	/**
	 * bmp holds framed thumbnails at the same index as mPaths and ShowPics.bitmap, so every add or
	 * remove must touch all three; drr is only cleared.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
	/**
	 * Replaced with a fresh adapter on every gridviewInit call.
	 */
	private GridAdapter mAdapter;
	/**
	 * Picture paths in display order, local files or remote URLs; GridAdapter.imageList refers to
	 * this same list, so adapter edits change it directly.
	 */
	public ArrayList<String> mPaths = new ArrayList<String>();

	/**
	 * True while one of the MoveAnim clones is animating.
	 */
	boolean isMove = false;
	
	/**
	 * Set from the "From" extra; it becomes null when that extra is absent, and only
	 * "TopicDetailAct" selects edit mode.
	 */
	private String mFrom = "";
	/**
	 * Id of the topic being edited, sent as the article id; it stays null for a new post.
	 */
	private String mTopicId = null;
	
	/**
	 * Set to "group" by topicPost when pictures exist; upLoad builds an upload key only for that
	 * value.
	 */
	private String mType  = "";
	
	/**
	 * Views must be injected before listeners are set, and both album queries run before the album
	 * adapter is created; judgeIntentData may already fill the picture strip before initView runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		mBackBtn.setOnClickListener(this);
		mPicBtn.setOnClickListener(this);
		mEmojiBtn.setOnClickListener(this);
		mPostTx.setOnClickListener(this);
		mSpicBtn.setOnClickListener(this);
		mSemojiBtn.setOnClickListener(this);
		mSubjectEdit.setOnFocusChangeListener(this);
		mAlbumList = getPhotoAlbum();
		mPhotoAlbum = getPhotoAlbumUpdate();
		mAlbumGridView.setAdapter(new PhotoAibumAdapter(mAlbumList, this));
		// A transparent ColorDrawable hides the grid's selection highlight.
		mAlbumGridView.setSelector(new ColorDrawable(0));
		mAlbumGridView.setOnItemClickListener(aibumClickListener);
		mAlbumGridView.setVisibility(View.GONE);
		
		judgeIntentData();
		
		// The token request is asynchronous, so onCreate does not wait for it.
		getToken();
		initView();
        
	}

	public OnUploadListener getUpLoadSuccessListener() {
		return mUploadListener;
	}

	public void setUpLoadSuccessListener(OnUploadListener upLoadSuccessListener) {
		this.mUploadListener = upLoadSuccessListener;
	}
	
	/**
	 * Picks the mode from the "From" extra. Edit mode fills the subject and body from the extras,
	 * sets the edit title and loads the topic's existing "ImagePaths" URLs. Any other value clears
	 * both fields and sets the post title. With no extra nothing is set, and the title keeps its
	 * layout text. The title text set here is what onActivityResult and judgeWhatResult compare
	 * against later.
	 */
	public void judgeIntentData(){
		Intent i = getIntent();
		mFrom = i.getStringExtra("From");
		if(mFrom!=null){
			if(mFrom.equals("TopicDetailAct")){
				String subjiect = i.getStringExtra("subjiect");
				String context = i.getStringExtra("context");
				mTopicId = i.getStringExtra("topicId");
				mSubjectEdit.setText(subjiect);
				judgeEmojiNull(context,mContextEdit,this);
				mTitleTx.setText("编辑帖子");
				getIntentDataAndShowPicFromUrl(i);
				
			}else {
				mSubjectEdit.setText("");
				mContextEdit.setText("");
				mTitleTx.setText("发表帖子");
			}
		}
	}
	
	/**
	 * Opens PhotoAct for the tapped album and first stores the remaining picture allowance in the
	 * application, e.g. with PIC_NUM 9 and 3 paths chosen it stores 6.
	 */
	AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(TopicPostAct.this,PhotoAct.class);
			intent.putExtra("aibum", (Serializable)mAlbumList.get(position));
			((UIApplication)getApplicationContext()).setmPicNum(Constant.PIC_NUM - mPaths.size());
			startActivityForResult(intent, PHOTO_SELECT_REQ);
		}
		
	};
	
	/**
	 * Reads dp, rebuilds the picture strip, installs a keyboard watcher and ties the emoji panel
	 * to the body field rather than the subject.
	 */
	public void initView(){
		dp = getResources().getDimension(R.dimen.dp);
		selectimg_horizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.selectimg_horizontalScrollView);
		mPicGridview.setSelector(new ColorDrawable(0));
		gridviewInit();
		
		View decorView = getWindow().getDecorView();
		WindowManager wm = getWindowManager();
		// Runs on every layout pass. The visible window height divided by the display height
		// decides whether the lower bar shows, e.g. 900/1920 ≈ 0.47 shows it and 1850/1920 ≈ 0.96
		// hides it.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Display display = wm.getDefaultDisplay();
				int displayheight = display.getHeight();
				Rect r = new Rect();
				//测量Activity显示区域，即除了状态条以外的区域
				decorView.getWindowVisibleDisplayFrame(r);
				int dynamicHight = r.bottom - r.top;
				// 可见区域占屏幕高度的比例，用来判断键盘是否弹出
				float ratio = (float) dynamicHight / displayheight;
				if (ratio> 0.2F && ratio < 0.6F) {
					mSpostBelowLayout.setVisibility(View.VISIBLE);
				}else {
					mSpostBelowLayout.setVisibility(View.GONE);
				}
			}
		});
		
		mEmojiLayout.setEditText(mContextEdit);
	}
	
	/**
	 * Handles local paths returned by PhotoAct in post mode. They are appended to mPaths, then
	 * every path, not just the new ones, is decoded again, so both bitmap lists are rebuilt in
	 * mPaths order. The tip text reads, e.g. with PIC_NUM 9 and 4 paths, "selected 4, 5 more", and
	 * the strip is rebuilt last.
	 */
	public void getIntentDataAndShowPic(Intent data){
		ArrayList<String> paths = data.getStringArrayListExtra("ImagePaths");
		if(mPaths==null){
			mPaths = paths;	
		}else {
			mPaths.addAll(paths);	
		}
		int size = mPaths.size();
		Logs.e("mPaths.size()="+size);
		// Both bitmap lists are emptied before the loop so their indices line up with mPaths
		// again.
		bmp.clear();
		ShowPics.bitmap.clear();
		for(int i=0;i<size;i++){
			Bitmap bitmap = Bimp.getLoacalBitmap(mPaths.get(i));
			ShowPics.bitmap.add(bitmap);
			// The full bitmap stays in ShowPics.bitmap for preview, and only the 180 by 276 framed
			// copy goes to bmp for the grid cell.
			bitmap = Bimp.createFramedPhoto(180, 276, bitmap, 0);
			bmp.add(bitmap);
		}
		int width = getWindowWidth();
		// The tip text is given the full window width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTipsTx.setLayoutParams(params);
		if(size>=1){
			mTipsTx.setText("已选"+size+"张,还有"+(Constant.PIC_NUM - size)+"张可选");
		}else {
			mTipsTx.setText("请选择图片");
		}
		
		gridviewInit();
	}
	
	/**
	 * Same flow as getIntentDataAndShowPic, but each path is a URL loaded with
	 * ImageLoader.loadImageSync, which returns only after the load ends; edit mode uses it for the
	 * topic's existing pictures.
	 */
	public void getIntentDataAndShowPicFromUrl(Intent data){
		ArrayList<String> paths = data.getStringArrayListExtra("ImagePaths");
		if(mPaths==null){
			mPaths = paths;	
		}else {
			mPaths.addAll(paths);	
		}
		int size = mPaths.size();
		Logs.e("mPaths.size()="+size);
		bmp.clear();
		ShowPics.bitmap.clear();
		for(int i=0;i<size;i++){
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mPaths.get(i));
			ShowPics.bitmap.add(bitmap);
			bitmap = Bimp.createFramedPhoto(180, 276, bitmap, 0);
			bmp.add(bitmap);
		}
		int width = getWindowWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTipsTx.setLayoutParams(params);
		if(size>=1){
			mTipsTx.setText("已选"+size+"张,还有"+(Constant.PIC_NUM - size)+"张可选");
		}else {
			mTipsTx.setText("请选择图片");
		}
		
		gridviewInit();
	}
	
	/**
	 * The cell count is bmp.size() plus one add cell while below PIC_NUM, otherwise bmp.size();
	 * e.g. with PIC_NUM 9, 3 pictures give 4 cells and 9 give 9. A count of 1 means no pictures,
	 * so both count labels hide. Setting numColumns to the cell count and the width to cells ×
	 * (window/3 + 2·dp) keeps every cell in one row inside the horizontal scroll view.
	 */
	public void gridviewInit(){
		mAdapter = new GridAdapter(this);
		mAdapter.setSelectedPosition(0);
		int size = 0;
		if(bmp.size() < Constant.PIC_NUM){
			size = bmp.size()+1;
		}else {
			size  = bmp.size();
		}
		if(size==1){
			mPicCountTx.setVisibility(View.GONE);
			mSpicCountTx.setVisibility(View.GONE);
		}else {
			mPicCountTx.setVisibility(View.VISIBLE);
			mPicCountTx.setText(bmp.size()+"");
			mSpicCountTx.setVisibility(View.VISIBLE);
			mSpicCountTx.setText(bmp.size()+"");
		}
		ViewGroup.LayoutParams params = mPicGridview.getLayoutParams();  
		int width = size * (int) (getWindowWidth()/3+ 2*dp); 
		params.width = width ;  
		mPicGridview.setLayoutParams(params); // 重点  
		mPicGridview.setColumnWidth( (getWindowWidth()-25)/3);
		mPicGridview.setStretchMode(GridView.NO_STRETCH);
		mPicGridview.setNumColumns(size); // 重点 
		mPicGridview.setAdapter(mAdapter);  
		mPicGridview.setOnItemClickListener(this);
		// The listener removes itself on its first call and returns false, which cancels that one
		// draw pass only.
		selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.TopicPost_back_btn: // 返回键
			hintKbTwo();
			finish();
			break;
		case R.id.TopicPost_Tx: // 发表按钮
			// Each post attempt restarts the count and allocates one URL slot per current path
			// before topicPost reads them.
			mUploadCount = 0;
			mUploadImages = new String[mPaths.size()];
			topicPost(mPaths,mUploadImages);
			break;
		case R.id.Post_picBtn: // 图片选择
		// Shows the picture strip and hides the album grid and emoji panel after closing the
		// keyboard.
		case R.id.Post_select_picBtn: 
			hintKbTwo();
			selectimg_horizontalScrollView.setVisibility(View.VISIBLE);
			mAlbumGridView.setVisibility(View.GONE);
			mEmojiLayout.setVisibility(View.GONE);
			break;
		case R.id.Post_emojiBtn: // 表情选择
		// Shows the emoji panel in place of the picture strip and album grid.
		case R.id.Post_Select_emojiBtn:
			hintKbTwo();
			mAlbumGridView.setVisibility(View.GONE);
			selectimg_horizontalScrollView.setVisibility(View.GONE);
			mEmojiLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops with a toast if the subject or body is empty, and goes on only when isLogin returns
	 * true. With pictures it starts one upload per path, and upListener does the posting after the
	 * last success. Without pictures it posts at once with an empty image string.
	 */
	public void topicPost(List<String> paths,String[] uploadImages){
		if(TextUtils.isEmpty(mSubjectEdit.getText().toString())){
			showCenterToast("请输入标题");
		}else if(TextUtils.isEmpty(mContextEdit.getText().toString())){
			showCenterToast("请输入内容");
		}else{
			hintKbTwo();
			if(isLogin(this)){
				int count = paths.size();
				String ccJson ="";
				if(count!=0){
					mType  = "group";
					setUpLoadSuccessListener(upListener);
					Utils.showProgress("正在上传照片", this);
					// Uploads finish asynchronously in any order; each writes only its own index
					// i, so the URL array keeps mPaths order.
					for(int i = 0; i < count; ++i){
						upLoad(paths.get(i),i,uploadImages,count);
					}
				}else{
					ccJson  = constructCommentJson(mTopicId,"");
					postTopic(ccJson);
				}
				
			}
		}
	}
	
	 /**
	  * On every layout pass it treats more than 100 px of root hidden below the visible frame as
	  * an open keyboard. It then scrolls root so scrollToView's bottom meets the visible bottom,
	  * e.g. a view bottom at 1500 and a frame bottom at 1100 scroll by 400. Otherwise it scrolls
	  * back to 0.
	  */
	 private void controlKeyboardLayout(final View root, final View scrollToView) {
	        root.getViewTreeObserver().addOnGlobalLayoutListener(
	            new ViewTreeObserver.OnGlobalLayoutListener() {
	                @Override
	                public void onGlobalLayout() {
	                    Rect rect = new Rect();
	                    // 获取root在窗体的可视区域
	                    root.getWindowVisibleDisplayFrame(rect);
	                    // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
	                    int rootInvisibleHeight = root.getRootView()
	                            .getHeight() - rect.bottom;
	                    // 若不可视区域高度大于100，则键盘显示
	                    if (rootInvisibleHeight > 100) {
	                        int[] location = new int[2];
	                        // 获取scrollToView在窗体的坐标
	                        scrollToView.getLocationInWindow(location);
	                        // 计算root滚动高度，使scrollToView在可见区域
	                        int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
	                        root.scrollTo(0, srollHeight);
	                    } else {
	                        // 键盘隐藏
	                        root.scrollTo(0, 0);
	                    }
	                }
	            });
	    }

	/**
	 * Only the subject field registers this listener; while it has focus the emoji button and the
	 * lower bar are hidden, and they return when focus leaves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
		case R.id.Post_SubjectEdit:
			Log.v("TAG", "onFocusChange=="+hasFocus);
			if(!hasFocus){
				mEmojiBtn.setVisibility(View.VISIBLE);
				mSpostBelowLayout.setVisibility(View.VISIBLE);
			}else {
				mEmojiBtn.setVisibility(View.GONE);
				mSpostBelowLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * getPhotoAlbum and getPhotoAlbumUpdate read columns by index (1 path, 3 id, 4 bucket id, 5
	 * bucket name), so the order of this projection must stay as it is.
	 */
	private static final String[] STORE_IMAGES = {  
        MediaStore.Images.Media.DISPLAY_NAME, // 照片的文件名
        MediaStore.Images.Media.DATA, // 照片的路径(地址) 
        MediaStore.Images.Media.LONGITUDE,  
        MediaStore.Images.Media._ID,  
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME // 文件夹名
     
    };  

	/**
	 * Groups every external image row by bucket id. A bucket's first row becomes its cover through
	 * setBitmap(id) with count "1", and each later row raises the count and appends a PhotoItem.
	 * The albums come back in HashMap iteration order, not sorted.
	 */
	private List<PhotoAibum> getPhotoAlbum() {
		List<PhotoAibum> aibumList = new ArrayList<PhotoAibum>();
		Cursor cur = MediaStore.Images.Media.query(getContentResolver(),  
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		String id = ""; 
        String dir_id = "";
		 String dir = "";
		 String path = "";
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();
		while (cur.moveToNext()) {
			id = cur.getString(3); 
			path = cur.getString(1);
	       dir_id = cur.getString(4);  
	       dir = cur.getString(5);
	       Log.e("info", "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir+ "==path="+path);
	       if(!countMap.containsKey(dir_id)){
	    	   PhotoAibum pa = new PhotoAibum();
	    	   pa.setName(dir);
	    	   pa.setBitmap(Integer.parseInt(id));
	    	   pa.setCount("1");
	    	   pa.getBitList().add(new PhotoItem(Integer.valueOf(id),path));
	    	   countMap.put(dir_id, pa);
	    	  
	       }else {
	    	   PhotoAibum pa = countMap.get(dir_id);
	    	   // The count is kept as a string, so it is parsed, incremented and written back,
	    	   // e.g. "3" becomes "4".
	    	   pa.setCount(String.valueOf(Integer.parseInt(pa.getCount())+1));
	    	   pa.getBitList().add(new PhotoItem(Integer.valueOf(id),path));
			}
		}
		cur.close();
		Iterator<String> it = countMap.keySet().iterator();
		while (it.hasNext()) {
			aibumList.add(countMap.get(it.next()));
		}
		return aibumList;
	}
	
	/**
	 * Walks the same rows as getPhotoAlbum through one PhotoAibum reference, pa. A first-seen
	 * bucket id writes its name, cover, count and image into the object pa currently refers to and
	 * maps that id to it. A repeated id switches pa to the mapped object. The object pa refers to
	 * after the last row is returned, and with no rows it is a fresh PhotoAibum.
	 */
	private PhotoAibum getPhotoAlbumUpdate() {
		Cursor cur = MediaStore.Images.Media.query(getContentResolver(),  
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		String id = ""; 
        String dir_id = "";
		 String dir = "";
		 String path = "";
		Map<String, PhotoAibum> countMap = new HashMap<String, PhotoAibum>();
		PhotoAibum pa = new PhotoAibum();
		while (cur.moveToNext()) {
			id = cur.getString(3); 
			path = cur.getString(1);
	       dir_id = cur.getString(4);  
	       dir = cur.getString(5);
	       Log.e("info", "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir+ "==path="+path);
	       if(!countMap.containsKey(dir_id)){
	    	   pa.setName(dir);
	    	   pa.setBitmap(Integer.parseInt(id));
	    	   pa.setCount("1");
	    	   pa.getBitList().add(new PhotoItem(Integer.valueOf(id),path));
	    	   countMap.put(dir_id, pa);
	    	   
	       }else {
	    	   pa = countMap.get(dir_id);
	    	   pa.setCount(String.valueOf(Integer.parseInt(pa.getCount())+1));
	    	   pa.getBitList().add(new PhotoItem(Integer.valueOf(id),path));    	  
			}
		}
		cur.close();
		return pa;
	}
	
	/**
	 * Only PHOTO_SELECT_REQ with POST_TOPIC_RESULT is handled, so any other result code, such as a
	 * cancel, leaves the strip unchanged. The title text picks the loader: edit mode may mix
	 * remote and local paths, while post mode has only local ones.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {  
        case PHOTO_SELECT_REQ: // 其他相册返回数据
            switch(resultCode){
            case POST_TOPIC_RESULT: // 图片选择完毕
            	mAlbumGridView.setVisibility(View.GONE);
            	selectimg_horizontalScrollView.setVisibility(View.VISIBLE);
            	if(mTitleTx.getText().toString().equals("编辑帖子")){
            		getIntentDataAndShowPicFromResult(data);
            	}else if(mTitleTx.getText().toString().equals("发表帖子")){
            		getIntentDataAndShowPic(data);
            	}
            	break;
            }
        }  
    }

	/**
	 * Loads the given remote paths into both bitmap lists and sets the tip text, returning the
	 * path count; it neither changes mPaths nor rebuilds the grid.
	 */
	public int getBeforeUrlData(ArrayList<String> paths){
		int size = paths.size();
		Logs.e("mPaths.size()="+size);
		bmp.clear();
		ShowPics.bitmap.clear();
		if(paths!=null){
			for(int i=0;i<size;i++){
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(paths.get(i));
				ShowPics.bitmap.add(bitmap);
				bitmap = Bimp.createFramedPhoto(180, 276, bitmap, 0);
				bmp.add(bitmap);
			}
			int width = getWindowWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			mTipsTx.setLayoutParams(params);
			if(size>=1){
				mTipsTx.setText("已选"+size+"张,还有"+(Constant.PIC_NUM - size)+"张可选");
			}else {
				mTipsTx.setText("请选择图片");
			}
			return size;
		}
		return size;
	}
	
	/**
	 * In edit mode mPaths holds the topic's remote URLs followed by newly picked local files, so
	 * each path is loaded by ImageLoader when it has the remote-image prefix and decoded from disk
	 * otherwise.
	 */
	public void getIntentDataAndShowPicFromResult(Intent data){
		ArrayList<String> paths = data.getStringArrayListExtra("ImagePaths");
		if(mPaths==null){
			mPaths = paths;	
		}else {
			mPaths.addAll(paths);	
		}
		int size = mPaths.size();
		Logs.e("mPaths.size()="+size);
		bmp.clear();
		ShowPics.bitmap.clear();
		for(int i=0;i<size;i++){
			Bitmap bitmap=null;
			if(mPaths.get(i).contains("http://cdn.example")){
				bitmap = ImageLoader.getInstance().loadImageSync(mPaths.get(i));
			}else {
				bitmap = Bimp.getLoacalBitmap(mPaths.get(i));
			}
			ShowPics.bitmap.add(bitmap);
			bitmap = Bimp.createFramedPhoto(180, 276, bitmap, 0);
			bmp.add(bitmap);
		}
		int width = getWindowWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTipsTx.setLayoutParams(params);
		if(size>=1){
			mTipsTx.setText("已选"+size+"张,还有"+(Constant.PIC_NUM - size)+"张可选");
		}else {
			mTipsTx.setText("请选择图片");
		}
		
		gridviewInit();
	}
	
	@Override
	protected void onDestroy() {
		// Deletes the two FileUtils directories when the screen closes.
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
		// ShowPics.bitmap is static and shared with the preview screen, so it is cleared here
		// along with this screen's lists; the application's allowance is reset to PIC_NUM for the
		// next picker session.
		ShowPics.bitmap.clear();
		bmp.clear();
		drr.clear();
		mPaths.clear();
		((UIApplication)getApplicationContext()).setmPicNum(Constant.PIC_NUM);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Closes the keyboard before any cell action.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		// The cell at bmp.size() is the add cell. Here it only warns when external storage is not
		// mounted, because the add cell's own click listener in GridAdapter opens PhotoAct. Any
		// other cell opens ShowPics at that index through the "ID" extra.
		if (position == bmp.size()) {
			String state = Environment.getExternalStorageState();
			 if(!Environment.MEDIA_MOUNTED.equals(state)) {
				Toast.makeText(getApplicationContext(),  "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, ShowPics.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	/**
	 * 把View的绘图缓存复制成一个ImageView
	 */
	private ImageView getView(View view) {
		// Dropping the old cache first makes the copy reflect the view's current look, and the
		// bitmap is copied because the drawing cache is released when caching is turned off.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return (iv);
	}

	/**
	 * Puts a clone of moveView into a fresh overlay at its current window position and slides it
	 * from startLocation to endLocation over 300 ms. At the end the clone is removed. For a
	 * PicDragGrid the adapter then deletes its remove_position item; otherwise the hidden drop
	 * item is shown again.
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView,
				initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				if (clickGridView instanceof PicDragGrid) {
					mAdapter.remove();
				} else {
					mAdapter.setVisible(true);
					mAdapter.notifyDataSetChanged();
				}
				isMove = false;
			}
		});
	}
	
	/**
	 * Same animate-then-update sequence as the ChannelItem overload, with the same
	 * end-of-animation handling of the adapter.
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final String imagePath,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView,
				initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				// 判断点击的是否为PicDragGrid
				if (clickGridView instanceof PicDragGrid) {
					mAdapter.remove();
				} else {
				mAdapter.setVisible(true);
				mAdapter.notifyDataSetChanged();

				}
				isMove = false;
			}
		});
	}

	/**
	 * 把移动的ITEM放入容器并按初始坐标设置位置
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		// The view is added first, and then its margins are set to its window coordinates, which
		// places it over its old screen spot inside the full-size overlay.
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM容器
	 */
	private ViewGroup getMoveViewGroup() {
		// Each call adds a new full-size LinearLayout to the decor view; the animation end removes
		// only the moved view from it, not the container itself.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}


	/**
	 * Draws one cell per thumbnail in bmp, plus a trailing add cell while below PIC_NUM. Its
	 * imageList is the activity's mPaths, so addItem, exchange and remove edit the paths directly.
	 * The drag flags only change which cell is marked selected.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater listContainer;
		public List<String> imageList;
		/**
		 * Set to 0 by gridviewInit and returned by its getter; no other code here reads it.
		 */
		private int selectedPosition = -1;
		private boolean shape;
		private Context context;
		/**
		 * isItemShow, set by setShowDropItem, keeps getView from marking the dropped cell;
		 * isChanged and holdPosition are set by exchange.
		 */
		private boolean isItemShow = false;
		private boolean isChanged = false;
		private int holdPosition;
		/**
		 * Set by every list edit and never cleared here; isListChanged() reports it.
		 */
		private boolean isListChanged = false;
		private ImageView item_Image;
		public class ViewHolder {
			public ImageView image;
			public Button bt;
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			this.listContainer = LayoutInflater.from(context);
			this.context = context;
			this.imageList = mPaths;
		}

		/**
		 * Same cell-count formula gridviewInit uses to size the strip.
		 */
		public int getCount() {
			return (bmp.size() < Constant.PIC_NUM ? bmp.size() + 1 : bmp.size());
		}

		/**
		 * Returns null for an empty list. When bmp holds PIC_NUM pictures it returns
		 * imageList[position]. Otherwise only positions 1 to count-2 map, to position-1; e.g. with
		 * 3 pictures and 4 cells, position 0 gives null, 1 gives imageList[0], 2 gives
		 * imageList[1] and 3 gives null.
		 */
		public String getItem(int position) {
			Logs.e("getItem="+position);
			if (imageList == null || imageList.size() == 0) {
				return null;
			}
			int count = getCount();
			if(bmp.size() == Constant.PIC_NUM){
				return imageList.get(position);
			}else {
				if (position < (count - 1) && position>0)
					return imageList.get(position - 1);
			}
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

	    boolean isVisible = true;
        public int remove_position = -1;

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// ViewHolder caches the image and delete button so recycled cells skip findViewById.
			ViewHolder holder = null;
			final int sign = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.item_published_grida_update, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String item = getItem(position);
			// After an exchange the cell at holdPosition is marked selected once and the flag is
			// cleared, unless setShowDropItem(true) is set.
			if (isChanged) {
				if (position == holdPosition && !isItemShow) {
					holder.image.setSelected(true);
					holder.image.setEnabled(true);
					isChanged = false;
				}
			}
			// While setVisible(false) is in effect, the cell at the last imageList index is marked
			// selected.
			if (!isVisible) {
				if (position == imageList.size() - 1) {
					holder.image.setSelected(true);
					holder.image.setEnabled(true);
				}
			}
			// Cell size comes from the window width, e.g. a 1080 px window gives 330 by 495 px
			// with a 10 px top margin.
			int width1 = (int) (getWindowWidth()/3 -30);
			int height1 = (int) (width1*1.5);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width1, height1);
			layoutParams.setMargins(0, 10, 0, 0);
			holder.image.setLayoutParams(layoutParams);
			// The add cell shows the dashed box with no delete button; tapping it opens PhotoAct
			// with mPhotoAlbum after storing the remaining allowance.
			if (position == bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.edit_pic_dashed_box));
				holder.bt.setVisibility(View.GONE);
				if (position == Constant.PIC_NUM) {
					holder.image.setVisibility(View.GONE);
				}else{
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TopicPostAct.this,PhotoAct.class);
							intent.putExtra("aibum", (Serializable)mPhotoAlbum);
							((UIApplication)getApplicationContext()).setmPicNum(Constant.PIC_NUM - mPaths.size());
							startActivityForResult(intent, PHOTO_SELECT_REQ);
							
						}
					});
				}
			} else {
				holder.image.setImageBitmap(bmp.get(position));
				// Delete removes index sign from all three lists and mPaths. The thumbnail is
				// fetched and recycled before bmp.remove, while the index still points at it. The
				// tip is updated, and gridviewInit then renumbers every cell.
				holder.bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShowPics.bitmap.remove(sign);
						bmp.get(sign).recycle();
						bmp.remove(sign);
						mPaths.remove(sign);
						int size = mPaths.size();
						if(size>=1){
							mTipsTx.setText("已选"+size+"张,还有"+(Constant.PIC_NUM - size)+"张可选");
						}else {
							mTipsTx.setText("请选择图片");
						}
						gridviewInit();
					}
				});
			}
			return convertView;
		}
		
		/**
		 * Appends a path to the shared list and redraws.
		 */
		public List<String> addItem(String imgePath) {
			imageList.add(imgePath);
			isListChanged = true;
			notifyDataSetChanged();
			return imageList;
		}

		// 交换 点击ITEM位置　或者　DRAG ITEM
		public List<String> exchange(int dragPostion, int dropPostion) {
			holdPosition = dropPostion;
			String dragItem = getItem(dragPostion);
			Logs.d("startPostion=" + dragPostion + ";endPosition=" + dropPostion);
			if (dragPostion < dropPostion) {
				imageList.add(dropPostion + 1, dragItem);
				imageList.remove(dragPostion);
			} else {
				imageList.add(dropPostion, dragItem);
				imageList.remove(dragPostion + 1);
			}
			isChanged = true;
			isListChanged =true;
			notifyDataSetChanged();
			return imageList;
		}

		// 获取图片列表
		public List<String> getChannnelLst() {
			return imageList;
		}

		// 设置删除ITEM
		public void setRemove(int position) {
			remove_position = position;
			notifyDataSetChanged();
		}

		// 删除ITEM
		public List<String> remove() {

			// Deletes the index recorded by setRemove and resets it to -1, so setRemove must come
			// first.
			imageList.remove(remove_position);
			remove_position = -1;
			isListChanged = true;
			notifyDataSetChanged();
			return imageList;
		}

		// 更新图片列表
		public void setListDate(List<String> list) {
			imageList = list;
		}

		public boolean isVisible() {
			return isVisible;
		}
		
		public boolean isListChanged() {
			return isListChanged;
		}

		// 显示放下的ITEM
		public void setVisible(boolean visible) {
			this.isVisible = visible;
		}

		public void setShowDropItem(boolean show) {
			isItemShow = show;
		}

	}

	/**
	 * 图片上传成功的回调
	 */
	public interface OnUploadListener {
		public void onLoadSuccess();
	}

	/**
	 * Number of pictures counted as uploaded in the current post attempt; onClick resets it to 0.
	 */
	private int mUploadCount = 0;
	OnUploadListener upListener = new OnUploadListener() {

		@Override
		public void onLoadSuccess() {
			Logs.v("mUploadCount="+mUploadCount+",mPaths.size()="+mPaths.size());
			// Posting waits until every path has reported a successful upload. Only a 200 response
			// or an already uploaded picture raises mUploadCount, so a failed upload leaves the
			// count short and no post is sent.
			if (mUploadCount == (mPaths.size())) {
				// The progress dialog started in topicPost is dismissed only once the last picture
				// has reported.
				Utils.disProgress(TopicPostAct.this);
				String image = null;
				Logs.v("mUploadImages.length="+mUploadImages.length);
				if(mUploadImages!=null){
					// Slots are joined in mPaths order, e.g. two URLs u1 and u2 become "u1,u2",
					// and are sent with mTopicId.
					image = parseStringArrayToString(mUploadImages);
				}
				String ccJson= constructCommentJson(mTopicId,image);
				postTopic(ccJson);
			}
		}
	};
	
	/**
	 * Allocated by onClick with one slot per path; upLoad fills slot i with the picture's final
	 * URL.
	 */
	private String[] mUploadImages;

	/**
	 * A path with the remote-image prefix is already hosted, so it is counted, stored as-is and
	 * reported at once without an upload. If every path is remote, the post is sent from inside
	 * topicPost's loop. Any other path gets a time-based name, a "group_<user>_<name>" key and a
	 * new UploadManager. On a 200 response it stores the prefix plus the key in slot i. Failures
	 * dismiss the progress dialog, show a toast and leave the count short.
	 */
	public void upLoad(String path, final int i,String[] uploadImages,int count) {
		String  key = null;
		if(path.contains("http://cdn.example")){
			mUploadCount++;
			mUploadImages[i] = path;
			mUploadListener.onLoadSuccess();
			return;
		}
	
		// Adding i seconds keeps names apart within one loop, since the format resolves seconds;
		// e.g. i 0 and 2 produce names two seconds apart.
		String fileName = generateFileName(String.valueOf(System.currentTimeMillis()+i*1000));
		if(mType.equals("group")){
			key = "group_" + getUserId_2() + "_" + fileName;
		}
		String tokens = mTokens;
		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		Logs.v("上传图片="+key);
		try {
			// The picture is re-saved at a reduced size under fileName.jpg, and that file is the
			// one uploaded. When the bitmap is null, the upload is reported as failed.
			Bitmap bitmap = Bimp.revitionImageSize(path);
			if(bitmap!=null){
				Logs.v("Height="+bitmap.getHeight()+",width="+bitmap.getWidth());
				File smallFile = Bimp.saveFile(bitmap,fileName+".jpg");
				uploadManager.put(smallFile, key, tokens,
						new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info,
									JSONObject response) {
								if (info.statusCode == 200) {
									showCenterToast("上传成功");
									mUploadCount++;
									mUploadImages[i] = "http://cdn.example/"+key;
									Logs.e("uploadImages[i]="+i+","+mUploadImages[i]+",mUploadCount="+mUploadCount);
									mUploadListener.onLoadSuccess();
								} else {
									Utils.disProgress(TopicPostAct.this);
									showCenterToast("上传失败");
								}
							}
	
						}, null);
	
				Logs.i("path>>" + path);
				Logs.i("smallFile.path>>" + smallFile.getPath());
				
			} else {
				Utils.disProgress(TopicPostAct.this);
				showCenterToast("上传失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
			Utils.disProgress(TopicPostAct.this);
			showCenterToast("上传失败");
		}
	}
	
	/**
	 * Joins the entries with commas and no trailing comma; string concatenation writes a null
	 * entry as "null", and an empty array gives "".
	 */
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
	 * A failure is ignored, so mTokens keeps its previous value.
	 */
	public void getToken() {
		String url = Constant.getToken;
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
				mTokens = responseInfo.result;
			}
		}, url);
	}
	
	/**
	 * Parses the millisecond string as a long and formats it as yyyyMMddHHmmss in the default time
	 * zone; a non-numeric string makes Long.parseLong throw.
	 */
	public static synchronized String generateFileName(String time) {
		String beginDate = time;
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String sd = "";
		sd = s1.format(new Date(Long.parseLong(beginDate)));
		return sd;
	}
	
	/**
	 * Builds a ProductArticleBean holding an empty ProductParas and an article with the body and
	 * subject text, articleId, imgUrl, fixed type 14 and visibility 1. The other fields are empty
	 * or null. The publisher id is set only when a user id exists, and Integer.valueOf throws if
	 * that id is not numeric. Gson serializes the bean.
	 */
	public String constructCommentJson(String atricleId,String imageUrl){
    	Gson gson = new Gson();
    	String userId = getUserId_2();
    	Logs.v("constructCommentJson  userId="+userId);
    	ProductArticleBean paBean = new ProductArticleBean();
    	ProductCommentObj pcObj = new ProductCommentObj();
    	ProductParas paras = new ProductParas();
    	paBean.setParas(paras);
    	pcObj.setContent(mContextEdit.getText().toString());
    	pcObj.setParas("");
    	pcObj.setArticleId(atricleId);
    	pcObj.setSubject(mSubjectEdit.getText().toString());
    	pcObj.setSubhead("");
    	pcObj.setType(14);
    	pcObj.setTags(null);
    	pcObj.setSummary("");
    	pcObj.setGroupId(null);
    	pcObj.setAttachments("");
    	if(userId!=null){
    		pcObj.setPublisherId(Integer.valueOf(userId));
    	}
    	pcObj.setReceiverId("");
    	pcObj.setVisibility(1);
    	pcObj.setParentId(null);
    	pcObj.setImgUrl(imageUrl);
    	paBean.setArticle(pcObj);
    	String commentStr = gson.toJson(paBean);
    	Logs.v("commentStr="+commentStr);
    	return commentStr;
    }
	
	/**
	 * Shows a progress dialog and sends the JSON. A reply whose "status" is "0" shows a toast and
	 * sends SUCCESS to mHandler. Any other status only dismisses the dialog, and a network failure
	 * dismisses it and shows the message.
	 */
	public void postTopic(String commentStr){
		Utils.showProgress("正在发表", this);
		HttpImpl.getInstance().postComment(new RequestCallBack<String>() {

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
				Logs.v("postTopic="+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);

					String status = obj.getString("status");
					if (status.equals("0")) {
						
						showCenterToast("发帖成功");
						Utils.disProgress(TopicPostAct.this);
						mHandler.sendEmptyMessage(SUCCESS);
					}else{
						Utils.disProgress(TopicPostAct.this);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				Utils.disProgress(TopicPostAct.this);
				showToast(message);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		}, commentStr);
	}
	
	/**
	 * The title text decides the result: edit mode returns EDIT_TOPIC_RESULT with the topicId
	 * extra, and post mode returns POST_TOPIC_RESULT with no data. Any other title sets no result.
	 */
	public void judgeWhatResult(){
		if(mTitleTx.getText().toString().equals("编辑帖子")){
			Intent data = new Intent();
			data.putExtra("topicId", mTopicId);
			setResult(EDIT_TOPIC_RESULT,data);
		}else if(mTitleTx.getText().toString().equals("发表帖子")){
			setResult(POST_TOPIC_RESULT);
		}
	}
	
	
}
