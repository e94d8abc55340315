/*
 * Shows a bottom popup where the user picks 1 to 5 stars, toggles tag texts matching that score
 * and sends score, tags and content id to the server. Picking a score rebuilds the tag row and the
 * shared textlist; the send button joins the selected tags into remark and posts a
 * ScorePostEntity. On success it shows a score-based toast, sets the subclass's mRatingBarView to
 * the sent score, stops further clicks on it and llComments, and closes the popup. Subclasses must
 * set mRatingBarView and llComments before a send succeeds.
 */
package com.melbelia.lighthouse.content;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.RatingEntity;
import com.melbelia.lighthouse.entity.ScorePostEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public abstract class RatingStarActivity extends BaseFragmentActivity {

    /**
     * This is the subclass's own rating bar, not the one in the popup, and it is touched only
     * after a successful send.
     */
    protected RatingBarView mRatingBarView;
    protected View llComments;
    /**
     * Holds the last score picked in any popup, 0 until one is picked; whatever it holds is what
     * gets sent.
     */
    protected int mRatingScore = 0;
    /**
     * One entry per tag currently shown, in the same order as the tag views; an entry's text is
     * set only while that tag is selected.
     */
    protected List<RatingEntity> textlist = new ArrayList<>();
    /**
     * Reset on every send, then filled with the text of the selected tags.
     */
    protected String remark = "";

    /**
     * The view the popup is anchored to; ContentViewActivity also passes it to
     * ContentUtil.showImageDialog.
     */
    protected abstract View getImageDialogParent();

    protected void showPopComments( final int contentType, final Long contentId, String title) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.dialog_qa_comments, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //设置文本内容
        TextView tvTitle = contentView.findViewById(R.id.praise_dialog_title);
        tvTitle.setText(String.format("该【%s】内容如何？",title));
        final RatingBarView ratingBar = contentView.findViewById(R.id.ratingbarview_c);
        final WordWrapLayout mWwlQaComments = contentView.findViewById(R.id.wwl_qa_comments);
        RelativeLayout sendLayout = contentView.findViewById(R.id.rl_send);
        final TextView tv_text = contentView.findViewById(R.id.tv_text);
        mWwlQaComments.setRowmargin(30);
        mWwlQaComments.setColumnMargin(30);
        ratingBar.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        ratingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        ratingBar.setStarCount(5);
        ratingBar.setStarImageSize(100);
        ratingBar.setClickable(true);
        // The bar starts empty, so no tag row appears until a score is picked.
        ratingBar.setStar(0, false);
        // 1. 创建一个PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object sender, int RatingScore) {
                mRatingScore = RatingScore;
                // Each score from 1 to 5 clears textlist before addContent, keeping its indices
                // aligned with the new tag views; any other value only updates mRatingScore and
                // leaves the old tags.
                if (mRatingScore == 1) {
                    textlist.clear();
                    addContent(mWwlQaComments, ContentUtil.getRatingList().getRatingList01());
                    tv_text.setText("非常差");
                } else if (mRatingScore == 2) {
                    textlist.clear();
                    addContent(mWwlQaComments, ContentUtil.getRatingList().getRatingList02());
                    tv_text.setText("较差");
                } else if (mRatingScore == 3) {
                    textlist.clear();
                    addContent(mWwlQaComments, ContentUtil.getRatingList().getRatingList03());
                    tv_text.setText("一般");
                } else if (mRatingScore == 4) {
                    textlist.clear();
                    addContent(mWwlQaComments, ContentUtil.getRatingList().getRatingList04());
                    tv_text.setText("不错");
                } else if (mRatingScore == 5) {
                    textlist.clear();
                    addContent(mWwlQaComments, ContentUtil.getRatingList().getRatingList05());
                    tv_text.setText("非常好");
                }
            }
        });
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark = "";
                // Selected tags are joined with no separator, so tags "A" and "B" give "AB"; with
                // no selection remark stays empty.
                for (int i = 0; i < textlist.size(); i++) {
                    if (textlist.get(i).isClick()) {
                        remark += textlist.get(i).getText();
                    }
                }
                final ScorePostEntity scorePostEntity = new ScorePostEntity();
                scorePostEntity.setContentId(contentId);
                scorePostEntity.setContentType(contentType);
                scorePostEntity.setScore(mRatingScore);
                scorePostEntity.setRemark(remark);
                // The popup is passed on so it closes only after a successful reply.
                getPatientAppFunctionEvaluate(scorePostEntity,popupWindow);
            }
        });
        // A tap on the content root that no child consumes closes the popup without sending.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The window is dimmed to half alpha, and the dismiss listener restores 1.0 on every close
        // path.
        ContentUtil.setBackgroundAlpha(this,0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ContentUtil.setBackgroundAlpha(RatingStarActivity.this,1.0f);
            }
        });
        // The popup is shown at the bottom of the window that holds getImageDialogParent's view.
        popupWindow.showAtLocation(getImageDialogParent(), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * Replaces the tag views and appends one unselected RatingEntity per text to textlist; callers
     * clear textlist first, or the indices captured by each listener stop matching their entries.
     */
    protected void addContent(ViewGroup vg, final List<String> list) {
        vg.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_qa_coments, null);
            // The captured index ties each tag view to its textlist entry at the same position.
            final int finalI = i;
            final TextView like_textview = itemView.findViewById(R.id.like_textview);
            like_textview.setText(list.get(i));
            RatingEntity ratingEntity = new RatingEntity();
            ratingEntity.setClick(false);
            textlist.add(ratingEntity);
            like_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop acts only at j == finalI, so a tap toggles just that tag: selecting
                    // stores its text and swaps the background, and tapping again clears the text
                    // and restores the first background.
                    for (int j = 0; j < textlist.size(); j++) {
                        if (finalI == j) {
                            if (textlist.get(j).isClick()) {
                                textlist.get(finalI).setClick(false);
                                textlist.get(finalI).setText("");
                                like_textview.setBackgroundResource(R.drawable.bg_me_shape8_f8f8f8_k);
                            } else {
                                textlist.get(finalI).setClick(true);
                                textlist.get(finalI).setText(list.get(finalI));
                                like_textview.setBackgroundResource(R.drawable.bg_me_shape8_fff8e9_k);
                            }
                        }
                    }
                }
            });
            vg.addView(itemView);
        }
    }

    // 患者端功能的评价
    protected  void getPatientAppFunctionEvaluate(final ScorePostEntity scorePostEntity, final PopupWindow popupWindow) {
        // The popup stays open until this callback reports success.
        HttpService.getPatientAppFunctionEvaluate(scorePostEntity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                // Scores 1 and 2 share one message, and 4 and 5 share another; a score of 0 gets
                // no toast but still updates the page's bar.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    if(scorePostEntity.getScore()==1){
                        showToast("收到您的评价，灯塔正在努力改进中，希望您别生气~");
                    }else if(scorePostEntity.getScore()==2){
                        showToast("收到您的评价，灯塔正在努力改进中，希望您别生气~");
                    }else if(scorePostEntity.getScore()==3){
                        showToast("收到您的评价，灯塔会再接再厉，希望您能看到我们的改进~");
                    }else if(scorePostEntity.getScore()==4){
                        showToast("收到您的评价，很开心可以帮到您，灯塔会继续努力的~");
                    }else if(scorePostEntity.getScore()==5){
                        showToast("收到您的评价，很开心可以帮到您，灯塔会继续努力的~");
                    }
                    // Copies the sent score to the page's bar, then makes it and llComments stop
                    // taking taps.
                    mRatingBarView.setStar(scorePostEntity.getScore(), false);
                    mRatingBarView.setClickable(false);
                    mRatingBarView.setOnlyClickListener(null);
                    llComments.setClickable(false);
                    popupWindow.dismiss();
                } else if (entity != null) {
                    // The server's message is shown and the popup stays open.
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String info) {
            }
        });
    }


}
