/*
 * Shows the signed-in user's profile page, switching between a login/register panel and a profile
 * panel according to whether a login message is stored. The profile panel is filled from the
 * stored user JSON, and rows open other screens. Tapping the avatar starts a chain of activity
 * results: camera or gallery, then a square crop, then a local JPEG save, then a Qiniu upload. The
 * upload uses the token fetched in onCreateView, and its returned key is stored per user so later
 * refreshes show the uploaded avatar. Logging out asks for confirmation, calls the server, clears
 * the stored login data and refreshes the panels.
 */
package com.quabenix.andr.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.CompleteUserMessage;
import com.quabenix.andr.FeedBack;
import com.quabenix.andr.FreeTrial;
import com.quabenix.andr.Login;
import com.quabenix.andr.Message;
import com.quabenix.andr.NumberPublic;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.SkinTest;
import com.quabenix.andr.Toiletry;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.SkintypeUtil;
import com.quabenix.andr.utils.BitmapHelp;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.CycleImageView;
import com.quabenix.andr.view.MyDialog;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFrag extends BaseFragment implements View.OnClickListener {
	private RelativeLayout messageLay, applyLay, tester_layout, trys_layout, cancel_layout;
	private CycleImageView imageview;
	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart,
	 * so they must stay distinct.
	 */
	private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Directory for saved avatar JPEGs, built once when the class loads.
	 */
	public static final String save = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quabenix/";
	/**
	 * Camera output file, set by takePic and rebuilt in onActivityResult when it is null.
	 */
	private File tempFile;
	private RelativeLayout perfect_layout, feedback_layout;
	private ImageView logo;
	private TextView age;
	private UserMessageBean mUserBean = new UserMessageBean();
	private Button loginbtn, rigsterbtn;
	private ImageView skintype;
	private String iconKey;
	private TextView mNickName;
	private BitmapUtils bitmapUtils;
	/**
	 * Upload token written by getToken's success callback and read by upLoad.
	 */
	private String tokens;
	private TextView mUserLevelTx, mScoreTx, mGoldenCoinTx, mRuleTx;
	private ProgressBar mProgressBar;
	private LinearLayout online, content;
	/**
	 * Shared instance handed out by getInstance until clearInstance resets it.
	 */
	private static MeFrag instance;

	@Override
	public void onResume() {
		super.onResume();
		// The page name here must match the one passed to onPageEnd in onPause so the two calls
		// pair up.
		MobclickAgent.onPageStart("GDFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GDFragment");
	}

	/**
	 * Creates the instance only on first use, but adds it to fragments on every call.
	 */
	public static MeFrag getInstance() {
		if (instance == null)
			instance = new MeFrag();
		fragments.add(instance);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_more, container, false);
		messageLay = (RelativeLayout) view.findViewById(R.id.message_layout);
		applyLay = (RelativeLayout) view.findViewById(R.id.apply_layout);
		tester_layout = (RelativeLayout) view.findViewById(R.id.tester_layout);
		trys_layout = (RelativeLayout) view.findViewById(R.id.trys_layout);
		cancel_layout = (RelativeLayout) view.findViewById(R.id.cancel_layout);
		imageview = (CycleImageView) view.findViewById(R.id.imageView);
		perfect_layout = (RelativeLayout) view.findViewById(R.id.perfect_layout);
		feedback_layout = (RelativeLayout) view.findViewById(R.id.feedback_layout);
		logo = (ImageView) view.findViewById(R.id.logo);
		age = (TextView) view.findViewById(R.id.age);
		online = (LinearLayout) view.findViewById(R.id.online);
		loginbtn = (Button) view.findViewById(R.id.btn_login);
		rigsterbtn = (Button) view.findViewById(R.id.btn_rigster);
		content = (LinearLayout) view.findViewById(R.id.contentLinear);
		skintype = (ImageView) view.findViewById(R.id.skintype);
		mNickName = (TextView) view.findViewById(R.id.name);
		bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());

		messageLay.setOnClickListener(this);
		applyLay.setOnClickListener(this);
		trys_layout.setOnClickListener(this);
		tester_layout.setOnClickListener(this);
		cancel_layout.setOnClickListener(this);
		imageview.setOnClickListener(this);
		loginbtn.setOnClickListener(this);
		rigsterbtn.setOnClickListener(this);
		perfect_layout.setOnClickListener(this);
		feedback_layout.setOnClickListener(this);
		mUserLevelTx = (TextView) view.findViewById(R.id.user_levelTx);
		mScoreTx = (TextView) view.findViewById(R.id.user_upLevelScoreTx);
		mGoldenCoinTx = (TextView) view.findViewById(R.id.user_goldCoinTx);
		mRuleTx = (TextView) view.findViewById(R.id.user_ruleTx);
		mProgressBar = (ProgressBar) view.findViewById(R.id.user_levelProgress);
		mRuleTx.setOnClickListener(this);

		// Fills the views from stored data, then starts the token request so an upload made later
		// can use it.
		setUserMessage();
		getToken();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repeats the panel switch in setUserMessage, which is called right after and sets the
		// same visibility again.
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(getActivity()))) {
			online.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		} else {
			online.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
		setUserMessage();
	}

	/**
	 * Reads the login message from SPUtils and its "user" field as a UserMessageBean, then fills
	 * the name, gender icon, skin type, age, avatar and level views from it.
	 */
	private void setUserMessage() {
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(getActivity()))) {
			online.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		} else {
			online.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
		try {
			// An empty login message makes the JSONObject constructor throw JSONException, so the
			// catch skips every view update below and the views keep their previous values.
			String user = new JSONObject(SPUtils.getLoginMessage(getActivity())).getString("user");
			mUserBean = JSON.parseObject(user, UserMessageBean.class);
			mNickName.setText(mUserBean.getNickName());
			if (!TextUtils.isEmpty(mUserBean.getGender())) {
				// Gender "1" shows icon_m and any other non-empty value shows icon_w; an empty
				// gender leaves the logo unchanged.
				if (mUserBean.getGender().equals("1"))
					logo.setBackgroundResource(R.drawable.icon_m);
				else
					logo.setBackgroundResource(R.drawable.icon_w);
			}
			// A skin type saved locally for this user takes precedence over the one in the user
			// bean.
			if (!TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(getActivity(), mUserBean.getUserId()))) {
				String _skintype = SPUtils.getSkinTypeByUserId(getActivity(), mUserBean.getUserId());
				skintype.setImageResource(SkintypeUtil.getPicIdBySkintype(_skintype));
			} else if (!TextUtils.isEmpty(mUserBean.getSkintype())) {
				skintype.setImageResource(SkintypeUtil.getPicIdBySkintype(mUserBean.getSkintype()));
			}

			// The age field can hold the literal text "null", which is shown as blank.
			if (!"null".equals(mUserBean.getAge())) {
				age.setText(mUserBean.getAge());
			} else {
				age.setText("");
			}
			// Once an avatar has been uploaded, its stored key is joined to Constant.picHeadUrl
			// and shown instead of the profile image URL.
			if (TextUtils.isEmpty(SPUtils.getPictrueUrl(getActivity(), mUserBean.getUserId()))) {
				ImageLoaderHelper.getInstance(getActivity()).displayImage(mUserBean.getProfileImgUrl(), imageview);
			} else {
				ImageLoaderHelper.getInstance(getActivity()).displayImage(Constant.picHeadUrl + SPUtils.getPictrueUrl(getActivity(), mUserBean.getUserId()), imageview);
			}

			// 用户等级
			if (!TextUtils.isEmpty(new StringBuilder().append(mUserBean.getLevel()).toString())) {
				mUserLevelTx.setText("Lv" + mUserBean.getLevel());
			}
			if (!TextUtils.isEmpty(new StringBuilder().append(mUserBean.getScore()).toString()) && !TextUtils.isEmpty(new StringBuilder().append(mUserBean.getScoreToNext()).toString())) {
				mScoreTx.setText(new StringBuilder().append(mUserBean.getScore()).append("/").append(mUserBean.getScoreToNext()).toString());
				// The bar's maximum is the score needed and its progress is the current score, so
				// score 30 with scoreToNext 100 shows "30/100" and a bar 30% full.
				mProgressBar.setMax(mUserBean.getScoreToNext());
				mProgressBar.setProgress(mUserBean.getScore());
			}
			if (!TextUtils.isEmpty(new StringBuilder().append(mUserBean.getPoint()).toString())) {
				mGoldenCoinTx.setText("金币:" + mUserBean.getPoint());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each row or button opens its own activity; the avatar starts the photo flow and the
		// cancel row starts logout.
		switch (v.getId()) {
		case R.id.btn_login:
			Intent login_intent = new Intent(getActivity(), Login.class);
			startActivity(login_intent);
			break;
		case R.id.btn_rigster:
			Intent register_intent = new Intent(getActivity(), Register.class);
			startActivity(register_intent);
			break;
		case R.id.user_ruleTx:
			Intent rule_intent = new Intent(getActivity(), NumberPublic.class);
			// The "type" extra tells NumberPublic which content to show; here it is the score
			// rules.
			rule_intent.putExtra("type", "scoreRule");
			startActivity(rule_intent);
			break;
		case R.id.message_layout:
			Intent intent = new Intent(getActivity(), Message.class); // 我的消息
			startActivity(intent);
			break;
		case R.id.apply_layout:
			Intent intent_apply = new Intent(getActivity(),// 使用申请
					Toiletry.class);
			startActivity(intent_apply);
			break;
		case R.id.tester_layout:
			Intent intent_tester = new Intent(getActivity(),// 肤质测试
					SkinTest.class);
			startActivity(intent_tester);
			break;
		case R.id.trys_layout:
			Intent intent_trys = new Intent(getActivity(), // 免费试用
					FreeTrial.class);
			startActivity(intent_trys);
			break;
		case R.id.imageView:
			changePhoto();
			break;
		case R.id.perfect_layout:
			Intent perfect_layout = new Intent(getActivity(), CompleteUserMessage.class); // 完善资料
			// Passes "myfragment" as the type so CompleteUserMessage knows which screen opened it.
			perfect_layout.putExtra("type", "myfragment");
			startActivity(perfect_layout);
			break;
		case R.id.feedback_layout:
			Intent feedback__intent = new Intent(getActivity(), FeedBack.class); // 意见反馈
			startActivity(feedback__intent);
			break;
		case R.id.cancel_layout:
			logOut();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取token
	 */
	public void getToken() {
		String url = Constant.getToken;
		// The request is asynchronous, and on success the raw response body becomes the upload
		// token; failures are ignored, so tokens keeps its old value.
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				tokens = responseInfo.result;
			}
		}, url);
	}

	private void changePhoto() {
		String[] mItems = { "手机拍照", "手机相册", "取消" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(" 获取照片   ");
		dialog.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				// Item 0 opens the camera and item 1 the gallery; "取消" (index 2) has no case and
				// only closes the dialog.
				switch (which) {
				case 0:
					takePic();
					break;
				case 1:
					choseBigImage();
					break;
				}
			}
		});
		dialog.create().show();
	}

	public void takePic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			// The camera writes to a fixed file, so each capture replaces the last one.
			tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		// Without mounted storage no output URI is added, and the camera branch of
		// onActivityResult then shows the no-storage toast.
		startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	/*
	 * 剪切图片
	 */
	private void cropImageUri(Uri uri) {
		// Asks a crop activity for a 1:1 crop scaled to 250x250 that returns the bitmap in the
		// "data" extra rather than writing a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);// 输出X方向的像素
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private boolean hasSdcard() {
		// Returns true only for the MEDIA_MOUNTED state, so read-only storage counts as
		// unavailable.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void choseBigImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches are chosen by request code; resultCode is read only for the camera result.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// Data is null when the picker was cancelled, and then nothing happens.
			if (data != null) {
				Uri uri = data.getData();
				cropImageUri(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAREMA) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			if (hasSdcard()) {
				// tempFile can be null here if the fragment was recreated while the camera was
				// open, so it is rebuilt at the same fixed path.
				if (tempFile == null) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				}
				// A missing file means nothing was captured, so the flow stops without a message.
				if (!tempFile.exists()) {
					return;
				}
				cropImageUri(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				String path = savepic(bitmap);
				// The avatar is shown and uploaded only after the bitmap has been written to disk,
				// because upLoad takes a file path.
				if (path == null) {
					Toast.makeText(getActivity(), "头像保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
				imageview.setImageBitmap(bitmap);
				upLoad(path);
			}
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG under save and returns its path, or null if compress
	 * reports failure or an exception occurs.
	 */
	public static String savepic(Bitmap bitmap) {
		File dir = new File(save);
		if (!dir.exists())
			dir.mkdirs(); // 创建文件夹

		// The name's varying part is the current time to the second, so two saves within the same
		// second share one path and the later one overwrites the earlier.
		String path = save + "feedback_$useId_$type_$" + generateFileName(String.valueOf(System.currentTimeMillis())) + ".jpg";
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(path);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			// The stream is flushed and closed before the compress result is checked, so a failed
			// save still leaves a possibly partial file on disk.
			if (!ok)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return path;
	}

	/**
	 * yyyyMMddHHmmss 格式化时间
	 */
	public static synchronized String generateFileName(String time) {
		String beginDate = time;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String formatted = dateFormat.format(new Date(Long.parseLong(beginDate)));
		return formatted;
	}

	public void upLoad(String path) {

		// The object key joins the user id and the current time to the second, for example
		// "user_42_" followed by the 14-digit timestamp.
		String key1 = "user_" + mUserBean.getUserId() + "_" + generateFileName(String.valueOf(System.currentTimeMillis()));
		// This is whatever getToken's callback last stored, so it is null until that request has
		// succeeded.
		String token = tokens;

		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		uploadManager.put(new File(path), key1, token, new UpCompletionHandler() {

			@Override
			public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
				// Only status 200 stores the key and shows the new avatar; any other status leaves
				// the view with the local bitmap and stores nothing.
				if (info.statusCode == 200) {
					// The key is saved per user id so setUserMessage can later build the avatar
					// URL from Constant.picHeadUrl.
					SPUtils.savePictrueUrl(getActivity(), mUserBean.getUserId(), key);
					ImageLoaderHelper.getInstance(getActivity()).displayImage(Constant.picHeadUrl + key, imageview);
					Toast.makeText(getActivity(), "上传头像成功", Toast.LENGTH_SHORT).show();
				}
			}
		}, null);

	}

	/**
	 * 用户退出登录
	 */
	public void logOut() {

		// Inflates a confirmation view with a submit button that calls logOutData and a cancel
		// button that only closes the dialog.
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_cancel, null);
		Button appl = (Button) view.findViewById(R.id.sumit);
		Button direct = (Button) view.findViewById(R.id.cancel);
		final MyDialog builder = new MyDialog(getActivity(), 10, 0, view, R.style.dialog);
		builder.show();

		appl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the request starts, so the result is reported only
				// through toasts.
				builder.cancel();
				logOutData();
			}
		});

		direct.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});

	}

	public void logOutData() {
		Map<String, String> params = new HashMap<String, String>();

		// p0 carries the user id and p1 is a fixed "1".
		params.put("p0", mUserBean.getUserId());
		params.put("p1", "1");

		HttpImpl.getInstance().logOut(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(responseInfo.result);
					// A status of "0" means the server accepted the logout; any other status shows
					// the server's "error" text.
					if (jsonobject.getString("status").equals("0")) {
						Toast.makeText(getActivity(), "退出登录成功", Toast.LENGTH_SHORT).show();
						// Clearing the login message makes setUserMessage switch to the
						// login/register panel.
						SPUtils.setLoginMessage(getActivity(), "");
						// Clears the stored skin type, keyed by the device UUID.
						SPUtils.setSkinType(getActivity(), "", getUUId(getActivity()), "");
						setUserMessage();
					} else {
						Toast.makeText(getActivity(), jsonobject.getString("error"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}, params);

	}

	@Override
	public void clearInstance() {
		// Lets the next getInstance call create a fresh fragment.
		instance = null;
	}
}
