package com.google.android.libraries.material.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress ring that can be put back to its empty start state. */
public class MaterialProgressBar extends ProgressBar {
    public MaterialProgressBar(Context context) {
        super(context);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empties the ring, primary and secondary progress both. */
    public void reset() {
        setProgress(0);
        setSecondaryProgress(0);
    }
}
