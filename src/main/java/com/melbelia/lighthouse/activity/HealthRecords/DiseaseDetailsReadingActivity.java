/*
 * Shows one medical-record report fetched by id. onCreate reads the id, hides the action bar,
 * binds views and requests the record. On success the report date and image fill the screen, and
 * the record is kept in mDataReadingBean. Tapping the image opens a centred popup with a zoomable
 * copy, and the editor icon opens a menu anchored below rlCheck. Both popups dim the window
 * through setBackgroundAlpha and restore it when dismissed, and a failed request closes the
 * screen.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.CheckHospRecordBean;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.SwZoomDragImageView;

import org.apache.http.Header;

/**
 * 疾病详情（特殊）
 */
public class DiseaseDetailsReadingActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Anchor view for show(): the zoom popup is placed at the centre relative to this layout's
     * window.
     */
    private LinearLayout llAllDisease;

    /**
     * The id is stored under the "id" key and read back in onCreate with getLongExtra.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, DiseaseDetailsReadingActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private Long mId;
    private RelativeLayout rlCheck;
    private TextView tvDate;
    private ImageView ivImage;
    private SwZoomDragImageView ivImageZoom;
    /**
     * Stays null until the record request succeeds; show() checks it before opening the zoom
     * popup.
     */
    private DataReadingBean mDataReadingBean;
    private CheckHospRecordBean mCheckHospRecordBean;
    private int cateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details_reading);

        // An absent extra yields 0, and that value is still sent to the record request.
        mId = getIntent().getLongExtra("id", 0l);

        mActionBar.hide();

        // Views must be bound before the request starts, because its callback writes into tvDate
        // and ivImage.
        initView();
        initData();
        getPatientAppMedicalRecordRecord(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_editor).setOnClickListener(this);
        findViewById(R.id.rl_ask_doctor).setOnClickListener(this);

        rlCheck = (RelativeLayout) findViewById(R.id.rl_check);
        tvDate = (TextView) findViewById(R.id.tv_date);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        llAllDisease = (LinearLayout) findViewById(R.id.ll_all_disease);

        ivImage.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editor:
                showSorting();
                break;

            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_ask_doctor:
                // 向医生提问
                AskDoctorListActivity.launch(this);
                break;
            case R.id.iv_image:
                show();
                break;

        }
    }

    /**
     * 编辑
     */
    private void showSorting() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.dialog_checkhosprecord, null);
        // Measuring with 0 for both specs means unspecified size, so the popup content reports its
        // natural dimensions.
        view.measure(0, 0);
        // The menu spans the full width and is only as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvEdit = (TextView) view.findViewById(R.id.tv_ed);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_del);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismissing first fires the dismiss listener, so the window's alpha is back to 1
                // before the editor opens.
                DiseaseDetailsEditorActivity.launch(DiseaseDetailsReadingActivity.this);
            }
        });

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        int[] location = new int[2];
        rlCheck.getLocationOnScreen(location);


        // Drops the menu directly below rlCheck, then halves the window's opacity while it is
        // open.
        popupWindow.showAsDropDown(rlCheck);
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Every way of closing the menu, whether cancel, delete, edit or back, passes through here
        // and restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 1.0 is fully opaque, 0.5 half transparent, 0
     * fully transparent.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 查看一份报告
     *
     * @param id
     */
    private void getPatientAppMedicalRecordRecord(Long id) {
        // The loading indicator is removed in both callbacks, so it never stays up after a
        // response.
        setLoading();
        HttpService.getPatientAppMedicalRecordRecord(id, new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<DataReadingBean> response) {

                removeLoading();
                // Only a non-null response whose code equals HttpStatusCode.SUCCESS fills the
                // screen; any other code shows the server's message.
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    mDataReadingBean = response.getData();
                    tvDate.setText(mDataReadingBean.getReportDate());
                    // The response can arrive after the activity is gone, and Glide is not started
                    // on a destroyed activity.
                    if (!DestroyUtil.isDestroy(DiseaseDetailsReadingActivity.this)) {
                        // The image path is turned into a full URL by RemoteInterfaces.getImgUrl;
                        // caching the source on disk lets the same URL loaded in show() be read
                        // back instead of downloaded again.
                        Glide.with(DiseaseDetailsReadingActivity.this).load(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                // Any network failure ends the screen, since there is nothing to display without
                // the record.
                finish();
            }
        });
    }

    /**
     * Opens the report image in a zoomable popup over the screen.
     */
    private void show() {
        if (mDataReadingBean == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View pop = layoutInflater.inflate(R.layout.dialog_photo, null);
        // Same unspecified measure as the edit menu, so the popup content has its natural size.
        pop.measure(0, 0);
        ivImageZoom = (SwZoomDragImageView) pop.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            // mDataReadingBean is only set once the record request succeeds; until then show()
            // returns early, so this line always has a loaded bean.
            Glide.with(DiseaseDetailsReadingActivity.this).load(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap on the enlarged image closes the popup, and the dismiss listener then restores the
        // window.
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 背景变暗
        setBackgroundAlpha(0f);
        // Focusable lets the back key dismiss the popup; outside touches do not close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景
                setBackgroundAlpha(1f);
            }
        });
        // 在屏幕中央显示
        popupWindow.showAtLocation(llAllDisease, Gravity.CENTER, 0, 0);
    }
}
