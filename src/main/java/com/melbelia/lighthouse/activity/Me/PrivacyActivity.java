/*
 * Shows and edits the user's privacy settings: a recommendation switch, a choice of who can view
 * my follows, and a row that opens the blacklist screen. onCreate builds the views first, then
 * getPatientAppUserPrivacySettings loads the current values from the server and writes them into
 * switchButton and tvCheck. Flipping the switch sends the new state at once through
 * getPatientAppUserSetting. Tapping the share row opens a bottom popup whose four rows each send a
 * visibility code and update tvCheck. The text of tvCheck acts as the shared selected state,
 * because the popup picks its highlighted row by comparing that text with fixed Chinese labels.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.PrivacySettingsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.SwitchButton;

import org.apache.http.Header;

public class PrivacyActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView mHotlyDebatedTopicListView;

    private RelativeLayout mRlBlack;

    /**
     * Last settings payload from the server. It is assigned only on a successful load and is read
     * straight away to fill the switch and the label.
     */
    private PrivacySettingsEntity mPrivacySettingsEntity;

    private SwitchButton switchButton;

    private LinearLayout llAllPrivacy;

    /**
     * Label for the current visibility choice. Its text is compared to the literals in
     * showSetWhoCanViewMyFollows, so it also serves as the selected state of the popup.
     */
    private TextView tvCheck;

    /**
     * Entry point for other screens. No extras are passed because all data is fetched in onCreate.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    /**
     * The order matters. initView must run before the settings request, because the response
     * callback writes into switchButton and tvCheck, which would otherwise still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initActionBar();
        initView();
        initData();
        getPatientAppUserPrivacySettings();
    }

    private void initActionBar() {
        setTitleText("隐私设置");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);

        mRlBlack = (RelativeLayout) findViewById(R.id.rl_black);
        mRlBlack.setOnClickListener(this);
        // The calls that follow set the switch's look and a starting state. The state they leave
        // is replaced once the settings request succeeds and calls setChecked with the server
        // value.
        switchButton = (SwitchButton) findViewById(R.id.switch_button);

        //设置按钮状态
        switchButton.setChecked(true);
        //获取按钮状态
        switchButton.isChecked();

        //Toggling the button state
        switchButton.toggle();

        //toggle and call listener
        switchButton.toggle(true);

        //set shadow effect
        switchButton.setShadowEffect(false);

        //禁用/启用交换机
        switchButton.setEnabled(true);

        //启用/禁用交换机效果
        switchButton.setEnableEffect(true);

        //Setting listener
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                                                        Toast.makeText(PrivacyActivity.this, "开关被单击", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
        );

        // Each flip sends the new checked value to the server with setting id 7. A success
        // response does nothing more, an error code shows the server message, and a transport
        // failure is ignored, so the switch keeps its new position in every case.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                                                        getPatientAppUserSetting(7, isChecked);
                                                    }
                                                }
        );

        llAllPrivacy = (LinearLayout) findViewById(R.id.ll_all_privacy);

        tvCheck = (TextView) findViewById(R.id.tv_check);

        findViewById(R.id.rl_share).setOnClickListener(this);
    }

    /**
     * Handles the two rows registered in initView. The blacklist row opens BlackListActivity and
     * the share row opens the visibility popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_black:
                BlackListActivity.launch(this);
                break;
            case R.id.rl_share:
                //弹出设置谁可以查看我的关注的菜单
                showSetWhoCanViewMyFollows();
                break;
        }
    }

    /**
     * Builds a fresh popup from dialog_privacy on each call. It highlights the row that matches
     * tvCheck, wires the four rows to send their codes, dims the window and shows the popup at the
     * bottom of llAllPrivacy.
     */
    private void showSetWhoCanViewMyFollows() {
        //弹出对话框
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //动态窗口
        View layout = inflater.inflate(R.layout.dialog_privacy, null);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        RelativeLayout rlAll = (RelativeLayout) layout.findViewById(R.id.rl_all);
        RelativeLayout rlFans = (RelativeLayout) layout.findViewById(R.id.rl_fans);
        RelativeLayout rlFocus = (RelativeLayout) layout.findViewById(R.id.rl_focus);
        RelativeLayout rlMe = (RelativeLayout) layout.findViewById(R.id.rl_me);

        final TextView tvAll = (TextView) layout.findViewById(R.id.tv_all);
        final TextView tvFans = (TextView) layout.findViewById(R.id.tv_fans);
        final TextView tvFocus = (TextView) layout.findViewById(R.id.tv_focus);
        final TextView tvMe = (TextView) layout.findViewById(R.id.tv_me);

        // The highlight follows the text of tvCheck. The matching row gets the text_fffcf6
        // background and #ffab00 text, and the other three get white and #333333. For example,
        // after a load with code 2 the label reads 我关注的人, so rlFocus is highlighted.
        if (tvCheck.getText().toString().equals("所有人")) {
            rlAll.setBackgroundResource(R.color.text_fffcf6);
            tvAll.setTextColor(Color.parseColor("#ffab00"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
            rlMe.setBackgroundResource(R.color.white);
            tvMe.setTextColor(Color.parseColor("#333333"));
        } else if (tvCheck.getText().toString().equals("我的粉丝")) {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.text_fffcf6);
            tvFans.setTextColor(Color.parseColor("#ffab00"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
            rlMe.setBackgroundResource(R.color.white);
            tvMe.setTextColor(Color.parseColor("#333333"));
        } else if (tvCheck.getText().toString().equals("我关注的人")) {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.text_fffcf6);
            tvFocus.setTextColor(Color.parseColor("#ffab00"));
            rlMe.setBackgroundResource(R.color.white);
            tvMe.setTextColor(Color.parseColor("#333333"));
        } else if (tvCheck.getText().toString().equals("仅自己可见")) {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
            rlMe.setBackgroundResource(R.color.text_fffcf6);
            tvMe.setTextColor(Color.parseColor("#ffab00"));
        } else {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
            rlMe.setBackgroundResource(R.color.white);
            tvMe.setTextColor(Color.parseColor("#333333"));
        }

        // Full width, with height taken from the content. It is created before the row listeners
        // so they can capture it and dismiss it after a successful save.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.text_fffcf6);
                tvAll.setTextColor(Color.parseColor("#ffab00"));
                rlFans.setBackgroundResource(R.color.white);
                tvFans.setTextColor(Color.parseColor("#333333"));
                rlFocus.setBackgroundResource(R.color.white);
                tvFocus.setTextColor(Color.parseColor("#333333"));
                rlMe.setBackgroundResource(R.color.white);
                tvMe.setTextColor(Color.parseColor("#333333"));

                // The label copied here keeps the literal comparisons above working only if the
                // dialog_privacy labels read exactly 所有人, 我的粉丝, 我关注的人 and 仅自己可见.
                tvCheck.setText(tvAll.getText().toString());
                getPatientAppUserSetWhoCanViewMyFollows(0, popupWindow);
            }
        });

        rlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.white);
                tvAll.setTextColor(Color.parseColor("#333333"));
                rlFans.setBackgroundResource(R.color.text_fffcf6);
                tvFans.setTextColor(Color.parseColor("#ffab00"));
                rlFocus.setBackgroundResource(R.color.white);
                tvFocus.setTextColor(Color.parseColor("#333333"));
                rlMe.setBackgroundResource(R.color.white);
                tvMe.setTextColor(Color.parseColor("#333333"));

                tvCheck.setText(tvFans.getText().toString());
                // The fans row sends 3, which the load path maps back to 我的粉丝.
                getPatientAppUserSetWhoCanViewMyFollows(3, popupWindow);
            }
        });

        rlFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.white);
                tvAll.setTextColor(Color.parseColor("#333333"));
                rlFans.setBackgroundResource(R.color.white);
                tvFans.setTextColor(Color.parseColor("#333333"));
                rlFocus.setBackgroundResource(R.color.text_fffcf6);
                tvFocus.setTextColor(Color.parseColor("#ffab00"));
                rlMe.setBackgroundResource(R.color.white);
                tvMe.setTextColor(Color.parseColor("#333333"));

                tvCheck.setText(tvFocus.getText().toString());
                getPatientAppUserSetWhoCanViewMyFollows(2, popupWindow);
            }
        });

        rlMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.white);
                tvAll.setTextColor(Color.parseColor("#333333"));
                rlFans.setBackgroundResource(R.color.white);
                tvFans.setTextColor(Color.parseColor("#333333"));
                rlFocus.setBackgroundResource(R.color.white);
                tvFocus.setTextColor(Color.parseColor("#333333"));
                rlMe.setBackgroundResource(R.color.text_fffcf6);
                tvMe.setTextColor(Color.parseColor("#ffab00"));

                tvCheck.setText(tvMe.getText().toString());
                getPatientAppUserSetWhoCanViewMyFollows(1, popupWindow);
            }
        });

        //背景变暗
        setBackgroundAlpha(0.5f);
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //设置外部不可触控
        popupWindow.setOutsideTouchable(false);
        //设置弹出窗口PopupWindow 动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置弹窗隐藏事件监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs when the popup closes, both after a successful save and on a back press.
                // This undoes the dimming applied before the popup was shown.
                setBackgroundAlpha(1.0f);
            }
        });
        //显示位置
        popupWindow.showAtLocation(llAllPrivacy, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, where 1.0 is opaque and 0.0 is invisible.
     * The popup has its own window, so it stays fully drawn while the screen behind it fades to
     * 0.5.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        //修改窗口透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Saves the visibility code. The popup closes only when the server answers with
     * HttpStatusCode.SUCCESS. An error code shows the server message and leaves the popup open. A
     * transport failure also leaves it open, with no message.
     */
    private void getPatientAppUserSetWhoCanViewMyFollows(int id, final PopupWindow popupWindow) {
        HttpService.getPatientAppUserSetWhoCanViewMyFollows(id, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Loads the current settings behind a loading indicator. removeLoading runs in both callbacks,
     * so the indicator is cleared whatever the outcome.
     */
    private void getPatientAppUserPrivacySettings() {
        setLoading();
        HttpService.getPatientAppUserPrivacySettings(new HttpCallback<SimpleJsonEntity<PrivacySettingsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PrivacySettingsEntity> simpleJsonEntity) {
                removeLoading();
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mPrivacySettingsEntity = simpleJsonEntity.getData();
                    // Mirrors the server's recommendation flag onto the switch.
                    if (mPrivacySettingsEntity.isEnableRecommendation()) {
                        switchButton.setChecked(true);
                        switchButton.isChecked();
                    } else {
                        switchButton.setChecked(false);
                        switchButton.isChecked();
                    }

                    // Maps the server code to the label the popup compares against: 0 所有人, 1
                    // 仅自己可见, 2 我关注的人, 3 我的粉丝. Any other code leaves tvCheck at its layout text.
                    if (mPrivacySettingsEntity.getWhoCanViewMyFollows() == 0) {
                        tvCheck.setText("所有人");
                    } else if (mPrivacySettingsEntity.getWhoCanViewMyFollows() == 1) {
                        tvCheck.setText("仅自己可见");
                    } else if (mPrivacySettingsEntity.getWhoCanViewMyFollows() == 2) {
                        tvCheck.setText("我关注的人");
                    } else if (mPrivacySettingsEntity.getWhoCanViewMyFollows() == 3) {
                        tvCheck.setText("我的粉丝");
                    }
                } else if (simpleJsonEntity != null) {
                    // A non-success code keeps the screen open with its starting values and only
                    // shows the server's message.
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // On failure the screen closes rather than showing settings it could not load.
                removeLoading();
                finish();
            }
        });
    }

    /**
     * Sends one boolean setting identified by id. The only caller here is the recommendation
     * switch, which uses id 7.
     */
    private void getPatientAppUserSetting(int id, Boolean b) {
        HttpService.getPatientAppUserSetting(id, b, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * The XListView refresh and load-more callbacks are required by IXListViewListener but do
     * nothing on this screen.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void initData() {
    }
}
