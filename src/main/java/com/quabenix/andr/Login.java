/*
 * Login screen that signs a user in either with a typed name and password or through QQ, WeChat or
 * Sina authorization, then posts the credentials to the server through HttpImpl. onCreate
 * registers the social handlers, records the screen size into Constant and fills the form from
 * saved preferences. A password login runs loginData, then a server callback. A social login runs
 * the authWx, authQQ or authSina callback, then getUserInfo, then a construct method that builds a
 * JSON string, then snsLogin. Both paths store the raw response on status "0", rebuild mUserBean
 * through setData, save the skin settings and finish the activity.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.BagBodyBean;
import com.quabenix.andr.bean.SnsLoginQQ;
import com.quabenix.andr.bean.SnsLoginSina;
import com.quabenix.andr.bean.SnsLoginWx;
import com.quabenix.andr.bean.UserBean;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Hash;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.ClearEditText;
import com.quabenix.andr.view.LinearLayoutView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.login)
public class Login extends UIActivity implements
        LinearLayoutView.KeyBordStateListener {

    @ViewInject(R.id.two)
    private RelativeLayout two;
    @ViewInject(R.id.forget)
    private TextView forget;
    @ViewInject(R.id.name)
    private ClearEditText name;
    @ViewInject(R.id.first)
    private RelativeLayout first;
    @ViewInject(R.id.login)
    private Button login;
    @ViewInject(R.id.loginbtn)
    private Button loginbtn;
    @ViewInject(R.id.password)
    private ClearEditText password;
    @ViewInject(R.id.web)
    private LinearLayout web;
    @ViewInject(R.id.qq)
    private LinearLayout qq;
    @ViewInject(R.id.wx)
    private LinearLayout wx;
    @ViewInject(R.id.login_layout_logo)
    private LinearLayout loginLayout;
    @ViewInject(R.id.login_root_layout)
    private LinearLayoutView loginRootLayout;
    /**
     * Height in pixels returned by getStatusBar; it is 0 when the reflective lookup fails, so
     * Constant.H then equals the full screen height.
     */
    private Integer statusBarH;
    @ViewInject(R.id.moreLogin)
    private TextView moreLoginTextView;
    private int ScreenH;
    /**
     * Starts as an empty bean, not null, so the getters used in the success callbacks always have
     * an object to call even if setData fails to parse and leaves this value untouched.
     */
    private UserMessageBean mUserBean = new UserMessageBean();
    /**
     * Shared social service used by all three authorization flows, by getUserInfo and by
     * onActivityResult; it must be assigned before addSinaSSO, which reads its config.
     */
    UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the injected views, because initDate and
        // setKeyBordStateListener below dereference them.
        ViewUtils.inject(this);
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        addQQPlatform();
        addWxPlatform();
        addSinaSSO();
        ScreenH = getWindowManager().getDefaultDisplay().getHeight();
        // Screen metrics go into static fields on Constant so other screens can read them; the
        // deprecated Display getters return raw pixel sizes.
        Constant.ScreenH = ScreenH;
        Constant.W = getWindowManager().getDefaultDisplay()
                .getWidth();
        statusBarH = this.getStatusBar();
        // Usable height excludes the status bar; for example a 1920 pixel screen with a 72 pixel
        // bar gives Constant.H = 1848.
        Constant.H = ScreenH - statusBarH;
        // Pre-fills the form from the last stored user, so a returning user can press the login
        // button without retyping.
        initDate();
        loginRootLayout.setKeyBordStateListener(this);

    }

    /**
     * @功能描述 : 添加qq平台
     */
    private void addQQPlatform() {
        String appId = Constant.QQ_APP_ID;
        String appKey = Constant.QQ_APP_KEY;
        // The handler registers itself with the social SDK through addToSocialSDK; only that call
        // makes QQ available to doOauthVerify.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(Login.this, appId,
                appKey);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信平台
     */
    private void addWxPlatform() {
        String appID = Constant.WX_APP_ID;
        String appSecret = Constant.WX_APP_SECRET;
        UMWXHandler wxHandler = new UMWXHandler(Login.this, appID, appSecret);
        wxHandler.addToSocialSDK();
    }

    private void addSinaSSO() {
        // Sina is set on the service config instead of through addToSocialSDK; onActivityResult
        // later looks this handler up by request code.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs again when the activity comes back to the front, for example after ForgetPassWord,
        // so the fields show any credentials saved in the meantime.
        initDate();
    }

    /**
     * @功能描述 : UI初始化
     */
    private void initView() {

        Utils.initViews(first, -1, Constant.H * 4 / 11, 0, 0, 5,
                0);

        int first_top = Constant.H / 5
                - (Constant.W / 3) - 50;
        Utils.initViews(two, Constant.W,
                Constant.H * 7 / 11, 0, first_top, 5, 0);

        Utils.initView(loginbtn, Constant.W * 229 / 204,
                Constant.W * 204 / 229, Constant.H * 5 / 24, Constant.H
                        * 2 / 48, Constant.H * 5 / 24,
                Constant.H * 4 / 48);
        Utils.initView(name, Constant.W * 20 / 24,
                Constant.H / 11, Constant.H * 3 / 48,
                0, Constant.H * 3 / 48, 10);
        Utils.initView(password, Constant.W * 20 / 24,
                Constant.H / 11, Constant.H * 3 / 48,
                Constant.H / 11 + 10,
                Constant.H * 3 / 48, 10);
        Utils.initView(login, Constant.W * 20 / 24,
                Constant.H / 11, Constant.H * 3 / 48,
                Constant.H * 2 / 11 + 20, Constant.H
                        * 3 / 48, 0);
        Utils.initViews(forget, Constant.W / 2,
                Constant.H / 11, 0, 0, 0, 0);
        int menu_h = Constant.W * 2 / 24;
        Utils.initViews(web, Constant.H / 11 * 4 / 5,
                Constant.H / 11 * 4 / 5, 0, 0, 0, 0);
        Utils.initViews(qq, Constant.H / 11 * 4 / 5,
                Constant.H / 11 * 4 / 5,
                menu_h, 0, 0, 0);
        Utils.initViews(wx, Constant.H / 11 * 4 / 5,
                Constant.H / 11 * 4 / 5,
                menu_h, 0, 0, 0);

    }

    /**
     * @功能描述 : SharedPreferences 获取登录信息
     */
    private void initDate() {
        // Only non-empty stored values overwrite the fields, so a missing saved password leaves
        // whatever is already typed.
        UserBean userBean = SPUtils.getUser(this);
        if (!TextUtils.isEmpty(userBean.getName())) {
            name.setText(userBean.getName());
        }
        if (!TextUtils.isEmpty(userBean.getPassword())) {
            password.setText(userBean.getPassword());
        }
    }

    /**
     * Reads the status bar height through reflection on the internal dimen class and turns its
     * field into a resource id. Any of the five caught exceptions leaves the result at 0, and the
     * stack trace is printed.
     */
    public int getStatusBar() {
        int StatusBar_H = 0;
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            // The field is static, but Field.get is given an instance here, so the class must also
            // be instantiable for the lookup to succeed.
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The reflected value is an int resource id; it goes through toString and parseInt
            // before being resolved to a pixel size.
            int x = Integer.parseInt(field.get(obj).toString());
            StatusBar_H = getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return StatusBar_H;
    }

    /**
     * @功能描述 : 用户登录
     * @param view
     */
    @OnClick(R.id.loginbtn)
    public void Log(View view) {
        loginData();
    }

    /**
     * @功能描述 : 选择登录方式
     *
     * @param view
     */
    @OnClick(R.id.moreLogin)
    public void moreLogin(View view) {
        // Hides the clicked link itself and reveals the web container, so the extra login choices
        // can be opened only once per screen instance.
        view.setVisibility(View.GONE);
        web.setVisibility(View.VISIBLE);
    }

    /**
     * @功能描述 :退出登录
     * @param view
     */
    @OnClick(R.id.back)
    public void goBack(View view) {
        this.finish();
    }

    /**
     * @param view
     * @功能描述 :新浪微博登录
     */
    @OnClick(R.id.sina)
    public void sina(View view) {
        authSina();
    }

    /**
     * @功能描述 : QQ登录
     */
    @OnClick(R.id.qq)
    public void QQ(View view) {
        authQQ();
    }

    /**
     * @功能描述 : 微信登录
     */
    @OnClick(R.id.wx)
    public void wxLogin(View view) {
        authWx();
    }

    /**
     * @功能描述 : 忘记密码
     */
    @OnClick(R.id.forget)
    public void forget(View view) {
        Intent intent = new Intent(this, ForgetPassWord.class);
        startActivity(intent);
    }

    /**
     * @功能描述 : 新浪授权 ,调用oauth验证，验证结果通过回调反馈出来
     */
    public void authSina() {
        // Sina authorization: the result arrives asynchronously in onComplete, and only a Bundle
        // carrying a non-empty "uid" continues to getUserInfo. Start, error and cancel are ignored
        // silently here, unlike the QQ and WeChat flows.
        mController.doOauthVerify(Login.this, SHARE_MEDIA.SINA,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        if (value != null
                                && !TextUtils.isEmpty(value.getString("uid"))) {
                            // getUserInfo is started before the toast, so its progress dialog is
                            // already showing when the message appears.
                            getUserInfo(platform);
                            showToast("授权成功");
                        } else {
                            showToast("授权失败");
                        }

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }

                });
    }

    /**
     * @功能描述 : qq授权
     */
    public void authQQ() {
        // QQ authorization follows the same rule as the other flows: a non-null Bundle with a
        // non-empty "uid" leads to getUserInfo, and anything else only shows a failure toast.
        mController.doOauthVerify(Login.this, SHARE_MEDIA.QQ,
                new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        showToast("授权开始");
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        showToast("授权错误");
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        showToast("授权完成");
                        if (value != null
                                && !TextUtils.isEmpty(value.getString("uid"))) {
                            getUserInfo(platform);

                        } else {
                            showToast("授权失败");
                        }

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast("授权取消...");
                    }
                });
    }

    /**
     * @功能描述 : 微信授权
     */
    public void authWx() {
        // WeChat authorization; the error toast joins the exception's message and localized
        // message so the platform's reason is visible on screen.
        mController.doOauthVerify(Login.this, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        showToast("授权开始");
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        showToast("授权错误" + e.getMessage() + ">>"
                                + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        showToast("授权完成");
                        if (value != null
                                && !TextUtils.isEmpty(value.getString("uid"))) {
                            getUserInfo(platform);
                        } else {
                            showToast("授权失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast("授权取消");
                    }
                });
    }

    /**
     * @功能描述 : 获取第三方平台用户信息并登录
     */
    private void getUserInfo(final SHARE_MEDIA platform) {
        Utils.showProgress("正在加载", this);
        mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // The dialog is dismissed before the map is checked, so it never stays open when
                // the profile is missing.
                Utils.disProgress(Login.this);
                if (info != null) {
                    if (platform.equals(SHARE_MEDIA.QQ)) {
                        snsLogin(constructSnsLoginQQ(info));
                    } else if (platform.equals(SHARE_MEDIA.SINA)) {
                        snsLogin(constructSnsLoginSina(info));
                    } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                        // Builds the JSON a first time only for the log; the next line builds it
                        // again to send it.
                        Logs.e("wxJson>>>>>" + constructSnsLoginWx(info));
                        snsLogin(constructSnsLoginWx(info));
                    }
                }
            }
        });
    }

    /**
     * @功能描述 : wx登录,构造json对象
     */
    public String constructSnsLoginWx(Map<String, Object> info) {
        Gson gson = new Gson();
        SnsLoginWx snsLogin = new SnsLoginWx();
        snsLogin.setSex((Integer) info.get("sex"));
        snsLogin.setNickname(info.get("nickname").toString());
        snsLogin.setUnionid(info.get("unionid").toString());
        snsLogin.setProvince(info.get("province").toString());
        snsLogin.setOpenid(info.get("openid").toString());
        snsLogin.setLanguage(info.get("language").toString());
        snsLogin.setHeadimgurl(info.get("headimgurl").toString());
        snsLogin.setCity(info.get("city").toString());
        snsLogin.setCountry(info.get("country").toString());

        String commentStr = gson.toJson(snsLogin);
        return commentStr;
    }

    /**
     * @功能描述 : 新浪登录，构造json数据
     */
    public String constructSnsLoginSina(Map<String, Object> info) {
        Gson gson = new Gson();
        SnsLoginSina snsLogin = new SnsLoginSina();
        snsLogin.setUid(info.get("uid").toString());
        snsLogin.setFavourites_count(info.get("favourites_count").toString());
        snsLogin.setLocation(info.get("location").toString());
        snsLogin.setDescription(info.get("description").toString());
        snsLogin.setVerified(info.get("verified").toString());
        snsLogin.setGender(info.get("gender").toString());
        snsLogin.setStatuses_count(info.get("statuses_count").toString());
        snsLogin.setFollowers_count(info.get("followers_count").toString());
        snsLogin.setAccess_token(info.get("access_token").toString());
        snsLogin.setScreen_name(info.get("screen_name").toString());
        snsLogin.setProfile_image_url(info.get("profile_image_url").toString());

        String commentStr = gson.toJson(snsLogin);
        return commentStr;
    }

    /**
     * @param info
     * @功能描述 : QQ登录，构造json数据
     */
    public String constructSnsLoginQQ(Map<String, Object> info) {
        Gson gson = new Gson();
        SnsLoginQQ snsLogin = new SnsLoginQQ();
        snsLogin.setIs_yellow_year_vip(info.get("is_yellow_year_vip")
                .toString());
        snsLogin.setVip(info.get("vip").toString());
        snsLogin.setLevel(info.get("level").toString());
        snsLogin.setProvince(info.get("province").toString());
        snsLogin.setYellow_vip_level(info.get("yellow_vip_level").toString());
        snsLogin.setIs_yellow_vip(info.get("is_yellow_vip").toString());
        snsLogin.setGender(info.get("gender").toString());
        snsLogin.setMsg(info.get("msg").toString());
        snsLogin.setCity(info.get("city").toString());
        snsLogin.setScreen_name(info.get("screen_name").toString());
        snsLogin.setProfile_image_url(info.get("profile_image_url").toString());

        String commentStr = gson.toJson(snsLogin);
        return commentStr;
    }

    /**
     * @param message
     * @功能描述 : 第三方登录
     */
    public void snsLogin(String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p0", getImieStatus());
        params.put("p1", message);
        Logs.w("snsLogin>>> outSide");
        Utils.showProgress("正在登录", this);
        HttpImpl.getInstance().getSnsLogin(
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Logs.e("snsLogin>>>" + error.getMessage());
                        Utils.disProgress(Login.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Utils.disProgress(Login.this);
                        JSONObject jsonobject;
                        try {
                            jsonobject = new JSONObject(responseInfo.result);
                            Logs.e("snsLogin>>" + responseInfo.result);
                            if (jsonobject.getString("status").equals("0")) {
                                // The raw response must be stored before setData runs, because
                                // setData reads it back from preferences rather than from this
                                // JSON object.
                                SPUtils.setLoginMessage(Login.this,
                                        responseInfo.result);
                                setData();
                                // Reads mUserBean only after setData has refreshed it; swapping
                                // these two lines would save the skin settings of the previous
                                // bean.
                                SPUtils.setSkinType(Login.this, mUserBean.getSkintype(), getUuid(),
                                        mUserBean.getUserId());
                                showCenterToast("登录成功");
                                Login.this.finish();
                            } else {
                                errorStatus(Integer.valueOf(jsonobject
                                        .getString("status")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
    }

    /**
     * @功能描述 : 获取设备信息
     */
    private String getImieStatus() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                this.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * @功能描述 : 登录
     */
    public void loginData() {
        // The name is trimmed for validation only; "p0" below is sent from the untrimmed field
        // text, while the password is never trimmed, so its spaces count toward its length.
        String userName = name.getText().toString().trim();
        String userPassword = password.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            name.setShakeAnimation();
            showCenterToast("用户名不能为空");
        } else if (!userNameMatcher(userName)) {
            name.setShakeAnimation();
            showCenterToast("用户名格式错误");
        } else if (TextUtils.isEmpty(userPassword)) {
            password.setShakeAnimation();
            showCenterToast("密码不能为空");
        } else if (!passWordMatcher(userPassword)) {
            password.setShakeAnimation();
            showCenterToast("密码格式错误");
        } else {
            Utils.showProgress("正在登录", this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("p0", name.getText().toString());
            // Only the MD5 digest of the password goes in the request; "p2" is fixed to "0" and
            // "p4" comes from getUuid.
            params.put("p1", Hash.md5(password.getText().toString()));
            params.put("p2", "0");
            params.put("p4", getUuid());
            Logs.e("p0=" + name.getText().toString() + ",p4="
                    + getUuid());
            HttpImpl.getInstance().Login(
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            Utils.disProgress(Login.this);
                            JSONObject jsonobject;
                            try {
                                jsonobject = new JSONObject(
                                        responseInfo.result);

                                if (jsonobject.getString("status")
                                        .equals("0")) {
                                    /**
                                     * 正确登录
                                     */
                                    Logs.e("loginData>>>" + responseInfo.result);
                                    // Same success order as snsLogin: store the response, then
                                    // setData, then the skin settings, so mUserBean matches this
                                    // response.
                                    SPUtils.setLoginMessage(Login.this,
                                            responseInfo.result);
                                    setData();
                                    SPUtils.setSkinType(Login.this, mUserBean.getSkintype(), getUuid(),
                                            mUserBean.getUserId());
                                    showCenterToast("登录成功");
                                    /*** 保存用户名，密码 */
                                    UserBean user = new UserBean();
                                    // The plain-text field values are saved through SPUtils, and
                                    // initDate reads them back into the form on the next visit.
                                    user.setName(Login.this.name.getText()
                                            .toString());
                                    user.setPassword(Login.this.password
                                            .getText().toString());
                                    SPUtils.setUser(Login.this, user);
                                    /*** 解析背包数据 */
                                    Gson gson = new Gson();
                                    // optString returns an empty string when "bag" is absent, so a
                                    // missing key does not throw here.
                                    String bag = jsonobject.optString("bag");
                                    Logs.e("bag+++" + bag);
                                    BagBodyBean bean = gson.fromJson(bag,
                                            BagBodyBean.class);
                                    /*** 销毁登录界面 */
                                    Login.this.finish();

                                } else {
                                    errorStatus(Integer.valueOf(jsonobject
                                            .getString("status")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Utils.disProgress(Login.this);
                            // Unlike the social flow, a network failure here shows the failure
                            // message from xUtils as a short toast.
                            Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }, params);
        }
    }

    // 验证用户名是否为电话或Email
    private boolean userNameMatcher(String userName) {
        boolean matches = false;
        if (userName.contains("@")) {
            Pattern p = Pattern
                    .compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
            Matcher m = p.matcher(userName);
            matches = m.matches();
        } else {
            matches = userName.length() == 11 ? true : false;
        }
        return matches;
    }

    // 验证密码
    private boolean passWordMatcher(String userPassword) {
        // Only the length is checked: "abcdef" passes and "abc12" fails.
        return userPassword.length() >= 6 ? true : false;
    }

    // 返回的参数异常时的处理
    public void errorStatus(int code) {
        switch (code) {
            case 1001:
                showCenterToast("用户名已经存在");
                break;
            case 1002:
                showCenterToast("手机已经被注册");
                break;
            case 1003:
                showCenterToast("邮箱已经被注册");
                break;
            case 1004:
                showCenterToast("用户名或密码输入有误");
                break;
            case 1005:
                showCenterToast("用户不存在");
                break;
            case 1006:
                showCenterToast("登录服务器暂时不可用");
                break;
            case 1007:
                showCenterToast("验证码无效");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mUserBean from the "user" object inside the stored login message, parsing it with
     * fastjson. If the stored text is not valid JSON or lacks "user", the trace is printed and
     * mUserBean keeps its previous value.
     */
    private void setData() {
        try {
            String user = new JSONObject(SPUtils.getLoginMessage(this))
                    .getString("user");
            mUserBean = JSON.parseObject(user, UserMessageBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

		/*
         * 使用SSO授权流程 在调用了UMSocialService.getConfig().setSsoHandler( )
		 * 并指定了需要使用SSO的平台之后，只要在对应的onActivityResult()
		 * 方法里调用authorizeCallBack()即可
		 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        // The social SDK delivers results from external apps through this callback. Without
        // forwarding them to the matching SSO handler, the auth listeners' onComplete would not
        // fire. Codes with no registered handler are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    @Override
    public void stateChange(int state) {
        // The layout listener reports 1 to hide the logo area and 0 to show it again. Other values
        // leave its visibility unchanged.
        switch (state) {
            case 0:
                loginLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                loginLayout.setVisibility(View.GONE);
                break;
        }
    }
}
