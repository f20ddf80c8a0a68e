/*
 * Gesture callbacks: drag offsets, fling start point with velocity, and scale factor about a focus
 * point.
 */
package com.quabenix.andr.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
