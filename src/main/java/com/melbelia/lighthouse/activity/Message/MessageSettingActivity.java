/*
 * Shows six notification switches and keeps each one in step with a setting on the server.
 * onCreate gathers the switches into an array whose order matches the setting ids, then fetches
 * the current settings. The success callback sets every switch and then attaches a listener that
 * sends that switch's id and new state. If the request fails the page closes. If the reply carries
 * an error or no data, the switches keep their layout state and get no listeners, so toggling them
 * sends nothing.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.NoticeSettingsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.SwitchButton;

import org.apache.http.Header;

/**
 * 消息设置：每个开关对应一个设置 id（1 全部通知，2 问诊、系统与群组消息，3 提到我的，4 评论，5 点赞，6 新粉丝，
 * 与 NoticeSettingsEntity 的字段同序；隐私设置页的推荐开关是 7）
 */
public class MessageSettingActivity extends BaseFragmentActivity {

    /**
     * Index i holds the switch for setting id i + 1, so the array order must stay aligned with the
     * id list above and with the values array built from the response.
     */
    private SwitchButton[] mSwitchButtons;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        initActionBar();
        mSwitchButtons = new SwitchButton[]{
                (SwitchButton) findViewById(R.id.switch_all_notice),
                (SwitchButton) findViewById(R.id.switch_information),
                (SwitchButton) findViewById(R.id.switch_at),
                (SwitchButton) findViewById(R.id.switch_comment),
                (SwitchButton) findViewById(R.id.switch_like),
                (SwitchButton) findViewById(R.id.switch_fans)};
        getPatientAppUserNoticeSettings();
    }

    private void initActionBar() {
        setTitleText("消息设置");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 读取当前设置；开关的监听在填好状态之后才挂上，所以载入不会回写服务器
     */
    private void getPatientAppUserNoticeSettings() {
        setLoading();
        HttpService.getPatientAppUserNoticeSettings(new HttpCallback<SimpleJsonEntity<NoticeSettingsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<NoticeSettingsEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS && response.getData() != null) {
                    NoticeSettingsEntity settings = response.getData();
                    // Built in the same order as mSwitchButtons. Both arrays have six entries, and
                    // adding a switch means extending both.
                    boolean[] values = {settings.isEnableAllNotice(), settings.isEnableInformation(), settings.isEnableAt(),
                            settings.isEnableComment(), settings.isEnableLike(), settings.isEnableFans()};
                    for (int i = 0; i < mSwitchButtons.length; i++) {
                        mSwitchButtons[i].setChecked(values[i]);
                        // The id is copied into a final local so each listener captures its own
                        // id; for example index 3, the comment switch, sends id 4.
                        final int id = i + 1;
                        mSwitchButtons[i].setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                                // Each toggle sends one request for that switch alone; changes are
                                // not batched.
                                getPatientAppUserSetting(id, isChecked);
                            }
                        });
                    }
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // Without the current values the switches cannot be shown correctly, so a network
                // failure closes the page.
                finish();
            }
        });
    }

    /**
     * Sends one setting change. A non-success code shows the server message, and the switch is
     * left where the user put it.
     */
    private void getPatientAppUserSetting(int id, Boolean b) {
        HttpService.getPatientAppUserSetting(id, b, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
}
