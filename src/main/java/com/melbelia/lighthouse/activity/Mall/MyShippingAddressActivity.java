/*
 * Shows a list of shipping addresses and, when opened for a result, returns the one the user taps.
 * The list is fetched from the server on every onResume, so it also refreshes after the user comes
 * back from the add-address screen. Each response replaces both mDatas and the adapter's data, and
 * shows or hides the empty placeholder. An item tap maps the list position to an index in mDatas
 * and, only in selection mode, puts that address in the result and finishes. The "focus" extra
 * turns on selection mode, and plain launch(Context) leaves it off, so taps then do nothing.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.MyShippingAddressAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收货地址
 */
public class MyShippingAddressActivity extends BaseFragmentActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    private   RelativeLayout rlBack  ;
    private   TextView tvAskData  ;
    private   TextView tvAddAddress  ;
    private XListView mHotlyDebatedTopicListView;
    private List<AddressListBean> mDatas;
    private MyShippingAddressAdapter mShippingAddressAdapter;
    private LinearLayout emptyLayout;

    /**
     * Page counters that the XListView callbacks change; addressList() passes neither of them to
     * the request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity mActivity;
    /**
     * True when the screen was opened to pick an address; onCreate reads it from the "focus"
     * extra.
     */
    private Boolean isMall = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyShippingAddressActivity.class));
    }

    /**
     * Opens the screen for a result with request code 1 and writes the flag under both
     * "POST_ADDRESS" and "focus". onCreate reads only "focus", and the chosen address comes back
     * under "POST_ADDRESS".
     */
    public static void launch(Activity activity, boolean isMall) {
        Intent intent = new Intent(activity, MyShippingAddressActivity.class);
        intent.putExtra("POST_ADDRESS", isMall);
        intent.putExtra("focus", isMall);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_my_shipping_address);
        isMall = getIntent().getBooleanExtra("focus", false);
        mActivity = this;
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("我的收货地址");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate picks up addresses added on
        // AddMyShippingAddressActivity when the user returns.
        super.onResume();
        addressList();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        // Pull-to-refresh and load-more are both off, so the list shows only what one
        // addressList() call returns.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        tvAddAddress = findViewById(R.id.tv_add_address);
        tvAddAddress.setOnClickListener(this);
        findViewById(R.id.tv_add_address).setOnClickListener(this);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+position);
                // Header rows shift positions. With one header, position 0 is the header and is
                // ignored, and position 3 becomes index 2 in mDatas.
                int headerCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerCount > 0 ) {
                    if (position + 1 <= headerCount) return;
                    position  -= headerCount;
                }
                // Ignores a position outside the current data, for example a tap while mDatas is
                // still empty.
                if(position<0||position>=mDatas.size())return;
                if(isMall){
                    Intent intent = new Intent();
                    // The bean is cast to Serializable so it can travel in the Intent; the caller
                    // of launch(Activity, boolean) receives it in onActivityResult with RESULT_OK.
                    intent.putExtra("POST_ADDRESS", (Serializable) mDatas.get(position));
                    setResult(RESULT_OK, intent);

                    finish();
                }

            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mShippingAddressAdapter = new MyShippingAddressAdapter(this, mDatas);

        mHotlyDebatedTopicListView.setAdapter(mShippingAddressAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                AddMyShippingAddressActivity.launch(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
    }

    /**
     * Sets the alpha of the whole activity window: 0.5f dims it and 1f restores full opacity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }


    private void addressList() {
        HttpService.addressList(new HttpCallback<SimpleJsonEntity<List<AddressListBean>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AddressListBean>> simpleJsonEntity) {
                // A null body or a non-success code leaves the current list unchanged; only a
                // non-null body shows its message.
                if (simpleJsonEntity == null || simpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    if (simpleJsonEntity != null) {
                        showToast(simpleJsonEntity.getMsg());
                    }
                    return;
                }
                // The response list becomes mDatas, so the item click handler indexes the same
                // list the adapter shows; a success response is expected to carry a non-null list.
                mDatas = simpleJsonEntity.getData();
                if (mDatas.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                mShippingAddressAdapter.setData(mDatas);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
