/*
 * Detector contract: MotionEvents go in, gestures go out to an OnGestureListener, and callers can
 * ask whether scaling is in progress.
 */
package com.quabenix.andr.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
    
    boolean isScaling();
}
