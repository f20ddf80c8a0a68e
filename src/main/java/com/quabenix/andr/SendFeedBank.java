/*
 * Shows a feedback questionnaire web page for the logged-in user and closes when the user leaves
 * it. onCreate injects the views and reads the user id from the stored login JSON. It then shows a
 * loading indicator and loads the questionnaire URL with that id. The indicator is dismissed once
 * the page reports full progress. Either the back icon or the page script calling
 * demo.clickOnAndroid() finishes the activity.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_skintest)
public class SendFeedBank extends UIActivity {
    /**
     * Created during construction on the UI thread, so runnables posted to it run on the main
     * looper.
     */
    Handler handler = new Handler();
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.webview)
    private WebView webView;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Must run before the URL is built; if the stored JSON is missing the fields, the parse
        // error is only printed and userId stays null, giving "userId=null" in the query.
        setData();
        title.setText("提交反馈");
        Utils.showProgress("正在加载", this);
        setWebview(com.quabenix.andr.comm.Constant.initUrl + "questionnaire/2/start?from=app&userId=" + userId);
    }

    private void setData() {
        try {
            JSONObject js = new JSONObject(SPUtils.getLoginMessage(this));
            // Expects a shape like {"user":{"userId":"42"}}.
            userId = js.getJSONObject("user").getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setWebview(String url) {
        WebSettings wSet = webView.getSettings();
        webView.setFocusable(true);
        // 让webview能够执行javascript
        wSet.setJavaScriptEnabled(true);
        // 加载需要显示的网页
        webView.loadUrl(url);
        // 设置Web视图
        wSet.setDefaultTextEncodingName("UTF-8");
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setAppCacheEnabled(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A later setWebViewClient call replaces this client, so only the one set below is active.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // Runs on every load that reaches 100, including links followed inside the page.
                if (newProgress == 100) {
                    Utils.disProgress(SendFeedBank.this);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so the WebView loads links itself instead of handing
                // them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Lets the page's script close this screen
        webView.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void clickOnAndroid() {
                // JavaScript bridge calls arrive off the UI thread, so finish() is posted to the
                // main thread.
                handler.post(new Runnable() {
                    public void run() {
                        SendFeedBank.this.finish();
                    }
                });

            }
        }, "demo");
    }

    @OnClick(R.id.title_left_image)
    public void goBack(View v) {
        finish();
    }
}
