/*
 * Shows a modal loading indicator. The constructor inflates the dialog layout and finds the image
 * view, show() makes the image visible and has Glide load the animated loading resource into it,
 * and dismiss() hides the image again. Both show() and dismiss() rely on the image view found in
 * the constructor.
 */
package com.melbelia.lighthouse.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;

public class LoadingDialog extends Dialog {
    private AnimationDrawable mLoadingDrawable;
    private ImageView loadingImg;
    private Context mContext;

    private LinearLayout rlAll;

    public LoadingDialog(Context context) {
        super(context, R.style.ex_simple_dialog);
        setContentView(R.layout.dialog_loading);
        mContext = context;
        loadingImg = (ImageView) findViewById(R.id.loading_img_01);
        rlAll = (LinearLayout) findViewById(R.id.ll_all);
        // Drawable alpha runs from 0 to 255, so 20 leaves the container background about 8%
        // opaque.
        rlAll.getBackground().setAlpha(20);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the screen width and
        // its height fits the content.
        getWindow().setLayout(-1, -2);
    }

    /**
     * This constructor uses the given theme and sets up the layout, loadingImg and mContext.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        mContext = context;
        loadingImg = (ImageView) findViewById(R.id.loading_img_01);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        loadingImg.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        loadingImg.setVisibility(View.VISIBLE);

        Glide.with(mContext)
                .load(R.mipmap.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(loadingImg);
    }

}
