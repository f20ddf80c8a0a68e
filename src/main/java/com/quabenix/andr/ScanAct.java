/*
 * An activity that only runs the UIActivity base creation and sets no layout.
 */
package com.quabenix.andr;

import android.os.Bundle;

public class ScanAct extends UIActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
