/*
 * Shows one expert's profile, fetched by the id passed in the launching Intent, and handles the
 * actions on it: collecting the expert, sharing through WeChatService, inviting the expert to open
 * consultations, and applying for follow-up. onCreate binds the views, fills some fixed
 * placeholder rows, then calls getPatientAppExpertsExpertInfo, whose success callback fills every
 * text, image and price view. The click handlers share mExpertInfoEntity, which stays null until
 * that fetch returns data, so each action that needs it returns early before then. A successful
 * feedback submission fetches the profile again, so the flags that drive the buttons are refreshed
 * from the server.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.PayAskActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AddUserFeedBackDOBean;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.FollowUpApplyEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DoctorInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivHead;
    private LinearLayout llAsk;
    private LinearLayout llAll;
    private ImageView ivCollection;
    private LinearLayout llShou;
    private ImageView ivFollow;
    private WordWrapLayout wwLAsk;
    private WordWrapLayout wwLAskDoctor;
    private List<String> tagList = new ArrayList<>();
    /**
     * Collected state shown by ivCollection. It is flipped locally on click and reset from the
     * server's isCollected() on every profile fetch.
     */
    private Boolean isCollection = false;
    private WeChatService mWeChatService;
    /**
     * Expert id from the launching Intent. It is sent with the profile fetch, the collect request,
     * the feedback refresh and the screens opened from here.
     */
    private Long mId;
    /**
     * Null until a profile fetch returns data; a later fetch that returns null data sets it back
     * to null.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;
    private int askNum = 0;
    private TextView tvName;
    private TextView tvScore;
    private TextView tvTitle;
    private TextView tvDepartment;
    private TextView tvHospitalname;
    private TextView tvIntro;
    private TextView tvHospital01;
    private TextView tvConent;
    private TextView tvHospital02;
    private TextView tvIntro02;
    private TextView tvMore;
    private PopupWindow popupWindow1;
    private TextView tvPrice;
    private TextView tvMoney;
    private TextView tvFollow;
    private TextView tvFollowMoney;
    private TextView tvFollowPrice;
    private TextView tvYao;
    /**
     * Copied from the profile on each successful fetch. The hospital row's click does nothing
     * while it is null.
     */
    private Long hospitalId;


    /**
     * With no "id" extra, onCreate falls back to the default id 1.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DoctorInformationActivity.class));
    }

    /**
     * The id goes in as a boxed Long and is read back with getLongExtra, so a null id has the same
     * effect as no extra.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, DoctorInformationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_information);
        mWeChatService = WeChatService.getInstance();
        // getLongExtra returns 1 when the Intent carries no "id" extra.
        mId = getIntent().getLongExtra("id", 1);
        mActionBar.hide();

        // initView must run before initData and the fetch, because both write to the view fields
        // it assigns; the fetch callback would otherwise set text on null fields.
        initView();
        initData();
        getPatientAppExpertsExpertInfo(mId);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_collection).setOnClickListener(this);
        findViewById(R.id.ll_hospital).setOnClickListener(this);
        findViewById(R.id.tv_more_doctor).setOnClickListener(this);
        findViewById(R.id.rl_history).setOnClickListener(this);
        wwLAsk = (WordWrapLayout) findViewById(R.id.wwl_ask);
        wwLAskDoctor = (WordWrapLayout) findViewById(R.id.wwl_ask_doctor);
        llAsk = (LinearLayout) findViewById(R.id.ll_ask);
        findViewById(R.id.rl_apply_follow).setOnClickListener(this);
        findViewById(R.id.rl_scope_physician_visits).setOnClickListener(this);


        llAll = (LinearLayout) findViewById(R.id.ll_all_apply);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvHospitalname = (TextView) findViewById(R.id.tv_hospitalname);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvIntro02 = (TextView) findViewById(R.id.tv_intro_02);
        tvHospital01 = (TextView) findViewById(R.id.tv_hospital01);
        tvConent = (TextView) findViewById(R.id.tv_conent);
        tvHospital02 = (TextView) findViewById(R.id.tv_hospital02);

        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvYao = (TextView) findViewById(R.id.tv_yao);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        // Shows the not-collected icon until the profile reply says otherwise.
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);


        llShou = (LinearLayout) findViewById(R.id.ll_shou);
        tvMore = (TextView) findViewById(R.id.tv_more);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);
        // Default follow-up state shown until the profile reply lists services.
        ivFollow.setBackgroundResource(R.mipmap.icon_ask_open);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvFollowMoney = (TextView) findViewById(R.id.tv_follow_money);
        tvFollowPrice = (TextView) findViewById(R.id.tv_follow_price);

        llShou.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    private void initData() {

        addAsk(wwLAsk);
        addllAsk(llAsk);
    }


    /**
     * Removes old children first so repeated calls don't stack rows, then inflates exactly two
     * fixed layout_ask rows that don't depend on server data.
     */
    private void addllAsk(ViewGroup viewGroup) {
        viewGroup.removeAllViews();

        for (int i = 0; i < 2; i++) {

            View layout_ask = LayoutInflater.from(this).inflate(R.layout.layout_ask, null);
            viewGroup.addView(layout_ask);

        }

    }

    /**
     * Same pattern as addllAsk, with three fixed item_ask rows. The tag TextView is looked up but
     * left at its layout text.
     */
    private void addAsk(ViewGroup viewGroup) {
        viewGroup.removeAllViews();

        for (int i = 0; i < 3; i++) {

            View layout_ask = LayoutInflater.from(this).inflate(R.layout.item_ask, null);
            TextView mTvTag = (TextView) layout_ask.findViewById(R.id.like_textview);

            viewGroup.addView(layout_ask);

        }

    }

    /**
     * Builds one item_ask_doctor view per tagList entry, in list order, after clearing the group.
     * For example, tags [a, b] give two views; an empty list leaves the group empty.
     */
    private void addAskDoctor(ViewGroup viewGroup) {
        viewGroup.removeAllViews();

        for (int i = 0; i < tagList.size(); i++) {

            View layout_ask_doctor = LayoutInflater.from(this).inflate(R.layout.item_ask_doctor, null);
            TextView mTvTag = (TextView) layout_ask_doctor.findViewById(R.id.like_textview);
            mTvTag.setText(tagList.get(i));

            viewGroup.addView(layout_ask_doctor);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The flag and icon flip before the request is sent, and the new flag value is what
            // the server receives. The callback only shows a toast, so the icon keeps the local
            // choice whatever the reply.
            case R.id.rl_collection:

                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }

                getPatientAppExpertCollectInfo(mId, isCollection);
                break;
            case R.id.tv_more_doctor:
                DoctorIntroductionActivity.launch(this, mId);
                break;
            case R.id.ll_hospital:
                if (hospitalId != null) {
                    HospitalDetailActivity.launch(this, hospitalId);
                }

                break;
            // Three cases: consultations open goes to the plan screen; an invite already sent
            // (isSubImageText) only shows a toast; otherwise an IMAGE_TEXT feedback record is
            // posted, and its success re-fetches the profile.
            case R.id.rl_scope_physician_visits:

                if (mExpertInfoEntity == null) {
                    break;
                }
                if (mExpertInfoEntity.isInterrOpen()) {
                    PlanDetailsActivity.launch(this, mId);
                } else {

                    if (mExpertInfoEntity.isSubImageText()) {
                        showToast("已收到您的开通邀请");
                    } else {
                        AddUserFeedBackDOBean mBean = new AddUserFeedBackDOBean();
                        mBean.setDoctorId(mExpertInfoEntity.getId());
                        mBean.setType("IMAGE_TEXT");
                        getPatientAppAddUserFeedBackDO(mBean);
                    }

                }

                break;
            case R.id.rl_history:
                if (mExpertInfoEntity == null) {
                    break;
                }
                // The shared page address carries the expert id and the logged-in user's id. The
                // description is the title and department, then the hospital on a new line, and
                // the avatar path goes through RemoteInterfaces.getImgUrl. The final 0 is passed
                // to share unchanged.
                mWeChatService.share(this,
                        "https://pub.app.example/#/doctor/intro?id=" + mExpertInfoEntity.getId() + "&userId="
                                + LoginInfoCache.getInstance().getLoginInfo().getId(),
                        mExpertInfoEntity.getName(),
                        mExpertInfoEntity.getTitle() + "  " + mExpertInfoEntity.getHospDepartmentName() + "\n" + mExpertInfoEntity.getHospital(),
                        RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()), 0);
                break;

            case R.id.rl_apply_follow:
                if (mExpertInfoEntity == null) {
                    break;
                }
                // Any non-empty service list opens the paid ask screen for this expert. A null or
                // empty list opens the follow-up application popup.
                if (mExpertInfoEntity.getServiceList() != null && mExpertInfoEntity.getServiceList().size() > 0) {
                    PayAskActivity.launch(this, mExpertInfoEntity.getId());
                } else {
                    showSystem();
                }
                break;

            // Collapses the intro: the short view and the "more" link come back, and the full view
            // and collapse row hide. tv_more below does the reverse.
            case R.id.ll_shou:
                tvIntro.setVisibility(View.VISIBLE);
                tvIntro02.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                llShou.setVisibility(View.GONE);
                break;
            case R.id.tv_more:
                tvIntro.setVisibility(View.GONE);
                tvIntro02.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                llShou.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the follow-up application popup. The caller has already checked that
     * mExpertInfoEntity is non-null, which the title and the submit handler both read.
     */
    private void showSystem() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_apply_follow, null);

        popupView.measure(0, 0);
        popupWindow1 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edName = (EditText) popupView.findViewById(R.id.ed_name);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
        tvTitle.setText("申请 " + mExpertInfoEntity.getName() + "医生 随访");

        popupView.findViewById(R.id.tv_dialog_tuibao_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is blank after trimming is rejected. The check trims, but the
                // submitted name is the untrimmed text, so "  A " passes and is sent with its
                // spaces.
                if (edName.getText().toString().trim().isEmpty()) {
                    showToast("姓名不能为空");
                } else {
                    AddUserFeedBackDOBean mBean = new AddUserFeedBackDOBean();
                    mBean.setDoctorId(mExpertInfoEntity.getId());
                    mBean.setType("VISIT_RECORD");
                    mBean.setName(edName.getText().toString());
                    getPatientAppAddUserFeedBackDO(mBean);
                    // The popup closes as soon as the request is sent, before any reply. The
                    // reply's toast and refresh come from getPatientAppAddUserFeedBackDO.
                    popupWindow1.dismiss();
                }
            }
        });
        popupView.findViewById(R.id.tv_dialog_tuibao_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        // Dims the whole activity window to half opacity behind the popup. The dismiss listener
        // below restores full opacity, whether the popup closes by confirm or by cancel.
        setBackgroundAlpha(0.5f);//设置屏幕透明度
        // A focusable popup is needed so the name EditText can take keyboard input.
        popupWindow1.setFocusable(true);//点击其他位置是否关闭弹出框
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);//取消屏幕透明度
            }
        });
        // Anchored on the root layout and centered on screen with no offset.
        popupWindow1.showAtLocation(llAll, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of this activity's window attributes, so the whole screen fades, not a
     * single view.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Each setLoading is paired with removeLoading in both callbacks. A transport failure closes
     * the activity, because without a profile the screen has nothing to show.
     */
    private void getPatientAppExpertsExpertInfo(Long id) {
        setLoading();
        HttpService.getPatientAppExpertsExpertInfo(id, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = response.getData();
                    // Returns with every view unchanged, and hospitalId keeps its earlier value.
                    if (mExpertInfoEntity == null) {
                        return;
                    }
                    hospitalId = mExpertInfoEntity.getHospitalId();
                    tvName.setText(mExpertInfoEntity.getName());
                    // Appends ".0" to the string form of the score; for example, 4 is shown as
                    // "4.0".
                    tvScore.setText(mExpertInfoEntity.getScore() + ".0");
                    tvTitle.setText(mExpertInfoEntity.getTitle());
                    tvDepartment.setText(mExpertInfoEntity.getHospDepartmentName());
                    tvHospitalname.setText(mExpertInfoEntity.getHospital());
                    tvHospital01.setText(mExpertInfoEntity.getHospital());
                    tvConent.setText(mExpertInfoEntity.getHospDepartmentName());

                    tvIntro.setText(mExpertInfoEntity.getDescription());
                    // Descriptions longer than 55 characters start collapsed with the "more" link.
                    // Shorter ones show only the short view with both toggles hidden; for example,
                    // 80 characters shows "more" and 40 does not.
                    if (tvIntro.getText().length() > 55) {
                        tvIntro.setVisibility(View.VISIBLE);
                        tvIntro02.setVisibility(View.GONE);
                        tvMore.setVisibility(View.VISIBLE);
                        llShou.setVisibility(View.GONE);
                    } else {
                        tvIntro.setVisibility(View.VISIBLE);
                        tvIntro02.setVisibility(View.GONE);
                        tvMore.setVisibility(View.GONE);
                        llShou.setVisibility(View.GONE);
                    }

                    // The full view gets the same description text, ready for when the user
                    // expands it.
                    tvIntro02.setText(mExpertInfoEntity.getDescription());
                    // Splits the skill string on commas, so "a,b,c" becomes three tags. Java's
                    // split drops trailing empty pieces, so "a,b," gives two, and spaces around
                    // items are kept. An empty string leaves the previous tags and their views in
                    // place.
                    if (!TextUtils.isEmpty(mExpertInfoEntity.getGoodat())) {
                        tagList.clear();
                        String str = mExpertInfoEntity.getGoodat();
                        String[] arr = str.split("\\,");
                        for (int i = 0; i < arr.length; i++) {
                            tagList.add(arr[i]);
                        }
                        addAskDoctor(wwLAskDoctor);
                    }

                    // Glide is only started while the activity is alive, since the reply can
                    // arrive after it is destroyed. The image is center-cropped first and then
                    // rounded with radius 35.
                    if (!DestroyUtil.isDestroy(DoctorInformationActivity.this)) {
                        Glide.with(DoctorInformationActivity.this).load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(DoctorInformationActivity.this), new GlideRoundTransform(DoctorInformationActivity.this, 35)).into(ivHead);
                    }

                    // Syncs the icon and isCollection with the server, overriding any earlier
                    // local toggle.
                    if (mExpertInfoEntity.isCollected()) {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                        isCollection = true;
                    } else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                        isCollection = false;
                    }

                    // When consultations are open, the fee shows with its currency view. Otherwise
                    // the invite label replaces it, and tvPrice is hidden even though its text is
                    // set.
                    if (mExpertInfoEntity.isInterrOpen()) {
                        tvPrice.setVisibility(View.VISIBLE);
                        tvYao.setVisibility(View.GONE);
                        tvPrice.setText("" + mExpertInfoEntity.getFee());
                        tvMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvPrice.setVisibility(View.GONE);
                        tvYao.setVisibility(View.VISIBLE);
                        tvPrice.setText("邀请开通");
                        tvMoney.setVisibility(View.GONE);
                    }
                    // Each service of type 1 switches the follow-up row to its priced state. If
                    // several match, the last one's reducePrice is what shows. A list with no
                    // type-1 entry leaves the row as it was.
                    if (mExpertInfoEntity.getServiceList() != null && mExpertInfoEntity.getServiceList().size() > 0) {
                        for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                            if (mExpertInfoEntity.getServiceList().get(i).getType() == 1) {
                                ivFollow.setBackgroundResource(R.mipmap.icon_open_finish);
                                tvFollow.setTextColor(Color.parseColor("#333333"));
                                tvFollow.setText("/月");
                                tvFollowMoney.setVisibility(View.VISIBLE);
                                tvFollowPrice.setVisibility(View.VISIBLE);
                                tvFollowPrice.setText("" + mExpertInfoEntity.getServiceList().get(i).getReducePrice());
                            }
                        }
                    } else {

                        ivFollow.setBackgroundResource(R.mipmap.icon_ask_open);
                        tvFollow.setTextColor(Color.parseColor("#999999"));
                        tvFollow.setText("暂未开通");
                        tvFollowMoney.setVisibility(View.GONE);
                        tvFollowPrice.setVisibility(View.GONE);
                    }

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                finish();
            }
        });
    }

    /**
     * Shows the server message as a toast whatever the reply code; a transport failure shows
     * nothing.
     */
    private void getPatientAppExpertsFollowUpApply(FollowUpApplyEntity entity) {
        HttpService.getPatientAppExpertsFollowUpApply(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast(response.getMsg());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });

    }

    /**
     * The requested flag is captured by the callback, so the success toast reflects what was asked
     * for rather than anything read from the reply.
     */
    private void getPatientAppExpertCollectInfo(Long expertId, Boolean flag) {
        HttpService.getPatientAppExpertCollectInfo(expertId, flag, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> response) {

                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if (flag) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }

                } else {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    /**
     * Shared by the invite action and the follow-up popup, which differ only in type and name. On
     * success the profile is fetched again, so flags like isSubImageText and the service list
     * drive the buttons afresh.
     */
    private void getPatientAppAddUserFeedBackDO(AddUserFeedBackDOBean mBean) {
        HttpService.getPatientAppAddUserFeedBackDO(mBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    getPatientAppExpertsExpertInfo(mId);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    /**
     * Maps the returned count to the follow-up row: 0 is the not-opened state, and 1 and 2 both
     * give the priced state without setting a price. Any other value leaves the views unchanged.
     */
    private void getDoctorAskHistory() {
        HttpService.getDoctorAskHistory(new HttpCallback<SimpleJsonNumEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonNumEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    askNum = response.getData();

                    if (askNum == 0) {
                        ivFollow.setBackgroundResource(R.mipmap.icon_ask_open);
                        tvFollow.setTextColor(Color.parseColor("#999999"));
                        tvFollow.setText("暂未开通");
                    } else if (askNum == 1) {
                        ivFollow.setBackgroundResource(R.mipmap.icon_open_finish);
                        tvFollow.setTextColor(Color.parseColor("#333333"));
                        tvFollow.setText("/月");
                        tvFollowMoney.setVisibility(View.VISIBLE);
                        tvFollowPrice.setVisibility(View.VISIBLE);
                    } else if (askNum == 2) {
                        ivFollow.setBackgroundResource(R.mipmap.icon_open_finish);
                        tvFollow.setTextColor(Color.parseColor("#333333"));
                        tvFollow.setText("/月");
                        tvFollowMoney.setVisibility(View.VISIBLE);
                        tvFollowPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }
}
