/*
 * Shows a fixed explanation page whose text lives entirely in its layout. The only behavior is
 * setting the title and a back button. It reads no intent extras and loads nothing, so launch
 * needs only a Context.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;

/**
 * 权威解答的专业说明，由问答页打开；内容是布局里的静态说明文字
 */
public class ProfessionalInstructionsThreeActivity extends BaseFragmentActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProfessionalInstructionsThreeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_instructions_three);
        setTitleText("权威解答说明");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through onBackPressed, so it behaves the same as the system back
                // key.
                onBackPressed();
            }
        });
    }
}
