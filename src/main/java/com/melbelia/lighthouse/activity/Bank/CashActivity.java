/*
 * Shows a withdrawal form: onResume loads the wallet balance into tvMoney, the all button copies
 * that balance into the amount field, and the pay button checks the amount against the balance
 * before posting a PayWalletBean through HttpService.cashMoney. After a successful withdrawal the
 * balance is fetched again so the displayed figure follows the server.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.PayWalletBean;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class CashActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvMoney;
    private EditText edMoney;
    private RelativeLayout rlMoneyEd;

    private TextView tvNum01;
    private TextView tvNum02;
    private TextView tvNum03;
    private TextView tvNum04;
    private TextView tvNum05;
    private TextView tvNum06;
    /**
     * Amount sent when the amount row is hidden; it starts at 0.0 and nothing on this screen
     * changes it.
     */
    private Double money = 0.0;
    private ImageView ivWechat;

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, CashActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);

        initActionBar();

        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("提现");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        getWalletTotalPrice();
    }

    private void initView() {
        tvMoney = findViewById(R.id.tv_money);
        ivWechat = findViewById(R.id.iv_wechat);
        rlMoneyEd = findViewById(R.id.rl_money_ed);
        edMoney = findViewById(R.id.ed_money);

        // The image starts in its selected state and nothing else on this screen changes it.
        ivWechat.setSelected(true);

        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Copies the displayed balance text verbatim, so the later comparison with the
                // balance passes exactly at the limit.
                edMoney.setText(tvMoney.getText().toString().trim());
                break;

            case R.id.tv_pay:

                PayWalletBean mPayWalletBean = new PayWalletBean();
                try {
                // Checks run in order: a blank amount or the literal "0" is rejected first, then
                // an amount above the displayed balance; text that cannot be parsed as a number
                // throws, and the catch shows the same prompt as an empty field.
                if (edMoney.getText().toString().trim().isEmpty()
                        || edMoney.getText().toString().trim().equals("0")) {
                    showToast("请输入提现金额");

                } else if (Double.valueOf(edMoney.getText().toString()) > Double.valueOf(tvMoney.getText().toString())) {
                    showToast("提现金额不能大于余额");
                } else {
                    // The typed amount is used only while the amount row is visible; otherwise the
                    // money field is sent.
                    if (rlMoneyEd.getVisibility() == View.VISIBLE) {
                        mPayWalletBean.setPrice(Double.valueOf(edMoney.getText().toString().trim()));
                    } else {
                        mPayWalletBean.setPrice(money);
                    }
                    // A fixed source type and an empty code go with every request from this
                    // screen.
                    mPayWalletBean.setSourceType("APP");
                    mPayWalletBean.setCode("");
                     cashMoney(mPayWalletBean);
                }
                } catch (NumberFormatException e) {
                    showToast("请输入提现金额");
                }


                break;
        }
    }

    private void getWalletTotalPrice() {

        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> content) {

                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    tvMoney.setText(content.getData() + "");


                } else if (content != null) {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });

    }

    private void cashMoney(PayWalletBean mPayWalletBean) {


        HttpService.cashMoney(mPayWalletBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {

                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    // Re-fetching the balance refreshes tvMoney, which both the all button and the
                    // balance check read.
                    getWalletTotalPrice();
                } else {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });


    }


    private void initData() {
    }
}
