/*
 * Stands in for the library's picker with plain NumberPicker wheels for year, month and day only:
 * type[3] to type[5] are never read, where Android-PickerView shows hour, minute and second wheels
 * for them. Each wheel change writes into the one selected Calendar, clamps its day to the new
 * month and to the range, and then refresh resets every wheel's bounds and value from it, so
 * confirm can hand over that Calendar's time as it stands.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's time picker: a dialog (built in code) with a cancel and a
 * confirm button over year, month and day wheels. Confirm hands the chosen date to the listener.
 */
public class TimePickerView {
    private final OnTimeSelectListener mSelectListener;
    private final OnTimeSelectChangeListener mChangeListener;
    private final View.OnClickListener mCancelListener;
    private final Calendar mSelected;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;

    public TimePickerView(Context context, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener,
                          Calendar date, Calendar startDate, Calendar endDate, boolean[] type,
                          int cancelColor, int submitColor, int contentTextSize) {
        mSelectListener = selectListener;
        mChangeListener = changeListener;
        mCancelListener = cancelListener;
        mSelected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        mStart = startDate != null ? startDate : yearsFrom(mSelected, -100);
        mEnd = endDate != null ? endDate : yearsFrom(mSelected, 100);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", cancelColor);
        cancel.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
        });
        TextView submit = button(context, "确定", submitColor);
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mSelectListener != null) {
                mSelectListener.onTimeSelect(mSelected.getTime(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        mContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                context.getResources().getDisplayMetrics());
        mYearPicker = wheel(context, wheels, type[0], "年", textPx, Calendar.YEAR);
        mMonthPicker = wheel(context, wheels, type[1], "月", textPx, Calendar.MONTH);
        mDayPicker = wheel(context, wheels, type[2], "日", textPx, Calendar.DAY_OF_MONTH);
        mContainer.addView(wheels);
        refresh();

        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mDialog.setContentView(root);
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel that holds the buttons and the wheels, inside the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    private static Calendar yearsFrom(Calendar date, int years) {
        Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, boolean shown, String unit,
                               float textPx, int field) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextSize(textPx);
        picker.setFormatter(value -> value + unit);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            int value = field == Calendar.MONTH ? newValue - 1 : newValue;
            if (field != Calendar.DAY_OF_MONTH) {
                // Keeps the day within the new month (31 March -> February gives the 28th or 29th).
                Calendar probe = (Calendar) mSelected.clone();
                probe.set(Calendar.DAY_OF_MONTH, 1);
                probe.set(field, value);
                mSelected.set(Calendar.DAY_OF_MONTH, Math.min(mSelected.get(Calendar.DAY_OF_MONTH),
                        probe.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            mSelected.set(field, value);
            refresh();
            if (mChangeListener != null) {
                mChangeListener.onTimeSelectChanged(mSelected.getTime());
            }
        });
        if (shown) {
            parent.addView(picker);
        }
        return picker;
    }

    /** Keeps the selected date within the range and sets each wheel's bounds and value from it. */
    private void refresh() {
        if (dayKey(mSelected) < dayKey(mStart)) {
            setDay(mSelected, mStart);
        } else if (dayKey(mSelected) > dayKey(mEnd)) {
            setDay(mSelected, mEnd);
        }
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH);
        boolean firstYear = year == mStart.get(Calendar.YEAR);
        boolean lastYear = year == mEnd.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == mStart.get(Calendar.MONTH);
        boolean lastMonth = lastYear && month == mEnd.get(Calendar.MONTH);
        bounds(mYearPicker, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), year);
        bounds(mMonthPicker, firstYear ? mStart.get(Calendar.MONTH) + 1 : 1,
                lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12, month + 1);
        bounds(mDayPicker, firstMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH),
                mSelected.get(Calendar.DAY_OF_MONTH));
    }

    private static void bounds(NumberPicker picker, int min, int max, int value) {
        // Moves the bound on the side the range moves to first, so min never passes max.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static void setDay(Calendar target, Calendar source) {
        target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
    }
}
