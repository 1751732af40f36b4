/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which no registry
 * here serves: one button of a SegmentedButtonGroup, showing its text.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SegmentedButton extends TextView {
    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
