/*
 * Shows one chat group's settings screen: name, notice, description, the user's own group
 * nickname, a mute switch and up to five member avatars. The group id arrives as an intent extra;
 * if it is 0, onResume falls back to the id kept by ConfigDao. Each onResume sends two requests,
 * one for group info and one for the member list, and their callbacks fill the views and store the
 * results in fields. Taps on avatars, nickname, "all members" and "more tips" open other screens
 * with the same group id. Quitting, clearing messages and toggling mute send their own requests;
 * quitting and clearing then post an EventBus event and close this screen.
 */
package com.melbelia.lighthouse.activity.Groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.GroupInfoBean;
import com.melbelia.lighthouse.entity.JoinGroupEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.event.EventBus3;
import com.melbelia.lighthouse.event.EventBus5;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.SwitchButton;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 群信息
 */

public class GroupInfoDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Group id for every request and launch from this screen; 0 means the intent carried none, and
     * onResume then replaces it.
     */
    private Long groupPatientId;

    private TextView tvGroupname;//群名称
    private TextView tvNotice;//群公告
    private TextView tvIntro;//群说明
    private TextView tvMembers;//群成员
    private TextView tvUsernickname;//我的昵称

    private TextView tvName01;//群成员1
    private TextView tvName02;//群成员2
    private TextView tvName03;//群成员3
    private TextView tvName04;//群成员4
    private TextView tvName05;//群成员5
    private ImageView ivImage01;
    private ImageView ivImage02;
    private ImageView ivImage03;
    private ImageView ivImage04;
    private ImageView ivImage05;
    /**
     * Member list from the latest successful members response; onClick indexes into it by avatar
     * slot, so it stays null until that response arrives.
     */
    private List<TopGroupUsersBean> mDatas;
    private ImageView ivHead;//群头像

    /**
     * Latest group info from the server, replaced on every successful info response.
     */
    private GroupInfoBean mGroupInfoBean;

    private SwitchButton mSwitchButtonMessageSetting;

    /**
     * id为群id
     */
    public static void launch(Context context, Long id) {
        // The extra key "groupPatientId" must match the one read in onCreate, or the id falls back
        // to 0.
        Intent intent = new Intent(context, GroupInfoDetailActivity.class);
        intent.putExtra("groupPatientId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // getLongExtra returns 0 when the extra is missing; the value is boxed into the Long
        // field.
        groupPatientId = getIntent().getLongExtra("groupPatientId", 0);
        // The stock action bar is hidden; the layout's own rl_back row gives the way back.
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Long is unboxed for the comparison with 0, so a missing extra is resolved here from
        // the stored group id.
        if (groupPatientId == 0) {
            groupPatientId = ConfigDao.getInstance().getGroupPatientId();
        }
        // Both requests run on every resume, not only on create, so changes made in screens opened
        // from here, such as the nickname editor, show once the user comes back.
        getPatientAppGroupGroupInfo(groupPatientId);
        getPatientAppGroupGroupUsers(groupPatientId);
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_quitgroup).setOnClickListener(this);
        findViewById(R.id.tv_all_user).setOnClickListener(this);
        findViewById(R.id.rl_my_nick).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
        findViewById(R.id.tv_tips_more).setOnClickListener(this);

        tvGroupname = (TextView) findViewById(R.id.tv_groupname);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tvUsernickname = (TextView) findViewById(R.id.tv_usernickname);

        tvName01 = (TextView) findViewById(R.id.tv_name_01);
        tvName02 = (TextView) findViewById(R.id.tv_name_02);
        tvName03 = (TextView) findViewById(R.id.tv_name_03);
        tvName04 = (TextView) findViewById(R.id.tv_name_04);
        tvName05 = (TextView) findViewById(R.id.tv_name_05);

        ivImage01 = (ImageView) findViewById(R.id.iv_image_01);
        ivImage02 = (ImageView) findViewById(R.id.iv_image_02);
        ivImage03 = (ImageView) findViewById(R.id.iv_image_03);
        ivImage04 = (ImageView) findViewById(R.id.iv_image_04);
        ivImage05 = (ImageView) findViewById(R.id.iv_image_05);

        ivImage01.setOnClickListener(this);
        ivImage02.setOnClickListener(this);
        ivImage03.setOnClickListener(this);
        ivImage04.setOnClickListener(this);
        ivImage05.setOnClickListener(this);


        ivHead = (ImageView) findViewById(R.id.iv_head);
        mSwitchButtonMessageSetting = (com.melbelia.lighthouse.view.SwitchButton)
                findViewById(R.id.switch_button_message_setting);
        // The switch is given its starting state before the listener is attached below, so none of
        // these calls can reach the listener and send a mute update.
        mSwitchButtonMessageSetting.setChecked(true);
        mSwitchButtonMessageSetting.isChecked();
        mSwitchButtonMessageSetting.toggle();//switch state
        mSwitchButtonMessageSetting.toggle(true);//switch without animation
        mSwitchButtonMessageSetting.setShadowEffect(false);
        mSwitchButtonMessageSetting.setEnabled(true);
        mSwitchButtonMessageSetting.setEnableEffect(true);
        // Each user change builds a TopGroupUsersBean with only the group id and the new checked
        // state, and sends it to the server as the member's mute setting.
        mSwitchButtonMessageSetting.setOnCheckedChangeListener(new com.melbelia.lighthouse.view.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.melbelia.lighthouse.view.SwitchButton button, boolean isChecked) {
                TopGroupUsersBean top = new TopGroupUsersBean();
                top.setGroupPatientId(groupPatientId);
                top.setMuteNotice(isChecked);
                // 更新群消息免打扰设置
                getPatientAppGrouppatientUpdateGroupMemberMuteNotice(top);
            }
        });
    }


    // 逐条显示标准，带序号
    private void Criteria(ViewGroup layout, List<String> list) {
        // Clears the layout, then inflates one row per item and numbers it from 1; for ["a", "b"]
        // the rows read "1、a" and "2、b".
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewInflater = inflater.inflate(R.layout.layout_free_medical_detail, null);
            TextView tv_criteria = (TextView) viewInflater.findViewById(R.id.tv_criteria);
            tv_criteria.setText((i + 1) + "、" + list.get(i));
            layout.addView(viewInflater);
        }
    }

    // 逐条显示医院
    private void Hospital(ViewGroup layout, List<String> list) {
        // Clears the layout and adds one inflated row per item, putting the item text in the row's
        // title; rows are not numbered.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewInflater = inflater.inflate(R.layout.layout_free_medical_detail_hospital, null);
            TextView tv_title = (TextView) viewInflater.findViewById(R.id.tv_title);
            TextView tv_conent = (TextView) viewInflater.findViewById(R.id.tv_conent);
            tv_title.setText(list.get(i));
            layout.addView(viewInflater);
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_quitgroup://退出群
                JoinGroupEntity groupEntity = new JoinGroupEntity();
                groupEntity.setGroupPatientId(groupPatientId);
                getPatientAppGroupQuitGroup(groupEntity);
                break;
            case R.id.iv_image_01://个人信息

                // Each avatar slot opens a member only when the list reaches that index; with 3
                // members, taps on slots 4 and 5 do nothing, and before the list loads no tap does
                // anything.
                if (mDatas != null && mDatas.size() > 0) {
                    PersonalActivity.launch(this, mDatas.get(0).getPatientId(), true);
                }

                break;
            case R.id.iv_image_02://个人信息
                if (mDatas != null && mDatas.size() > 1) {
                    PersonalActivity.launch(this, mDatas.get(1).getPatientId(), true);
                }
                break;
            case R.id.iv_image_03://个人信息
                if (mDatas != null && mDatas.size() > 2) {
                    PersonalActivity.launch(this, mDatas.get(2).getPatientId(), true);
                }
                break;
            case R.id.iv_image_04://个人信息

                if (mDatas != null && mDatas.size() > 3) {
                    PersonalActivity.launch(this, mDatas.get(3).getPatientId(), true);
                }
                break;
            case R.id.iv_image_05://个人信息

                if (mDatas != null && mDatas.size() > 4) {
                    PersonalActivity.launch(this, mDatas.get(4).getPatientId(), true);
                }

                break;
            case R.id.tv_all_user://所有
                GroupUsersListActivity.launch(this, groupPatientId);
                break;
            case R.id.rl_my_nick://我的昵称

                UpdateGroupMemberNickNameActivity.launch(this, groupPatientId);

                break;
            case R.id.rl_clear://清空聊天

                // Clearing sends only the group id; the screen reacts in the callback of
                // getPatientAppGrouppatientUpdateGroupCleanGroupMsg.
                JoinGroupEntity entity = new JoinGroupEntity();

                entity.setGroupPatientId(groupPatientId);
                getPatientAppGrouppatientUpdateGroupCleanGroupMsg(entity);

                break;
            case R.id.tv_tips_more:
                GroupTipMoreActivity.launch(this, groupPatientId);

                break;
        }
    }


    /**
     * 群信息
     */
    private void getPatientAppGroupGroupInfo(Long groupPatientId) {
        // Fetches group info; the views and the mute switch change only when the response code
        // equals HttpStatusCode.SUCCESS, and a failed request leaves the screen as it was.
        HttpService.getPatientAppGroupGroupInfo(groupPatientId, new HttpCallback<SimpleJsonEntity<GroupInfoBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<GroupInfoBean> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {

                    // The texts are set straight from the bean; the group avatar below goes
                    // through the same Glide chain as member avatars and is skipped if DestroyUtil
                    // reports the activity destroyed.
                    mGroupInfoBean = entity.getData();
                    tvGroupname.setText(mGroupInfoBean.getName());
                    tvNotice.setText(mGroupInfoBean.getNotice());
                    tvIntro.setText(mGroupInfoBean.getDescription());
                    tvUsernickname.setText(mGroupInfoBean.getMyNickName());

                    // Mirrors the server's mute flag onto the switch, so after each resume the
                    // switch shows the stored value rather than the value set in initView.
                    if (mGroupInfoBean.isMuteNotice()) {
                        mSwitchButtonMessageSetting.setChecked(true);
                        mSwitchButtonMessageSetting.isChecked();
                    } else {
                        mSwitchButtonMessageSetting.setChecked(false);
                        mSwitchButtonMessageSetting.isChecked();
                    }

                    // 头像
                    if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                        Glide.with(GroupInfoDetailActivity.this)
                                .load(RemoteInterfaces.getImgUrl(mGroupInfoBean.getAvatar()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                .placeholder(R.mipmap.icon_customer)
                                .into(ivHead);
                } else {
                    // A non-success code shows the server's message as a toast and leaves the
                    // views unchanged.
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 退出群
     */
    private void getPatientAppGroupQuitGroup(JoinGroupEntity entity) {

        // Quitting sends the group id; success shows a toast, posts an event and closes the
        // screen.
        HttpService.getPatientAppGroupQuitGroup(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已退出");
                    // Posts EventBus3("ok") so subscribers elsewhere can react to the quit before
                    // this screen finishes.
                    EventBus.getDefault().post(new EventBus3("ok"));
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取群成员
     */
    private void getPatientAppGroupGroupUsers(long groupPatientId) {
        HttpService.getPatientAppGroupGroupUsers(groupPatientId,
                new HttpCallback<SimpleJsonEntity<List<TopGroupUsersBean>>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<TopGroupUsersBean>> entity) {
                        if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                            // The whole list is kept for onClick, but only the first five members
                            // get a slot on this screen.
                            mDatas = entity.getData();
                            // 更新群成员数
                            tvMembers.setText("群成员( " + mDatas.size() + "人 )");

                            // Each slot from 1 to 5 is filled only when the list is long enough;
                            // with 2 members, slots 3 to 5 keep whatever they showed before.
                            if (mDatas.size() > 0) {

                                // DestroyUtil guards each Glide call because the response can
                                // arrive after the activity has been destroyed; the nickname is
                                // set either way.
                                if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                                    Glide.with(GroupInfoDetailActivity.this)
                                            .load(RemoteInterfaces.getImgUrl(mDatas.get(0).getAvatar()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                            .placeholder(R.mipmap.icon_customer)
                                            .into(ivImage01);
                                tvName01.setText(mDatas.get(0).getNickName());
                            }

                            if (mDatas.size() > 1) {

                                if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                                    Glide.with(GroupInfoDetailActivity.this)
                                            .load(RemoteInterfaces.getImgUrl(mDatas.get(1).getAvatar()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                            .placeholder(R.mipmap.icon_customer)
                                            .into(ivImage02);
                                tvName02.setText(mDatas.get(1).getNickName());
                            }

                            if (mDatas.size() > 2) {

                                if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                                    Glide.with(GroupInfoDetailActivity.this)
                                            .load(RemoteInterfaces.getImgUrl(mDatas.get(2).getAvatar()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                            .placeholder(R.mipmap.icon_customer)
                                            .into(ivImage03);
                                tvName03.setText(mDatas.get(2).getNickName());
                            }

                            if (mDatas.size() > 3) {

                                if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                                    Glide.with(GroupInfoDetailActivity.this)
                                            .load(RemoteInterfaces.getImgUrl(mDatas.get(3).getAvatar()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                            .placeholder(R.mipmap.icon_customer)
                                            .into(ivImage04);
                                tvName04.setText(mDatas.get(3).getNickName());
                            }

                            if (mDatas.size() > 4) {

                                if (!DestroyUtil.isDestroy(GroupInfoDetailActivity.this))
                                    Glide.with(GroupInfoDetailActivity.this)
                                            .load(RemoteInterfaces.getImgUrl(mDatas.get(4).getAvatar()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(GroupInfoDetailActivity.this), new GlideRoundTransform(GroupInfoDetailActivity.this, 23))
                                            .placeholder(R.mipmap.icon_customer)
                                            .into(ivImage05);
                                tvName05.setText(mDatas.get(4).getNickName());
                            }
                        } else {
                            showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

                    }
                });
    }

    /**
     * 群消息通知
     */
    private void getPatientAppGrouppatientUpdateGroupMemberMuteNotice(TopGroupUsersBean top) {

        // Sends the new mute state; only failure is reported to the user.
        HttpService.getPatientAppGrouppatientUpdateGroupMemberMuteNotice(top, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                // A null entity or non-success code shows the message as a toast; success gives no
                // feedback, as the switch already shows the new state.
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 清空群消息
     */
    private void getPatientAppGrouppatientUpdateGroupCleanGroupMsg(JoinGroupEntity entity) {

        // Asks the server to clear this group's messages; success posts an event and closes the
        // screen.
        HttpService.getPatientAppGrouppatientUpdateGroupCleanGroupMsg(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {

                    // EventBus5 carries the group id, so subscribers know which group's messages
                    // were cleared.
                    EventBus.getDefault().post(new EventBus5(groupPatientId));
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
