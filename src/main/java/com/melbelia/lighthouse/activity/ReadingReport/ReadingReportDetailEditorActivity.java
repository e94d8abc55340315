/*
 * Loads one report through HttpService and keeps the returned DataReadingBean in mDataReadingBean.
 * That bean fills the image strip, the editable interpretation, the name and the date. Saving
 * copies its id and report date into the request, so saving does nothing until the load has
 * succeeded. Tapping the thumbnail opens the image in a full-screen popup, and the activity window
 * is hidden behind it until it is dismissed.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.ItemsReadingBean;
import com.melbelia.lighthouse.entity.ReadingEtdBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Editor for one report. It loads the report by the id extra, shows its image, interpretation,
 * name and date, and saves it with type 25, the edited interpretation and an empty item list.
 */
public class ReadingReportDetailEditorActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Long mId;
    private WordWrapLayout wwlHealthDisease;
    private EditText edText;
    private TextView tvName;
    private LinearLayout llAllDetailReading;
    private SwZoomDragImageView ivImage;
    private DataReadingBean mDataReadingBean;
    private TextView tvDate;

    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ReadingReportDetailEditorActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report_detail_editor);
        // Falls back to 0 when the extra is absent, and that value is still sent to the load
        // request.
        mId = getIntent().getLongExtra("id", 0);
        mActionBar.hide();
        initView();
        initData();

        // Runs after initView, because the success callback writes into the views found there.
        getPatientAppMedicalRecordRecord(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);
        wwlHealthDisease = findViewById(R.id.wwl_reading_report_detail_editor);
        edText = findViewById(R.id.ed_text);
        tvName = findViewById(R.id.tv_name);
        tvDate = findViewById(R.id.tv_date);
        llAllDetailReading = findViewById(R.id.ll_all_detail_reading);
    }

    /**
     * Clears the container and inflates exactly one thumbnail, since the loop runs once. The image
     * loads through Glide with center-crop and a radius-10 rounded transform, and a tap opens the
     * same URL in show.
     */
    private void addContent(ViewGroup parent, String imageurl) {

        parent.removeAllViews();

        for (int i = 0; i < 1; i++) {

            @SuppressLint("InflateParams")
            final View v = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_image);
            // Glide must not be started for an activity that is already destroyed, which can
            // happen when the load reply arrives after the screen has closed.
            if (!DestroyUtil.isDestroy(this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(imageurl))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new CenterCrop(this), new GlideRoundTransform2(this, 10)})
                        .into(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(imageurl);
                }
            });
            parent.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ai) {
            CallActivity.launch(this);
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_conform) {
            // Null while the load has not succeeded, whether it is still pending or failed, so a
            // tap on confirm does nothing then.
            if (mDataReadingBean == null) {
                return;
            }
            ReadingEtdBean readingEtdBean = new ReadingEtdBean();
            readingEtdBean.setId(mDataReadingBean.getId());
            readingEtdBean.setType(25);
            readingEtdBean.setReportDate(mDataReadingBean.getReportDate());
            // Only the interpretation comes from user input; the id and report date are the loaded
            // values, unchanged.
            readingEtdBean.setInterpretation(edText.getText().toString());
            List<ItemsReadingBean> mlist = new ArrayList<>();
            mlist.clear();
            // 先修改为空集合
            readingEtdBean.setItems(mlist);
            getPatientAppMedicalRecordUpdateReport(readingEtdBean);
        }
    }

    private void initData() {

    }

    /**
     * 病例报告（上传检单）-编辑详细数据
     *
     * @param id
     */
    private void getPatientAppMedicalRecordRecord(Long id) {
        HttpService.getPatientAppMedicalRecordRecord(id, new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<DataReadingBean> content) {
                if (null != content && content.getCode() == HttpStatusCode.SUCCESS) {
                    // Stored for later use by the confirm handler, which needs its id and report
                    // date.
                    mDataReadingBean = content.getData();

                    addContent(wwlHealthDisease, mDataReadingBean.getImageUrl());
                    edText.setText(mDataReadingBean.getInterpretation());
                    // Places the cursor after the loaded text so typing appends to it.
                    edText.setSelection(mDataReadingBean.getInterpretation().length());
                    tvName.setText(mDataReadingBean.getName());
                    tvDate.setText(mDataReadingBean.getReportDate());
                } else {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content) {
            }
        });
    }

    /**
     * Full-screen viewer: loads the same image into a zoomable view inside a focusable popup, and
     * a tap on the image closes it.
     */
    private void show(String imageUrl) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_photo, null);
        v.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        ivImage = v.findViewById(R.id.iv_image);

        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this).load(RemoteInterfaces.getImgUrl(imageUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImage);
        }

        final PopupWindow popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Alpha 0 makes the activity window fully transparent, so only the popup is visible; the
        // dismiss listener sets it back to 1.
        setBackgroundAlpha(0f);
        // Focusable, so the back key closes the viewer before it reaches the activity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        popupWindow.showAtLocation(llAllDetailReading, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * 病例报告（上传检单）-编辑详细数据-修改信息
     *
     * @param editor
     */
    private void getPatientAppMedicalRecordUpdateReport(ReadingEtdBean editor) {
        HttpService.getPatientAppMedicalRecordUpdateReport(editor, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {
                // On success the screen closes right after the toast; on a non-success code the
                // server's message is shown and the editor stays open with the user's text.
                if (null != content && content.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                    finish();
                } else {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content) {
            }
        });
    }

}
