/*
 * Draws a rounded background bar with mProgress filled rounded segments on top, laid out as mMax
 * equal slots across the width inside the padding. The gap between slots is one eighth of a slot,
 * capped at mDefaultOffset. Each segment's width is what remains after the gaps, divided by mMax.
 * onMeasure, onSizeChanged and setMax each recompute gap and width from mRealWidth, so geometry
 * set before layout is redone once the view is sized; setProgress only changes the count and
 * redraws.
 */
package com.ixlevex.sinks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixlevex.sinks.R;

/**
 * 分段式进度条
 */
public class SegmentProgressBar extends View {
    /**
     * 默认背景颜色
     */
    private int defaultBackgroundColor = Color.parseColor("#333437");
    /**
     * 默认进度条颜色
     */
    private int defaultProgressBarColor = Color.parseColor("#f5ffa9");
    /**
     * 进度条和进度条之间的间隔
     */
    protected float mOffset = 0;
    /**
     * 默认最大间隔
     */
    protected float mDefaultOffset = 10;
    /**
     * 进度条高度
     */
    protected int mProgressBarHeight = dp2px(DEFAULT_HEIGHT_PROGRESS_BAR);
    /**
     * 默认进度条高度
     */
    private static final int DEFAULT_HEIGHT_PROGRESS_BAR = 10;
    /**
     * 最大进度
     */
    private int mMax = 100;
    /**
     * 当前进度
     */
    private int mProgress = 0;
    /**
     * 控制矩形圆角
     */
    private static final float mRadius = 60f;
    /**
     * 画笔
     */
    protected Paint mPaint = new Paint();
    /**
     * 真实的宽度
     */
    protected float mRealWidth;
    /**
     * 进度条宽度
     */
    private float progressWidth = 0;

    public SegmentProgressBar(Context context) {
        // Passes a null attribute set, so the colours, progress and max keep their field defaults.
        this(context, null);
    }

    public SegmentProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValues(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the same attributes as the three-argument constructor; defStyleRes goes only to the
     * superclass.
     */
    public SegmentProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaultValues(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    private void initDefaultValues(Context context, AttributeSet attrs, int defStyleAttr) {

        // 获取属性
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar,
                defStyleAttr, defStyleAttr);

        if (typedArray != null) {
            // A missing progress attribute means no segments are filled.
            mProgress = typedArray.getInt(R.styleable.ProgressBar_android_progress, 0);
            // Without the attribute the max keeps its default of 100.
            mMax = typedArray.getInt(R.styleable.ProgressBar_android_max, mMax);
            defaultBackgroundColor = typedArray.getColor(R.styleable.ProgressBar_segmentBackgroundColor, defaultBackgroundColor);
            defaultProgressBarColor = typedArray.getColor(R.styleable.ProgressBar_segmentProgressColor, defaultProgressBarColor);
        }
        // Returns the array to the system pool, so it must come after the reads above and the
        // array must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Before the first layout mRealWidth is 0, so the gap and segment width stay 0 until onMeasure
     * or onSizeChanged recomputes them. A max of 0 or less is stored, but the old geometry is
     * kept.
     */
    public void setMax(int max) {
        this.mMax = max;
        if (max > 0) {
            // With an 800 px inner width and max 10 the gap is 800/10/8 = 10. With max 5 it would
            // be 20, so it is capped to 10, giving segments of (800 - 4*10)/5 = 152.
            mOffset = mRealWidth / max / 8;
            /*offset 不超过mDefaultOffset*/
            if (mOffset > mDefaultOffset) {
                mOffset = mDefaultOffset;
            }
            /*计算出进度条宽度*/
            progressWidth = (mRealWidth - (max - 1) * mOffset) / max;
        }
        invalidate();
    }

    /**
     * Progress counts filled segments rather than a fraction of the width. It leaves the geometry
     * alone, so only a redraw is needed.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * The width always takes the spec size, whatever its mode; only the height is worked out from
     * content.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /*宽度*/
        int width = MeasureSpec.getSize(widthMeasureSpec);
        /*高度*/
        int height = measureHeight(heightMeasureSpec);


        // Must run before the getMeasuredWidth call below, which reads the value set here.
        setMeasuredDimension(width, height);

        // 其他参数
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

        /*计算offset以及progress宽度*/
        if (mMax > 0) {
            // Same formula as setMax, so a max given in XML gets its geometry once the width is
            // known.
            mOffset = mRealWidth / mMax / 8;

            /*offset 不超过mDefaultOffset*/
            if (mOffset > mDefaultOffset) {
                mOffset = mDefaultOffset;
            }

            /*计算出进度条宽度*/
            progressWidth = (mRealWidth - (mMax - 1) * mOffset) / mMax;

        }
    }

    /**
     * Repeats the onMeasure sum with the final width, then redraws, since a size change alters
     * every segment.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 其他参数
        mRealWidth = w - getPaddingRight() - getPaddingLeft();

        /*计算offset以及progress宽度*/
        if (mMax > 0) {
            mOffset = mRealWidth / mMax / 8;
            /*offset 不超过mDefaultOffset*/
            if (mOffset > mDefaultOffset) {
                mOffset = mDefaultOffset;
            }
            /*计算出进度条宽度*/
            progressWidth = (mRealWidth - (mMax - 1) * mOffset) / mMax;

        }

        invalidate();
    }

    /**
     * EXACTLY keeps the given size; otherwise the height is the padding plus the 10 dp bar, capped
     * under AT_MOST. With 4 px padding on each side and a 20 px bar that is 28, or 24 under an
     * AT_MOST 24 spec, and UNSPECIFIED keeps 28.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            // 计算出所需要的高度
            result = getPaddingTop() + getPaddingBottom() + mProgressBarHeight;
            if (specMode == MeasureSpec.AT_MOST) {
                // 高度必须符合指定规格，建议value
                result = Math.min(result, specSize);
            }

        }

        return result;
    }

    /**
     * One Paint is reused for both layers, so its colour is set before the background and again
     * before the segments.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*绘制背景*/
        mPaint.setColor(defaultBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // Drawing starts after the left padding and spans mRealWidth, which is the view width minus
        // both paddings.
        canvas.drawRoundRect(getPaddingLeft(), 0, getPaddingLeft() + mRealWidth, getHeight(), mRadius, mRadius, mPaint);

        /*绘制进度条*/
        mPaint.setColor(defaultProgressBarColor);
        // Segments are drawn from the left, one per progress unit, each over the full view height.
        for (int i = 0; i < mProgress; i++) {
            // Segment i spans from i*(w+gap) to that position plus w, after the left padding. With
            // w=72 and gap=10, segment 2 covers 164 to 236.
            canvas.drawRoundRect(getPaddingLeft() + i * (progressWidth + mOffset), 0, getPaddingLeft() + progressWidth + i * (progressWidth + mOffset), getHeight(), mRadius, mRadius, mPaint);
        }
    }

    /**
     * 根据手机分辨率从dp转成px
     *
     * @param dpVal int值
     * @return
     */
    protected int dp2px(int dpVal) {
        // applyDimension returns a float that the cast truncates, so 10 dp at density 2.75 becomes
        // 27 px, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }
}
