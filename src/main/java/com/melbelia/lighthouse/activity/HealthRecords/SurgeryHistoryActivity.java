/*
 * Edits the user's surgery history as a list of cards, each with an operation name field and a
 * date. onCreate fetches the saved operations into sendStringList and builds one card per entry
 * through addContent; the add button builds an empty card dated today. Three lists stay aligned by
 * index: mEditTextList and mDateList hold each card's views, and records holds the id, name and
 * date that will be sent, where id 0 means not yet saved. Deleting a card removes its entry from
 * all three and, for a saved record, asks the server to delete it. Confirming copies the shown
 * dates into records and posts the whole list.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.HealthRecordsEntity;
import com.melbelia.lighthouse.entity.OperationHistoryEntity;
import com.melbelia.lighthouse.entity.RecordsBean;
import com.melbelia.lighthouse.entity.SaveOperationHistoryEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 功能描述:手术史
 *
 */
public class SurgeryHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Parent layout that holds the surgery cards.
     */
    private LinearLayout mLlSurgeryHistory;
    private RelativeLayout rlAllSurgery;
    /**
     * Name field of each card, in card order; index i matches mDateList and records.
     */
    private List<EditText> mEditTextList = new ArrayList<>();
    /**
     * Date label of each card; the picker writes only to these views, not to records.
     */
    private List<TextView> mDateList = new ArrayList<>();
    /**
     * Operations loaded from the server; addContent reads an entry by position to prefill a card.
     */
    private List<OperationHistoryEntity> sendStringList = new ArrayList<>();
    private HealthRecordsEntity mHealthRecordsEntity;
    private List<OperationHistoryEntity> mOperationHistoryEntities;
    /**
     * Payload for saving; each entry keeps the server id, or 0 for a card added on this screen.
     */
    private List<RecordsBean> records = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, SurgeryHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgery_history);
        mActionBar.hide();
        initView();
        initData();
        // Saved operations are loaded after the lists are cleared, so the cards built in the
        // callback are the first entries.
        getPatientAppOperationHistoryGet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 功能描述:初始化控件
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_add_surgery).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        mLlSurgeryHistory = findViewById(R.id.ll_surgery_history);
        rlAllSurgery = findViewById(R.id.rl_all_surgery);
    }

    /**
     * 功能描述:初始化数据
     */
    private void initData() {
        mEditTextList.clear();
        mDateList.clear();
    }

    /**
     * 添加布局
     *
     * @param viewGroup
     */
    private void addContent(final ViewGroup viewGroup, Integer position) {
        // A null position builds an empty card; an integer reads that index of sendStringList.
        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_surgery_history, null);
        final ImageView ivDel = mView.findViewById(R.id.iv_del);
        final TextView tvTitle = mView.findViewById(R.id.tv_title);
        final TextView tvDate = mView.findViewById(R.id.tv_date);
        final EditText edText = mView.findViewById(R.id.ed_text);
        RelativeLayout rlDate = mView.findViewById(R.id.rl_date);

        Date date = new Date();
        // Prefills only when a position is given and loaded data exists.
        if (sendStringList.size() > 0 && position != null) {
            if (position != null) {
                tvDate.setText(sendStringList.get(position).getDate());
                edText.setText(sendStringList.get(position).getName());
            }
        } else {
            // getYear()+1900 gives the full year and getMonth()+1 gives months 1–12, with no zero
            // padding: day 5 of month 3 shows "-3-5", whereas picker dates from getTime show
            // "-03-05".
            tvDate.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + (date.getDate()));
        }

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card leaves the screen first; the loop then finds its index in the aligned
                // lists.
                viewGroup.removeView(mView);
                for (int i = 0; i < mEditTextList.size(); i++) {
                    // Each name field's tag is the field itself, so this reference test finds this
                    // card's index, which is then used for records and mDateList as well.
                    if (mEditTextList.get(i).getTag() == edText) {
                        // Records with id 0 were never saved, so there is nothing to delete on the
                        // server.
                        if (records.get(i).getId() != 0) {
                            getPatientAppOperationHistoryDel(records.get(i).getId());
                        }
                        records.remove(i);
                        mEditTextList.remove(i);
                        mDateList.remove(i);
                    }
                }

            }
        });
        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given this card's date view so its callback can update this card.
                showTimePop(tvDate);
            }
        });
        // Tagging the view with itself lets the lookups here and in showTimePop compare
        // references.
        edText.setTag(edText);
        mEditTextList.add(edText);
        tvDate.setTag(tvDate);
        mDateList.add(tvDate);
        // The number is the card count after this one is added, so a third card gets
        // int2chineseNum(3); after a deletion, existing titles keep their numbers.
        tvTitle.setText("手术" + NumberUtil.int2chineseNum(mEditTextList.size()));
        // The record is built from what the card shows at this point; loaded cards keep the server
        // id and new cards get id 0.
        if (sendStringList.size() > 0 && position != null) {
            RecordsBean recordsBean = new RecordsBean();
            recordsBean.setDate(tvDate.getText().toString());
            recordsBean.setId(sendStringList.get(position).getId());
            recordsBean.setName(edText.getText().toString());
            records.add(recordsBean);
        } else {
            RecordsBean recordsBean = new RecordsBean();
            recordsBean.setDate(tvDate.getText().toString());
            recordsBean.setId((long) 0);
            recordsBean.setName(edText.getText().toString());
            records.add(recordsBean);
        }

        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the field leaves the record's previous name.
                if (s.toString().length() > 0) {
                    for (int i = 0; i < mEditTextList.size(); i++) {
                        if (mEditTextList.get(i).getTag() == edText) {
                            // A new bean replaces the entry, copying its date and id and taking
                            // the new name.
                            RecordsBean recordsBean = new RecordsBean();
                            recordsBean.setDate(records.get(i).getDate());
                            recordsBean.setId(records.get(i).getId());
                            recordsBean.setName(s.toString());
                            records.set(i, recordsBean);
                        }
                    }
                }
            }
        });
        viewGroup.addView(mView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_surgery:
                addContent(mLlSurgeryHistory, null);
                break;
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.tv_conform:
                SaveOperationHistoryEntity entity = new SaveOperationHistoryEntity();
                // Dates are read from the shown labels because picker changes never reach records;
                // names are already current through the text watcher.
                for (int i = 0; i < records.size(); i++) {

                    RecordsBean recordsBean = new RecordsBean();
                    recordsBean.setDate(mDateList.get(i).getText().toString());
                    recordsBean.setId(records.get(i).getId());
                    recordsBean.setName(records.get(i).getName());
                    records.set(i, recordsBean);
                }
                entity.setRecords(records);
                getPatientAppMedServiceSaveOperationHistory(entity);
                break;
        }
    }

    /**
     * 功能描述:保存手术史
     */
    private void getPatientAppMedServiceSaveOperationHistory(SaveOperationHistoryEntity entity) {
        HttpService.getPatientAppMedServiceSaveOperationHistory(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                // On success the user sees "已保存" and the screen closes; otherwise the server
                // message is shown and the cards stay as they are.
                if (null != data && data.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                    finish();
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    private void showTimePop(final TextView tvDate) {
        Calendar startDate = Calendar.getInstance();
        Date date = new Date();
        // Calendar months are zero-based and lenient, so month index 12 rolls over to the first
        // month of the following year.
        startDate.set(1969, 12, 1);
        Calendar endDate = Calendar.getInstance();
        // Using getMonth()+1 as a zero-based month moves one month ahead, so the range ends on
        // today's day number in the next month.
        endDate.set((date.getYear() + 1900), date.getMonth() + 1, date.getDate());
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on today's date.
        selectedDate.set((date.getYear() + 1900), date.getMonth(), date.getDate());

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the formatted date only to the card whose date view was passed in,
                // matched by reference.
                for (int i = 0; i < mDateList.size(); i++) {
                    if (mDateList.get(i).getTag() == tvDate) {
                        mDateList.get(i).setText(getTime(date));
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.parseColor("#A3A5A8"))
                .setSubmitColor(Color.parseColor("#16C1D2"))
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        // The picker is shown before its dialog is adjusted.
        pvTime.show();

        // The dialog is used only in dialog mode; its container is stretched to full width at the
        // bottom, with a light dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {
        // The pattern gives zero-padded dates such as "-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 功能描述:手术史
     */
    private void getPatientAppOperationHistoryGet() {
        setLoading();
        // The loading indicator stays until either callback removes it.
        HttpService.getPatientAppOperationHistoryGet(new HttpCallback<SimpleJsonEntity<List<OperationHistoryEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<OperationHistoryEntity>> data) {
                removeLoading();
                if (null != data && data.getCode() == HttpStatusCode.SUCCESS) {
                    mOperationHistoryEntities = data.getData();
                    sendStringList.clear();
                    // Each loaded operation gets a card, in server order, and its index lets
                    // addContent copy its name, date and id.
                    if (mOperationHistoryEntities != null && mOperationHistoryEntities.size() > 0) {
                        sendStringList.addAll(mOperationHistoryEntities);
                        for (int i = 0; i < sendStringList.size(); i++) {
                            addContent(mLlSurgeryHistory, i);
                        }
                    }
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // When the request fails, the loading indicator is removed and the screen closes.
                finish();
            }
        });
    }

    /**
     * Sends the delete for a saved record; the card and its list entries are already gone locally,
     * and only an error response shows a toast.
     */
    private void getPatientAppOperationHistoryDel(long id) {
        HttpService.getPatientAppOperationHistoryDel(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> data) {
                if (null == data || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
}
