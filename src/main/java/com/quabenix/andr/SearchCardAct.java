/*
 * Lets the user pick a brand: brand names and keys come from a shared cache or from parsing a JSON
 * string, and are matched against what the user types. Empty input shows the stored search
 * history; non-empty input shows brands whose lowercased name contains the query. Tapping a row
 * returns the name and key to the caller under result code CARD_RES and saves the pick to history.
 * The public dataList is replaced by whichever builder last ran, and ItemClick reads rows from it
 * by position, so each list shown must be built from the dataList of that same call. getData must
 * run before filledData, because getData is what sets mBrandsKeys.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SortNewAdapter;
import com.quabenix.andr.bean.BrandsBean;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.sort.CharacterParser;
import com.quabenix.andr.sort.ClearEditText;
import com.quabenix.andr.sort.PinyinComparator;
import com.quabenix.andr.sort.SortModel;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@ContentView(R.layout.search_card_layout)
public class SearchCardAct extends UIActivity {
    /**
     * Assigned before super.onCreate so that any code reached during creation already has it; the
     * history and clear-history code use it.
     */
    private Context context;
    /**
     * These injected fields stay null until ViewUtils.inject(this) runs in onCreate, which also
     * applies the layout named in ContentView.
     */
    @ViewInject(R.id.title)
    private TextView mTitleTxt;

    @ViewInject(R.id.funTxt)
    private TextView mFunTxt;

    @ViewInject(R.id.filter_edit)
    private ClearEditText mClearEditText;

    @ViewInject(R.id.back)
    private TextView mBackTxt;

    /**
     * Replaced by a new ListView each time the panel is rebuilt, so it holds only the most
     * recently shown list.
     */
    private ListView listView;

    /**
     * Rows for the list on screen, each a map with "name" and "id"; ItemClick reads it by tapped
     * position, so it must stay the same object the visible adapter was given.
     */
    public List<Map<String, Object>> dataList;

    private SortNewAdapter mSortAdapter;
    private CharacterParser characterParser;
    /**
     * Every brand, with lowercased name and matching key; getSuggestCard and filterData search it.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private int mBPos;

    /**
     * Keys aligned by index with the names getData returns; set as a side effect of getData.
     */
    private String[] mBrandsKeys = null;

    /**
     * Result code passed to setResult when a brand is chosen.
     */
    public static int CARD_RES = 2;

    String [] brandArray = new String[]{"hera","慧蜜丝"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the field is usable as soon as any creation code runs.
        context = this;
        super.onCreate(savedInstanceState);
        // Fills the ViewInject fields; initViews uses them, so this must come first.
        ViewUtils.inject(this);

        // The window pans instead of resizing when the soft keyboard opens, leaving the panel
        // layout as it is.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();

    }

    /**
     * Builds the full brand list, sorts it with pinyinComparator, and leaves the sorted rows in
     * dataList, which it also returns.
     */
    private List<Map<String, Object>> getData1() {
        String[] brandArray = getData(); // get data
        SourceDateList = filledData(brandArray, mBrandsKeys);
        //sort
        Collections.sort(SourceDateList, pinyinComparator);
        //set data
        convertSortModelsToMaps(SourceDateList);
        return dataList;
    }

    /**
     * Starts a new dataList and fills it with each brand whose name contains the query; an empty
     * query gives an empty list.
     */
    private ArrayList<Map<String, Object>> getSuggestCard(String name){
        dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        if(!Util.isStrEmpty(name)){
            Iterator<SortModel> ite = SourceDateList.iterator();
            while (ite.hasNext()) {
                SortModel auxSortModel = ite.next();
                // Stored names were lowercased in filledData and the query is lowercased here, so
                // a query of "HE" matches "hera".
                if(auxSortModel.getName().contains(name.toLowerCase(Locale.getDefault()))){
                    map = new HashMap<String, Object>();
                    map.put("name", auxSortModel.getName());
                    map.put("id", auxSortModel.getKey());
                    dataList.add(map);
                }
            }
        }
        // The cast holds because dataList was just assigned an ArrayList above.
        return (ArrayList<Map<String, Object>>) dataList;
    }

    /**
     * Replaces dataList with one map per model, even for a null or empty list, which leaves it
     * empty.
     */
    private List<Map<String, Object>> convertSortModelsToMaps(List<SortModel> sortModeList){
        dataList = new ArrayList<Map<String, Object>>();
        if(sortModeList!=null && sortModeList.size()>0){
            Map<String, Object> map = null;
            Iterator<SortModel> ite = sortModeList.iterator();
            while (ite.hasNext()) {
                SortModel auxSortModel = ite.next();
                map = new HashMap<String, Object>();
                // Names are lowercased here as well, so history entries display like the
                // suggestions.
                map.put("name", auxSortModel.getName().toLowerCase(Locale.getDefault()));
                map.put("id", auxSortModel.getKey());
                dataList.add(map);
            }
        }
        return dataList;
    }

    /**
     * Shared by the history and suggestion lists; both fill dataList before their adapter is
     * built, so pos indexes the same rows the user sees.
     */
    public final class ItemClick implements AdapterView.OnItemClickListener  {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
            // The row is read before setText below, which fires the text watcher and replaces
            // dataList; the intent is built from this saved map.
            Map<String, Object> item = dataList.get(pos);
            EditText textView = (EditText) findViewById(R.id.searchCardInput);
            // Echoes the choice into the input; the watcher then rebuilds the suggestions just
            // before the screen closes.
            textView.setText(item.get("name") + "");
            Intent intent = new Intent();
            intent.putExtra("card", item.get("name") + "");
            intent.putExtra("cardId", item.get("id") + "");
            intent.putExtra("SelectedPosition",pos);
            SortModel sortModel = new SortModel();
            sortModel.setKey(item.get("id") + "");
            sortModel.setName(item.get("name") + "");
            // Only name and key are copied into the saved model; it is stored through SPUtils and
            // shown next time the input is empty.
            SPUtils.setSearchCardHistory(context, sortModel);
            // The caller receives "card", "cardId" and "SelectedPosition" with code CARD_RES.
            setResult(CARD_RES, intent);
            finish();
        }
    }

    /**
     * Needs the injected views, so it runs after ViewUtils.inject; it wires the input, loads every
     * brand into SourceDateList and shows the history.
     */
    private void initViews() {
        mTitleTxt.setText("选择品牌");
        mFunTxt.setVisibility(View.GONE);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // The input is looked up by id, not injected; ItemClick finds the same view again.
        EditText serchCradTextView = (EditText) findViewById(R.id.searchCardInput);
        final Context act = this;
        serchCradTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty input shows the search history, otherwise the matching brands
                if(s!=null && Util.isStrEmpty(s.toString())){
                    addSearchCardHistory(act);
                }else{
                    // Suggestions are computed first, which reassigns dataList before the adapter
                    // and ItemClick use it.
                    List<Map<String, Object>> listenerDataList = getSuggestCard(s.toString());

                    SimpleAdapter suggestAdapter = new SimpleAdapter(act, listenerDataList,
                            R.layout.search_card_suggest, new String[] { "name" },
                            new int[] { R.id.suggestCardText });
                    listView = new ListView(act);

                    LinearLayout searchCardLayout = (LinearLayout) findViewById(R.id.searchCardHotAndSuggestPanel);
                    // Clears whatever the panel held, history or earlier suggestions, so only one
                    // list is shown.
                    searchCardLayout.removeAllViews();

                    listView.setDivider(null);
                    listView.setAdapter(suggestAdapter);
                    listView.setOnItemClickListener(new ItemClick());
                    // A color of 0x00000000 has zero alpha, so tapped rows show no highlight.
                    listView.setSelector(new ColorDrawable(0x00000000));
                    searchCardLayout.addView(listView);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created after the watcher is added but before any text change can reach code that sorts
        // with it.
        pinyinComparator = new PinyinComparator();

        String[] brandArray = getData(); // get data
        // getData runs first because it sets mBrandsKeys, which this call pairs with the names by
        // index.
        SourceDateList = filledData(brandArray,mBrandsKeys);

        // The input starts empty, so the panel opens on the history.
        addSearchCardHistory(act);
    }

    /**
     * When no history is stored the panel is left untouched; otherwise it is replaced by the
     * history list and a clear-history row.
     */
    private void addSearchCardHistory(Context contextTmp){
        // History is read through the field context, not contextTmp.
        List<SortModel> searchHistoryList = SPUtils.getSearchCardHistory(context);
        LinearLayout searchCardLayout = (LinearLayout) findViewById(R.id.searchCardHotAndSuggestPanel);
        // convertSortModelsToMaps below also reassigns dataList, so ItemClick positions match the
        // history rows.
        if (searchHistoryList!=null && searchHistoryList.size()>0) {
            SimpleAdapter suggestAdapter = new SimpleAdapter(this, convertSortModelsToMaps(searchHistoryList),
                    R.layout.search_card_history, new String[]{"name"},
                    new int[]{R.id.searchHistoryCardText});
            listView = new ListView(contextTmp);

            searchCardLayout.removeAllViews();

            listView.setDivider(null);
            listView.setAdapter(suggestAdapter);
            listView.setOnItemClickListener(new ItemClick());
            listView.setSelector(new ColorDrawable(0x00000000));
            searchCardLayout.addView(listView);
            // Added after the list so the clear-history row sits below it.
            searchCardLayout.addView(getClearHistoryView());
        }
    }

    //判断刚进入此界面的时候listview中哪一个应该是背景色
    public void judgeListViewStatus() {
        // Reads the position ItemClick puts in its result intent, defaulting to 0, and hands it to
        // mSortAdapter before redrawing.
        Intent intent = getIntent();
        mBPos = intent.getIntExtra("SelectedPosition", 0);
        Logs.v("mpos=" + mBPos);
        mSortAdapter.setSelectedPosition(mBPos);
        mSortAdapter.notifyDataSetChanged();
    }

    /**
     * 取品牌名称数组，对应的 key 存入 mBrandsKeys
     */
    private String[] getData() {
        String brandsDate[] = null;
          // Names and keys are rebuilt only when either cached array is missing; otherwise both
          // come from TempPool.
          if(TempPool.getInstance().getBrandsDataStr()==null || TempPool.getInstance().getBrandsKeyStr()==null){

            String brands = TempPool.getInstance().getBrands();
            Gson gson = new Gson();
            BrandsBean brandsBean = gson.fromJson(brands, BrandsBean.class);
            Logs.v("resp.result:brands=" + brands);

            List<String> list = new ArrayList<String>();
            List<String> listKey = new ArrayList<String>();
            // Groups are appended in the order Number, A to H, then J to Z, as read here; names
            // and keys are appended in pairs, so index i refers to the same brand in both lists.
            List<CategoryOptSub> Number = brandsBean.getNumber();
            for (int i = 0; i < Number.size(); i++) {
                list.add(Number.get(i).getValue());
                listKey.add(Number.get(i).getKey());
            }
            List<CategoryOptSub> A = brandsBean.getA();
            Logs.v("A.size=" + A.size());
            for (int i = 0; i < A.size(); i++) {
                list.add(A.get(i).getValue());
                listKey.add(A.get(i).getKey());
            }
            List<CategoryOptSub> B = brandsBean.getB();
            for (int i = 0; i < B.size(); i++) {
                list.add(B.get(i).getValue());
                listKey.add(B.get(i).getKey());
            }
            List<CategoryOptSub> C = brandsBean.getC();
            for (int i = 0; i < C.size(); i++) {
                list.add(C.get(i).getValue());
                listKey.add(C.get(i).getKey());
            }
            List<CategoryOptSub> D = brandsBean.getD();
            for (int i = 0; i < D.size(); i++) {
                list.add(D.get(i).getValue());
                listKey.add(D.get(i).getKey());
            }
            List<CategoryOptSub> E = brandsBean.getE();
            for (int i = 0; i < E.size(); i++) {
                list.add(E.get(i).getValue());
                listKey.add(E.get(i).getKey());
            }
            List<CategoryOptSub> F = brandsBean.getF();
            for (int i = 0; i < F.size(); i++) {
                list.add(F.get(i).getValue());
                listKey.add(F.get(i).getKey());
            }
            List<CategoryOptSub> G = brandsBean.getG();
            for (int i = 0; i < G.size(); i++) {
                list.add(G.get(i).getValue());
                listKey.add(G.get(i).getKey());
            }
            List<CategoryOptSub> H = brandsBean.getH();
            for (int i = 0; i < H.size(); i++) {
                list.add(H.get(i).getValue());
                listKey.add(H.get(i).getKey());
            }
            List<CategoryOptSub> J = brandsBean.getJ();
            for (int i = 0; i < J.size(); i++) {
                list.add(J.get(i).getValue());
                listKey.add(J.get(i).getKey());
            }
            List<CategoryOptSub> K = brandsBean.getK();
            for (int i = 0; i < K.size(); i++) {
                list.add(K.get(i).getValue());
                listKey.add(K.get(i).getKey());
            }
            List<CategoryOptSub> L = brandsBean.getL();
            for (int i = 0; i < L.size(); i++) {
                list.add(L.get(i).getValue());
                listKey.add(L.get(i).getKey());
            }
            List<CategoryOptSub> M = brandsBean.getM();
            for (int i = 0; i < M.size(); i++) {
                list.add(M.get(i).getValue());
                listKey.add(M.get(i).getKey());
            }
            List<CategoryOptSub> N = brandsBean.getN();
            for (int i = 0; i < N.size(); i++) {
                list.add(N.get(i).getValue());
                listKey.add(N.get(i).getKey());
            }
            List<CategoryOptSub> O = brandsBean.getO();
            for (int i = 0; i < O.size(); i++) {
                list.add(O.get(i).getValue());
                listKey.add(O.get(i).getKey());
            }
            List<CategoryOptSub> P = brandsBean.getP();
            for (int i = 0; i < P.size(); i++) {
                list.add(P.get(i).getValue());
                listKey.add(P.get(i).getKey());
            }
            List<CategoryOptSub> Q = brandsBean.getQ();
            for (int i = 0; i < Q.size(); i++) {
                list.add(Q.get(i).getValue());
                listKey.add(Q.get(i).getKey());
            }
            List<CategoryOptSub> R = brandsBean.getR();
            for (int i = 0; i < R.size(); i++) {
                list.add(R.get(i).getValue());
                listKey.add(R.get(i).getKey());
            }
            List<CategoryOptSub> S = brandsBean.getS();
            for (int i = 0; i < S.size(); i++) {
                list.add(S.get(i).getValue());
                listKey.add(S.get(i).getKey());
            }
            List<CategoryOptSub> T = brandsBean.getT();
            for (int i = 0; i < T.size(); i++) {
                list.add(T.get(i).getValue());
                listKey.add(T.get(i).getKey());
            }
            List<CategoryOptSub> U = brandsBean.getU();
            for (int i = 0; i < U.size(); i++) {
                list.add(U.get(i).getValue());
                listKey.add(U.get(i).getKey());
            }
            List<CategoryOptSub> V = brandsBean.getV();
            for (int i = 0; i < V.size(); i++) {
                list.add(V.get(i).getValue());
                listKey.add(V.get(i).getKey());
            }
            List<CategoryOptSub> W = brandsBean.getW();
            for (int i = 0; i < W.size(); i++) {
                list.add(W.get(i).getValue());
                listKey.add(W.get(i).getKey());
            }
            List<CategoryOptSub> X = brandsBean.getX();
            for (int i = 0; i < X.size(); i++) {
                list.add(X.get(i).getValue());
                listKey.add(X.get(i).getKey());
            }
            List<CategoryOptSub> Y = brandsBean.getY();
            for (int i = 0; i < Y.size(); i++) {
                list.add(Y.get(i).getValue());
                listKey.add(Y.get(i).getKey());
            }
            List<CategoryOptSub> Z = brandsBean.getZ();
            for (int i = 0; i < Z.size(); i++) {
                list.add(Z.get(i).getValue());
                listKey.add(Z.get(i).getKey());
            }
            // For example, one Number entry and two A entries give names [n0, a0, a1] and keys
            // [k0, ka0, ka1].
            brandsDate = list.toArray(new String[0]);
            String[] brandsKeys = listKey.toArray(new String[0]);
            mBrandsKeys = brandsKeys;

           // Both arrays are cached together, so later calls take the else branch without parsing
           // again.
           TempPool.getInstance().setBrandsDataStr(brandsDate);
           TempPool.getInstance().setBrandsKeyStr(brandsKeys);

          Logs.v("brandsDate null");

          }else {

           // The cached arrays are reused as they are, and mBrandsKeys is set on this path too.
           brandsDate = TempPool.getInstance().getBrandsDataStr();
           String[] brandsKeys = TempPool.getInstance().getBrandsKeyStr();
           mBrandsKeys = brandsKeys;
           Logs.v("brandsDate  not null");

          }
        return brandsDate;
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        // Builds one model per name, with sortLetters from the first character of
        // characterParser's conversion: a result starting "x" gives "X", one starting "3" gives
        // "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Uppercasing first lets the A-Z test below accept lowercase results too.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Pairs date[i] with keys[i], so keys must be at least as long as date; sortLetters is not set
     * here.
     */
    private List<SortModel> filledData(String[] date, String[] keys) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            // Lowercased with the default locale so the lowercased query in getSuggestCard matches
            // regardless of case.
            sortModel.setName(date[i].toLowerCase(Locale.getDefault()));
            sortModel.setKey(keys[i]);

            mSortList.add(sortModel);
        }
        return mSortList;

    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Keeps brands whose name contains filterStr or whose converted text starts with it, sorts
        // them and passes them to mSortAdapter.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // Empty input uses SourceDateList itself, so the sort below reorders the shared list
            // in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A brand matches on either test, for example a name containing the input or a
                // converted form that begins with it.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name)
                                .startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter receives the filtered and sorted list.
        mSortAdapter.updateListView(filterDateList);
    }

    /**
     * Closes the screen without setResult, so the caller gets none of the card extras.
     */
    @OnClick(R.id.back)
    public void goBack(View view) {
        finish();
    }

    /**
     * Builds, in code, the row holding the clear-history text: -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT, and margins and padding are raw pixel values.
     */
    private View getClearHistoryView(){
        RelativeLayout funRtl = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(24, 36, 0, 0);
        funRtl.setPadding(48, 36, 0, 0);
        funRtl.setLayoutParams(layoutParams);

        TextView text = new TextView(context);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Pins the text to the right edge of the row.
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        text.setLayoutParams(textLayoutParams);
        text.setText("清空历史");
        text.setTextColor(getResources().getColor(R.color.white));
        text.setPadding(0, 0, 20, 0);
        text.setTextSize(14f);
        // A tap empties the panel and deletes the stored history, so the next empty input shows
        // nothing new.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout searchCardLayout = (LinearLayout) findViewById(R.id.searchCardHotAndSuggestPanel);
                searchCardLayout.removeAllViews();
                // dataList still holds the history rows after this, but no list on screen uses
                // them any more.
                SPUtils.deleteSearchCardHistory(context);
            }
        });
        funRtl.addView(text);
        return funRtl;
    }


}
