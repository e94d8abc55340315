package com.melbelia.lighthouse.services;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** What the service tests share: the date picker and the title bar's right-hand button as a user uses them. */
abstract class ServicesCase extends AppTestCase {

    /** Turns the wheels of the date picker shown last to the year and month (a user's swipes), and confirms. */
    static void pickMonth(int year, int month) {
        // The picker must be the dialog shown last when this is called.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog, wheels);
        // The first wheel found is the year and the second the month. Any later wheel keeps its
        // value.
        for (int i = 0; i < 2; i++) {
            // setValueInternal with notify set to true runs the change listeners, as a swipe does.
            // NumberPicker.setValue would not.
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, i == 0 ? year : month), ClassParameter.from(boolean.class, true));
        }
        clickText(dialog, "确定");
    }

    /**
     * Collects the wheels depth-first, in layout order.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Clicks the right-hand button of the screen's title bar: its icon, else its text. */
    static void clickTitleRight(Activity activity) {
        View button = activity.getActionBar().getCustomView().findViewById(R.id.title_right_btn);
        // Uses the icon button when it has a click listener, otherwise the text button.
        clickInBar(activity, button.hasOnClickListeners() ? R.id.title_right_btn : R.id.title_right_text_btn);
    }
}
