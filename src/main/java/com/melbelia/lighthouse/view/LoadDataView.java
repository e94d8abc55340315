/*
 * A loading indicator made of an animated image and a text label. doRefresh fades the image in and
 * starts its frame animation once per loading cycle, guarded by mIsLoading. onLoadComplete ends
 * the cycle, fades the image out and hides it.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;

public class LoadDataView  extends RelativeLayout {

    private ImageView mLoadingView;
    private TextView mLoadMoreText;
    /**
     * True between doRefresh and onLoadComplete; repeated doRefresh calls in that span do nothing.
     */
    private boolean mIsLoading = false;

    public LoadDataView(Context context) {
        super(context);
        init();
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.load_data_view, this);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks the children up again after XML inflation; init has already done so for the
        // inflated layout.
        initView();
    }

    private void initView() {
        mLoadingView = (ImageView)findViewById(R.id.loading_image);
        mLoadMoreText = (TextView) findViewById(R.id.load_more_text);
    }


    public void setText(String text) {
        mLoadMoreText.setText(text);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void display() {
        setVisibility(View.VISIBLE);
    }

    public void onLoadComplete() {
        mIsLoading = false;
        // Skips the fade when the loading image is missing; the label is reset only when the image
        // exists.
        if (mLoadingView != null) {
            // The callback hides the image once AnimUtil runs it.
            AnimUtil.startFadeOutAnimation(mLoadingView, new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(View.GONE);
                }
            });
            setText("Loading");
        }
    }

    public void doRefresh() {
        if (!mIsLoading) {
            mIsLoading = true;
            if (mLoadingView != null) {
                AnimUtil.startFadeInAnimation(mLoadingView, null);
                mLoadingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable)mLoadingView.getDrawable()).start();
            }
        }
    }

    /**
     * Picks the small or large drawable before starting; if a cycle is already running, only the
     * image is swapped and its animation is not started.
     */
    public void doRefresh(boolean smallIcon) {
        if (mLoadingView != null) {
            if (smallIcon) {
                mLoadingView.setImageResource(R.drawable.pull_ref_pb);
            } else {
                mLoadingView.setImageResource(R.drawable.pull_ref_pb_big);
            }
            doRefresh();
        }
    }
}
