/*
 * Hosts KB_MainFrag for one category. It reads the "cateId" extra, copies it into the fragment's
 * arguments under the same key, and adds the fragment to main_layout in a single committed
 * transaction. c2Id is a separate value that is set and read only through its accessors.
 */
package com.quabenix.andr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenix.andr.fragment.KB_MainFrag;
import com.warmtel.slidingmenu.lib.SlidingMenu;

@SuppressLint("NewApi")
public class KB_MainAct extends UIActivity  {

	private	FragmentManager manager;
	private	FragmentTransaction transaction;
	private static String MAIN_FRAG = "main_frag";
	private SlidingMenu menu;
	private String c2Id;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_kb_main);

        // The key matches the "cateId" extra that KBCategoryActivity sends. If the extra is
        // absent, null is passed on unchanged.
        String id = this.getIntent().getStringExtra(CATEID);
        Bundle bundle = new Bundle();
        bundle.putString(CATEID, id);
        
        KB_MainFrag mainFrag = new KB_MainFrag();
        mainFrag.setArguments(bundle);
        manager =getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(R.id.main_layout, mainFrag);
		 // commit is asynchronous, so the fragment is attached later, not before onCreate returns.
		 transaction.commit();
   
    }

	
	 /**
	  * Shared key for both the incoming intent extra and the fragment argument.
	  */
	 public static final String CATEID="cateId"; 

	public String getC2Id() {
		return c2Id;
	}

	public void setC2Id(String c2Id) {
		this.c2Id = c2Id;
	}
	 
}
