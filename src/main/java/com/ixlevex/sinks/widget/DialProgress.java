/*
 * Custom view that draws a 270° gauge: a light grey track, then a coloured arc on top whose length
 * is the current value's share of the layout's max. setValue stores the value and invalidates, and
 * onDraw recomputes the geometry from the view size on each pass.
 */
package com.ixlevex.sinks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 温度表盘：按当前值画出弧形进度
 */
public class DialProgress extends View {
    /**起始角度与总角度*/
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**最大值，取自布局的 android:max*/
    private float mMax;
    private float mValue;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Falls back to 100 when the layout sets no android:max.
        mMax = typedArray.getInt(0, 100);
        typedArray.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(16);
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset equals the 16-pixel stroke width, so the stroke, which is centred on the arc's
        // path, is not clipped at the view's edges.
        mRect.set(16, 16, getWidth() - 16, getHeight() - 16);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        mPaint.setColor(Color.rgb(0xE6, 0x4A, 0x19));
        // Values above max fill the whole sweep. For example, with max 100 and value 45 the arc
        // spans 0.45 × 270 = 121.5°.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * Math.min(mValue / mMax, 1f), false, mPaint);
    }
}
