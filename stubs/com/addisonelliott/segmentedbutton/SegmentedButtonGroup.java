/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which no registry
 * here serves: a row of buttons of which one is selected.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Tapping a button selects it; a change of the selection reaches the listener. */
public class SegmentedButtonGroup extends LinearLayout {
    private static final int SELECTED = Color.rgb(0x15, 0x65, 0xC0);
    private static final int UNSELECTED = Color.rgb(0xE0, 0xE0, 0xE0);

    private int mPosition = -1;
    private OnPositionChangedListener mListener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getButton(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(position, true);
                }
            });
        }
        select(0);
    }

    public SegmentedButton getButton(int index) {
        return (SegmentedButton) getChildAt(index);
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The animate argument is ignored here and the selection changes at once; the library's group
     * animates the move when it is true.
     */
    public void setPosition(int position, boolean animate) {
        if (position != mPosition) {
            select(position);
            if (mListener != null) {
                mListener.onPositionChanged(position);
            }
        }
    }

    private void select(int position) {
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getButton(i).setBackgroundColor(i == position ? SELECTED : UNSELECTED);
            getButton(i).setTextColor(i == position ? Color.WHITE : Color.BLACK);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mListener = listener;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
