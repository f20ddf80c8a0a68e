package com.quabenix.andr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块价格区间条，取值0~5（单位千元）。
 */
public class SeekBarPressure extends View {

	private double mMin = 0;
	private double mMax = 5;
	private double mProgressLow = 0;
	private double mProgressHigh = 5;
	private boolean mDragLow;
	private final float mRadius;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 10 * context.getResources().getDisplayMetrics().density;
		mPaint.setStrokeWidth(mRadius / 3);
	}

	public double getProgressLow() {
		return mProgressLow;
	}

	public double getProgressHigh() {
		return mProgressHigh;
	}

	public void setProgressLow(int progressLow) {
		mProgressLow = progressLow;
		invalidate();
	}

	public void setProgressHigh(int progressHigh) {
		mProgressHigh = progressHigh;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mRadius * 3), heightMeasureSpec));
	}

	private float toX(double value) {
		return mRadius + (float) ((value - mMin) / (mMax - mMin)) * (getWidth() - 2 * mRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(mRadius, cy, getWidth() - mRadius, cy, mPaint);
		mPaint.setColor(Color.rgb(0xf6, 0x6f, 0x8e));
		canvas.drawLine(toX(mProgressLow), cy, toX(mProgressHigh), cy, mPaint);
		canvas.drawCircle(toX(mProgressLow), cy, mRadius, mPaint);
		canvas.drawCircle(toX(mProgressHigh), cy, mRadius, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 拖动离按下位置近的那个滑块，两个重叠时看按在哪一边
			float dLow = Math.abs(x - toX(mProgressLow));
			float dHigh = Math.abs(x - toX(mProgressHigh));
			mDragLow = dLow < dHigh || (dLow == dHigh && x < toX(mProgressLow));
		}
		double value = mMin + (x - mRadius) / (getWidth() - 2 * mRadius) * (mMax - mMin);
		if (mDragLow) {
			mProgressLow = Math.max(mMin, Math.min(value, mProgressHigh));
		} else {
			mProgressHigh = Math.min(mMax, Math.max(value, mProgressLow));
		}
		invalidate();
		return true;
	}

	public interface OnSeekBarChangeListener {
		public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int mprogressLow,
				int mprogressHigh, double max, double min);
	}
}
