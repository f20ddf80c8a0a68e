/*
 * Lets a logged-in user rate and review a product, optionally with a photo, and posts the review
 * to the server. onCreate wires the rating bar and both radio groups to this activity, fills the
 * usage-time grid, reads the product, brand and category extras from the intent, and starts
 * fetching an upload token. A photo goes from camera or gallery to a crop screen, then to a saved
 * JPEG, then to Qiniu with that token; the upload callback sets mPicUrl. Publishing checks login,
 * then validates the form, then builds a Gson JSON body and an ArticleBean. On status "0" the bean
 * goes back to the caller under COMMENT_RESULT.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.UserTimeGridViewAdapter;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.ProductArticleBean;
import com.quabenix.andr.bean.ProductCommentBean;
import com.quabenix.andr.bean.ProductCommentObj;
import com.quabenix.andr.bean.ProductParas;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;
import com.quabenix.andr.view.MyGridView;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 产品评论
 */
@ContentView(R.layout.product_comment)
public class ProductCommentAct extends UIActivity implements RatingBar.OnRatingBarChangeListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Request and result codes used between this screen and its callers; COMMENT_RESULT is the
	 * result code set after a successful post.
	 */
	public final static int BAD_REQ = 3; /* 差评论 */
	public final static int GOOD_REQ = 2; /* 好评论 */
	public final static int COMMENT_RESULT = 101; /* 跳转返回码 */

	@ViewInject(R.id.comment_ratingBar)
	private RatingBar mRating;
	@ViewInject(R.id.comment_back)
	private TextView mCancelTx;
	@ViewInject(R.id.comment_buttom_btn)
	private TextView mPublishTx;
	@ViewInject(R.id.comment_showimage)
	private ImageView mShowImag;

	@ViewInject(R.id.comment_seasonLayout)
	private RelativeLayout mSeasonLayout;

	@ViewInject(R.id.season_Tx)
	private TextView mSeaonTx;

	@ViewInject(R.id.comment_goodEdit)
	private EditText comment_goodEdit;

	@ViewInject(R.id.comment_badEdit)
	private EditText comment_badEdit;

	@ViewInject(R.id.comment_mindEdit)
	private EditText mMindEdit;

	@ViewInject(R.id.comment_photoImg)
	private ImageButton mPhotoBtn;

	@ViewInject(R.id.comment_albumImg)
	private ImageButton mAlbumnBtn;

	@ViewInject(R.id.spring)
	private CheckBox mSpring;

	@ViewInject(R.id.summer)
	private CheckBox mSummer;

	@ViewInject(R.id.autumn)
	private CheckBox mAutumn;

	@ViewInject(R.id.winter)
	private CheckBox mWinter;

	@ViewInject(R.id.comment_used_Rbtn)
	private RadioButton mUsedBtn;

	@ViewInject(R.id.comment_using_Rbtn)
	private RadioButton mUsingBtn;

	@ViewInject(R.id.comment_scrollView)
	private ScrollView mScrollView;

	@ViewInject(R.id.comment_Rgroup)
	private RadioGroup mRgroup;

	@ViewInject(R.id.comment_useTimeLayout)
	private RelativeLayout mUserTimeLayout;

	@ViewInject(R.id.userTime_GridView)
	private MyGridView mUserTimeGrid;
	@ViewInject(R.id.capacity)
	private RadioGroup capacity;

	@ViewInject(R.id.comment_capacityLayout)
	private LinearLayout mCapacLayout;

	private UserTimeGridViewAdapter mGridAdapter;

	/**
	 * Upload token filled in asynchronously by getToken; it stays empty until that request
	 * succeeds.
	 */
	private String tokens = "";
	private String mGoodStr;
	public boolean isOpen = false;
	/**
	 * Image URL sent with the comment, set either by a successful Qiniu upload or by a PHOTO_REQ
	 * result with code 4.
	 */
	private String mPicUrl;
	private String mC2id = null;
	/**
	 * Current star rating, kept in step by onRatingChanged; judgeIsAllowHttpRequest treats 0 as
	 * "not rated".
	 */
	private float mRatingIndex = 0;
	/**
	 * "1" for the used button and "2" for the using button, set in onCheckedChanged;
	 * constructCommentJson parses it as an int.
	 */
	private String mUsed = null;
	private String mSeason = null;
	private String mCommentStr;
	private String mUseId = null;
	private String mProudcdId = null;
	private String mBandId = null;
	private String mBadStr = null;
	/**
	 * Capacity label from the capacity radio group, sent as the capacity field of the parameters.
	 */
	private String catyType;

	/**
	 * Selects the key prefix in upLoad; the shown code never reassigns it, so keys use the product
	 * branch.
	 */
	private static String type = "product";

	private ArrayList<String> mGridList = new ArrayList<String>();

	/**
	 * Folder on external storage where savepic writes cropped images; it is created on demand.
	 */
	public static final String save = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/glowapp/";
	/* 拍照的照片存储位置 */
	private static final String PHOTO_FILE_NAME = "glowapp.jpg";
	/**
	 * Camera output file; the crop branch of onActivityResult deletes it.
	 */
	private File tempFile;
	/** 拍照 */
	public static final int PHOTO_REQ = 1;
	/**
	 * Request codes for camera, gallery and crop, routed back through onActivityResult.
	 */
	private static final int PHOTO_REQUEST_CAREMA = 4;
	private static final int PHOTO_REQUEST_GALLERY = 5;
	private static final int PHOTO_REQUEST_CUT = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this); // 注入view和事件
		mRating.setOnRatingBarChangeListener(this);
		String[] gridData = getResources().getStringArray(R.array.userTimeData);
		mGridList = parseArrayList(gridData);
		mGridAdapter = new UserTimeGridViewAdapter(mGridList, this);
		mUserTimeGrid.setAdapter(mGridAdapter);
		mUserTimeGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		// The listener is set before the first capacity button is checked, so checking it fires
		// onCheckedChanged and gives catyType a starting value.
		capacity.setOnCheckedChangeListener(this);
		RadioButton rd = (RadioButton) capacity.getChildAt(0);
		rd.setChecked(true);
		initView();
		setData();
		// Scrolls the page back to the top 200 ms later, once layout has settled.
		handler.postDelayed(runnable, 200);
	}

	/**
	 * Copies the array into a new list in the same order; an empty array gives an empty list.
	 */
	public ArrayList<String> parseArrayList(String[] gridData) {
		ArrayList<String> gridList = new ArrayList<String>();
		int count = gridData.length;
		for (int i = 0; i < count; i++) {
			gridList.add(gridData[i]);
		}
		return gridList;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the user id when returning here, for example after the Login screen opened from
		// isLogin.
		setData();
	}

	public void initView() {
		getToken();
		mC2id = getIntent().getStringExtra("c2id");
		mRgroup.setOnCheckedChangeListener(this);
		mProudcdId = getIntent().getStringExtra("productId");
		mBandId = getIntent().getStringExtra("bandId");
	}

	
	/**
	 * 获取用户ID,将星级 获取的数据
	 * */
	private void setData() {
		// Expects stored login JSON shaped like {"user":{"userId":...}}; on a parse failure mUseId
		// keeps its previous value, and constructCommentJson then skips the publisher id if it is
		// still null.
		try {
			JSONObject obj = new JSONObject(SPUtils.getLoginMessage(this));
			JSONObject user = obj.getJSONObject("user");
			mUseId = user.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mRatingIndex = mRating.getRating();
	}

	/**
	 * Joins the checked seasons in spring, summer, autumn, winter order. For example, spring and
	 * autumn checked gives "春,秋,", and the trailing comma is then cut to give "春,秋". With none
	 * checked it returns "".
	 */
	public String getSeasonData(CheckBox spring, CheckBox summer, CheckBox autumn, CheckBox winter) {
		StringBuffer buffer = new StringBuffer();
		if (spring.isChecked()) {
			buffer.append("春,");
		}
		if (summer.isChecked()) {
			buffer.append("夏,");
		}
		if (autumn.isChecked()) {
			buffer.append("秋,");
		}
		if (winter.isChecked()) {
			buffer.append("冬,");
		}
		String subBuffer = "";
		if (buffer.length() != 0) {
			subBuffer = buffer.substring(0, buffer.length() - 1);
		}
		return subBuffer;

	}

	
	@OnClick({ 2131100179, 2131100166, 2131100144, 2131100164, 2131100150, 2131100181, 2131100167 })
	public void onGo(View v) {
		// Only these four view ids have a branch; clicks on any other registered view do nothing.
		switch (v.getId()) {
			case R.id.comment_photoImg:
				takePic();
				break;
			case R.id.comment_albumImg:
				choseBigImage();
				break;
			case R.id.comment_back:
				finish();
				break;
			case R.id.comment_buttom_btn:
				isLoad();
				break;
		}
	}

	/** 判断用户是否登录,若没有登陆提示用户登陆 */
	public void isLoad() {
		// An empty stored login message means not logged in, so a login prompt is shown instead of
		// validation.
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(this))) {
			isLogin();
		} else {
			judgeIsAllowHttpRequest();
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		mRatingIndex = rating;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Shared listener for both radio groups, told apart by group id; the same layout params
		// are reapplied to the capacity row whenever the usage choice changes.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		switch (group.getId()) {
		case R.id.capacity:
			switch (checkedId) {
			case R.id.capacity_choice1:
				catyType="正常容量";
				break;
			case R.id.capacity_choice2:
				catyType = "试用装/小样";
				break;
			}
			break;
			case R.id.comment_Rgroup:
				switch (checkedId) {
					case R.id.comment_used_Rbtn:
						hintKbTwo();
						mUsed = "1";
						// "Used" shows the season checkboxes and hides the usage-time grid;
						// "using" does the reverse.
						mSeasonLayout.setVisibility(View.VISIBLE);
						mUserTimeLayout.setVisibility(View.GONE);
						mCapacLayout.setLayoutParams(params);
						break;
					case R.id.comment_using_Rbtn:
						hintKbTwo();
						mUsed = "2";
						 mSeasonLayout.setVisibility(View.GONE);
						 mUserTimeLayout.setVisibility(View.VISIBLE);
						 mCapacLayout.setLayoutParams(params);
						break;
				}
				break;
		}
	}

	/**
	 * 构造评论JSON串 以便后台接受
	 */
	public String constructCommentJson() {
		Gson gson = new Gson();
		ProductCommentBean pcBean = new ProductCommentBean();
		ProductArticleBean paBean = new ProductArticleBean();
		ProductCommentObj pcObj = new ProductCommentObj();
		ProductParas paras = new ProductParas();
		paras.setGrade(mRatingIndex);       // 评分
		paras.setSkinTypeGrade((float) 0.0);  // 适应度
		paras.setAdvantages(comment_goodEdit.getText().toString()); // 优点
		paras.setDisadvantages(comment_badEdit.getText().toString()); // 缺点
		paras.setSeason(mSeason.toString());   // 季节
		paras.setUsed(Integer.parseInt(mUsed));
		paras.setSizePrice(0);
		paras.setCapacity(catyType);
		// The parameters go in twice: as a JSON string inside the article object and as a nested
		// object on the outer bean.
		String parasStr = gson.toJson(paras);
		paBean.setParas(paras);

		String comStr = mMindEdit.getText().toString();
		String subStr;
		if (comStr.length() > 20) {
			subStr = comStr.substring(0, 19);
		} else {
			subStr = comStr;
		}
		pcObj.setParas(parasStr);
		pcObj.setContent(comStr); // 使用心得
		pcObj.setArticleId(null);
		pcObj.setSubject(subStr);
		pcObj.setSubhead(null);
		pcObj.setType(12);
		pcObj.setTags(mGoodStr);
		pcObj.setSummary(subStr);
		pcObj.setGroupId(null);
		pcObj.setAttachments(comStr);
		// The publisher id is left unset when no user id could be read from the stored login.
		if (mUseId != null)
			pcObj.setPublisherId(Integer.parseInt(mUseId));
		pcObj.setReceiverId(null);
		pcObj.setVisibility(1);
		pcObj.setStatus(1);
		pcObj.setParentId(null);
		pcObj.setImgUrl(mPicUrl);
		pcObj.setProductId(mProudcdId);
		pcObj.setBrandId(mBandId);
		pcObj.setSkinType(null);
		pcObj.setC2Id(mC2id);
		pcObj.setGrade(mRatingIndex);
		paBean.setArticle(pcObj);
		// The outer bean holds both the article and the parameters, and is serialized as the
		// request body.
		String commentStr = gson.toJson(paBean);
		return commentStr;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_REQ:
			switch (resultCode) {
			// Result code 4 from the PHOTO_REQ screen carries a ready image URL under "picUrl".
			case 4:
				mPicUrl = data.getStringExtra("picUrl");
				break;

			}
			break;
		case PHOTO_REQUEST_CAREMA:
			if (resultCode != RESULT_OK) {
				break;
			}
			if (hasSdcard()) {
				// tempFile can be null here if the activity was recreated while the camera was
				// open; it is rebuilt at the same path takePic used.
				if (tempFile == null) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				}
				cropImageUri(Uri.fromFile(tempFile));
			} else {
				showCenterToast("未找到存储卡，无法存储照片");
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				Uri uri = data.getData();
				cropImageUri(uri);
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				// The crop screen returns the bitmap itself because cropImageUri asks for
				// return-data.
				Bitmap bitmap = data.getParcelableExtra("data");
				String pathString = savepic(bitmap);
				// savepic returns null when writing or compressing fails; otherwise the file is
				// uploaded and shown as a preview.
				if (pathString == null) {
					showCenterToast("图片保存失败");
				} else {
					upLoad(pathString, getUserId_2());
					mShowImag.setImageBitmap(bitmap);
				}
			}
			// The camera file is deleted once cropping returns, whether or not a bitmap came back.
			try {
				if (tempFile != null) {
					tempFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * 产品评论http请求
	 * 
	 * @param commentStr
	 * @param aBean 文章bean,随结果一并返回
	 */
	public void httpPostComment(String commentStr, final ArticleBean aBean) {
		Utils.showProgress("正在发表", ProductCommentAct.this);
		HttpImpl.getInstance().postComment(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Only status "0" counts as success: it returns the ArticleBean in a bundle under
				// "comment" and closes the screen. Any other status just dismisses the progress
				// dialog and leaves the form open.
				try {
					JSONObject jObj = new JSONObject(response.result);
					String status = jObj.getString("status");
					if (status.equals("0")) {
						showCenterToast("发表成功");
						
						Intent data = new Intent();
						Bundle budle = new Bundle();
						budle.putSerializable("aBean",aBean);
						data.putExtra("comment", budle);
						setResult(ProductCommentAct.COMMENT_RESULT, data);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Utils.disProgress(ProductCommentAct.this);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(ProductCommentAct.this);
				showToast(msg);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		}, commentStr);
	}

	/**
	 * 判断是否允许调http请求
	 */
	public void judgeIsAllowHttpRequest() {
		// Checks run in order and stop at the first failure with a toast: rating set, at least one
		// of advantages or disadvantages filled, a usage button chosen, experience text filled.
		if (mRatingIndex == 0) {
			showCenterToast("请先为产品打分");
		} else if (TextUtils.isEmpty(comment_goodEdit.getText().toString())
				&& TextUtils.isEmpty(comment_badEdit.getText().toString())) {
			showCenterToast("优缺点不能都为空");
		} else if (!(mUsedBtn.isChecked()) && !(mUsingBtn.isChecked())) {
			showCenterToast("请选择使用时间");
		} else if (TextUtils.isEmpty(mMindEdit.getText().toString())) {
			showCenterToast("使用心得不能为空");
		} else {
			mSeason = getSeasonData(mSpring, mSummer, mAutumn, mWinter);
			mCommentStr = constructCommentJson();
			ArticleBean aBean = constructArticleBean();
			httpPostComment(mCommentStr, aBean);
		}
	}

	/** 构造文章需要的数据 */
	public  ArticleBean constructArticleBean() {
		ArticleBean aBean = new ArticleBean();
		aBean.setUserImgUrl("");
		try {
			// Reads the nickname from the stored login JSON with fastjson; if the JSON fails to
			// parse, the nickname is left unset.
			String user = new JSONObject(SPUtils.getLoginMessage(this)).getString("user");
			UserMessageBean users = JSON.parseObject(user, UserMessageBean.class);
			aBean.setUserNickName(users.getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The float rating becomes text, for example 4.5f gives "4.5".
		aBean.setGrade(mRatingIndex + "");
		aBean.setUserSkinType("");
		aBean.setUserAge("");
		aBean.setAdvantages(comment_goodEdit.getText().toString());
		aBean.setDisadvantages(comment_badEdit.getText().toString());
		aBean.setContent(mMindEdit.getText().toString());

		return aBean;
	}

	/** 拍照 */
	public void takePic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted external storage no output file is passed, and the camera result branch
		// then shows the no-storage toast.
		if (hasSdcard()) {
			tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	private void choseBigImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

	}

	private void cropImageUri(Uri uri) {
		// Asks for a square 1:1 crop scaled to 250×250 pixels, returned as bitmap data in the
		// result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/** 判断sdcard是否可用 */
	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static String savepic(Bitmap bitmap) {
		File fi = new File(save);
		if (!fi.exists()) {
			fi.mkdirs();
		}
		// The path combines the save folder, a fixed prefix and a yyyyMMddHHmmss timestamp, so two
		// saves within one second target the same file.
		String s = save + "feedback_$useId_$type_$" + generateFileName(System.currentTimeMillis() + "") + ".jpg";
		try {
			FileOutputStream fb = new FileOutputStream(s);
			// Quality 100 keeps full JPEG quality; a false result from compress makes the method
			// return null.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fb);
			fb.flush();
			fb.close();
			if (!ok)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return s;
	}
	/**
	 * Parses a millisecond string and formats it in the default time zone; a non-numeric string
	 * throws NumberFormatException.
	 */
	public static synchronized String generateFileName(String time) {
		String beginDate = time;
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String sd = s1.format(new Date(Long.parseLong(beginDate)));
		return sd;
	}

	public void upLoad(String path, String userId) {
		String key = null;

		if (type.equals("product")) {
			// With user 42, the key looks like "feedback_42_product_20240101120000"; if type
			// matched none of the branches, key would stay null.
			key = "feedback_" + userId + "_product_" + generateFileName(System.currentTimeMillis() + "");
		} else if (type.equals("ingredient")) {
			key = "feedback_" + userId + "_ingredient_" + generateFileName(System.currentTimeMillis() + "");
		} else if (type.equals("other")) {
			key = "feedback_" + userId + "_other_" + generateFileName(System.currentTimeMillis() + "");

		}
		// Uses whatever getToken has stored so far, which is the empty initial value until its
		// request succeeds.
		String token = tokens;
		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		Logs.v("上传图片=" + key);
		uploadManager.put(new File(path), key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
				// Only HTTP 200 updates mPicUrl; other results leave the previous URL and show
				// nothing.
				if (info.statusCode == 200) {
					mPicUrl = "http://cdn.glowapp.example/" + key;
					showCenterToast("上传成功");
				}
			}

		}, null);
	}

	public void getToken() {
		String url = Constant.getToken;
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The raw response body is used directly as the upload token.
				tokens = arg0.result;
			}
		}, url);
	}

	/**
	 * Shows a two-button dialog: the login button closes it and opens Login, the other button just
	 * closes it.
	 */
	public void isLogin() {
		View view = getLayoutInflater().inflate(R.layout.view_cancel, null);
		Button appl = (Button) view.findViewById(R.id.sumit);
		Button direct = (Button) view.findViewById(R.id.cancel);
		TextView context = (TextView) view.findViewById(R.id.dd);
		context.setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(this, 10, 0, view, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(ProductCommentAct.this, Login.class);
				startActivity(intent);

			}
		});
		direct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});
	}

	private Handler handler = new Handler();
	/**
	 * Resets the scroll view to the top; it runs once, posted from onCreate.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mScrollView.scrollTo(0, 0);
		}
	};

}
