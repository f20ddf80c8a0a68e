/*
 * Shows the list of article column names as a side menu and passes each item click to the host
 * activity. The names come from TempPool: the cached list when there is one, otherwise the cached
 * column JSON, which is parsed and then cached as a list. The host activity must implement
 * onSideListener, which onAttach checks. The list is filled in onCreateView, before the adapter is
 * made.
 */
package com.quabenix.andr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabenix.andr.R;
import com.quabenix.andr.adapter.ArticleItemAdapter;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.comm.TempPool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleLeftSlidingFrag  extends BaseFragment implements AdapterView.OnItemClickListener {
	private static ArticleLeftSlidingFrag instance = null;
	private ListView mListView;
	private ArrayList<String> mDataList = new ArrayList<String>();
	private ArticleItemAdapter mAdapter;
	onSideListener mCallback;
	/**
	 * Calls fragments.add on every call, including when the instance already exists.
	 */
	public static ArticleLeftSlidingFrag getInstance() {
		if (instance == null) {
			instance = new ArticleLeftSlidingFrag();
		}
		fragments.add(instance);
		return instance;
	}
	
	@Override
	public void clearInstance() {
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// The cast fails with a ClassCastException naming the activity when the host does not
			// implement onSideListener.
			mCallback = (onSideListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implements onSideListener ");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.left_sliding_menu_article_layout, container,false);
		mListView = (ListView) v.findViewById(R.id.left_typelist);
		initListView();
		return v;
	}
	public void initListView(){
		// Data must be filled before the adapter is built, because the adapter is handed this same
		// list.
		getData(mDataList);
		mAdapter = new ArticleItemAdapter(mDataList, getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	private boolean getData(ArrayList<String> dataList) {
		// Clearing first means a repeat call replaces the items rather than adding them again.
		dataList.clear();
		// Caching a copy keeps this clear from emptying the shared list; if the same object were
		// cached, clear would empty it and addAll would find nothing to add.
		if(TempPool.getInstance().getColumnList() != null){
			ArrayList<String> list = TempPool.getInstance().getColumnList();
			dataList.addAll(list);
		}else{
			// getColumn returns "[]" when nothing is stored, so parsing yields an empty list and
			// the menu shows no items.
			String column = TempPool.getInstance().getColumn();
			Gson gson = new Gson();
			Type listType = new TypeToken<List<String>>() {
			}.getType();
			List<String> list = gson.fromJson(column, listType);
			dataList.addAll(list);
			// Stores a copy of this fragment's data list as the shared cache.
			TempPool.getInstance().setColumnList(new ArrayList<String>(dataList));
		}
		// Always true; the result carries no information.
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is updated and the view refreshed before the host is notified, so the
		// highlight is already shown when the callback runs.
		mAdapter.setSelectedPosition(position);
		mAdapter.notifyDataSetChanged();
		// The position is passed as groupPosition to the host's onChildClick.
		mCallback.onChildClick(parent, view, position, id);
	}
	
	
	public interface onSideListener {
		public boolean onChildClick(AdapterView<?> parent, View v,
				int groupPosition, long id);
	}
	
}
