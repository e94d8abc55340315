/*
 * Binds an activity and a parent view once, then forwards a face string with both of them to one
 * of three ContentUtil image-dialog methods, so callers pass only the string.
 */
package com.melbelia.lighthouse.content.action;

import android.app.Activity;
import android.view.View;

import com.melbelia.lighthouse.content.util.ContentUtil;

public class ImageAction {

    /**
     * Both fields are set only by the constructor and are passed unchanged on every call.
     */
    private Activity context;
    private View parentView;

    public ImageAction(Activity context, View parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    public void showImageDialog(final String face) {
        ContentUtil.showImageDialog(parentView, context, face);
    }

    public void showImageDialogAsk(final String face) {
        ContentUtil.showImageDialogAsk(parentView, context, face);
    }

    public void showImageDialogMall(final String face) {
        ContentUtil.showImageDialogMall(parentView, context, face);
    }
}
