/*
 * Static confirmation screen with the action bar hidden; both the back area and the finish button
 * simply close it.
 */
package com.melbelia.lighthouse.activity.GreenService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;

/**
 * 绿色通道预约成功
 */
public class ReservationServiceSuccessfulActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ReservationServiceSuccessfulActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_reservation_successful);
        mActionBar.hide();
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same finish().
            case R.id.rl_back:
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
