/*
 * Shows a reference screen whose layout is inflated in onCreate with the inherited action bar
 * hidden, then initView and initData run in that order. The only control wired up is the rl_back
 * view. Its click reaches onClick and closes the activity with finish. The paging and tab fields
 * hold starting values for loading articles.
 */
package com.melbelia.lighthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.StudyEntity;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class ReferenceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rlSystem;
    private RelativeLayout rlSetting;
    private TextView tvMessageClear;

    /**
     * Paging starts at page 1 with 10 items per page, and the list type starts on the hot tab.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int mType = TAB_HOT;

    private List<StudyEntity> mArticleDatas;

    /**
     * The two tab codes are distinct values, 1 for hot and 2 for new, so mType can be compared
     * against either.
     */
    private static final int TAB_HOT = 0x01;
    private static final int TAB_NEW = 0x02;

    private View mFootView;
    private TextView tvMoreTopic;

    private View mHeaderViewTop;

    private LinearLayout llAll;
    private LinearLayout llAllReadingReport;
    private LinearLayout llContent;
    private RelativeLayout rlBack;
    private LinearLayout llItemAll;
    private Button mHotList;
    private Button mNewList;
    private XListView mHotlyDebatedTopicListView;
    private LinearLayout mLlSurgeryHistory;

    /**
     * Starts this screen with no extras, so the caller only has to supply a Context.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ReferenceActivity.class));
    }

    private WordWrapLayout wwLAsk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);
        // mActionBar comes from BaseFragmentActivity, and once it is hidden the layout's own back
        // control is the way out.
        mActionBar.hide();

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private WordWrapLayout wwlHealthDisease;
    private WordWrapLayout wwlAllRecords;


    private void initView() {

        // Registers this activity as the listener so that a click on rl_back is routed into
        // onClick.
        findViewById(R.id.rl_back).setOnClickListener(this);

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


    private void initData() {
    }




    private void loadStudyAllArticles(boolean isHot) {
    }




}
