/*
 * Shows the logged-in user's messages in a pull list, read not from the network but from the
 * "msgs" array inside the login data cached by SPUtils. The list in data is filled by getMsgs
 * while it is empty and afterwards only the adapter is notified, so the rows survive view rebuilds
 * because the fragment is kept as a singleton. Tapping a row sends a read request for that
 * message, marks it read locally on success, and opens MessageDateil with its subject and content.
 * Without login data the list is hidden and the login/register panel is shown.
 */
package com.quabenix.andr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quabenix.andr.Login;
import com.quabenix.andr.MessageDateil;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.adapter.MessageAdapter;
import com.quabenix.andr.bean.MessageBean;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class MsgFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private XListView xListView;
    MessageAdapter messageAdapter;
    /**
     * Kept by this singleton across view rebuilds; a list position maps to index position minus
     * one because of the XListView header.
     */
    private List<MessageBean> data = new ArrayList<MessageBean>();
    private Handler handler = new Handler();
    private Button back;
    private LinearLayout online;
    private Button loginbtn;
    private Button rigsterbtn;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MsgFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MsgFragment");
    }

    // --------单例
    private static MsgFragment instance;

    public static MsgFragment getInstance() {
        if (instance == null) {
            instance = new MsgFragment();
        }
        fragments.add(instance);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.act_message, container, false);
        xListView = (XListView) v.findViewById(R.id.msg_listview);
        back = (Button) v.findViewById(R.id.back);
        online = (LinearLayout) v.findViewById(R.id.online);
        loginbtn = (Button) v.findViewById(R.id.btn_login);
        rigsterbtn = (Button) v.findViewById(R.id.btn_rigster);
        
        // Both pull gestures are turned off, so onRefresh and onLoadMore are not reached by
        // pulling.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        back.setVisibility(View.INVISIBLE);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        loginbtn.setOnClickListener(this);
        rigsterbtn.setOnClickListener(this);

        // The adapter is bound before getMsgs runs because getMsgs ends by calling
        // notifyDataSetChanged on it.
        messageAdapter = new MessageAdapter(data, getActivity());
        xListView.setAdapter(messageAdapter);
        if (data.size() == 0) {
            getMsgs();
        } else {
            messageAdapter = new MessageAdapter(data, getActivity());
            xListView.setAdapter(messageAdapter);
        }
        setUserMessage();
        return v;
    }

    // 设置用户消息状态
    public void setUserMessage() {
        //判断登录
        if (TextUtils.isEmpty(SPUtils.getLoginMessage(getActivity()))) {
            online.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
        } else { // 已登录，显示listView布局，否则，提供给未登录状态下，显示登录注册
            online.setVisibility(View.GONE); // 隐藏登录、注册布局
            xListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onCreateView, so on the first show data is usually filled already and
        // this only refreshes the adapter; the getMsgs branch covers a view whose first load found
        // no messages.
        if (data.size() == 0) {
            getMsgs();
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        setUserMessage();

    }

    /**
     * Parses the cached login JSON, takes its msgs string and converts it with fastjson into
     * MessageBean objects. Each one is appended only if data does not already contain it by
     * MessageBean equality, so calling this again does not duplicate rows. A JSONException, for
     * example when msgs is absent, is printed and leaves data as it was.
     */
    private void getMsgs() {
        try {
            JSONObject js = new JSONObject(SPUtils.getLoginMessage(getActivity()));

            String trials = js.getString("msgs");
            List<MessageBean> tempList = JSON.parseArray(trials, MessageBean.class);

            for (int i = 0; i < tempList.size(); i++) {
                if (!data.contains(tempList.get(i))) {
                    data.add(tempList.get(i));
                }
            }
            messageAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both list animations; any exception thrown by the list here is swallowed.
     */
    private void onLoad() {
        try {
            xListView.stopRefresh();
            xListView.stopLoadMore();
        } catch (Exception e) {
       }
    }

    @Override
    public void clearInstance() {
        instance = null;
    }

    @Override
    public void onRefresh() {
        // Waits two seconds and then only ends the refresh animation; no data is fetched.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.btn_login:
            intent = new Intent(getActivity(), Login.class);
            startActivity(intent);
            break;
        case R.id.btn_rigster:
            intent = new Intent(getActivity(), Register.class);
            startActivity(intent);
            break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header and the last position is the footer, so both are ignored;
        // a row at position 3 maps to data index 2.
        if (position != parent.getAdapter().getCount() - 1 && position != 0) {
            // The read request is asynchronous, so the detail screen opens before its answer
            // arrives.
            getReadMessage(data.get(position - 1).getArticleId(), position - 1);
            Intent intent = new Intent(getActivity(), MessageDateil.class);
            intent.putExtra("title", data.get(position - 1).getSubject());
            intent.putExtra("content", data.get(position - 1).getContent());
            startActivity(intent);
        }

    }

    /**
     * 读取消息
     * 
     * @param messageId
     *            消息ID
     * @param position
     *            当前list中的条目索引
     */
    public void getReadMessage(String messageId, final int position) {

        // Appends msgs?p0= and the message id to Constant.addUrl, e.g. an id of 42 gives the base
        // URL followed by msgs?p0=42.
        String url = new StringBuilder(String.valueOf(Constant.addUrl)).append("msgs").append("?p0=").append(messageId).toString();

        HttpImpl.getInstance().getSystemMsgs(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);

                    // Only a status of "0" marks the item as read, by setting its status to "1" in
                    // data.
                    if (jsonObject.getString("status").equals("0")) {
                        data.get(position).setStatus("1");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, leaving the message's status unchanged.
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        }, url);

    }

}
