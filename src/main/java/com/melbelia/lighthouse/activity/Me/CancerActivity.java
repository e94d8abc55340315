/*
 * Lets the user pick the one cancer type they want to follow and saves that choice to the server.
 * onCreate starts two requests. The first loads the guidance stage list into mDiseasesDatas. The
 * second reads the user's saved disease and then always requests the full disease list, which
 * initData groups by initial letter into tappable tabs built by addGroup. A tab tap and a tap on
 * one of the nine common-cancer shortcut rows both end in checkOnClick, which keeps the tabs and
 * shortcuts showing one shared selection (mDiseaseName/mDiseaseId). The send button posts that
 * selection and, on success, stores it through ConfigDao.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.DiseasesListBean;
import com.melbelia.lighthouse.entity.GuideDiseasesBean;
import com.melbelia.lighthouse.entity.SetUserDiseaseEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserDiseaseEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is itself the click listener for the nine shortcut rows and the send button;
 * onClick tells them apart by view id.
 */
public class CancerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The nine shortcut rows for common cancers; initData makes each one visible only when the
     * loaded disease list holds an entry with exactly that name.
     */
    private LinearLayout mLlLungCancer;//肺癌
    private LinearLayout mLlBreastCancer;//乳腺癌
    private LinearLayout mLlLiverCancer;//肝癌
    private LinearLayout mLlStomachCancer;//胃癌
    private LinearLayout mLlThyroidCancer;//甲状腺癌
    private LinearLayout mLlKidneyCancer;//肾癌
    private LinearLayout mLlColorectalCancer;//直肠癌
    private LinearLayout mLlColonCancer;//结肠癌
    private LinearLayout mLlPancreaticCancer;//胰腺癌
    /**
     * Parent for the A–Z letter groups that addGroup rebuilds from scratch.
     */
    private LinearLayout mLlGroup;
    private RelativeLayout rlLoading;

    /**
     * The 26 letter headings; index i here matches the bucket at index i in mItemSet.
     */
    private ArrayList<String> mGroupList;
    /**
     * One bucket of diseases per letter, in the same order as mGroupList; empty buckets are kept
     * so the two lists stay aligned.
     */
    private ArrayList<ArrayList<DiseasesListBean>> mItemSet;
    /**
     * Every disease tab that addGroup creates; checkOnClick recolours all of them, and
     * cancerCheckOnClick finds a tab by its text.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    private List<DiseasesListBean> mDiseasesListBeans;
    /**
     * The current selection: null until the saved disease arrives or the user taps something; the
     * send button posts these two values.
     */
    private Long mDiseaseId;
    private String mDiseaseName;
    /**
     * Guidance stage entries, used only on save to pick the guidance id whose name matches
     * mDiseaseName.
     */
    private List<GuideDiseasesBean> mDiseasesDatas;
    /**
     * True only when the screen is opened through the two-argument launch; it controls the skip
     * button and where a save leads.
     */
    private Boolean isLogin = false;


    /**
     * Opens the screen without the login flag, so there is no skip button and a successful save
     * just closes the screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CancerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen inside the login flow, which adds a skip button and sends the user to
     * MainActivity after a save.
     */
    public static void launch(Context context, Boolean isLogin) {
        Intent intent = new Intent(context, CancerActivity.class);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancer);
        // Defaults to false when the extra is absent, as with the one-argument launch.
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        initActionBar();
        initView();
        // Both requests start together; the stage list feeds only the save step, while the
        // user-disease request leads to the disease grid being built.
        getPatientAppGuideDiseaseStage();
        getPatientAppUserUserDisease();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        setTitleText("癌种");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The skip button exists only in the login flow; it goes to MainActivity without saving
        // anything.
        if (isLogin) {
            setRightTextButton("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CLEAR_TASK together with NEW_TASK replaces the whole back stack, so Back
                    // cannot return to this screen.
                    startActivity(new Intent(CancerActivity.this, MainActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }

    }

    /**
     * Looks up the views and routes the shortcut and send clicks to onClick; these fields must be
     * set before initData or checkOnClick touch them.
     */
    private void initView() {
        mLlGroup = (LinearLayout) findViewById(R.id.ll_group);
        mLlLungCancer = (LinearLayout) findViewById(R.id.ll_lung_cancer);
        mLlLungCancer.setOnClickListener(this);
        mLlBreastCancer = (LinearLayout) findViewById(R.id.ll_breast_cancer);
        mLlBreastCancer.setOnClickListener(this);
        mLlColonCancer = (LinearLayout) findViewById(R.id.ll_colon_cancer);
        mLlColonCancer.setOnClickListener(this);
        mLlColorectalCancer = (LinearLayout) findViewById(R.id.ll_colorectal_cancer);
        mLlColorectalCancer.setOnClickListener(this);
        mLlKidneyCancer = (LinearLayout) findViewById(R.id.ll_kidney_cancer);
        mLlKidneyCancer.setOnClickListener(this);
        mLlLiverCancer = (LinearLayout) findViewById(R.id.ll_liver_cancer);
        mLlLiverCancer.setOnClickListener(this);
        mLlPancreaticCancer = (LinearLayout) findViewById(R.id.ll_pancreatic_cancer);
        mLlPancreaticCancer.setOnClickListener(this);
        mLlStomachCancer = (LinearLayout) findViewById(R.id.ll_stomach_cancer);
        mLlStomachCancer.setOnClickListener(this);
        mLlThyroidCancer = (LinearLayout) findViewById(R.id.ll_thyroid_cancer);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mLlThyroidCancer.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    /**
     * 按首字母分组疾病列表，并显示上方存在的常见癌种
     */
    private void initData() {
        // Fixed uppercase headings A–Z; a disease is grouped only when its alphabet string equals
        // one of them exactly.
        mGroupList = new ArrayList<>();
        mGroupList.add("A");
        mGroupList.add("B");
        mGroupList.add("C");
        mGroupList.add("D");
        mGroupList.add("E");
        mGroupList.add("F");
        mGroupList.add("G");
        mGroupList.add("H");
        mGroupList.add("I");
        mGroupList.add("J");
        mGroupList.add("K");
        mGroupList.add("L");
        mGroupList.add("M");
        mGroupList.add("N");
        mGroupList.add("O");
        mGroupList.add("P");
        mGroupList.add("Q");
        mGroupList.add("R");
        mGroupList.add("S");
        mGroupList.add("T");
        mGroupList.add("U");
        mGroupList.add("V");
        mGroupList.add("W");
        mGroupList.add("X");
        mGroupList.add("Y");
        mGroupList.add("Z");

        mItemSet = new ArrayList<>();

        // Buckets each disease by comparing its alphabet to each letter. For example, a bean with
        // alphabet "G" lands in mItemSet index 6, while one with "g" or "#" matches no letter and
        // gets no tab.
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList<DiseasesListBean> item = new ArrayList<>();
            for (int j = 0; j < mDiseasesListBeans.size(); j++) {
                if (mDiseasesListBeans.get(j).getAlphabet().equals(mGroupList.get(i))) {
                    item.add(mDiseasesListBeans.get(j));
                }
            }
            mItemSet.add(item);
        }
        // Each shortcut row is made visible only if the server list holds that exact disease name;
        // rows whose name is absent keep whatever visibility the layout gives them.
        for (int i = 0; i < mDiseasesListBeans.size(); i++) {
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("肺癌")) {
                mLlLungCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("乳腺癌")) {
                mLlBreastCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("肝癌")) {
                mLlLiverCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("胃癌")) {
                mLlStomachCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("甲状腺癌")) {
                mLlThyroidCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("肾癌")) {
                mLlKidneyCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("直肠癌")) {
                mLlColorectalCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("结肠癌")) {
                mLlColonCancer.setVisibility(View.VISIBLE);
            }
            if (mDiseasesListBeans.get(i).getDiseaseName().equals("胰腺癌")) {
                mLlPancreaticCancer.setVisibility(View.VISIBLE);
            }
        }

        // The grid is built only after the buckets are filled, so each tab can be matched against
        // mDiseaseName for preselection.
        addGroup(mLlGroup, mGroupList, mItemSet);
    }

    private void addGroup(ViewGroup parent, List<String> lists, ArrayList<ArrayList<DiseasesListBean>> listsList) {
        // Clearing both the views and mTextViewList first means a second call rebuilds the grid
        // instead of adding duplicate tabs.
        parent.removeAllViews();
        mTextViewList.clear();
        for (int j = 0; j < lists.size(); j++) {
            //生成第一个分类标签的组，再布局第一字母分类
            final View indexnewly = LayoutInflater.from(this).inflate(R.layout.cancer_tab_group, null);
            WordWrapLayout childLayout = (WordWrapLayout) indexnewly.findViewById(R.id.ll_child);
            final TextView sort_name = (TextView) indexnewly.findViewById(R.id.tv_text_01);
            sort_name.setText(lists.get(j));
            //开始用二维列表的itemlist循环列表选项,布局二级子选项了
            final int finalI = j;
            for (int i = 0; i < listsList.get(finalI).size(); i++) {
                final View tab = LayoutInflater.from(this).inflate(R.layout.cancer_tab, null);
                final TextView tv_text = (TextView) tab.findViewById(R.id.tv_text);
                tv_text.setText(listsList.get(finalI).get(i).getDiseaseName());
                // Preselects the saved or current disease. The tab is highlighted directly because
                // it is not yet in mTextViewList when checkOnClick resets the others.
                if (!TextUtils.isEmpty(mDiseaseName) && mDiseaseName.equals(listsList.get(finalI).get(i).getDiseaseName())) {
                    checkOnClick(tv_text, listsList.get(finalI).get(i).getDiseaseName(), listsList.get(finalI).get(i).getId());
                }
                mTextViewList.add(tv_text);
                final int finalK = i;
                tv_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("abcde", "onClick: " + listsList.get(finalI).get(finalK).getDiseaseName()+listsList.get(finalI).get(finalK).getId());
                        checkOnClick(tv_text, listsList.get(finalI).get(finalK).getDiseaseName(), listsList.get(finalI).get(finalK).getId());
                    }
                });
                // Tabs go into a WordWrapLayout, so a letter with many diseases flows onto several
                // rows.
                childLayout.addView(tab);
            }
            //最后把这个第一字母分类控件添加进来
            parent.addView(indexnewly);
        }

    }

    private void checkOnClick(TextView tv_text, String diseaseName, Long id) {
        // Resets every known tab to the unselected colour and background, which gives single
        // selection across all letters.
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setTextColor(Color.parseColor("#999999"));
            mTextViewList.get(i).setBackgroundResource(R.drawable.bg_cancer_shape16_999999);
        }

        tv_text.setTextColor(Color.parseColor("#FFAB00"));
        tv_text.setBackgroundResource(R.drawable.bg_cancer_shape16_ffab00);
        // The tapped tab's name and id become the selection that the send button will post.
        this.mDiseaseName = diseaseName;
        this.mDiseaseId = id;
        //同步上方常见癌种的选中状态
        if (mDiseaseName.equals("肺癌")) {
            cancerCheckOnClick2(mLlLungCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("乳腺癌")) {
            cancerCheckOnClick2(mLlBreastCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("肝癌")) {
            cancerCheckOnClick2(mLlLiverCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("胃癌")) {
            cancerCheckOnClick2(mLlStomachCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("甲状腺癌")) {
            cancerCheckOnClick2(mLlThyroidCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("肾癌")) {
            cancerCheckOnClick2(mLlKidneyCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("直肠癌")) {
            cancerCheckOnClick2(mLlColorectalCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("结肠癌")) {
            cancerCheckOnClick2(mLlColonCancer, mDiseaseName, mDiseaseId);
        } else if (mDiseaseName.equals("胰腺癌")) {
            cancerCheckOnClick2(mLlPancreaticCancer, mDiseaseName, mDiseaseId);
        } else {
            // A disease with no shortcut row clears every shortcut, so no stale shortcut stays
            // selected.
            cancerCheckOnClickFlase();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_breast_cancer://乳腺癌1
                // This toggle is always overwritten by cancerCheckOnClick below, which selects the
                // tapped row, so a tapped shortcut always ends up selected.
                if (mLlBreastCancer.isSelected()) {
                    mLlBreastCancer.setSelected(false);
                } else {
                    mLlBreastCancer.setSelected(true);
                }
                // The hard-coded id passed here, not the list bean's id, becomes mDiseaseId;
                // tapping the liver row stores 3.
                cancerCheckOnClick(mLlBreastCancer, "乳腺癌", 1L);
                break;
            case R.id.ll_colon_cancer://结肠癌17
                if (mLlColonCancer.isSelected()) {
                    mLlColonCancer.setSelected(false);
                } else {
                    mLlColonCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlColonCancer, "结肠癌", 17L);
                break;
            case R.id.ll_colorectal_cancer://直肠癌8
                if (mLlColorectalCancer.isSelected()) {
                    mLlColorectalCancer.setSelected(false);
                } else {
                    mLlColorectalCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlColorectalCancer, "直肠癌",8L);
                break;
            case R.id.ll_kidney_cancer://肾癌16
                if (mLlKidneyCancer.isSelected()) {
                    mLlKidneyCancer.setSelected(false);
                } else {
                    mLlKidneyCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlKidneyCancer, "肾癌", 16L);
                break;
            case R.id.ll_liver_cancer://肝癌3
                if (mLlLiverCancer.isSelected()) {
                    mLlLiverCancer.setSelected(false);
                } else {
                    mLlLiverCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlLiverCancer, "肝癌", 3L);
                break;
            case R.id.ll_lung_cancer://肺癌2
                if (mLlLungCancer.isSelected()) {
                    mLlLungCancer.setSelected(false);
                } else {
                    mLlLungCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlLungCancer, "肺癌", 2L);
                break;
            case R.id.ll_pancreatic_cancer://胰腺癌5
                if (mLlPancreaticCancer.isSelected()) {
                    mLlPancreaticCancer.setSelected(false);
                } else {
                    mLlPancreaticCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlPancreaticCancer, "胰腺癌", 5L);
                break;
            case R.id.ll_stomach_cancer://胃癌4
                if (mLlStomachCancer.isSelected()) {
                    mLlStomachCancer.setSelected(false);
                } else {
                    mLlStomachCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlStomachCancer, "胃癌", 4L);
                break;
            case R.id.ll_thyroid_cancer://甲状腺癌14
                if (mLlThyroidCancer.isSelected()) {
                    mLlThyroidCancer.setSelected(false);
                } else {
                    mLlThyroidCancer.setSelected(true);
                }
                cancerCheckOnClick(mLlThyroidCancer, "甲状腺癌", 14L);
                break;
            case R.id.tv_send:
                // No save happens until some tab or shortcut has set mDiseaseName.
                if (TextUtils.isEmpty(mDiseaseName)) {
                    showToast("请选择您想要关注的肿瘤类型");
                    return;
                }
                SetUserDiseaseEntity setUserDiseaseEntity = new SetUserDiseaseEntity();
                setUserDiseaseEntity.setDiseaseName(mDiseaseName);
                setUserDiseaseEntity.setDiseaseId(mDiseaseId);
                getPatientAppUserSetUserDisease(setUserDiseaseEntity);
                break;
        }
    }

    /**
     * 癌种
     */
    private void cancerCheckOnClick(LinearLayout view, String diseaseName, Long id) {
        // Clears all nine rows, then selects only the given one, so at most one shortcut is
        // selected.
        mLlLungCancer.setSelected(false);
        mLlBreastCancer.setSelected(false);
        mLlColonCancer.setSelected(false);
        mLlColorectalCancer.setSelected(false);
        mLlKidneyCancer.setSelected(false);
        mLlLiverCancer.setSelected(false);
        mLlPancreaticCancer.setSelected(false);
        mLlStomachCancer.setSelected(false);
        mLlThyroidCancer.setSelected(false);
        view.setSelected(true);
        // Selects the grid tab whose text matches the given name. For example, tapping the lung
        // row finds the "肺癌" tab and calls checkOnClick with id 2. If no tab matches yet,
        // mDiseaseName stays unchanged.
        for (int i = 0; i < mTextViewList.size(); i++) {
            if (diseaseName.equals(mTextViewList.get(i).getText().toString())) {
                checkOnClick(mTextViewList.get(i), diseaseName, id);
            }
        }
    }


    /**
     * Does the same row-only selection as cancerCheckOnClick but does not search the tabs;
     * checkOnClick uses it to avoid recursion.
     */
    private void cancerCheckOnClick2(LinearLayout view, String diseaseName, Long id) {
        mLlLungCancer.setSelected(false);
        mLlBreastCancer.setSelected(false);
        mLlColonCancer.setSelected(false);
        mLlColorectalCancer.setSelected(false);
        mLlKidneyCancer.setSelected(false);
        mLlLiverCancer.setSelected(false);
        mLlPancreaticCancer.setSelected(false);
        mLlStomachCancer.setSelected(false);
        mLlThyroidCancer.setSelected(false);
        view.setSelected(true);
    }
    /**
     * Leaves no shortcut row selected.
     */
    private void cancerCheckOnClickFlase() {
        mLlLungCancer.setSelected(false);
        mLlBreastCancer.setSelected(false);
        mLlColonCancer.setSelected(false);
        mLlColorectalCancer.setSelected(false);
        mLlKidneyCancer.setSelected(false);
        mLlLiverCancer.setSelected(false);
        mLlPancreaticCancer.setSelected(false);
        mLlStomachCancer.setSelected(false);
        mLlThyroidCancer.setSelected(false);
    }
    //设置关注疾病
    private void getPatientAppUserSetUserDisease(SetUserDiseaseEntity setUserDiseaseEntity) {
        // Posts the chosen name and id; local storage and navigation happen only after the server
        // reports success.
        HttpService.getPatientAppUserSetUserDisease(setUserDiseaseEntity, new HttpCallback<SimpleJsonEntity<SetUserDiseaseEntity>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SetUserDiseaseEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // The name and id are stored locally only after the server accepts them.
                    ConfigDao.getInstance().setDiseaseName(mDiseaseName);
                    ConfigDao.getInstance().setDiseaseId(mDiseaseId);
                    // Fallback guidance id, kept when no stage entry matches the chosen name with
                    // a non-null, non-zero id.
                    long id = 103;
                    // Scans every stage entry with a null-safe bound; if several entries match,
                    // the last one wins. If mDiseasesDatas is null, the fallback is used.
                    for (int i = 0; mDiseasesDatas != null && i < mDiseasesDatas.size(); i++) {
                        if (mDiseasesDatas.get(i).getName().equals(mDiseaseName) && mDiseasesDatas.get(i).getId() != null && mDiseasesDatas.get(i).getId() != 0) {
                            id = mDiseasesDatas.get(i).getId();
                        }
                    }
                    ConfigDao.getInstance().setDiseaseIdGuidance(id);
                    // In the login flow the user moves on to MainActivity with a fresh task;
                    // otherwise the screen closes and returns to its caller.
                    if (isLogin) {
                        startActivity(new Intent(CancerActivity.this, MainActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        finish();
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            // A failed save leaves the screen as it is and shows no message.
            @Override
            public void onFailure(int code, Header[] headers, Throwable throwable, String msg) {
            }
        });
    }

    //获取关注疾病
    private void getPatientAppGuideDiseaseStage() {
        // The loading indicator covers only this stage request; both callbacks remove it.
        setLoading();
        HttpService.getPatientAppGuideDiseaseStage(new HttpCallback<SimpleJsonEntity<List<GuideDiseasesBean>>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<GuideDiseasesBean>> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Keeps the stage list for the save step; nothing is drawn from it.
                    mDiseasesDatas = entity.getData();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable throwable, String msg) {
                // A failed stage request closes the whole screen.
                removeLoading();
                finish();
            }
        });
    }

    //获取所有关注疾病列表
    private void getPatientAppGuideDiseases() {
        // Fetches every followable disease; on success it drives initData and the grid build, and
        // on failure the grid stays empty with no message.
        HttpService.getPatientAppGuideDiseases(new HttpCallback<SimpleJsonEntity<List<DiseasesListBean>>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<DiseasesListBean>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // This list must be set before initData runs, because initData iterates it
                    // directly.
                    mDiseasesListBeans = entity.getData();
                    initData();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable throwable, String msg) {
            }
        });
    }

    //获取我的关注疾病
    private void getPatientAppUserUserDisease() {
        // Reads the user's saved disease and always chains to the full list request, whether the
        // result is success, an error code, or a failure.
        HttpService.getPatientAppUserUserDisease(new HttpCallback<SimpleJsonEntity<UserDiseaseEntity>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<UserDiseaseEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // The list request is issued before mDiseaseName is assigned below; addGroup
                    // reads mDiseaseName when the list arrives to preselect the saved tab.
                    getPatientAppGuideDiseases();
                    // A missing record or name leaves the selection empty, and the user must pick
                    // before sending.
                    if (entity.getData() != null && entity.getData().getDiseaseName() != null) {
                        mDiseaseName = entity.getData().getDiseaseName();
                        mDiseaseId = entity.getData().getDiseaseId();
                        ConfigDao.getInstance().setDiseaseName(mDiseaseName);
                        ConfigDao.getInstance().setDiseaseId(entity.getData().getDiseaseId());
                    }
                } else {
                    getPatientAppGuideDiseases();
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable throwable, String msg) {
                // Even when the saved disease cannot be read, the disease grid is still requested.
                getPatientAppGuideDiseases();
            }
        });
    }

}
