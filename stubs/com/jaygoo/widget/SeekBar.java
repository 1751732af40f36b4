/*
 * Stand-in for the RangeSeekBar library (com.jaygoo.widget), which no registry here serves:
 * the thumb of a RangeSeekBar.
 */
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
