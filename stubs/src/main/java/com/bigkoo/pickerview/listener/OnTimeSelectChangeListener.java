package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView: told each date the user scrolls to.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
