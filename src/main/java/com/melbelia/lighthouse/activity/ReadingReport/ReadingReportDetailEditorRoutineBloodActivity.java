/*
 * Loads one blood test report by the id passed in the launch intent, shows its image and an
 * editable table of its items, and posts the edited results back. The record request's success
 * handler fills mDataReadingBean and mContentsBeanList and then builds the form and image rows.
 * Each result field writes non-empty edits straight into mContentsBeanList. Submitting copies that
 * list into a ReadingEtdBean, and the activity closes once the server confirms. Tapping the image
 * opens a full-screen zoomable popup that dims the window while it is open.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.ContentsBean;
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
 * Screen for editing one report. It doubles as the click listener for the back, submit and call
 * buttons wired up in initView.
 */
public class ReadingReportDetailEditorRoutineBloodActivity extends BaseFragmentActivity implements View.OnClickListener {

    private WordWrapLayout wwlHealthDisease;
    private LinearLayout llReadingEdt;
    private TextView tvDate;
    private TextView tvName;
    private LinearLayout llForm;
    private ImageView ivAttention;

    /**
     * Report items returned by the server. Each row's result edit replaces its element here, so
     * the list holds the edited values that onClick sends.
     */
    private List<ContentsBean> mContentsBeanList;
    /**
     * Whole report from the record request. It stays null until that request succeeds.
     */
    private DataReadingBean mDataReadingBean;
    /**
     * Result fields in row order, so index j here matches index j in mContentsBeanList.
     */
    private List<EditText> mEditTextList = new ArrayList<>();
    private Long mId;
    /**
     * Image view of the most recent zoom popup. show reassigns it each time.
     */
    private SwZoomDragImageView ivImageZoom;

    /**
     * Starts this screen with the report id under the "id" extra, which onCreate reads back.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ReadingReportDetailEditorRoutineBloodActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report_detail_editor_routine_blood);
        // A missing extra yields 0, which is still sent to the record request.
        mId = getIntent().getLongExtra("id", 0);
        this.mActionBar.hide();
        initView();
        initData();
        // The form stays empty until this request answers.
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
        wwlHealthDisease = (WordWrapLayout) findViewById(R.id.wwl_reading_report_detail_editor_routine_blood);
        llReadingEdt = (LinearLayout) findViewById(R.id.ll_reading_edt);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvName = (TextView) findViewById(R.id.tv_name);
        llForm = (LinearLayout) findViewById(R.id.ll_form);
        ivAttention = (ImageView) findViewById(R.id.iv_attention);
        // The attention icon only shows a fixed toast saying that reference ranges may differ
        // between hospitals.
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("提示：不同医院报告参考范围可能有所差异，具体以原报告为准");
            }
        });
    }

    private void initData() {
    }

    /**
     * 添加报告项目图片
     *
     * @param wwl_past_pathological_history
     */
    private void addContent(ViewGroup wwl_past_pathological_history) {
        // Clearing first lets a repeated load replace the rows rather than append to them.
        wwl_past_pathological_history.removeAllViews();
        // Builds a single thumbnail for the report's one image URL.
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_information_photo_reading, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            if (!DestroyUtil.isDestroy(this)) {
                // The image request carries the logged-in user's token as a Bearer value in an
                // Authentication header.
                GlideUrl glideUrl = new GlideUrl(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl()), new LazyHeaders.Builder()
                        .addHeader("Authentication", "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                        .build());
                Glide.with(this).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform2(this, 10)).into(ivImage);
            }
            // Tapping the thumbnail opens the same image in the zoom popup.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(mDataReadingBean.getImageUrl());
                }
            });
            wwl_past_pathological_history.addView(view);
        }
    }

    /**
     * 添加报告项目表格
     *
     * @param ll_form
     */
    private void addForm(ViewGroup ll_form) {
        // Rows and their field list are both reset so the two stay aligned by index.
        ll_form.removeAllViews();
        mEditTextList.clear();
        for (int i = 0; i < mContentsBeanList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_form, null);
            TextView tvProject = (TextView) view.findViewById(R.id.tv_project);
            TextView tvRange = (TextView) view.findViewById(R.id.tv_range);
            EditText edResult = (EditText) view.findViewById(R.id.ed_result);
            // Each field's tag is the field itself, so the tag comparison in afterTextChanged
            // matches only this field's own entry.
            edResult.setTag(edResult);
            mEditTextList.add(edResult);
            tvProject.setText(mContentsBeanList.get(i).getName());
            tvRange.setText(mContentsBeanList.get(i).getRange());
            edResult.setText(mContentsBeanList.get(i).getResult());
            // Puts the cursor after the prefilled result.
            edResult.setSelection(edResult.getText().length());
            edResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Finds this field's index, for example j = 2 for the third row, and replaces
                    // element 2 of mContentsBeanList with the new result.
                    for (int j = 0; j < mEditTextList.size(); j++) {
                        if (edResult.getTag() == mEditTextList.get(j).getTag()) {
                            // Empty text is not written back, so clearing a field leaves the
                            // earlier result in the list and in what is submitted.
                            if (s.toString().length() > 0) {
                                // A fresh ContentsBean is built with the row's id, name, range and
                                // the new result.
                                ContentsBean contentsBeanNew = new ContentsBean();
                                contentsBeanNew.setId(mContentsBeanList.get(j).getId());
                                contentsBeanNew.setName(mContentsBeanList.get(j).getName());
                                contentsBeanNew.setRange(mContentsBeanList.get(j).getRange());
                                contentsBeanNew.setResult(edResult.getText().toString());
                                mContentsBeanList.set(j, contentsBeanNew);
                            }
                        }
                    }
                }
            });
            ll_form.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Submit needs mDataReadingBean and mContentsBeanList, which are set only after the
            // record request succeeds; a tap before then does nothing.
            case R.id.tv_conform:
                if (mDataReadingBean == null) {
                    break;
                }
                // Builds the update body from the loaded report's id and date plus one item per
                // row, in list order.
                ReadingEtdBean readingEtdBean = new ReadingEtdBean();
                readingEtdBean.setId(mDataReadingBean.getId());
                // Sends the same fixed type value with every update from this screen.
                readingEtdBean.setType(25);
                readingEtdBean.setReportDate(mDataReadingBean.getReportDate());
                List<ItemsReadingBean> itemsReadingBeanList = new ArrayList<>();
                itemsReadingBeanList.clear();
                // Each item takes its id, range and current result from mContentsBeanList, so
                // edits made through the fields are included. The name is left out.
                for (int i = 0; i < mContentsBeanList.size(); i++) {
                    ItemsReadingBean itemsReadingBean = new ItemsReadingBean();
                    itemsReadingBean.setId(mContentsBeanList.get(i).getId());
                    itemsReadingBean.setRange(mContentsBeanList.get(i).getRange());
                    itemsReadingBean.setResult(mContentsBeanList.get(i).getResult());
                    itemsReadingBeanList.add(itemsReadingBean);
                }
                readingEtdBean.setItems(itemsReadingBeanList);
                getPatientAppMedicalRecordUpdateReport(readingEtdBean);
                break;
            case R.id.iv_ai://呼叫医生
                CallActivity.launch(ReadingReportDetailEditorRoutineBloodActivity.this);
                break;
        }
    }

    /**
     * Fetches the report and shows a loading state until either callback removes it.
     */
    private void getPatientAppMedicalRecordRecord(Long id) {
        setLoading();
        HttpService.getPatientAppMedicalRecordRecord(id, new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<DataReadingBean> rs) {
                removeLoading();
                // Only a non-null response whose code equals HttpStatusCode.SUCCESS fills the
                // screen. Any other response shows the server message and leaves the form empty.
                if (rs != null && rs.getCode() == HttpStatusCode.SUCCESS) {
                    mDataReadingBean = rs.getData();
                    mContentsBeanList = mDataReadingBean.getContents();
                    // Must follow the assignment of mContentsBeanList, because addForm iterates
                    // it.
                    addForm(llForm);
                    tvDate.setText(mDataReadingBean.getReportDate());
                    tvName.setText(mDataReadingBean.getName());
                    // Runs after mDataReadingBean is set, because the thumbnail and its click read
                    // the image URL from it.
                    addContent(wwlHealthDisease);
                } else {
                    showToast(rs.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // A failed request closes the screen, since there is nothing to edit.
                finish();
            }
        });
    }

    /**
     * Posts the edited report. On success it shows a saved toast and closes the screen. Otherwise
     * it shows the server message and stays open for another try.
     */
    private void getPatientAppMedicalRecordUpdateReport(ReadingEtdBean readingEtdBean) {
        HttpService.getPatientAppMedicalRecordUpdateReport(readingEtdBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> rs) {
                if (rs != null && rs.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                    finish();
                } else {
                    showToast(rs.getMsg());
                }
            }

            // A transport failure is silent. The screen stays open with the edits intact.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Shows the image at full size in a focusable popup centered over the form. Tapping the image
     * dismisses it.
     */
    private void show(String imgUrl) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_photo, null);
        // Measuring with 0, 0 (UNSPECIFIED) gives the inflated view its natural size before the
        // popup is created.
        view.measure(0, 0);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the popup spans the full
        // width and wraps its height.
        int width = -1;
        int height = -2;
        ivImageZoom = (SwZoomDragImageView) view.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            // This load sends no auth header, unlike the thumbnail.
            Glide.with(this).load(RemoteInterfaces.getImgUrl(imgUrl)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The window alpha drops while the popup is open, and the dismiss listener sets it back to
        // 1, so every way of closing the popup restores the screen.
        setBackgroundAlpha(0f);
        popupWindow.setFocusable(true);
        // Together with focusable, this stops outside touches from closing the popup, so it closes
        // through a tap on the image or, being focusable, the back key.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // llReadingEdt only supplies the window token. Placement is the screen center.
        popupWindow.showAtLocation(llReadingEdt, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置屏幕透明度
     **/
    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha of this activity's whole window, popups excluded, by rewriting its
        // layout attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
