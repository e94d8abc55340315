/*
 * Shows one saved health-monitoring record so it can be edited. onCreate reads the record id from
 * the launch intent, builds a fixed row of indicator chips, then requests the record's indicator,
 * date and value along with a second, server-supplied set of indicator chips. Both chip sets share
 * one single-selection state through check, which highlights the tapped chip and copies its label
 * into descText. The confirm button sends the indicator, date and value currently on screen and
 * closes on success. The other button calls the record endpoint with the id, posts an
 * EventBusHealth(3) event and closes. The date row opens a bottom picker whose choice is written
 * to tvDate as yyyy-MM-dd.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.MonitorRecordDetailEntity;
import com.melbelia.lighthouse.entity.NewHealthyRecordEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusHealth;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class HealthMonitoringDetailsDetailActivity  extends BaseFragmentActivity implements View.OnClickListener{

   /**
    * Chip containers: the first holds the fixed labels from initData, the second holds the labels
    * returned by the indicator request.
    */
   private WordWrapLayout wwlHealthMonitoring;
   private WordWrapLayout wwlHealthMonitoring02;
   /**
    * Chip backgrounds and text views for both sets, filled in step by addContent and addContent2
    * so that check can reset every chip in both sets.
    */
   private List<LinearLayout> mList01 = new ArrayList<>();
   private List<LinearLayout> mList02 = new ArrayList<>();
   private List<TextView> mTextViewList01 = new ArrayList<>();
   private List<TextView> mTextViewList02 = new ArrayList<>();
   /**
    * Labels for the two chip sets; mStringList2 is replaced by the server's list rather than
    * filled in place.
    */
   private List<String> mStringList = new ArrayList<>();
   private List<String> mStringList2 = new ArrayList<>();

   private LinearLayout llContent;
   private TextView descText, edValue, tvDate,tvTitleC;

   /**
    * Record id from the launch intent, 0 when the extra is absent; it is used for the detail fetch
    * and for the tv_un_conform request.
    */
   private long mId;

   /**
    * Puts the id under the "id" key, which is the key onCreate reads back.
    */
   public static void launch(Context context,long id) {
      Intent intent = new Intent(context, HealthMonitoringDetailsDetailActivity.class);
      intent.putExtra("id",id);
      context.startActivity(intent);
   }

    /**
     * Holds the detail from the last successful fetch; it stays null until that response arrives.
     */
    private MonitorRecordDetailEntity mMonitorRecordDetailEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_health_monitoring_details_detail);

       mId   = getIntent().getLongExtra("id",0);
       mActionBar.hide();

       // initView must run before initData, because initData writes tvDate; the two requests then
       // run concurrently, and a successful detail response overwrites the default date and text
       // set here.
       initView();
       initData();
       getPatientAppMedServiceMonitorRecordDetail(mId);
       getPatientAppMedServiceMonitorIndicator();

    }


    @Override
    protected void onResume() {
       super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
       wwlHealthMonitoring         = findViewById(R.id.wwl_health_monitoring);
       wwlHealthMonitoring02       = findViewById(R.id.wwl_health_monitoring_02);
       descText                  = findViewById(R.id.desc_text);
       edValue                   = findViewById(R.id.ed_value);
       tvDate                    = findViewById(R.id.tv_date);
       tvTitleC                    = findViewById(R.id.tv_title_c);
    }

    private void initData() {

       mStringList.clear();
       mStringList.add("身高");
       mStringList.add("体重");
       mStringList.add("空腹血糖");
       mStringList.add("心率");
       mStringList.add("血压");

       addContent(wwlHealthMonitoring);

       Date date = new Date();
       // Date.getYear counts from 1900 and getMonth is zero-based, so a month index of 2 prints as
       // 3; there is no zero padding here, unlike getTime's yyyy-MM-dd.
       tvDate.setText((1900+date.getYear())+"-"+(date.getMonth() + 1)+"-"+date.getDate());

    }

    /**
     * Rebuilds the first chip set from mStringList, one inflated item per label, each with the
     * grey background.
     */
    private void addContent(ViewGroup viewGroup) {
       // Clearing the views and both lists first keeps repeated calls from duplicating chips or
       // leaving stale views in the lists check walks.
       viewGroup.removeAllViews();
       mList01.clear();
       mTextViewList01.clear();
       for (int i = 0; i < mStringList.size(); i++) {
          View view = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
          final TextView textview = view.findViewById(R.id.like_textview);
          final LinearLayout llbg = view.findViewById(R.id.ll_bg);
          llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
          mList01.add(llbg);
          mTextViewList01.add(textview);
          textview.setText(mStringList.get(i));
          // Each listener captures its own chip's background and text view, so check knows which
          // chip to highlight.
          textview.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                check(llbg,textview);
             }
          });

          viewGroup.addView(view);
       }
    }
    /**
     * Mirrors addContent for the server-supplied labels, recording chips in mList02 and
     * mTextViewList02 instead.
     */
    private void addContent2(ViewGroup viewGroup) {
       viewGroup.removeAllViews();
       mList02.clear();
       mTextViewList02.clear();
       for (int i = 0; i < mStringList2.size(); i++) {
          View view = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
          final LinearLayout llbg = view.findViewById(R.id.ll_bg);
          llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
          final TextView textview = view.findViewById(R.id.like_textview);
          mList02.add(llbg);
          mTextViewList02.add(textview);
          textview.setText(mStringList2.get(i));
          textview.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                check(llbg,textview);
             }
          });

          viewGroup.addView(view);
       }
    }

   /**
    * Resets every chip in both sets to the grey background and #999999 text, then highlights only
    * the given chip. As a result, at most one chip across both sets is highlighted, and its label
    * becomes descText, which confirm sends as the indicator.
    */
   private void check(LinearLayout llbg,TextView textview) {
      for (int i=0;i<mList01.size();i++){
         mList01.get(i).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
      }
      for (int i=0;i<mList02.size();i++){
         mList02.get(i).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
      }
      llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
      for (int i=0;i<mTextViewList01.size();i++){
         mTextViewList01.get(i).setTextColor(Color.parseColor("#999999"));
      }
      for (int i=0;i<mTextViewList02.size();i++){
         mTextViewList02.get(i).setTextColor(Color.parseColor("#999999"));
      }
      textview.setTextColor(Color.parseColor("#FFAB00"));
      descText.setText(textview.getText().toString());
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      switch (id) {
         case R.id.rl_back : {
            finish();
            break;
         }
         case R.id.tv_conform: {

            // Built from whatever is on screen at tap time: descText from a chip or the fetched
            // detail, tvDate from the default, fetch or picker, and edValue as typed.
            NewHealthyRecordEntity mNewHealthyRecordEntity
                    = new NewHealthyRecordEntity();
            mNewHealthyRecordEntity.setDate(tvDate.getText().toString());
            mNewHealthyRecordEntity.setIndicator(descText.getText().toString());
            mNewHealthyRecordEntity.setValue(edValue.getText().toString());
            getPatientAppMedServiceNewHealthyRecord(mNewHealthyRecordEntity);
            break;
         }
         case R.id.tv_un_conform: {
            // Sends mId, so with the default of 0 the request carries 0.
            getPatientAppMedServiceMonitorRecord(mId);
            break;
         }
         case R.id.rl_date : {
            showTimePop();
            break;
         }
      }
   }

   /**
    * On success, looks the three views up again and fills them from the detail, replacing the date
    * set by initData and any chip label already in descText. The failure callback is empty, so the
    * screen keeps its defaults.
    */
   private void getPatientAppMedServiceMonitorRecordDetail(long id) {
      HttpService.getPatientAppMedServiceMonitorRecordDetail(id,
              new HttpCallback<SimpleJsonEntity<MonitorRecordDetailEntity>>() {
                 @Override
                 public void onSuccess(int statusCode, Header[] headers,
                                       SimpleJsonEntity<MonitorRecordDetailEntity> simpleJsonEntity) {
                    if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                       mMonitorRecordDetailEntity = simpleJsonEntity.getData();
                       descText                  = findViewById(R.id.desc_text);
                       edValue                   = findViewById(R.id.ed_value);
                       tvDate                    = findViewById(R.id.tv_date);
                       descText.setText(mMonitorRecordDetailEntity.getIndicator());
                       tvDate.setText(mMonitorRecordDetailEntity.getDate());
                       edValue.setText(mMonitorRecordDetailEntity.getValue());

                    } else {
                       // Any non-success code shows the server's message and leaves the fields
                       // unchanged.
                       showToast(simpleJsonEntity.getMsg());
                    }
                 }

                 @Override
                 public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

                 }
              });
   }

    private void getPatientAppMedServiceMonitorRecord(long id) {
        HttpService.getPatientAppMedServiceMonitorRecord(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已删除");
                    // The event is posted before finish, so subscribers receive it while this
                    // screen closes.
                    EventBus.getDefault().post(new EventBusHealth(3));
                    finish();
                } else {
                   showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

   private void getPatientAppMedServiceNewHealthyRecord(NewHealthyRecordEntity mNewHealthyRecordEntity) {
      HttpService.getPatientAppMedServiceNewHealthyRecord(mNewHealthyRecordEntity, new HttpCallback<SimpleJsonEntity<String>>() {
         @Override
         public void onSuccess(int statusCode, Header[] headers,
                               SimpleJsonEntity<String> simpleJsonEntity) {
            if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
               // The screen closes only when the save succeeds; on an error code it stays open
               // with the entered values intact.
               showToast("已保存");
               finish();
            } else {
               showToast(simpleJsonEntity.getMsg());
            }
         }

         @Override
         public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

         }
      });
   }

   /**
    * Shows the loading overlay for the indicator request; both callbacks remove it.
    */
   private void getPatientAppMedServiceMonitorIndicator() {
      setLoading();
      HttpService.getPatientAppMedServiceMonitorIndicator(new HttpCallback<SimpleJsonEntity<List<String>>>() {
         @Override
         public void onSuccess(int statusCode, Header[] headers,
                               SimpleJsonEntity<List<String>> simpleJsonEntity) {
            removeLoading();
            // A null data list is handled like an error code: the server's message is shown and
            // the title is hidden.
            if (simpleJsonEntity != null && simpleJsonEntity.getData() != null &&simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
               if (simpleJsonEntity.getData().size()>0){
                  tvTitleC.setVisibility(View.VISIBLE);
                  mStringList2.clear();
                  // The old list is cleared before the reference is swapped, so the server's list
                  // object becomes the chip source that addContent2 iterates.
                  mStringList2 = simpleJsonEntity.getData();
                  addContent2(wwlHealthMonitoring02);
               }else{
                  // An empty list hides the section title and leaves the second container
                  // untouched.
                  tvTitleC.setVisibility(View.GONE);
               }
            } else {
               showToast(simpleJsonEntity.getMsg());
               tvTitleC.setVisibility(View.GONE);
            }
         }

         @Override
         public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            removeLoading();
            // A transport failure here closes the whole screen, unlike the other requests, whose
            // failure callbacks do nothing.
            finish();
         }
      });
   }

   /**
    * 选择时间
    */
   private void showTimePop() {
      // Builds the picker's range and initial selection; selectedDate uses the zero-based month,
      // so the picker opens on today.
      Calendar startDate = Calendar.getInstance();
      Date date = new Date();
      startDate.set(1969, 12, 01);

      Calendar endDate = Calendar.getInstance();
      int newYear = date.getYear() + 1900;
      int newMonth = date.getMonth() + 1;
      int newDay = date.getDate();
      endDate.set(newYear, newMonth, newDay);
      Calendar selectedDate = Calendar.getInstance();
      int selectYear = date.getYear() + 1900;
      int selectMonth = date.getMonth();
      int selectDay = date.getDate();
      selectedDate.set(selectYear, selectMonth, selectDay);

      // Only a confirmed selection changes tvDate; the empty change and cancel listeners leave it
      // as it was.
      TimePickerView mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
         @Override
         public void onTimeSelect(Date date, View v) {
            tvDate.setText(getTime(date));
         }
      }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
         @Override
         public void onTimeSelectChanged(Date date) {

         }
      }).setDate(selectedDate).setRangDate(startDate, endDate)
              .setCancelColor(Color.parseColor("#A3A5A8")).setSubmitColor(Color.parseColor("#16C1D2"))
              .setContentTextSize(18).setType(new boolean[] { true, true, true, false, false, false }).isDialog(true)
              .addOnCancelClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                 }
              })
              .build();

      mTimePickerView.show();

      // A dialog exists because isDialog(true) was set; the null check guards the layout changes
      // that follow.
      Dialog mDialog = mTimePickerView.getDialog();
      if (mDialog != null) {

         // Pins the picker container to the bottom at full width with no side margins.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

         params.leftMargin  = 0;
         params.rightMargin = 0;
         mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

         // The window tweaks apply only if the dialog has a window: a custom animation, bottom
         // gravity and a light 0.1 dim.
         Window dialogWindow = mDialog.getWindow();
         if (dialogWindow != null) {
            // 修改动画样式
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.1f);
         }
      }
   }

   /**
    * Formats as zero-padded yyyy-MM-dd with a new formatter on each call, so a day value of 5
    * becomes 05.
    */
   private String getTime(java.util.Date date) {
      java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
      return format.format(date);
   }
}
