/*
 * Base class for the app's fragments: it stores the host Activity when attached and offers
 * showToast, which posts a StickerToast to that Activity's UI thread.
 */
package com.melbelia.lighthouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melbelia.lighthouse.extension.StickerToast;

/**
 * 各页面Fragment的基类
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的页面，onAttach时设置
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * 可在任意线程调用，提示在界面线程显示；Fragment已离开页面时不显示
     */
    public void showToast(final String msg) {
        // Read once and captured, so the Runnable uses this Activity even if the fragment detaches
        // before it runs.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StickerToast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
