/*
 * Shows a skin test questionnaire in a WebView or a stored skin-type result, and lets the user
 * replace the head image. onCreate injects views, loads the logged-in user into users, starts a
 * token request, then setUserData chooses the web page or the result panel from types stored by
 * uuid or user id. Page script calls clickOnAndroid through the "demo" interface; the handler
 * saves that type, parses skintype.json, and switchSkinTypeInfo posts a second message that fills
 * the letter and description views. Tapping the head chains camera or gallery, the system crop, a
 * JPEG save and an upload keyed by user id with the fetched token.
 */
package com.quabenix.andr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.SkinTypeBean;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.utils.DensityUtils;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测肤
 *
 */
@ContentView(R.layout.act_skintest)
@SuppressLint("HandlerLeak")
public class SkinTest extends UIActivity {
	/**
	 * Result panel; it is shown together with the title bar whenever the WebView is hidden, and
	 * the retry path reverses all three.
	 */
	@ViewInject(R.id.sv_skintest_resultcontainer)
	private ScrollView mSvSkinTestContainer;
	@ViewInject(R.id.tv_skintest_retry)
	private TextView mTvTitleRetry;
	@ViewInject(R.id.rl_skintest_titlebar)
	private RelativeLayout mRlTitleBar;
	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.iv_skintext_skintype)
	private ImageView mIvSkinTextType;
	@ViewInject(R.id.ll_skintext_skintype_letter_container)
	private LinearLayout mLlSkinLetterContainer;
	@ViewInject(R.id.ll_skintest_skintype_desc_container)
	private LinearLayout mLlSkinDescContainer;
	@ViewInject(R.id.tv_skintest_skindesc_title)
	private TextView mTvSkinTextTitle;
	@ViewInject(R.id.tv_skintest_skindesc_detail)
	private TextView mLlSkinDescDetailContainer;
	@ViewInject(R.id.civ_skintext_head)
	private ImageView mCivHead;
	
	/**
	 * Rebuilt from assets/skintype.json on every getSkinTypeBean call; holds the sixteen
	 * SkinTypeInfo entries that switchSkinTypeInfo chooses among.
	 */
	private SkinTypeBean mSkinTypeBean;
	/**
	 * Entry chosen by the last switchSkinTypeInfo call; setSkinLetterContainer reads it, so it
	 * must be set before an ON_SWITCH_SKIN_TYPE message is handled.
	 */
	private SkinTypeBean.SkinTypeInfo mSkinTypeInfo;
	
	/**
	 * Message codes for handler: ON_TEST_RESULT_MSG carries the type string from the page in
	 * msg.obj, ON_SWITCH_SKIN_TYPE triggers drawing the chosen type.
	 */
	public static final int ON_TEST_RESULT_MSG = 0;
	public static final int ON_SWITCH_SKIN_TYPE = 1;

	/**
	 * Starts as a default instance and is replaced in setData; if the stored login JSON has no
	 * "user" member it stays this default instance.
	 */
	UserMessageBean users = new UserMessageBean();

	/**
	 * Created during construction on the UI thread, so it uses that thread's looper;
	 * clickOnAndroid, which the WebView calls on a background thread, hands its work here so that
	 * view updates happen on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ON_TEST_RESULT_MSG:
				String skinType = (String) msg.obj;
				// Passes the type with both the uuid and the user id to SPUtils.setSkinType;
				// setUserData later reads it back by either key on the next visit.
				SPUtils.setSkinType(SkinTest.this, skinType, getUuid(), users.getUserId());
				LogUtils.e(" msg.obj" + msg.obj);
				// This progress dialog is dismissed in the ON_SWITCH_SKIN_TYPE case, which
				// switchSkinTypeInfo posts after parsing.
				Utils.showProgress("正在计算结果", SkinTest.this);
				webView.setVisibility(View.GONE);
				mSvSkinTestContainer.setVisibility(View.VISIBLE);
				mRlTitleBar.setVisibility(View.VISIBLE);
				getSkinTypeBean(skinType);
				
				
				break;
			case ON_SWITCH_SKIN_TYPE:
				// Reached after switchSkinTypeInfo has set mSkinTypeInfo; disProgress also closes
				// whichever progress dialog is showing, including the one opened in onCreate.
				setSkinLetterContainer();
				Utils.disProgress(SkinTest.this);
	        	break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Utils.showProgress("正在加载", this);
        initToken();
		setData();
		setUserData();
	}
	

	/**
	 * Reads the whole asset, parses it with Gson and then selects the entry for skinType. Any read
	 * or parse exception is printed and nothing further happens, so no ON_SWITCH_SKIN_TYPE message
	 * is posted.
	 */
	private void getSkinTypeBean(final String skinType){
		 StringBuffer sb = new StringBuffer();
	        BufferedReader br = null;
	        InputStream inputStream = null;
	        try {
	            inputStream = getAssets().open("skintype.json");
	            br = new BufferedReader(new InputStreamReader(inputStream));
	            String line = null;
	            while (null != (line = br.readLine())) {
	                // Lines are joined with no separator, so a JSON string value broken across
	                // lines would lose its line break and surrounding spaces.
	                sb.append(line.trim());
	            }

	            Gson gson = new Gson();
	            mSkinTypeBean = gson.fromJson(sb.toString(),SkinTypeBean.class);
	            switchSkinTypeInfo(skinType);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                inputStream.close();
	                br.close();
	            } catch (Exception e) {
	            }
		}

	}
	/**
	 * 切换肤质信息
	 * 
	 * @param skinType
	 *            肤质类型
	 */
	private void switchSkinTypeInfo(String skinType) {
		// Each code is tested in turn without else-if; at most one matches, e.g. "OSPW" matches
		// only the last test and sets the OSPW entry and R.drawable.ospw. A code outside the
		// sixteen leaves mSkinTypeInfo and the image unchanged but still posts the message below.
		if (skinType.equals("DRNT")) {
			mSkinTypeInfo = mSkinTypeBean.DRNT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.d));
		}
		if (skinType.equals("DRNW")) {
			mSkinTypeInfo = mSkinTypeBean.DRNW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dw));
		}
		if (skinType.equals("DRPT")) {
			mSkinTypeInfo = mSkinTypeBean.DRPT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dp));
		}
		if (skinType.equals("DRPW")) {
			mSkinTypeInfo = mSkinTypeBean.DRPW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dpw));
		}
		if (skinType.equals("DSNT")) {
			mSkinTypeInfo = mSkinTypeBean.DSNT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ds));
		}
		if (skinType.equals("DSNW")) {
			mSkinTypeInfo = mSkinTypeBean.DSNW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dsw));
		}
		if (skinType.equals("DSPT")) {
			mSkinTypeInfo = mSkinTypeBean.DSPT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dsp));
		}
		if (skinType.equals("DSPW")) {
			mSkinTypeInfo = mSkinTypeBean.DSPW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dspw));
		}
		if (skinType.equals("ORNT")) {
			mSkinTypeInfo = mSkinTypeBean.ORNT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.o));
		}
		if (skinType.equals("ORNW")) {
			mSkinTypeInfo = mSkinTypeBean.ORNW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ow));
		}
		if (skinType.equals("ORPT")) {
			mSkinTypeInfo = mSkinTypeBean.ORPT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.op));
		}
		if (skinType.equals("ORPW")) {
			mSkinTypeInfo = mSkinTypeBean.ORPW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opw));
		}
		if (skinType.equals("OSNT")) {
			mSkinTypeInfo = mSkinTypeBean.OSNT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.os));
		}
		if (skinType.equals("OSNW")) {
			mSkinTypeInfo = mSkinTypeBean.OSNW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.osw));
		}
		if (skinType.equals("OSPT")) {
			mSkinTypeInfo = mSkinTypeBean.OSPT;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.osp));
		}
		if (skinType.equals("OSPW")) {
			mSkinTypeInfo = mSkinTypeBean.OSPW;
			mIvSkinTextType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ospw));
		}
		// Filling the views is deferred to the handler rather than done here, so it runs after the
		// current UI-thread work returns.
		android.os.Message msg2 = handler.obtainMessage();
		msg2.what = ON_SWITCH_SKIN_TYPE;
		msg2.sendToTarget();

	}

	/**
	 * 处理用户信息，网页展示逻辑和肤质展示界面逻辑
	 */
	public void setUserData() {
		if (isLogin(this)) {//用户已经登录：如果本地保存了肤质则显示结果界面，否则显示问卷调查
			String url = Constant.initUrl + "questionnaire/skinTestIndex?qnaireId=1&from=app&userId=" + users.getUserId();
			// The uuid-keyed type is checked first and wins when both a uuid and a user-id entry
			// exist.
			String skinTypeByUuid = SPUtils.getSkinTypeByUuid(this, getUuid());
			if(!TextUtils.isEmpty(skinTypeByUuid)){
				webView.setVisibility(View.GONE);
				mSvSkinTestContainer.setVisibility(View.VISIBLE);
				mRlTitleBar.setVisibility(View.VISIBLE);
				getSkinTypeBean(skinTypeByUuid);
				
				LogUtils.e("登录后TextUtils.isEmpty(users.getSkintype())" + users.getSkintype());
			}else if(!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(this, users.getUserId()))){
				webView.setVisibility(View.GONE);
				mSvSkinTestContainer.setVisibility(View.VISIBLE);
				mRlTitleBar.setVisibility(View.VISIBLE);
				getSkinTypeBean(SPUtils.getSkinTypeByUserId(this, users.getUserId()));
				
				LogUtils.e("登录后TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(SkinTest.this, users.getUserId())" );
			}
			else {
				setWebview(url);
			}
			
		} else {//用户没有登录：根据uuid查询本地肤质，存在则显示肤质页面，否则显示问卷调查

			if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUuid(this, getUuid()))) {
				// Unlike the logged-in path, a stored type here is shown as a web page rather than
				// the native panel, e.g. type ORNT loads Constant.initUrl +
				// "skintype/ORNT?from=app".
				setWebview(Constant.initUrl + "skintype/" + SPUtils.getSkinTypeByUuid(this, getUuid()) + "?from=app");
			} else {
				String url = Constant.initUrl + "questionnaire/skinTestIndex?qnaireId=1&from=app&uuid=" + getUuid();
				setWebview(url);
				
			}
		}
	}
	
	/**
	 * Expects the saved login message to be a JSON object with a "user" member holding the user
	 * JSON; when that member is absent getString throws JSONException, which is printed, and users
	 * keeps its earlier value.
	 */
	private void setData() {
		try {
			String user = new JSONObject(SPUtils.getLoginMessage(this)).getString("user");
			users = JSON.parseObject(user, UserMessageBean.class);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebview(String url) {
		WebSettings wSet = webView.getSettings();
		webView.setFocusable(true);
		wSet.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		wSet.setDefaultTextEncodingName("UTF-8");
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wSet.setAppCacheEnabled(true);// 设置缓冲
		wSet.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
		wSet.setBuiltInZoomControls(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {

				view.loadUrl(url);
				return true;
			}

		});
		// Replaces the plain WebChromeClient set above; it closes the progress dialog once a page
		// reports 100 percent.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					Utils.disProgress(SkinTest.this);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// Replaces the client set just above, so link navigation follows the WebViewClient default
		// rather than the explicit loadUrl override.
		webView.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Page script reaches this object as window.demo; only methods annotated with
		// JavascriptInterface are exposed to it.
		webView.addJavascriptInterface(new WebAppInterface(this), "demo");
	}
	
	@OnClick({ R.id.bt_skintest_back, R.id.tv_skintest_retry, R.id.civ_skintext_head })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_skintest_back:
			AppManager.getAppManager().finishActivity();
			
			break;
		case R.id.tv_skintest_retry:
			webView.setVisibility(View.VISIBLE);
			mRlTitleBar.setVisibility(View.GONE);
			mSvSkinTestContainer.setVisibility(View.GONE);
			// This URL carries neither userId nor uuid, unlike the questionnaire URLs built in
			// setUserData.
			String url = Constant.initUrl + "questionnaire/skinTestIndex?qnaireId=1&from=app";
			setWebview(url);
			break;
		case R.id.civ_skintext_head:
			LogUtils.e("点击到CIV");
			changePhoto();
			break;
		}
	}

	private void changePhoto() {
		// Item index decides the action: 0 starts the camera, 1 the gallery, and 2 falls to
		// default so the dialog just closes.
		String[] mItems = { "手机拍照", "手机相册", "取消" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(" 获取照片   ");
		dialog.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface listenerDialog, int which) {
				switch (which) {
				case 0:
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (hasSdcard()) {
						tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
						// 从文件中创建uri
						Uri uri = Uri.fromFile(tempFile);

						intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					}
					startActivityForResult(intent1, PHOTO_REQUEST_CAREMA);
					break;
				case 1:
					Intent intent2 = new Intent(Intent.ACTION_PICK);
					intent2.setType("image/*");
					startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
					break;
				default:
					break;
				}
			}
		});
		dialog.create().show();
	}

	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Shared between the camera launch and its result; if it is null when the result arrives,
	 * onActivityResult rebuilds the same path.
	 */
	private File tempFile;
	/**
	 * Request codes distinguish the three results in onActivityResult; a crop result arrives under
	 * PHOTO_REQUEST_CUT whichever source fed it.
	 */
	private static final int PHOTO_REQUEST_CAREMA = 3;// 照相
	private static final int PHOTO_REQUEST_GALLERY = 4;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 5;// 裁剪

	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public class WebAppInterface {
		Context mContext;

		/** 实例化传入的activity */
		WebAppInterface(Context c) {

			mContext = c;
		}

		/** 通过javascript去点击这个事件，从而获得返回的值 */
		@android.webkit.JavascriptInterface
		public void clickOnAndroid(String toast) {
			LogUtils.e("toast ==============" + toast);
			android.os.Message msg = handler.obtainMessage();
			msg.what = ON_TEST_RESULT_MSG;
			msg.obj = toast;
			msg.sendToTarget();
		}
	}
	/**
	 * 处理拍照、相册和裁剪的返回结果，如果没有存储卡，则Toast提示
	 */

	@Override
	@SuppressLint("ShowToast")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery returns a content uri in data and the camera writes to tempFile; both go to
		// cropImageUri, whose result carries the bitmap inline. The gallery branch checks for
		// non-null data rather than resultCode.
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是直接从相册获取
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				cropImageUri(uri);

			}
		} else if (requestCode == PHOTO_REQUEST_CAREMA) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (hasSdcard()) {
				if (tempFile == null) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				}
				cropImageUri(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}
		}

		else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {

				// Inline bitmap returned by the crop because return-data is true, requested at 250
				// by 250.
				Bitmap bitmap = data.getParcelableExtra("data");
				String picPath = savepic(bitmap);
				if (picPath == null) {
					Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// The local bitmap is shown first; a successful upload replaces it with the remote
				// image.
				mCivHead.setImageBitmap(bitmap);
				upLoad(picPath);

			}

		}

	}

	// 照片在SD卡的存放目录
	public static final String save = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quabenix/";

	/**
	 * Writes the bitmap as JPEG at quality 100 under save, named with the literal prefix
	 * feedback_$useId_$type_$ plus 14 timestamp digits. Two saves within the same second get the
	 * same name, so the later one overwrites. Returns null when compress reports failure or any
	 * exception is thrown.
	 */
	public static String savepic(Bitmap myBitmap) {
		String savefilename;
		File dir = new File(save);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		savefilename = save + "feedback_$useId_$type_$" + generateFileName(String.valueOf(System.currentTimeMillis())) + ".jpg";
		try {
			FileOutputStream fout = new FileOutputStream(savefilename);
			boolean ok = myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();
			if (!ok)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return savefilename;
	}

	/**
	 * Upload token from initToken; null until that request succeeds, and it stays null if the
	 * request fails because onFailure does nothing.
	 */
	private String tokens;

	/**
	 * 获取token
	 */
	public void initToken() {
		String url = Constant.getToken;
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				tokens = response.result;

			}
		}, url);

	}

	/**
	 * 上传图片到七牛
	 *
	 * @param path
	 *            图片路径
	 */
	public void upLoad(String path) {
		// Key has the form user_<userId>_<yyyyMMddHHmmss>, e.g. user 42 gives user_42_ followed by
		// 14 digits. On status 200 the key is saved through SPUtils and the head image reloads
		// from picHeadUrl + key; other statuses produce no message.
		String key = "user_" + users.getUserId() + "_" + generateFileName(String.valueOf(System.currentTimeMillis()));
		String token = tokens;
		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		uploadManager.put(new File(path), key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
				if (info.statusCode == 200) {
					SPUtils.savePictrueUrl(SkinTest.this, users.getUserId(), key);
					ImageLoaderHelper.getInstance(SkinTest.this).displayImage(Constant.picHeadUrl + key, mCivHead);
					Toast.makeText(SkinTest.this, "上传头像成功", Toast.LENGTH_SHORT).show();
				}

			}
		}, null);
	}

	// 将毫秒时间戳格式化为文件名
	public static synchronized String generateFileName(String beginDate) {
		// beginDate must be a decimal millisecond count, or Long.parseLong throws
		// NumberFormatException; it is formatted to second precision in the device's default time
		// zone.
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String sd = s1.format(new Date(Long.parseLong(beginDate)));
		return sd;
	}

	/**
	 * 调用系统的裁剪功能
	 * 
	 * @param uri
	 */

	private void cropImageUri(Uri uri) {

		// Asks the system crop activity for a square 250 by 250 JPEG returned inline, which
		// onActivityResult reads under PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);// 输出图片的宽高比例

		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 250);// 输出的宽高

		intent.putExtra("outputY", 250);

		intent.putExtra("outputFormat", "JPEG");// 返回格式

		intent.putExtra("noFaceDetection", true);// 取消面部识别

		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);

	}
	
	private void setSkinLetterContainer(){
		// Clearing both rows first keeps repeated results from adding a second set of views.
		mLlSkinLetterContainer.removeAllViews();
		mLlSkinDescContainer.removeAllViews();//清除原有的视图，避免重复添加
		// Requires type to have at least four characters and cnName at least four parts separated
		// by the ideographic comma, or an index exception is thrown; e.g. type "DRNT" gives the
		// letters D, R, N, T, each paired with the matching cnName part.
		for(int i =0;i<4;i++){
			TextView letter = new TextView(this);
			TextView desc = new TextView(this);
			desc.setGravity(Gravity.LEFT);
			letter.setText(mSkinTypeInfo.type.substring(i, i+1));
			desc.setText(mSkinTypeInfo.cnName.split("、")[i]);
			letter.setTextSize(DensityUtils.sp2px(this, 5));
			desc.setTextSize(DensityUtils.sp2px(this, 5));
			letter.setTextColor(Color.rgb(0xe8, 0x4d, 0x86));
			desc.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			mLlSkinLetterContainer.addView(letter);
			mLlSkinDescContainer.addView(desc);
			// Layout params exist only after addView, so the weights are set after adding; weight
			// 1 on all four splits the row's spare space evenly.
			LinearLayout.LayoutParams letterLp = (LinearLayout.LayoutParams)letter.getLayoutParams();
			LinearLayout.LayoutParams descLp = (LinearLayout.LayoutParams)desc.getLayoutParams();
			letterLp.weight =1;
			descLp.weight =1;
			
		}
		mTvSkinTextTitle.setText(mSkinTypeInfo.evaluation);
		// details holds HTML and is rendered through Html.fromHtml.
		mLlSkinDescDetailContainer.setText(Html.fromHtml(mSkinTypeInfo.details));
		
	}
	

}
