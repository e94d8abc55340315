/*
 * Builds toasts with a custom layout. makeText inflates the toast view, puts the text in its
 * centered TextView and returns a Toast stretched across the screen width; the resource overload
 * resolves the string and delegates.
 */
package com.melbelia.lighthouse.extension;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelia.lighthouse.R;

public class StickerToast extends Toast {

    public StickerToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text,
                                 int duration) {
        // The result is a plain Toast, not a StickerToast.
        Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_tv);
        tv.setGravity(Gravity.CENTER);
        // A null text is replaced before it reaches setText.
        if (text == null) {
            text = "";
        }
        tv.setText(text);

        result.setView(v);
        // FILL_HORIZONTAL with zero offsets stretches the toast to the full width.
        result.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        result.setDuration(duration);

        return result;
    }

    public static Toast makeText(Context context, int resId,
                                 int duration)
            throws Resources.NotFoundException {
        // getText throws Resources.NotFoundException for an unknown id, and the exception
        // propagates to the caller.
        return makeText(context, context.getResources().getText(resId),
                duration);
    }
}
