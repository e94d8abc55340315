/*
 * Shows the signed-in user's own page. It has a header with the nickname, avatar, follow, fan and
 * like counts and a membership expiry label, and below it a set of entries that each open another
 * screen. onCreateView inflates the layout, and initUI looks up the views and makes the fragment
 * the click listener of every entry; onClick then maps the clicked view's id to the screen it
 * launches. Each onResume sends three separate requests, two of them keyed by the id held in
 * LoginInfoCache, and their callbacks write straight into the header views that initUI found. The
 * user-info callback also copies the nickname and avatar URL into ConfigDao.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Bank.BankListActivity;
import com.melbelia.lighthouse.activity.Bank.CouponsListActivity;
import com.melbelia.lighthouse.activity.Bank.MoneyListActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.activity.Me.AboutUsActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.FansListActivity;
import com.melbelia.lighthouse.activity.Me.IDauthenticationActivity;
import com.melbelia.lighthouse.activity.Me.MyCollectionActivity;
import com.melbelia.lighthouse.activity.Me.MyCommentsListActivity;
import com.melbelia.lighthouse.activity.Me.MyDoctorListActivity;
import com.melbelia.lighthouse.activity.Me.MyFocusListActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.activity.Me.MyPraiseListActivity;
import com.melbelia.lighthouse.activity.Me.MyProfileActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.activity.Me.RecentBrowseListActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.activity.Message.PraiseMeMessageListActivity;
import com.melbelia.lighthouse.activity.VipActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.MemberEntity;
import com.melbelia.lighthouse.entity.NumbersEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserInfoEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import org.apache.http.Header;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageView mIvSetting;
    private LinearLayout mLMyProfile;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvMember;
    private TextView tvFans;
    private TextView tvPraise;
    private ImageView ivImage;
    private String mParam1;
    private String mParam2;
    private View mRootView;
    /**
     * Last user info received; replaced on each successful user-info response.
     */
    private UserInfoEntity mUserInfoEntity;
    /**
     * Last follow, fan and like counts received; replaced on each successful counts response.
     */
    private NumbersEntity mNumbersEntity;
    private LinearLayout mLlCollection;
    private LinearLayout mLlRecentBrowse;

    /**
     * The framework recreates fragments through this public no-argument constructor, so values go
     * through newInstance and the arguments Bundle instead.
     */
    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        // Values put into the arguments Bundle survive the framework recreating the fragment
        // through the empty constructor, which constructor parameters would not.
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built through the plain constructor, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_me, container, false);
        // initUI fills the view fields that the onResume request callbacks later write to, and
        // onCreateView always runs before onResume.
        initUI();
        initData();
        return mRootView;
    }

    /**
     * The requests are repeated on every resume, so the name, avatar, counts and membership refresh
     * after returning from profile, fans or settings screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again on each resume, so it follows whatever login LoginInfoCache
        // holds at that moment.
        getPatientAppUserUserinfo(LoginInfoCache.getInstance().getLoginInfo().getId());
        // The three requests are not chained, so their callbacks can arrive in any order, and each
        // one updates only its own views.
        getPatientAppUserNumbers();
        getPatientMember();
    }

    private void initUI() {
        mLlCollection = (LinearLayout) mRootView.findViewById(R.id.ll_collection);
        mLlCollection.setOnClickListener(this);
        mLlRecentBrowse = (LinearLayout) mRootView.findViewById(R.id.ll_recent_browse);
        mLlRecentBrowse.setOnClickListener(this);
        mIvSetting = (ImageView) mRootView.findViewById(R.id.iv_setting);
        mIvSetting.setOnClickListener(this);
        mLMyProfile = (LinearLayout) mRootView.findViewById(R.id.ll_my_profile);
        mLMyProfile.setOnClickListener(this);

        // These entries are needed only for clicks, so no field keeps them.
        mRootView.findViewById(R.id.ll_id_authentication).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_about).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_coupons_new).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_health_records).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_doctor).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_order).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_personal).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_fans).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_my_focus).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_praise).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_my_praise).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_comment).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_ai).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_vip).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_money).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_bank).setOnClickListener(this);
        // Header views written by the three request callbacks.
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvCount = (TextView) mRootView.findViewById(R.id.tv_count);
        tvFans = (TextView) mRootView.findViewById(R.id.tv_fans);
        tvPraise = (TextView) mRootView.findViewById(R.id.tv_praise);
        ivImage = (ImageView) mRootView.findViewById(R.id.iv_image);
        tvMember = (TextView) mRootView.findViewById(R.id.tv_member);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every id registered in initUI has its own case here; any other view falls to the default
        // and does nothing.
        switch (v.getId()) {
            case R.id.ll_id_authentication:
                IDauthenticationActivity.launch(getActivity());
                break;
            case R.id.ll_about:
                AboutUsActivity.launch(getActivity());
                break;
            case R.id.ll_coupons_new:
                CouponsListActivity.launch(getActivity());
                break;
            case R.id.ll_health_records:
                HealthRecordsActivity.launch(getActivity());
                break;
            case R.id.ll_my_doctor:
                MyDoctorListActivity.launch(getActivity());
                break;
            case R.id.ll_my_order:
                MyOrderListNewActivity.launch(getActivity());
                break;
            case R.id.tv_personal:
                // Opens the personal page for the logged-in user's own id, passing false as the
                // flag.
                PersonalActivity.launch(getActivity(),LoginInfoCache.getInstance().getLoginInfo().getId(),false);
                break;
            case R.id.ll_collection:
                MyCollectionActivity.launch(getActivity());
                break;
            case R.id.ll_recent_browse:
                RecentBrowseListActivity.launch(getActivity());
                break;
            case R.id.rl_fans:
                // The fan and following lists are launched with 0L rather than the logged-in id.
                FansListActivity.launch(getActivity(), 0L);
                break;
            case R.id.rl_my_focus:
                MyFocusListActivity.launch(getActivity(), 0L);
                break;
            // ll_my_praise and rl_my_praise are distinct views: the first opens
            // MyPraiseListActivity, the second PraiseMeMessageListActivity.
            case R.id.ll_my_praise:
                MyPraiseListActivity.launch(getActivity());
                break;
            case R.id.rl_my_praise:
                PraiseMeMessageListActivity.launch(getActivity());
                break;
            case R.id.ll_my_comment:
                MyCommentsListActivity.launch(getActivity());
                break;
            case R.id.ll_my_profile:
                MyProfileActivity.launch(getActivity());
                break;
            case R.id.iv_setting:
                SettingActivity.launch(getActivity());
                break;
            case R.id.ll_ai:
                CallActivity.launch(getActivity());
                break;
            case R.id.ll_vip:
                // The VIP screen is opened with a null second argument.
                VipActivity.launch(getActivity(), null);
                break;
            case R.id.ll_money:
                MoneyListActivity.launch(getActivity());
                break;
            case R.id.ll_bank:
                BankListActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人用户信息
     */
    private void getPatientAppUserUserinfo(Long uid) {
        HttpService.getPatientAppUserUserinfo(uid, new HttpCallback<SimpleJsonEntity<UserInfoEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<UserInfoEntity> simpleJsonEntity) {
                // Only a non-null body whose code equals HttpStatusCode.SUCCESS updates the
                // header; any other body shows its message as a toast.
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mUserInfoEntity = simpleJsonEntity.getData();
                    tvName.setText(mUserInfoEntity.getNickName());
                    // Glide refuses to start a load for a destroyed activity, so the avatar load
                    // is skipped once the host is gone, while the name and the ConfigDao values
                    // are still updated.
                    if (!DestroyUtil.isDestroy(getActivity())) {
                            // The avatar path is mapped through RemoteInterfaces.getImgUrl, and
                            // the placeholder shows until the image loads. The image is
                            // center-cropped first and then passed through GlideRoundTransform,
                            // because the transformations apply in the order given.
                            Glide.with(getActivity()).load(RemoteInterfaces.getImgUrl(mUserInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.icon_head_01).transform(new CenterCrop(getActivity()),new GlideRoundTransform(getActivity(),23)).into(ivImage);
                    }
                    // Stores the nickname and avatar URL in ConfigDao, so the values are kept
                    // beyond this response.
                    ConfigDao.getInstance().setNickName(mUserInfoEntity.getNickName());
                    ConfigDao.getInstance().setAvatarUrl(mUserInfoEntity.getAvatarUrl());
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            // A network failure leaves the header showing whatever it held before.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取个人统计信息
     */
    private void getPatientAppUserNumbers() {
        HttpService.getPatientAppUserNumbers(new HttpCallback<SimpleJsonEntity<NumbersEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<NumbersEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mNumbersEntity = simpleJsonEntity.getData();
                    // Appending an empty string turns each count into text; passing a bare int to
                    // TextView.setText would be read as a string resource id.
                    tvCount.setText(mNumbersEntity.getMyFollowNum() + "");
                    tvFans.setText(mNumbersEntity.getMyFansNum() + "");
                    tvPraise.setText(mNumbersEntity.getMyLikeNum() + "");
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取是否是vip
     */
    private void getPatientMember() {
        HttpService.getPatientMember(LoginInfoCache.getInstance().getLoginInfo().getId(), new HttpCallback<SimpleJsonEntity<MemberEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<MemberEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // The label is shown only when a finish time is present. An empty one leaves
                    // the label's visibility as the layout or an earlier response set it.
                    if (!TextUtils.isEmpty(simpleJsonEntity.getData().getFinishTime())) {
                        tvMember.setVisibility(View.VISIBLE);
                        // Only the first ten characters of the finish time appear between the
                        // fixed prefix and suffix.
                        tvMember.setText("灯塔会员:" + simpleJsonEntity.getData().getFinishTime().substring(0, 10) + "到期");
                    }
                }

            }

            // Neither a failure nor a non-success code changes the label or shows a message for
            // this request.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
