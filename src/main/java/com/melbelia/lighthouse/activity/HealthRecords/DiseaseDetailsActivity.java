/*
 * Shows one check record (cateType 1) or visit record (cateType 2) by id: its date and an image
 * loaded from the server. Tapping the image opens a full-screen zoomable popup, but only after the
 * record has loaded. The editor icon opens a popup menu whose only action is delete, which posts
 * cateType and id and closes the screen on success. The ask-doctor row opens the doctor list.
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
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CheckHospRecordBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.SwZoomDragImageView;

import org.apache.http.Header;

/**
 * 疾病详情：一份检查记录（cateType 1）或就医记录（cateType 2）
 */
public class DiseaseDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void launch(Context context, Long id, int cateType) {
        Intent intent = new Intent(context, DiseaseDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cateType", cateType);
        context.startActivity(intent);
    }

    /**
     * getLongExtra defaults to 0 and cateType to 1 when the extras are missing.
     */
    private Long mId;
    private int cateType;
    private RelativeLayout rlCheck;
    private TextView tvDate;
    private ImageView ivImage;
    private SwZoomDragImageView ivImageZoom;
    private LinearLayout llAllDisease;
    /**
     * Null until the load succeeds. show() dereferences it, so the image click checks it first.
     */
    private CheckHospRecordBean mCheckHospRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);

        mId = getIntent().getLongExtra("id", 0L);
        cateType = getIntent().getIntExtra("cateType", 1);

        mActionBar.hide();

        initView();
        getPatientAppMedServiceCheckHospRecord(mId, cateType);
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
                if (mCheckHospRecordBean != null) {
                    show();
                }
                break;
        }
    }

    /**
     * 操作菜单：检查/就医记录只能删除（没有修改记录的接口）
     */
    private void showSorting() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.dialog_checkhosprecord, null);
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The edit entry of the shared menu layout is hidden, leaving delete and cancel.
        view.findViewById(R.id.tv_ed).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // cateType is widened to long and mId unboxed. mId cannot be null here because it
                // came from getLongExtra's primitive result.
                checkHospRecord(cateType, mId);
            }
        });

        popupWindow.showAsDropDown(rlCheck);
        // The window is dimmed to half while the menu is open, and the dismiss listener below
        // restores full opacity.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window through its layout attributes.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取检查记录或就医记录
     */
    private void getPatientAppMedServiceCheckHospRecord(Long id, int cateType) {
        setLoading();
        HttpService.getPatientAppMedServiceCheckHospRecord(id, cateType, new HttpCallback<SimpleJsonEntity<CheckHospRecordBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckHospRecordBean> response) {
                removeLoading();
                if (response != null && HttpStatusCode.SUCCESS == response.getCode() && response.getData() != null) {
                    mCheckHospRecordBean = response.getData();
                    tvDate.setText(mCheckHospRecordBean.getDate());
                    // Skips loading into an activity that is already destroyed, because Glide.with
                    // rejects one.
                    if (!DestroyUtil.isDestroy(DiseaseDetailsActivity.this)) {
                        // The full URL is built from the record's fileUrl, and SOURCE keeps the
                        // original download in Glide's disk cache.
                        Glide.with(DiseaseDetailsActivity.this).load(RemoteInterfaces.getImgUrl(mCheckHospRecordBean.getFileUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
                    }
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                // A failed load closes the screen.
                finish();
            }
        });
    }

    /**
     * 删除检查或就医记录；列表页在onResume里重新加载
     */
    private void checkHospRecord(long type, long clinicId) {
        // Arguments go as type first, then record id.
        HttpService.checkHospRecord(type, clinicId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("已删除");
                    finish();
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            // Delete failures are silent and the screen stays open.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * 查看大图
     */
    private void show() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View pop = layoutInflater.inflate(R.layout.dialog_photo, null);
        pop.measure(0, 0);
        // Reassigned on every show(), so the field always points at the most recent popup's view.
        ivImageZoom = (SwZoomDragImageView) pop.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(DiseaseDetailsActivity.this).load(RemoteInterfaces.getImgUrl(mCheckHospRecordBean.getFileUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the enlarged image closes the popup.
                popupWindow.dismiss();
            }
        });

        // The activity window is made fully transparent behind the image, and dismissing the popup
        // sets it back to 1.
        setBackgroundAlpha(0f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Centred on the screen's root layout at zero offset.
        popupWindow.showAtLocation(llAllDisease, Gravity.CENTER, 0, 0);
    }
}
