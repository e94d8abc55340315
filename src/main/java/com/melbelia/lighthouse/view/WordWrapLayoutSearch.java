package com.melbelia.lighthouse.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's keyword grid (hot, history, hot topics); it wraps its chips like
 * WordWrapLayout.
 */
public class WordWrapLayoutSearch extends WordWrapLayout {

    /**
     * Wrapping and both margins come from WordWrapLayout; nothing is added here.
     */
    public WordWrapLayoutSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
