/*
 * Activity where a logged-in user sends product feedback (brand and product names) and can attach
 * one photo. onCreate reads the "type" extra, pre-fills the fields, loads the user id and asks the
 * server for an upload token in the background. A photo from the camera or the gallery goes
 * through the system crop screen. The cropped bitmap is saved as a JPEG and sent to Qiniu storage
 * with that token. Pressing send checks the login, validates both names and requests a feedback
 * URL built from type, user id and names.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传产品
 * 
 */
@ContentView(R.layout.act_uploadproduct)
public class UploadProduct extends UIActivity {

	/**
	 * Result code handed back, with a "picUrl" extra, when the screen was opened from
	 * ProductCommentAct and the image upload succeeded; the request codes below route
	 * onActivityResult.
	 */
	public static final int COMMENT_RESULT = 4;

	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAREMA = 1;

	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;

	/* 用来标识请求cutphoto功能的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	/* 拍摄的照片存储位置 */
	private static final String PHOTO_FILE_NAME = "quabenix.jpg";
	/**
	 * Ends with a slash so savepic can append a file name directly.
	 */
	public static final String save = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/quabenix/";
	/**
	 * Camera output file; set by takePic when storage is mounted, rebuilt in onActivityResult if
	 * null, and deleted after a crop result arrives.
	 */
	private File tempFile;

	@ViewInject(R.id.takephoto)
	private Button takePhoto;

	@ViewInject(R.id.choicephoto)
	private Button choicePhoto;

	@ViewInject(R.id.showimage)
	private ImageView showImage;

	/**
	 * Read from the "type" extra; it picks the prefill, the p1 value of the feedback URL and the
	 * image key, and must not be null because equals is called on it.
	 */
	private String type;

	@ViewInject(R.id.send)
	private Button sendbtn;

	@ViewInject(R.id.send_btn)
	private TextView sendTopbtn;

	private String userId;

	@ViewInject(R.id.brandName)
	private EditText brandName;

	@ViewInject(R.id.productName)
	private EditText productName;

	@ViewInject(R.id.emailtx)
	private EditText emailEd;

	/**
	 * Filled asynchronously by getToken; an upload started before that request succeeds uses the
	 * empty string.
	 */
	private String tokens = "";

	/**
	 * Only set for type "other"; upLoad compares it to decide whether to return the picture URL to
	 * the caller.
	 */
	private String mfrom = "";
	private String mPicUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before judgeShow, which writes into the injected EditText fields.
		ViewUtils.inject(this);
		type = getIntent().getStringExtra("type");
		judgeShow(type, brandName, productName);
		setData();
		getToken();
	}

	/**
	 * For "ingredient" the caller's "name" and "brandName" extras pre-fill the fields, for "other"
	 * the origin is stored, and "product" or any other type leaves everything empty.
	 */
	public void judgeShow(String type, EditText brandName, EditText productName) {
		if (type.equals("product")) {

		} else if (type.equals("ingredient")) {
			String name = getIntent().getStringExtra("name");
			String brandNameStr = getIntent().getStringExtra("brandName");
			productName.setText(name);
			brandName.setText(brandNameStr);
		} else if (type.equals("other")) {
			mfrom = getIntent().getStringExtra("from");
		}
	}

	/**
	 * Parses the stored login JSON and takes user.userId; on a parse error the exception is only
	 * printed and userId keeps its previous value.
	 */
	private void setData() {
		try {
			JSONObject jsonObject = new JSONObject(
					SPUtils.getLoginMessage(UploadProduct.this));
			userId = jsonObject.getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.takephoto)
	public void takePhoto(View view) {
		takePic();
	}

	@OnClick(R.id.choicephoto)
	public void choicePhoto(View view) {
		choseBigImage();
	}

	@OnClick(R.id.closebtn)
	public void closebtn(View view) {
		this.finish();
	}

	@OnClick(R.id.send)
	public void send(View view) {
		isLoginMessage();
	}

	public void isLoginMessage() {
		// An empty login record means the user must log in first; otherwise userId is re-read, so
		// a login made after onCreate is picked up before uploading.
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(this))) {
			isLogin();
		} else {
			setData();
			uploadProduct();
		}
	}

	/**
	 * Reuses the view_cancel layout with new labels; the confirm button opens Login and this
	 * activity stays open, so the user can come back and press send again.
	 */
	public void isLogin() {
		LayoutInflater inflater = this.getLayoutInflater();
		View viniew = inflater.inflate(R.layout.view_cancel, null);
		Button appl = (Button) viniew.findViewById(R.id.sumit);
		Button direct = (Button) viniew.findViewById(R.id.cancel);
		TextView textView = (TextView) viniew.findViewById(R.id.dd);
		textView.setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(UploadProduct.this, 10, 0,
				viniew, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(UploadProduct.this, Login.class);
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

	public void uploadProduct() {

		String url = null;

		// Brand is checked before product, so only the first missing field is reported.
		if (TextUtils.isEmpty(brandName.getText().toString())) {
			Toast.makeText(UploadProduct.this, "品牌名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(productName.getText().toString())) {
			Toast.makeText(UploadProduct.this, "产品名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			Utils.showProgress("正在上传", UploadProduct.this);

			if (type.equals("product")) {
				// Query parameters are p0 user id, p1 type, p2 product and p4 brand; Uri.encode
				// percent-encodes the names, so "Foo Bar" becomes "Foo%20Bar".
				url = Constant.addUrl + "feedback?p0=" + userId
						+ "&p1=product" + "&p2="
						+ Uri.encode(productName.getText().toString()) + "&p4="
						+ Uri.encode(brandName.getText().toString());
			} else if (type.equals("ingredient")) {
				url = Constant.addUrl + "feedback?p0=" + userId + "&p1="
						+ "ingredient&p2="
						+ Uri.encode(productName.getText().toString()) + "&p4="
						+ Uri.encode(brandName.getText().toString());
			} else if (type.equals("other")) {
				url = Constant.addUrl + "feedback?p0=" + userId + "&p1="
						+ "other&p2=" + Uri.encode(productName.getText().toString())
						+ "&p4=" + Uri.encode(brandName.getText().toString());
			}
			HttpImpl.getInstance().uploadProduct(
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Utils.disProgress(UploadProduct.this);
							try {
								// Status "0" is success and closes the screen; any other status
								// keeps the form open so the user can retry, while a JSON error is
								// only printed.
								if (new JSONObject(arg0.result)
										.getString("status").equals("0")) {
									Toast.makeText(UploadProduct.this,
											"上传产品成功", Toast.LENGTH_SHORT)
											.show();
									finish();
								} else {
									Toast.makeText(UploadProduct.this,
											"上传产品失败", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// The progress dialog is dismissed on network failure, but no message
							// is shown.
							Utils.disProgress(UploadProduct.this);
						}
					}, url);
		}
	}

	/**
	 * 去掉字符串中所有的空格
	 * 
	 * @param beforeStr
	 */
	public static String removeAllSpace(String beforeStr) {
		// Only the ASCII space is dropped; tabs and other whitespace are kept, so " a b " becomes
		// "ab".
		String endString = "";
		StringBuilder stringBuilder = new StringBuilder(endString);
		for (int i = 0, len = beforeStr.length(); i < len; i++) {
			char c = beforeStr.charAt(i);
			if (c != ' ')
				stringBuilder.append(String.valueOf(c));
		}
		return stringBuilder.toString();
	}

	/**
	 * 验证邮箱
	 * 
	 * @param email
	 */
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public void takePic() {
		/**
		 * 激活系统摄像头
		 */
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The full photo is written to tempFile only when storage is mounted; onActivityResult
		// then crops that file.
		if (hasSdcard()) {
			// 指定调用相机拍照后照片的存储路径
			tempFile = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	/**
	 * Asks the system crop activity for a square 250x250 result; with return-data set, the bitmap
	 * comes back in the "data" extra that the crop case reads.
	 */
	private void cropImageUri(Uri uri) {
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

	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 选择图库图片
	 * 
	 */
	private void choseBigImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Gallery and camera results both lead to the crop screen, and its result is saved and
		// uploaded.
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			// Data is null when the gallery is cancelled, so no crop is started.
			if (data != null) {
				Uri uri = data.getData();
				cropImageUri(uri);
			}
			break;
		case PHOTO_REQUEST_CAREMA:
			if (resultCode != RESULT_OK) {
				break;
			}
			if (hasSdcard()) {
				// tempFile can be null if the activity was recreated while the camera was open;
				// the fixed file name lets it be rebuilt at the same path.
				if (tempFile == null) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				}
				cropImageUri(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(UploadProduct.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				String path = savepic(bitmap);
				if (path == null) {
					Toast.makeText(UploadProduct.this, "图片保存失败", Toast.LENGTH_SHORT).show();
				} else {
					// The preview is set only when saving succeeded, after the upload has been
					// started.
					upLoad(path);
					showImage.setImageBitmap(bitmap);
				}
			}
			// The camera file is removed after every crop result, including a cancelled crop.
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
	 * 保存照片
	 * 
	 */
	public static String savepic(Bitmap bitmap) {
		// Saved files are named from a fixed prefix plus the time to the second, so two saves
		// within one second write to the same path; null is returned when compression fails or an
		// exception occurs.
		File filedir = new File(save);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		String picname = "feedback_$useId_$type_$"
				+ generateFileName(String.valueOf(System.currentTimeMillis()))
				+ ".jpg";
		String path = save + picname;
		try {
			FileOutputStream fos = new FileOutputStream(path);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			if (!ok)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return path;

	}

	/**
	 * Parses a millisecond string and formats it in local time as 14 digits (yyyyMMddHHmmss);
	 * non-numeric input throws NumberFormatException.
	 */
	public static synchronized String generateFileName(String fileName) {

		String beginDate = fileName;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(new Date(Long
				.parseLong(beginDate)));
		return dateString;
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 */
	public void upLoad(String path) {
		// The key has the form feedback_<userId>_<type>_<timestamp>; a type outside the three
		// known values leaves it null.
		String key = null;
		if (type.equals("product")) {
			key = "feedback_" + userId + "_product_"
					+ generateFileName(String.valueOf(System.currentTimeMillis()));
		} else if (type.equals("ingredient")) {
			key = "feedback_" + userId + "_ingredient_"
					+ generateFileName(String.valueOf(System.currentTimeMillis()));
		} else if (type.equals("other")) {
			key = "feedback_" + userId + "_other_"
					+ generateFileName(String.valueOf(System.currentTimeMillis()));
		}
		String token = tokens;
		UploadManager uploadManager = new UploadManager(Constant.uploadConfig);
		Logs.v("上传图片=" + key);
		uploadManager.put(new File(path), key, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key,
							com.qiniu.android.http.ResponseInfo info,
							JSONObject response) {
						// Only HTTP 200 counts as success, and failures are silent. When opened
						// from ProductCommentAct, the URL is returned with COMMENT_RESULT and the
						// screen closes; the toast is shown in both cases.
						if (info.statusCode == 200) {
							mPicUrl = "http://images.example/" + key;
							if (mfrom.equals("ProductCommentAct")) {
								Intent data = new Intent();
								data.putExtra("picUrl", mPicUrl);
								setResult(COMMENT_RESULT, data);
								finish();
							}
							Toast.makeText(UploadProduct.this, "上传成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, null);
	}

	/**
	 * 获取上传图片的凭证
	 */
	public void getToken() {
		// The whole response body is stored as the token; on failure nothing happens and tokens
		// stays empty.
		String url = Constant.getToken;
		HttpImpl.getInstance().getToken(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				tokens = arg0.result;
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		}, url);
	}

}
