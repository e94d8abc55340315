/*
 * Opens a screen for a path that launch passes in under the "url" extra. onCreate stores that path
 * before the action bar, views and data are set up. initView prefixes the path with "file:", wraps
 * it in a File and hands it to SeePdf. Both the action bar's left button and a click on rl_back
 * leave the screen.
 */
package com.melbelia.lighthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;

import java.io.File;

public class VipActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String url;


    /**
     * The favouriteId argument is stored under the "url" key, and onCreate later reads it back
     * into url.
     */
    public static void launch(Context context, String favouriteId){
        Intent intent = new Intent(context, VipActivity.class) ;
        intent.putExtra("url",favouriteId);
        context.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_pdf);
        // This is read before initView so that SeePdf receives the caller's path. A missing extra
        // gives null, and the path then becomes "file:null" through string concatenation.
        this.url = getIntent().getStringExtra("url");
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {

        setTitleText("私人医生");
        // The back button calls onBackPressed rather than finish, so the activity's default back
        // handling applies.
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        SeePdf(new File("file:"+url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void SeePdf(File file) {

    }


    private void initData() {


    }
}
