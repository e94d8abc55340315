/*
 * Lets the user enter a shipping address, pick province, city and district from a three-column
 * popup filled by server lookups, and submit it as an add or update. onCreate reads the "id" and
 * "focus" extras and fetches the province list. When id is nonzero and focus is false, it also
 * loads the stored address to prefill the form. Each picker tap writes sheng, shi or qu, updates
 * tvPlace and requests the next level. Confirm validates the form, posts an AddressListBean and,
 * in focus mode, returns that bean to the caller as the activity result.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.AddressBean;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.JsonBean;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.SoftKeyBoardListener;
import com.melbelia.lighthouse.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新增或编辑我的收货地址
 */

public class AddMyShippingAddressActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Read from the "id" extra with a default of 0, so 0 means a new address; a nonzero value with
     * isfocus false means an existing address is being edited.
     */
    private Long mId;
    private MyBaseInfoEntity mMyBaseInfoEntity;
    private String imgUrl;

    /**
     * Opens an empty form; mId stays 0, so confirm sends no id and delete just closes the screen.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, AddMyShippingAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form for an existing address; onCreate sees the nonzero id and loads its details
     * from the server.
     */
    public static void launch(Context context, Long id) {

        Intent intent = new Intent(context, AddMyShippingAddressActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opened for a result with request code 1; with focus true the stored detail is not loaded, no
     * id is sent, and a successful save hands the submitted bean back under "POST_ADDRESS".
     */
    public static void launch(Activity activity, boolean focus) {

        Intent intent = new Intent(activity, AddMyShippingAddressActivity.class);
        intent.putExtra("POST_ADDRESS", focus);
        intent.putExtra("focus", focus);
        activity.startActivityForResult(intent, 1);
    }

    private EditText tvName;
    private EditText edPhone;
    private TextView tvPlace;
    private EditText etInfo;
    private RelativeLayout rlAddress;
    private RelativeLayout llAllMyAddress;
    private SwitchButton mSwitchButtonMo;
    private String mMonth;
    private String mYear;
    /**
     * Set true or false by the soft keyboard listener as the keyboard opens or closes; the shown
     * code only logs it.
     */
    private Boolean isInputOpen = false;

    private ArrayList<JsonBean> json = new ArrayList<>();

    /**
     * Province rows, loaded once at startup; stays null until that request succeeds, which the
     * region tap handler checks before opening the picker.
     */
    private List<AreasBean> mAreasBeanList;
    /**
     * City rows for the most recently tapped province, replaced on each province tap.
     */
    private List<AreasBean> mAreasBeanList2;
    /**
     * District rows for the most recently tapped city.
     */
    private List<AreasBean> mAreasBeanList3;

    /**
     * Chosen province, city and district names; they start empty and are joined without separators
     * for tvPlace, e.g. province A, city B and district C show as "ABC".
     */
    private String sheng = "";
    private String shi = "";
    private String qu = "";
    private PopupWindow popupWindow1;
    private AddressBean mAddressBean;
    /**
     * Default-address flag sent with the form; it follows the switch through its listener and is
     * set directly when an existing address loads.
     */
    private Boolean isFirst = false;
    private PopupWindow popupWindow3;
    /**
     * Mirrors the "focus" extra; true means the form always adds a new address and returns it as
     * the result instead of only finishing.
     */
    private Boolean isfocus = false;


    /**
     * Row containers and their labels for the province column, kept so a tap can reset every row
     * before highlighting the chosen one.
     */
    private List<View> mTextViewList = new ArrayList<>();
    private List<TextView> mTextList = new ArrayList<>();

    /**
     * Same pair for the city column, rebuilt each time a province is tapped.
     */
    private List<View> mTextViewList2 = new ArrayList<>();
    private List<TextView> mTextList2 = new ArrayList<>();

    /**
     * Same pair for the district column, rebuilt each time a city is tapped.
     */
    private List<View> mTextViewList3 = new ArrayList<>();
    private List<TextView> mTextList3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_add_my_shipping_address);
        initActionBar();
        mId = getIntent().getLongExtra("id", 0);
        isfocus = getIntent().getBooleanExtra("focus", false);
        initView();
        initData();
        // Province list is requested before any tap, so the picker can usually open on the first
        // tap of the region row.
        addressProvince();
        softInputListener(this);
        // Both conditions are needed: focus mode never prefills, even if an id were present.
        if (mId != 0&&!isfocus) {
            addressDetail();
        }
    }

    private void initActionBar() {
        setTitleText("新增收货地址");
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

    //控件映射
    private void initView() {
        tvName = (EditText) findViewById(R.id.tv_name);
        edPhone = (EditText) findViewById(R.id.tv_phone);
        tvPlace = (TextView) findViewById(R.id.tv_place);
        etInfo = (EditText) findViewById(R.id.et_info);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        llAllMyAddress = (RelativeLayout) findViewById(R.id.ll_all_my_address);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);

        rlAddress.setOnClickListener(this);

        mSwitchButtonMo = (SwitchButton)findViewById(R.id.switch_button_mo);
        mSwitchButtonMo.setChecked(false);
        mSwitchButtonMo.isChecked();
        mSwitchButtonMo.toggle();     //switch state
        mSwitchButtonMo.toggle(true);
        mSwitchButtonMo.setShadowEffect(false);//disable shadow effect
        mSwitchButtonMo.setEnabled(true);
        mSwitchButtonMo.setEnableEffect(true);
        // Only user changes after setup flow into isFirst through this listener, and confirm sends
        // that value.
        mSwitchButtonMo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isFirst = isChecked;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                // An existing address is deleted on the server and the screen closes on success; a
                // new, unsaved form is simply closed.
                if (mId != 0) {
                    addressDel();
                } else {
                    finish();
                }

                break;
            case R.id.tv_conform:

                // Checks run in order name, phone, region, detail; the first empty one shows its
                // toast and stops, and trimming makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the province is required. If the picker is closed after choosing a
                // province, shi and qu can still be empty when the form is submitted.
                if (TextUtils.isEmpty(sheng)) {
                    showToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(etInfo.getText().toString().trim())) {
                    showToast("请输入详细地址");
                    return;
                }

                // All text values are trimmed again here, so the bean carries the same strings the
                // checks tested.
                AddressListBean addressListBean = new AddressListBean();
                addressListBean.setAddress(etInfo.getText().toString().trim());
                addressListBean.setArea(qu);
                addressListBean.setCity(shi);
                addressListBean.setProvince(sheng);
                addressListBean.setName(tvName.getText().toString().trim());
                addressListBean.setPhone(edPhone.getText().toString().trim());
                addressListBean.setFirst(isFirst);
                // Only an edit sends the id; new addresses and focus-mode saves go out with no id
                // set.
                if (mId != 0&&!isfocus) {
                    addressListBean.setId(mId);
                }

                addorupdate(addressListBean);

                break;
            case R.id.rl_address:
                // If the province request is still pending or has failed, the tap retries it
                // instead of opening an empty picker, and the user must tap again once the data
                // arrives.
                if (mAreasBeanList == null) {
                    addressProvince();
                    break;
                }
                showSystem();
                break;


        }
    }

    // 软键盘监听
    private void softInputListener(Activity activity) {
        // Records only whether the keyboard is showing; the height values are not used.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isInputOpen = true;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }

            @Override
            public void keyBoardHide(int height) {
                isInputOpen = false;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }
        });
    }

    /**
     * Dims the whole activity window behind the picker: 0.5 when it opens, back to 1 when it is
     * dismissed.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void addressProvince() {
        // Fills mAreasBeanList on success; on failure nothing is stored or shown, so the list
        // stays null and the next region tap retries.
        HttpService.addressProvince(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList = responseBody.getData();
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
            }
        });
    }

    /**
     * Fetches the cities under a province code and builds them into the second column; the third
     * column is passed along so city taps can fill it.
     */
    private void areabycode(String code, ViewGroup mTopicTitle, ViewGroup mTopicTitle2) {
        HttpService.areabycode(code, new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList2 = responseBody.getData();
                    topicTitle2(mTopicTitle, mTopicTitle2, mAreasBeanList2);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
            }
        });
    }

    /**
     * Fetches the districts under a city code and builds them into the third column.
     */
    private void areabycodeQu(String code, ViewGroup mTopicTitle3) {
        HttpService.areabycode(code, new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList3 = responseBody.getData();
                    topicTitle3(mTopicTitle3, mAreasBeanList3);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
            }
        });
    }


    private void showSystem() {

        // A new popup view is inflated on each opening, so earlier highlights and loaded city or
        // district columns are not carried over; only the province column is rebuilt here.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewAddress = layoutInflater.inflate(R.layout.layout_mall_address, null);

        // Measuring with zero specs, which equal UNSPECIFIED, lets the content size itself before
        // the popup is created.
        viewAddress.measure(0, 0);
        /** 创建PopupWindow */
        popupWindow1 = new PopupWindow(viewAddress, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout mTopicTitle = (LinearLayout) viewAddress.findViewById(R.id.ll_title);
        LinearLayout mTopicTitle2 = (LinearLayout) viewAddress.findViewById(R.id.ll_two);
        LinearLayout mTopicTitle3 = (LinearLayout) viewAddress.findViewById(R.id.ll_three);
        topicTitle(mTopicTitle, mTopicTitle2, mTopicTitle3);
        // Focusable lets the popup take key input, so Back closes it; outside touches are not used
        // to dismiss it.
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(false);

        // 点击其他地方消失
        viewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        //添加pop窗口关闭事件
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Anchored to the bottom of the window that holds llAllMyAddress; the dim is applied after
        // showing and undone by the dismiss listener.
        popupWindow1.showAtLocation(llAllMyAddress, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }


    /**
     * 添加或删除控件
     */
    private void topicTitle(ViewGroup mroot, ViewGroup mTopicTitle2, ViewGroup mTopicTitle3) {
        // Clearing both the views and the tracking lists keeps highlight resets limited to the
        // rows that are currently shown.
        mroot.removeAllViews();
        mTextViewList.clear();
        mTextList.clear();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(mAreasBeanList.get(i).getName());
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_text);

            mTextViewList.add(linearLayout);
            mTextList.add(tvText);

            // The index is copied into a final local so each row's click handler reads its own
            // entry.
            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    topicTitleOnClick(linearLayout, tvText);

                    // Choosing a province shows only that name and clears shi and qu, so an
                    // earlier city and district are not kept with the new province.
                    sheng = mAreasBeanList.get(finalI).getName();
                    shi = "";
                    qu = "";
                    tvPlace.setText(sheng);
                    tvPlace.setTextColor(Color.parseColor("#333333"));

                    // The city request goes out after the local state is updated, so tvPlace
                    // already shows the province while the cities load.
                    areabycode(mAreasBeanList.get(finalI).getCode(), mTopicTitle2, mTopicTitle3);
                }
            });
            mroot.addView(view);
        }
    }


    /**
     * 添加或删除控件
     */
    private void topicTitle2(ViewGroup mroot, ViewGroup mTopicTitle3, List<AreasBean> diseaseTypesBeanList) {


        // Rebuilds the city column from the list just received; the district column is left as it
        // was until a city is tapped.
        mroot.removeAllViews();
        mTextViewList2.clear();
        mTextList2.clear();
        for (int i = 0; i < diseaseTypesBeanList.size(); i++) {

            final View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(diseaseTypesBeanList.get(i).getName());
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_text);
            mTextViewList2.add(linearLayout);
            mTextList2.add(tvText);

            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick2(linearLayout, tvText);

                    // qu is not reset here; it is already empty because a province tap clears it
                    // and a district tap closes the picker, so a city can only be tapped after a
                    // province in the same popup.
                    shi = diseaseTypesBeanList.get(finalI).getName();
                    tvPlace.setText(sheng + shi);
                    tvPlace.setTextColor(Color.parseColor("#333333"));

                    areabycodeQu(diseaseTypesBeanList.get(finalI).getCode(), mTopicTitle3);

                }
            });

            mroot.addView(view);
        }
    }

    /**
     * 添加或删除控件
     */
    private void topicTitle3(ViewGroup mroot, List<AreasBean> mStagesList) {


        // Rebuilds the district column from the list just received for the tapped city.
        mroot.removeAllViews();
        mTextViewList3.clear();
        mTextList3.clear();
        for (int i = 0; i < mStagesList.size(); i++) {

            final View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(mStagesList.get(i).getName());
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_text);
            mTextViewList3.add(linearLayout);
            mTextList3.add(tvText);

            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick3(linearLayout, tvText);

                    // A district completes the selection, so tvPlace shows all three names and the
                    // popup closes, which triggers the listener that restores the window alpha.
                    qu = mStagesList.get(finalI).getName();

                    tvPlace.setText(sheng + shi + qu);
                    tvPlace.setTextColor(Color.parseColor("#333333"));

                    popupWindow1.dismiss();
                }
            });
            mroot.addView(view);
        }
    }


    /**
     * 动态刷新按钮样式
     */
    private void topicTitleOnClick(ViewGroup view, TextView text) {

        // Resets every province row to the unselected background and text color, then marks only
        // the tapped row, so exactly one row is highlighted after each tap.
        for (int I = 0; I < mTextViewList.size(); I++) {
            mTextViewList.get(I).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int I = 0; I < mTextList.size(); I++) {
            mTextList.get(I).setTextColor(Color.parseColor("#333333"));
        }
        view.setBackgroundResource(R.color.bg_white);
        text.setTextColor(Color.parseColor("#FFAB00"));

    }


    /**
     * 动态刷新按钮样式
     */
    private void topicTitleOnClick2(ViewGroup view, TextView text) {
        // Same reset-then-highlight pattern for the city rows.
        for (int I = 0; I < mTextViewList2.size(); I++) {
            mTextViewList2.get(I).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int I = 0; I < mTextList2.size(); I++) {
            mTextList2.get(I).setTextColor(Color.parseColor("#333333"));
        }
        view.setBackgroundResource(R.color.bg_white);
        text.setTextColor(Color.parseColor("#FFAB00"));

    }

    /**
     * 动态刷新按钮样式
     */
    private void topicTitleOnClick3(ViewGroup view, TextView text) {

        // Same reset-then-highlight pattern for the district rows.
        for (int I = 0; I < mTextViewList3.size(); I++) {
            mTextViewList3.get(I).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int I = 0; I < mTextList3.size(); I++) {
            mTextList3.get(I).setTextColor(Color.parseColor("#333333"));
        }
        view.setBackgroundResource(R.color.bg_white);
        text.setTextColor(Color.parseColor("#FFAB00"));
    }


    private void initData() {

    }

    /**
     * 添加或修改地址
     */
    private void addorupdate(final AddressListBean addressListBean) {
        // The bean is final so the callback can return it; the server reply body itself is not
        // used beyond its code and message.
        HttpService.addorupdate(addressListBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // Only focus mode sets RESULT_OK with the submitted bean; other launches
                    // finish without setting a result.
                    if (isfocus) {
                        Intent intent = new Intent();
                        intent.putExtra("POST_ADDRESS", addressListBean);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    showToast(responseBody.getMsg());
                }

            }

            // Failed requests leave the form open with no message, so the user can tap confirm
            // again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });

    }


    /**
     * 地址详情
     */
    private void addressDetail() {
        // Prefills the form from the stored address, copying province, city and area into sheng,
        // shi and qu so that saving without reopening the picker keeps the stored region.
        HttpService.addressDetail(mId, new HttpCallback<SimpleJsonEntity<AddressBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AddressBean> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mAddressBean = responseBody.getData();
                    tvName.setText(mAddressBean.getName());
                    edPhone.setText(mAddressBean.getPhone());
                    tvPlace.setText(mAddressBean.getProvince() + mAddressBean.getCity() + mAddressBean.getArea());
                    sheng = mAddressBean.getProvince();
                    shi = mAddressBean.getCity();
                    qu = mAddressBean.getArea();
                    etInfo.setText(mAddressBean.getAddress());

                    tvPlace.setTextColor(Color.parseColor("#333333"));

                    // isFirst is assigned here as well as through the switch, so the saved flag
                    // matches the loaded value even if setChecked does not call the listener.
                    if (mAddressBean.getFirst()) {
                        isFirst = true;
                        mSwitchButtonMo.setChecked(true);//switch state
                        mSwitchButtonMo.isChecked();
                    } else {
                        isFirst = false;
                        mSwitchButtonMo.setChecked(false);//switch state
                        mSwitchButtonMo.isChecked();
                    }

                } else {
                    showToast(responseBody.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });

    }

    /**
     * 删除收货地址
     */
    private void addressDel() {
        // Deletes by mId; success shows a toast and closes the screen without setting a result,
        // while a failed request leaves the screen open and silent.
        HttpService.addressDel(mId, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    finish();
                } else {
                    showToast(responseBody.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });

    }
}
