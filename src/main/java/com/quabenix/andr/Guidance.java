/*
 * Shows a short series of guide images in a swipeable gallery and then moves on to the next
 * screen. onCreate injects the views, stores "gudance" through SPUtils.setGuide, fills the gallery
 * from the gudance drawable array and registers a selection listener. Selecting the last image
 * posts a delayed SEND_NEXT message. The handler answers it by calling forwardSecondary, which
 * reads the stored guide value, starts MainTabUpdate or Secondary, and finishes this activity
 * through AppManager.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.DetailGallery;

/**
 * 引导页
 * 
 */
@ContentView(R.layout.act_gudance)
public class Guidance extends UIActivity {
	/**
	 * Filled by ViewUtils.inject in onCreate and null until then.
	 */
	@ViewInject(R.id.gallery)
    private DetailGallery detailgallery;  
	
	final private int SEND_NEXT = 1;
	/**
	 * Drawable ids in display order. Their count sets both the adapter size and the last position
	 * that triggers navigation, so adding an image moves the trigger with it.
	 */
	int gudance[]={R.drawable.gudance_one,R.drawable.gudance_two,R.drawable.gudance_three};
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may start
	 * activities. It acts only on SEND_NEXT.
	 */
	private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case SEND_NEXT:
				forwardSecondary();
				break;

			default:
				break;
			}
        };
    };
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any use of detailgallery, or the field is still null.
		ViewUtils.inject(this);
		SPUtils.setGuide(this, "gudance");
		detailgallery.setAdapter(new adapter(this));
		selectPictrue();
	}

	
	/* 选择图片 */
	public void selectPictrue() {
		detailgallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {				
				// With three images, only position 2 posts the message.
				if (position == gudance.length - 1) {				
					// The last image stays on screen for 500 ms before forwardSecondary runs.
					mHandler.sendEmptyMessageDelayed(SEND_NEXT, 500);			
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

		});
	}
	
	/**
	 * Maps the stored guide value to the next screen. "true" goes to MainTabUpdate, "gudance" goes
	 * to Secondary, any other non-empty value goes to MainTabUpdate, and a null or empty value
	 * goes to Secondary. Every branch finishes this activity.
	 */
	private void forwardSecondary() {
		// TextUtils.isEmpty covers both null and "", so equals is only called on a non-empty
		// value.
		if( ! TextUtils.isEmpty(SPUtils.getGuide(this))){
			if(  SPUtils.getGuide(this).equals("true")){
				Intent intent = new Intent(this, MainTabUpdate.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(this);
			}else if(  SPUtils.getGuide(this).equals("gudance")){
				Intent intent = new Intent(this, Secondary.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(this);
			}else{
				Intent intent = new Intent(this, MainTabUpdate.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(this);
			}
		}else{
			Intent intent = new Intent(this, Secondary.class);
			startActivity(intent);
			AppManager.getAppManager().finishActivity(this);
		}
	}
	// 自定义的适配器，必须继承BaseAdapter
	class adapter extends BaseAdapter {
		// 上下文对象
		private Context context;
		// 实例化这个adapter
		public adapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return gudance.length;
		}
		@Override
		public Object getItem(int position) {
			// The item and its id are both the drawable resource id at that position.
			return gudance[position];
		}
		@Override
		public long getItemId(int position) {
			return gudance[position];
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh ImageView on each call without reusing convertView, and shows the
			// drawable as its background.
			ImageView imageView = new ImageView(Guidance.this);
			imageView.setBackgroundResource(gudance[position]);
			return imageView;
		}
	}
}
