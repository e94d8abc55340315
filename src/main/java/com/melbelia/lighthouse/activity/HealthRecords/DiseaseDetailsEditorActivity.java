/*
 * Lets the user change the report date of one existing medical-record report. onCreate reads the
 * report id from the intent and fetches that report. The success callback stores it in
 * mDataReadingBean and fills the name, the date field and the image. The confirm button works only
 * after that bean is loaded; it sends an update built from the bean's id and the typed date, and
 * closes the page when the server answers with a success code. A failed load closes the page at
 * once.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.ItemsReadingBean;
import com.melbelia.lighthouse.entity.ReadingEtdBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 疾病详情（特殊）-编辑：修改报告日期
 */
public class DiseaseDetailsEditorActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 调用方不传id：编辑的是调用页面（疾病详情）打开时带的那份报告
     */
    public static void launch(Context context) {
        // The context must be an Activity, because its own intent is read here; the id it was
        // opened with is copied, or 0 when that extra is absent.
        Intent intent = new Intent(context, DiseaseDetailsEditorActivity.class);
        intent.putExtra("id", ((Activity) context).getIntent().getLongExtra("id", 0L));
        context.startActivity(intent);
    }

    /**
     * Report id taken from the intent; it is 0 when the extra was missing, and that value is still
     * passed to the fetch.
     */
    private Long mId;
    private TextView tvName;
    private EditText edDate;
    private ImageView ivImage;
    /**
     * Report returned by the server; it stays null until the fetch succeeds, and while it is null
     * the confirm button does nothing.
     */
    private DataReadingBean mDataReadingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details_editor);
        mId = getIntent().getLongExtra("id", 0L);
        // The layout carries its own back and confirm views, so the shared action bar is hidden.
        mActionBar.hide();

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        edDate = (EditText) findViewById(R.id.ed_date);
        ivImage = (ImageView) findViewById(R.id.iv_image);

        getPatientAppMedicalRecordRecord(mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_conform:
                // Taps that come before the report has loaded are ignored, because the update
                // needs the report's server id.
                if (mDataReadingBean == null) {
                    return;
                }
                // Input made only of spaces counts as empty, and the trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(edDate.getText().toString().trim())) {
                    showToast("请输入检查日期");
                    return;
                }
                ReadingEtdBean readingEtdBean = new ReadingEtdBean();
                readingEtdBean.setId(mDataReadingBean.getId());
                // 与解读报告编辑页相同的类型，项目为空集合
                readingEtdBean.setType(25);
                readingEtdBean.setReportDate(edDate.getText().toString().trim());
                readingEtdBean.setItems(new ArrayList<ItemsReadingBean>());
                getPatientAppMedicalRecordUpdateReport(readingEtdBean);
                break;
        }
    }

    /**
     * 查看一份报告
     */
    private void getPatientAppMedicalRecordRecord(Long id) {
        setLoading();
        HttpService.getPatientAppMedicalRecordRecord(id, new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<DataReadingBean> response) {
                removeLoading();
                if (response != null && HttpStatusCode.SUCCESS == response.getCode() && response.getData() != null) {
                    mDataReadingBean = response.getData();
                    tvName.setText(mDataReadingBean.getName());
                    edDate.setText(mDataReadingBean.getReportDate());
                    // Moves the cursor after the loaded date so the user keeps typing from its
                    // end.
                    edDate.setSelection(edDate.getText().length());
                    // The response can arrive after the page has been closed, so Glide is asked to
                    // load only while the activity is still alive.
                    if (!DestroyUtil.isDestroy(DiseaseDetailsEditorActivity.this)) {
                        // RemoteInterfaces turns the stored image path into a full URL, and
                        // DiskCacheStrategy.SOURCE keeps the original download on disk.
                        Glide.with(DiseaseDetailsEditorActivity.this).load(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
                    }
                } else if (response != null) {
                    // An error code shows the server message and leaves the page open with empty
                    // fields; the bean stays null, so confirm stays inert.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                // With no report there is nothing to edit, so a network failure closes the page.
                finish();
            }
        });
    }

    /**
     * 病例报告-修改信息
     */
    private void getPatientAppMedicalRecordUpdateReport(ReadingEtdBean readingEtdBean) {
        HttpService.getPatientAppMedicalRecordUpdateReport(readingEtdBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                // Only a success code closes the page; any other code shows the server message and
                // keeps the user's edit on screen.
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("已保存");
                    finish();
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }
}
