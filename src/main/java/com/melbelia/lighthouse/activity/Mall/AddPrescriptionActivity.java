/*
 * A form screen for attaching prescription details to an order: real name, phone, ID card,
 * disease, and a checkbox. On creation it reads the order number from the intent, binds the views
 * and starts a keyboard-visibility listener. It then asks the server for the order's existing drug
 * details and uses them to prefill the form. Tapping add checks the form, builds a
 * SaveReceiptInfoBean and posts it. On success it returns that bean to the caller and closes. The
 * isCheck flag is written by both the checkbox click and the prefill callback, and the submit path
 * reads it.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.SaveReceiptInfoBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.SoftKeyBoardListener;
import com.melbelia.lighthouse.view.SwitchButton;

import java.util.List;

import org.apache.http.Header;

// 添加处方
public class AddPrescriptionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private List<AreasBean> mAreasBeanList;
    /**
     * Only the soft-keyboard listener below writes this, setting it true when the keyboard shows
     * and false when it hides.
     */
    private Boolean isInputOpen = false;
    /**
     * Mirrors whether ivCheck is selected. Submission is refused while it is false, and it is sent
     * as the forbid-drug flag.
     */
    private Boolean isCheck = false;
    private EditText tvName;
    private TextView tvTis;
    private ImageView ivCheck;
    private String imgUrl;
    private String mYear;
    private String mMonth;
    private MyBaseInfoEntity mMyBaseInfoEntity;
    private SwitchButton mSwitchButtonMo;
    private EditText edPhone;
    private EditText etInfo;
    private EditText etDisease;
    private OrderShopDrugBean orderShopDrugBean;
    /**
     * Read once in onCreate; it stays 0 when the screen was opened without an order number.
     */
    private Long orderNo;
    private PopupWindow popupWindow3;

    /**
     * Opens the screen without an order number or a result request, so orderNo becomes 0 and no
     * caller receives the saved bean.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddPrescriptionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses request code 2. On a successful save, the caller's onActivityResult gets RESULT_OK with
     * the saved bean under the key "POST_PRESCRIPTION".
     */
    public static void launch(Activity activity, Boolean post_prescription, Long orderNo) {
        Intent intent = new Intent(activity, AddPrescriptionActivity.class);
        intent.putExtra("POST_PRESCRIPTION", post_prescription);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_add_my_prescription);
        // getLongExtra falls back to 0 when the extra is absent, as happens with launch(Context).
        orderNo = getIntent().getLongExtra("orderNo",0);
        initActionBar();
        initView();
        initData();
        softInputListener(this);
        // Runs after initView because its callback writes into the EditText fields and ivCheck,
        // which must already be bound.
        orderDrugDetail();

    }

    private void initActionBar() {
        setTitleText("填写处方信息");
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
    }

    private void initView() {
        tvName = (EditText) findViewById(R.id.tv_name);
        edPhone = (EditText) findViewById(R.id.tv_phone);
        tvTis = (TextView) findViewById(R.id.tv_tis);
        etInfo = (EditText) findViewById(R.id.et_info);
        etDisease = (EditText) findViewById(R.id.et_disease);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        ivCheck.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check:
                // Toggles the checkbox: unchecking shows the tvTis hint and clears isCheck, and
                // checking hides the hint and sets isCheck.
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                    tvTis.setVisibility(View.VISIBLE);
                    isCheck = false;
                } else {
                    ivCheck.setSelected(true);
                    tvTis.setVisibility(View.GONE);
                    isCheck = true;
                }
                break;
            case R.id.tv_add:
                // Only the name and the checkbox are required. Phone, ID card and disease are sent
                // trimmed and may be empty strings.
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (!isCheck) {
                    showToast("请勾选");
                    return;
                }
                SaveReceiptInfoBean saveReceiptInfoBean = new SaveReceiptInfoBean();
                saveReceiptInfoBean.setRealName(tvName.getText().toString().trim());
                saveReceiptInfoBean.setPhone(edPhone.getText().toString().trim());
                saveReceiptInfoBean.setIdCard(etInfo.getText().toString().trim());
                saveReceiptInfoBean.setDisease(etDisease.getText().toString().trim());
                // This is 0 when no order number was passed in the launching intent.
                saveReceiptInfoBean.setOrderId(orderNo);
                // Past the guard above this is always true, so the forbid-drug flag is only ever
                // submitted as true.
                saveReceiptInfoBean.setForbidDrug(isCheck);
                saveReceiptInfo(saveReceiptInfoBean);
                break;
        }
    }


    private void softInputListener(Activity activity) {
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
                isInputOpen = true;
                Log.d("TAG", "keyBoardShow: " + String.valueOf(isInputOpen));
            }

            public void keyBoardHide(int height) {
                isInputOpen = false;
                Log.d("TAG", "keyBoardShow: " + String.valueOf(isInputOpen));
            }
        });
    }


    /**
     * Sets the whole window's opacity, where 1.0 is fully opaque and 0.5 draws the window at half
     * strength.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 添加或保存处方信息
     */
    private void saveReceiptInfo(SaveReceiptInfoBean saveReceiptInfoBean) {
        HttpService.saveReceiptInfo(saveReceiptInfoBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                // Success requires a non-null response whose code equals HttpStatusCode.SUCCESS.
                // Any other code shows the server's message.
                if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    Intent data = new Intent();
                    // The bean goes into the intent as an object extra, so its type must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    data.putExtra("POST_PRESCRIPTION", saveReceiptInfoBean);
                    setResult(RESULT_OK, data);
                    finish();

                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取处方详情
     */
    private void orderDrugDetail(){
        // Fetches the saved prescription data for orderNo so the form can be edited rather than
        // filled from scratch.
        HttpService.orderDrugDetail(orderNo, new HttpCallback<SimpleJsonEntity<OrderShopDrugBean>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<OrderShopDrugBean> orderShopDrugBeanSimpleJsonEntity) {
                if (orderShopDrugBeanSimpleJsonEntity != null && orderShopDrugBeanSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    orderShopDrugBean=orderShopDrugBeanSimpleJsonEntity.getData();
                    // Each text field is overwritten only when the server value is non-empty, so
                    // blank server fields leave the view's current text in place.
                    if(!TextUtils.isEmpty(orderShopDrugBean.getRealName())){
                        tvName.setText(orderShopDrugBean.getRealName());
                    }
                    if(!TextUtils.isEmpty(orderShopDrugBean.getPhone())){
                        edPhone.setText(orderShopDrugBean.getPhone());
                    }
                    if(!TextUtils.isEmpty(orderShopDrugBean.getIdCard())){
                        etInfo.setText(orderShopDrugBean.getIdCard());
                    }
                    if(!TextUtils.isEmpty(orderShopDrugBean.getDisease())){
                        etDisease.setText(orderShopDrugBean.getDisease());
                    }
                    // A null forbid-drug value is treated like false. For example, null leads to
                    // isCheck false and the box unselected, so the user must tick it before
                    // submitting.
                    if(orderShopDrugBean.getForbidDrug()!=null){
                        if(orderShopDrugBean.getForbidDrug()){
                            isCheck=true;
                            ivCheck.setSelected(true);
                        }else {
                            isCheck=false;
                            ivCheck.setSelected(false);
                        }
                    }else {
                        isCheck=false;
                        ivCheck.setSelected(false);
                    }
                } else {
                    showToast(orderShopDrugBeanSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
            }
        });
    }
}
