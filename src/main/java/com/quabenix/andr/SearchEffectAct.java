/*
 * Lets the user pick up to three effect tags and returns them to the calling screen as one
 * comma-joined string. onCreate injects the views, then initViews reads the preselected names from
 * the "effects" extra, loads the group and child lists from the TempPool cache or by parsing its
 * effects JSON, and builds one title and one FlowLayout of tappable tags per group.
 * selectedEffectList is the shared state: tag taps toggle it through setTextView, and the confirm
 * button joins it in getCheckName before finishing. The back button finishes without setting a
 * result.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SortCheckAdapter;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.EffectBean;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.sort.CharacterParser;
import com.quabenix.andr.sort.ClearEditText;
import com.quabenix.andr.sort.PinyinComparator;
import com.quabenix.andr.sort.SortModel;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@ContentView(R.layout.search_effect_layout)
public class SearchEffectAct extends UIActivity {
    /**
     * Used in two ways: as the cap on how many tags can be selected at once, and as the result
     * code passed to setResult in getCheckName. Changing it changes both the limit and the code
     * the caller receives.
     */
    public static int EFFECT_RES = 3;
    /**
     * Text of the toast shown when a tap would go over the cap.
     */
    public static String EFFECT_RES_MSG = "最多选择三个功效";
    @ViewInject(R.id.back)
    private TextView mBackTxt;
    @ViewInject(R.id.funTxt)
    private TextView mFunTxt;
    @ViewInject(R.id.title)
    private TextView mTitleTxt;

    private Context context;
    @ViewInject(R.id.filter_edit)
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;

    private PinyinComparator pinyinComparator;
    private SortCheckAdapter mSortCheckAdapter;
    /**
     * Group headers. The tags under the header at index i are in mChildList at the same index.
     * initViews reads mChildList.get(i) for the i-th group, so the two lists must stay in step.
     */
    private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
    private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();
    private ArrayList<HashMap<Integer, Boolean>> ischecked = new ArrayList<HashMap<Integer, Boolean>>();

    /**
     * Names of the selected tags, in the order they were selected. The list is seeded from the
     * intent, toggled by taps and joined into the result. Membership is tested by the tag's
     * display text, not by its key.
     */
    private List<String> selectedEffectList = new ArrayList<String>();

    /**
     * Created after initViews in onCreate. The tag listeners only read it when a tag is tapped,
     * and by then it is set.
     */
    Handler msgHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Fills the @ViewInject fields. initViews dereferences them, so this call must run first.
        ViewUtils.inject(this);
        initViews();
        msgHandler = new Handler();
    }


    private void initViews() {

        mTitleTxt.setText("选择功效");
        mFunTxt.setText("确定");
        // Must run before the tags are built, because each tag's starting background is chosen
        // from selectedEffectList.
        getSelectedEffect();
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Fills both member lists in place, from the cache or from the parsed JSON.
        getData(mGroupList, mChildList);

        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.new_search_effectLayout);

        int i = 0;
        // i counts the groups so that the matching child list can be fetched from mChildList.
        for (final ValueKeyBean mcValueKeyBean : mGroupList) {

            System.out.println(mcValueKeyBean.getKey());
            System.out.println(mcValueKeyBean.getValue());
            TextView titleTextView = new TextView(this);
            FlowLayout.LayoutParams textLp = new FlowLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleTextView.setLayoutParams(textLp);
            titleTextView.setText(mcValueKeyBean.getValue());

            titleTextView.setTextSize(16);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            titleTextView.setPadding(0, 58, 0, 0);
            linearLayout.addView(titleTextView);

            FlowLayout flowLayout = new FlowLayout(this);
            FlowLayout.LayoutParams flLpLayoutParams = new FlowLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            flowLayout.setLayoutParams(flLpLayoutParams);
            flowLayout.setPadding(0, 22, 0, 0);


            for (final ValueKeyBean mcChilidValueKeyBean : mChildList.get(i)) {

                final TextView childTextView = new TextView(this);

                // Uses the same fixed height and margins that setTextView reapplies on each tap,
                // so a tag keeps its shape when toggled.
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 56);
                lp.setMargins(0, 24, 22, 0);
                childTextView.setLayoutParams(lp);

                // Tags whose text arrived in the "effects" extra start out highlighted.
                if (selectedEffectList != null && selectedEffectList.indexOf(mcChilidValueKeyBean.getValue()) >= 0) {
                    childTextView.setBackgroundResource(R.drawable.search_button_focus);
                } else {
                    childTextView.setBackgroundResource(R.drawable.search_button_normal);
                }

                childTextView.setPadding(26, 0, 26, 0);
                childTextView.setTextSize(13);
                childTextView.setText(mcChilidValueKeyBean.getValue());
                childTextView.setGravity(Gravity.CENTER);
                childTextView.setTextColor(getResources().getColor(R.color.white));

                childTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String childName = mcChilidValueKeyBean.getValue();

                                // Example: with three tags already selected, tapping a fourth
                                // unselected tag only shows the toast. Tapping one of the three
                                // still goes through to setTextView and deselects it. This way the
                                // list never grows past EFFECT_RES.
                                if (selectedEffectList != null && selectedEffectList.size() == EFFECT_RES && !selectedEffectList.contains(childName)) {

                                    msgHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SearchEffectAct.this, EFFECT_RES_MSG, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    // Toggles the list membership and the background in one step,
                                    // so the two stay in agreement.
                                    setTextView(childTextView, childName, true);
                                }

                            }
                        });

                flowLayout.addView(childTextView);
            }

            i++;

            linearLayout.addView(flowLayout);

        }

    }

    /**
     * Splits the comma-separated "effects" extra into selectedEffectList, so "a,b" gives
     * ["a","b"]. A missing or empty extra leaves the list empty and every tag starts unselected.
     * String.split drops trailing empty strings, so "a,b," also gives two names.
     */
    public void getSelectedEffect() {
        Intent intent = getIntent();
        Logs.v("getCheckStatus  outside");
        String effects = intent
                .getStringExtra("effects");
        if (effects == null || effects.isEmpty()) {
            return;
        }
        String[] effectArray = effects.split(",");

        for (String _effect : effectArray) {
            selectedEffectList.add(_effect);
        }
    }

    public void getCheckStatus() {

        Intent intent = getIntent();
        Logs.v("getCheckStatus  outside");


        boolean[] isCBoolean = intent
                .getBooleanArrayExtra("isCheck");
        if (isCBoolean == null) {
            return;
        }
        int count = isCBoolean.length;
        Logs.v("getCheckStatus  inside" + count);
        for (int i = 0; i < count; i++) {
            HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            map.put(i, isCBoolean[i]);
            ischecked.add(map);
        }
        mSortCheckAdapter.setIschecked(ischecked);
        mSortCheckAdapter.notifyDataSetChanged();

    }

    /**
     * When isClick is true the tag is flipped. A selected name is removed and the tag is drawn
     * normal; an unselected name is added and the tag is highlighted. When isClick is false the
     * tag is only repainted from the current list, which is not changed. Layout, padding, text and
     * color are reapplied in both cases, and the same view is returned.
     */
    private View setTextView(TextView childTextView, String text,
                             boolean isClick) {

        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 56);
        lp.setMargins(0, 24, 22, 0);
        childTextView.setLayoutParams(lp);

        // No cap is checked here. The click listener in initViews applies the cap before it calls
        // this method.
        if (isClick) {
            if (selectedEffectList.contains(text)) {

                childTextView.setBackgroundResource(R.drawable.search_button_normal);

                selectedEffectList.remove(text);
            } else {

                childTextView.setBackgroundResource(R.drawable.search_button_focus);

                selectedEffectList.add(text);
            }

        } else {
            if (selectedEffectList.contains(text)) {
                childTextView.setBackgroundResource(R.drawable.search_button_focus);

            } else {
                childTextView.setBackgroundResource(R.drawable.search_button_normal);

            }
        }
        childTextView.setPadding(26, 0, 26, 0);
        childTextView.setText(text);
        childTextView.setGravity(Gravity.CENTER);
        childTextView.setTextColor(getResources().getColor(R.color.white));

        return childTextView;
    }

    private String[] getData() {
        String[] effectsDate;
        if (TempPool.getInstance().getEffectsDataStr() == null) {
            String effects = TempPool.getInstance().getEffects();

            Gson gson = new Gson();
            EffectBean effectsBean = gson.fromJson(effects, EffectBean.class);

            Logs.v("resp.result:effects=" + effects);

            List<String> list = new ArrayList<String>();
            List<CategoryOptSub> B = effectsBean.getB();

            for (int i = 0, size = B.size(); i < size; i++) {

                list.add(B.get(i).getValue());

            }

            List<CategoryOptSub> C = effectsBean.getC();

            for (int i = 0, size = C.size(); i < size; i++) {

                list.add(C.get(i).getValue());

            }


            List<CategoryOptSub> D = effectsBean.getD();

            for (int i = 0, size = D.size(); i < size; i++) {

                list.add(D.get(i).getValue());

            }


            List<CategoryOptSub> F = effectsBean.getF();

            for (int i = 0, size = F.size(); i < size; i++) {

                list.add(F.get(i).getValue());

            }


            List<CategoryOptSub> G = effectsBean.getG();

            for (int i = 0, size = G.size(); i < size; i++) {

                list.add(G.get(i).getValue());

            }


            List<CategoryOptSub> H = effectsBean.getH();

            for (int i = 0, size = H.size(); i < size; i++) {

                list.add(H.get(i).getValue());

            }


            List<CategoryOptSub> J = effectsBean.getJ();

            for (int i = 0, size = J.size(); i < size; i++) {

                list.add(J.get(i).getValue());

            }


            List<CategoryOptSub> K = effectsBean.getK();

            for (int i = 0, size = K.size(); i < size; i++) {

                list.add(K.get(i).getValue());

            }


            List<CategoryOptSub> M = effectsBean.getM();

            for (int i = 0, size = M.size(); i < size; i++) {

                list.add(M.get(i).getValue());

            }


            List<CategoryOptSub> N = effectsBean.getN();

            for (int i = 0, size = N.size(); i < size; i++) {

                list.add(N.get(i).getValue());

            }


            List<CategoryOptSub> P = effectsBean.getP();

            for (int i = 0, size = P.size(); i < size; i++) {

                list.add(P.get(i).getValue());

            }


            List<CategoryOptSub> Q = effectsBean.getQ();

            for (int i = 0, size = Q.size(); i < size; i++) {

                list.add(Q.get(i).getValue());

            }


            List<CategoryOptSub> R = effectsBean.getR();

            for (int i = 0, size = R.size(); i < size; i++) {

                list.add(R.get(i).getValue());

            }


            List<CategoryOptSub> S = effectsBean.getS();

            for (int i = 0, size = S.size(); i < size; i++) {

                list.add(S.get(i).getValue());

            }


            List<CategoryOptSub> T = effectsBean.getT();

            for (int i = 0, size = T.size(); i < size; i++) {

                list.add(T.get(i).getValue());

            }


            List<CategoryOptSub> W = effectsBean.getW();

            for (int i = 0, size = W.size(); i < size; i++) {

                list.add(W.get(i).getValue());

            }


            List<CategoryOptSub> X = effectsBean.getX();

            for (int i = 0, size = X.size(); i < size; i++) {

                list.add(X.get(i).getValue());

            }


            List<CategoryOptSub> Y = effectsBean.getY();

            for (int i = 0, size = Y.size(); i < size; i++) {

                list.add(Y.get(i).getValue());

            }


            List<CategoryOptSub> Z = effectsBean.getZ();

            for (int i = 0, size = Z.size(); i < size; i++) {

                list.add(Z.get(i).getValue());

            }


            effectsDate = list.toArray(new String[0]);
            TempPool.getInstance().setEffectsDataStr(effectsDate);
            Logs.v("effects null");

        } else {
            effectsDate = TempPool.getInstance().getEffectsDataStr();
            Logs.v("effects  not null");

        }

        return effectsDate;
    }

    /**
     * Loads the effect groups into the given lists, using the lists cached in TempPool when
     * present. On a cache miss it parses TempPool's effects string as a JSON array of objects.
     * Each key of each object becomes a group header, with the key text as its value. That key's
     * array of {"key","value"} objects becomes the group's child tags. The method always returns
     * true.
     */
    private boolean getData(ArrayList<ValueKeyBean> groupList, ArrayList<ArrayList<ValueKeyBean>> childList) {

        // Both cached lists must be present. If only one of them is, the JSON is parsed again.
        if (TempPool.getInstance().getEffectGroupList() != null && TempPool.getInstance().getEffectChildList() != null) {

            ArrayList<ValueKeyBean> group = TempPool.getInstance().getEffectGroupList();
            ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance().getEffectChildList();
            // addAll copies only the references, so the caller's outer lists are new but the inner
            // child lists are shared with the cache.
            groupList.addAll(group);
            childList.addAll(child);
            Logs.v("category  not null" + groupList.size()
                    + "...." + childList.size());

        } else {
            Logs.v("category  null");
            String category = TempPool.getInstance().getEffects();

            Logs.v("resp.result:cateOpt=" + category);
            JSONArray effectArray = JSON.parseArray(category);

            // An unparsable or empty array leaves both lists empty, and empty lists are not
            // cached below.
            if (effectArray != null && effectArray.size() > 0) {

                for (int i = 0; i < effectArray.size(); i++) {

                    JSONObject effectJsonObject = effectArray.getJSONObject(i);

                    // Group headers appear on screen in the iteration order of this key set.
                    Set<String> keySet = effectJsonObject.keySet();


                    int j = 0;
                    for (String key : keySet) {

                        ValueKeyBean valueKeyBean = new ValueKeyBean();

                        valueKeyBean.setKey(j + "");
                        valueKeyBean.setValue(key);

                        groupList.add(valueKeyBean);

                        JSONArray effectArray2 = effectJsonObject.getJSONArray(key);

                        if (effectArray2 != null) {

                            ArrayList<ValueKeyBean> effectBeans = new ArrayList<ValueKeyBean>();

                            for (int m = 0; m < effectArray2.size(); m++) {

                                JSONObject effctJsonObject = effectArray2.getJSONObject(m);

                                // Each child keeps the server key as its key and the "value"
                                // string as the text shown on the tag. Selection is matched by
                                // that text.
                                String effectId = effctJsonObject.getString("key");
                                String effectValue = effctJsonObject.getString("value");

                                ValueKeyBean effectValueKeyBean = new ValueKeyBean();

                                effectValueKeyBean.setKey(effectId);
                                effectValueKeyBean.setValue(effectValue);

                                effectBeans.add(effectValueKeyBean);
                            }

                            childList.add(effectBeans);
                        }

                        System.out.println(key);

                    }

                }


            }

            // The caller's own list objects become the cache. Any later change to mGroupList or
            // mChildList also changes what the next caller receives. Empty lists are not cached.
            if (!groupList.isEmpty()) {
                TempPool.getInstance().setEffectGroupList(groupList);
                TempPool.getInstance().setEffectChildList(childList);
            }

        }
        return true;

    }

    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0, size = date.length; i < size; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);

            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        mSortCheckAdapter.updateListView(filterDateList);
    }


    /**
     * Back drops any changes by finishing without a result. Confirm first stores the result
     * through getCheckName and then finishes.
     */
    @OnClick({R.id.back, R.id.funTxt})
    public void goBack(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.funTxt:
                getCheckName();
                finish();
                break;
        }
    }

    /**
     * Builds the result intent from selectedEffectList and sets it with result code EFFECT_RES. It
     * always returns true.
     */
    public boolean getCheckName() {


        int count = selectedEffectList.size();
        StringBuffer sBuffer = new StringBuffer();
        boolean[] isCheck = new boolean[count];


        if (selectedEffectList != null && selectedEffectList.size() > 0) {

            for (String effect : selectedEffectList) {

                // A comma follows each name, so ["a","b"] becomes "a,b,".
                sBuffer.append(effect + ",");
            }

        }

        Intent data = new Intent();

        String effects = sBuffer.toString();
        Logs.v("getCheckName:ad" + effects);

        // For "a,b," the length is 4, so subCount is 3 and substring(0, 3) gives "a,b", the same
        // form getSelectedEffect splits. When nothing is selected the buffer is empty and subCount
        // is -1. It is not used in that case, because the else branch puts "".
        int subCount = effects.length() - 1;
        if (!TextUtils.isEmpty(effects)) {

            String subEffect = effects.substring(0, subCount);

            data.putExtra("effects", subEffect);
        } else {
            data.putExtra("effects", "");
        }

        // "size" carries the number of selected names, and "isCheck" is a boolean array of that
        // same length.
        data.putExtra("size", count);
        data.putExtra("isCheck", isCheck);
        setResult(EFFECT_RES, data);
        return true;
    }


}
