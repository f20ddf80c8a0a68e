/*
 * Holds a low and a high value that start at 0 and 5, are set as whole numbers and read back as
 * doubles; it adds no drawing or touch handling of its own.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 双滑块价格区间，取值0~5（单位千元）。
 */
public class SeekBarPressure extends View {

	private double mProgressLow = 0;
	private double mProgressHigh = 5;

	public SeekBarPressure(Context context) {
		super(context);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public double getProgressLow() {
		return mProgressLow;
	}

	public double getProgressHigh() {
		return mProgressHigh;
	}

	/**
	 * The int widens to double, so getProgressLow returns exactly the value set.
	 */
	public void setProgressLow(int progressLow) {
		mProgressLow = progressLow;
	}

	public void setProgressHigh(int progressHigh) {
		mProgressHigh = progressHigh;
	}

	public interface OnSeekBarChangeListener {
		public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int mprogressLow,
				int mprogressHigh, double max, double min);
	}
}
