/*
 * Lets the user pick a reward for the doctor whose id arrives in the launch intent, then places a
 * payment order and hands the result to WeChat pay. Tapping one of three image views highlights it
 * and records a choice in `type`. The confirm tap reads that choice, builds an order with the
 * doctor id and an amount, and sends it through HttpService. When the server reports success, the
 * returned payment data goes to WeChatService.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.MakeXuanOrderEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;

import java.util.List;

import org.apache.http.Header;

public class PayXuanActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ExpertInfoNewEntity mExpertInfoEntity;
    private ImageView ivHead;
    private TextView tvIntro;
    private LinearLayout llContent;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvHospitalname;
    private TextView tvDepartment;
    private ImageView ivMonth;
    private ImageView ivYear;
    private ImageView ivZi;
    private EditText edMoney;
    private List<String> textList;
    private RelativeLayout llAll;
    /**
     * Time of the last confirm tap that passed the amount checks, used for a three-second guard
     * against repeated orders.
     */
    private long mCurrentTime = 0;
    private Long mId;
    /**
     * Chosen option: 0 means none yet, 1 is month (100), 2 is year (200), 3 is a typed amount.
     */
    private int type = 0;

    /**
     * Entry point for callers, so the extra key always matches the one read in onCreate.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, PayXuanActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details_xuanshang);
        // A launch without an id falls back to doctor id 1.
        mId = getIntent().getLongExtra("id", 1);
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform_data).setOnClickListener(this);
        ivYear = (ImageView) findViewById(R.id.iv_year);
        ivYear.setOnClickListener(this);
        ivMonth = (ImageView) findViewById(R.id.iv_month);
        ivMonth.setOnClickListener(this);
        ivZi = (ImageView) findViewById(R.id.iv_zi);
        edMoney = (EditText) findViewById(R.id.ed_money);
        ivZi.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //确认
            case R.id.tv_conform_data:
                // Only taps more than 3000 ms after the last accepted one are handled. Faster taps
                // are ignored without a message.
                if (System.currentTimeMillis() - mCurrentTime > 3000) {
                    if (type == 3 && edMoney.getText().toString().trim().isEmpty()) {
                        showToast("请输入悬赏金额");
                        return;
                    }
                    if (type == 0) {
                        showToast("请选择悬赏金额");
                        return;
                    }
                    // The timer is set only after both amount checks pass, so a toast about a
                    // missing amount does not block the next tap.
                    mCurrentTime = System.currentTimeMillis();
                    if (!ivMonth.isSelected() && !ivYear.isSelected() && !ivZi.isSelected()) {
                        showToast("请选择服务周期");
                    } else {
                        MakeXuanOrderEntity make = new MakeXuanOrderEntity();
                        make.setDoctorId(mId);
                        // For example, type 3 with " 50 " typed sends "50". The typed text is sent
                        // as it is, without a numeric check.
                        if (type == 1) {
                            make.setTotal("100");
                        } else if (type == 2) {
                            make.setTotal("200");
                        } else if (type == 3) {
                            make.setTotal(edMoney.getText().toString().trim());
                        }
                        payStatePrice(make);
                    }
                }
                break;
            case R.id.iv_year:
                // Each of the three options highlights its view and then sets `type`, so the
                // highlighted view and `type` change together.
                CheckPay(ivYear);
                type = 2;
                break;
            case R.id.iv_month:
                CheckPay(ivMonth);
                type = 1;
                break;
            case R.id.iv_zi:
                CheckPay(ivZi);
                type = 3;
                break;
        }

    }

    /**
     * Works like a radio group: it clears all three views first, so exactly one stays selected
     * afterwards.
     */
    private void CheckPay(ImageView imageView) {
        ivMonth.setSelected(false);
        ivYear.setSelected(false);
        ivZi.setSelected(false);
        imageView.setSelected(true);
    }

    //支付
    private void payStatePrice(MakeXuanOrderEntity make) {
        HttpService.payStatePrice(make, new HttpCallback<SimpleJsonEntity<PayEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {
                // Only a server success code starts WeChat pay. Any other code shows the server's
                // message. A null response shows nothing.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    WeChatService.getInstance().doPay(response.getData());
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

        });
    }
}
