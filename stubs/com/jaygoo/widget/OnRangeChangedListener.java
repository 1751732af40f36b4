/*
 * Stand-in for the RangeSeekBar library (com.jaygoo.widget), which no registry here serves.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** isFromUser: the change comes from a drag, not from setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
