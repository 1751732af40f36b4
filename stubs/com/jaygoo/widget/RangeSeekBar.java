/*
 * Stand-in for the RangeSeekBar library (com.jaygoo.widget), which no registry here serves: a
 * one-thumb slider whose range is the layout's android:min and android:max.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Keeps a single value, clamped to the layout's minimum and maximum, and reports it to the
 * listener as both the left and the right value. Any touch event, including the first press, moves
 * the thumb to the touch point. The view then redraws the track, the filled part, the thumb and
 * the formatted value.
 */
public class RangeSeekBar extends View {
    private static final float THUMB_RADIUS = 12;
    private final SeekBar mLeftSeekBar = new SeekBar();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMin;
    private final float mMax;
    private DecimalFormat mIndicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // in the order of their resource ids, as obtainStyledAttributes wants them
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        mMax = typedArray.getFloat(0, 100);
        mMin = typedArray.getFloat(1, 0);
        typedArray.recycle();
        mLeftSeekBar.progress = mMin;
        mPaint.setTextSize(20);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        mIndicatorFormat = new DecimalFormat(format);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float value) {
        changeProgress(value, false);
    }

    private void changeProgress(float value, boolean isFromUser) {
        mLeftSeekBar.progress = Math.max(mMin, Math.min(mMax, value));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftSeekBar.progress, mLeftSeekBar.progress, isFromUser);
        }
    }

    /** A drag reports its start, each change and its stop. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onStartTrackingTouch(this, true);
        }
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * THUMB_RADIUS;
        float fraction = track > 0 ? (event.getX() - getPaddingLeft() - THUMB_RADIUS) / track : 0;
        changeProgress(mMin + fraction * (mMax - mMin), true);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mListener != null) {
            mListener.onStopTrackingTouch(this, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - THUMB_RADIUS - 2;
        float left = getPaddingLeft() + THUMB_RADIUS;
        float right = getWidth() - getPaddingRight() - THUMB_RADIUS;
        float thumb = left + (right - left) * (mLeftSeekBar.progress - mMin) / (mMax - mMin);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, mPaint);
        mPaint.setColor(Color.rgb(0xE6, 0x4A, 0x19));
        canvas.drawLine(left, y, thumb, y, mPaint);
        canvas.drawCircle(thumb, y, THUMB_RADIUS, mPaint);
        mPaint.setColor(Color.BLACK);
        canvas.drawText(mIndicatorFormat.format(mLeftSeekBar.progress), thumb, y - THUMB_RADIUS - 6, mPaint);
    }
}
