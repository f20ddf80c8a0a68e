/*
 * Reads the logged-in user's id from the stored login JSON, then sends a bag request through
 * HttpImpl using a URL built from that id. Both callbacks only dismiss the progress indicator, and
 * the response body is not read. The layout and the tab strip and pager views come from xUtils
 * annotations rather than setContentView. setData links a page adapter to the pager and then the
 * pager to the tab strip.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_toiletry_update)
public class ToiletryUpdate extends UIActivity {

    @ViewInject(R.id.psts_toiletry_tab) private PagerSlidingTabStrip mPstsToiletryTab;
    @ViewInject(R.id.vp_toiletry_pager) private ViewPager mVpToiletryPager;
    private String mUserId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLogin must run before initData because the request URL is built from mUserId. If
        // parsing fails, the field stays null and string concatenation puts the text "null" into
        // the p0 query value.
        initLogin();

        initData();
    }

    private void initData() {
        // TODO 获取化妆品信息
        String url = Constant.addUrl + "bag?p0=" + mUserId;
        HttpImpl.getInstance().getBag(new RequestCallBack<String>() {

            @Override public void onFailure(HttpException exception, String msg) {
                Utils.disProgress(ToiletryUpdate.this);
            }

            @Override public void onSuccess(ResponseInfo<String> info) {
                Utils.disProgress(ToiletryUpdate.this);
            }
        }, url);
    }

    private void setData() {
        // The adapter is set before the pager is handed to the tab strip, because the strip reads
        // its tabs from the pager's adapter when it is attached.
        mVpToiletryPager.setAdapter(new ToiletryUpadatePagerAdapter());
        mPstsToiletryTab.setViewPager(mVpToiletryPager);
    }

    private void initLogin() {
        try {
            // Expects the stored login text to be a JSON object with a "user" object holding
            // "userId". Bad JSON or a missing key throws JSONException, which is printed, and
            // mUserId is left null.
            mUserId = new JSONObject(SPUtils.getLoginMessage(this)).getJSONObject("user").getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    private class ToiletryUpadatePagerAdapter extends PagerAdapter {

        /**
         * With a count of zero, the pager creates no pages.
         */
        @Override public int getCount() {
            return 0;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, so instantiateItem must return the same View object
            // it adds to the container.
            return view == object;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            container.addView(null);
            // TODO 填充视图
            return null;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
