/*
 * Top-up screen where the user picks one of five preset amounts or types a custom one, then sends
 * a wallet payment request whose returned payment data goes to WeChatService. The field money is
 * set by tile clicks in onClick and read when pay is tapped. The visibility of rlMoneyEd decides
 * whether the price comes from money or from the typed text. onResume fetches the wallet balance
 * each time the screen comes to the foreground, and that callback writes it into tvMoney.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.PayWalletBean;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.WeChatService;

import org.apache.http.Header;

public class PayWalletActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static reference to the latest instance, assigned in onCreate; this class only writes it.
     */
    public static Activity mActivity;

    /**
     * Starts the screen with no extras, because everything it shows is fetched or chosen after
     * launch.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, PayWalletActivity.class);
        context.startActivity(i);
    }


    private TextView tvMoney;
    private ImageView ivWechat;
    private RelativeLayout rlMoneyEd;
    private TextView tvNum01;
    private TextView tvNum02;
    private TextView tvNum03;
    private TextView tvNum04;
    private TextView tvNum05;
    private TextView tvNum06;
    private EditText edMoney;



    /**
     * Amount of the chosen preset tile. It is 0 before any tile is clicked and after the custom
     * tile is chosen; in that case the price is read from edMoney instead.
     */
    private Double money = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, since every findViewById there looks in this
        // layout and would return null otherwise.
        setContentView(R.layout.activity_pay);
        mActivity = this;
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("充值");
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
        // The balance is requested on every resume, not only on create, so the shown figure is
        // refreshed whenever the screen returns to the foreground.
        getWalletTotalPrice();
    }

    private void initData() {

    }

    private void initView() {
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        rlMoneyEd = (RelativeLayout) findViewById(R.id.rl_money_ed);
        edMoney = (EditText) findViewById(R.id.ed_money);
        // WeChat is the only payment method shown, and it is marked selected from the start; no
        // click handler changes it.
        ivWechat.setSelected(true);
        tvNum01 = (TextView) findViewById(R.id.tv_num_01);
        tvNum02 = (TextView) findViewById(R.id.tv_num_02);
        tvNum03 = (TextView) findViewById(R.id.tv_num_03);
        tvNum04 = (TextView) findViewById(R.id.tv_num_04);
        tvNum05 = (TextView) findViewById(R.id.tv_num_05);
        tvNum06 = (TextView) findViewById(R.id.tv_num_06);
        tvNum01.setOnClickListener(this);
        tvNum02.setOnClickListener(this);
        tvNum03.setOnClickListener(this);
        tvNum04.setOnClickListener(this);
        tvNum05.setOnClickListener(this);
        tvNum06.setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    /**
     * Resets all six tiles to the grey style and then highlights only tv, so exactly one tile
     * looks selected after each call.
     */
    private void chageUI(TextView tv) {
        tvNum01.setBackgroundResource(R.drawable.bg_shape5_666666);
        tvNum02.setBackgroundResource(R.drawable.bg_shape5_666666);
        tvNum03.setBackgroundResource(R.drawable.bg_shape5_666666);
        tvNum04.setBackgroundResource(R.drawable.bg_shape5_666666);
        tvNum05.setBackgroundResource(R.drawable.bg_shape5_666666);
        tvNum06.setBackgroundResource(R.drawable.bg_shape5_666666);

        tvNum01.setTextColor(Color.parseColor("#666666"));
        tvNum02.setTextColor(Color.parseColor("#666666"));
        tvNum03.setTextColor(Color.parseColor("#666666"));
        tvNum04.setTextColor(Color.parseColor("#666666"));
        tvNum05.setTextColor(Color.parseColor("#666666"));
        tvNum06.setTextColor(Color.parseColor("#666666"));
        tv.setTextColor(Color.parseColor("#FFAB00"));
        tv.setBackgroundResource(R.drawable.bg_cancer_shape5_ffab00_k);
    }

    @Override
    public void onClick(View v) {
        // Each preset tile sets money and hides the custom field. The sixth tile resets money to 0
        // and shows the field, which switches the pay branch below to read the typed value.
        switch (v.getId()) {
            case R.id.tv_num_01:
                chageUI(tvNum01);
                money = 100d;
                rlMoneyEd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_02:
                chageUI(tvNum02);
                money = 200d;
                rlMoneyEd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_03:
                chageUI(tvNum03);
                money = 300d;
                rlMoneyEd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_04:
                chageUI(tvNum04);
                money = 500d;
                rlMoneyEd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_05:
                chageUI(tvNum05);
                money = 800d;
                rlMoneyEd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_06:
                chageUI(tvNum06);
                money = 0d;
                rlMoneyEd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_pay:
                PayWalletBean bean=new PayWalletBean();
                // The amount prompt shows here only when money is 0 and the trimmed field text is
                // exactly "0"; every other case goes on to the branches below.
                if (money==0&&edMoney.getText().toString().trim().equals("0")){
                    showToast("请选择充值金额");
                    return;
                }
                // The field's visibility, not money, picks the price source. With the custom tile
                // chosen, "150" gives 150.0. An empty or non-numeric entry such as "" or "12a"
                // makes Double.valueOf throw, and the prompt shows without sending anything.
                if (rlMoneyEd.getVisibility()==View.VISIBLE){
                    try {
                        bean.setPrice(Double.valueOf(edMoney.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        showToast("请选择充值金额");
                        return;
                    }
                }else {
                    bean.setPrice(money);
                }
                // Source type is fixed to APP and the code is sent as an empty string for every
                // top-up.
                bean.setSourceType("APP");
                bean.setCode("");
                payWallet(bean);
                break;
        }
    }

    private void getWalletTotalPrice() {
        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> response) {
                // On code 200 the data is shown as the balance; string concatenation turns a null
                // data value into the text null instead of throwing. Any other non-null response
                // shows the server message, and onFailure leaves the old balance on screen.
                if (response != null && response.getCode() == (200)) {
                    tvMoney.setText(response.getData()+"");
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }
    private void payWallet(PayWalletBean bean) {
        // This method does not wait for the payment outcome. On code 200 it hands the PayEntity to
        // WeChatService, and the new balance appears through onResume.
        HttpService.payWallet(bean,new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {

                if (response != null && response.getCode() == (200)) {
                    WeChatService.getInstance().doPay(response.getData());
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }
}
