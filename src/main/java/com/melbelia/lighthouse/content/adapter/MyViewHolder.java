/*
 * Inflates list-row views for three kinds of item and caches each row's child widgets in a
 * MyViewHolder kept on the view's tag. For a new row, of picks getQAView, getAskView or
 * getPostView by type. Each of these inflates one layout and fills only the fields that layout
 * uses. For a recycled row, of reads the holder back from the tag. Both are returned together in a
 * HolderMeta.
 */
package com.melbelia.lighthouse.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.view.WordWrapLayout;

public class MyViewHolder {

    /**
     * Set only by getQAView; on holders of other types these stay null.
     */
    public LinearLayout mLlProject02;
    public View mView02;
    public RelativeLayout mRlSelectedLeft02;
    public RelativeLayout mRlSelectedRight02;
    public TextView tvTitle02;
    public TextView tvContent02;
    public TextView tvName02;
    public ImageView ivDel02;

    /**
     * Set only by getAskView; ivDel here is bound to iv_del, while the QA row uses iv_del_02.
     */
    public LinearLayout mLlProject01;
    public View mView01;
    public RelativeLayout mRlSelectedLeft01;
    public RelativeLayout mRlSelectedRight01;
    public TextView tvTitle01;
    public TextView tvFrom01;
    public ImageView ivDel;
    public TextView tvNameQA01;
    public TextView tvNameQAQA01;

    /**
     * getPostView fills tvTitle and tvSuo, and getQAView fills tvNameQA02, so which of these is
     * non-null depends on the row type.
     */
    public LinearLayout mLlProject04;
    public View mView04;
    public RelativeLayout mRlSelectedLeft04;
    public RelativeLayout mRlSelectedRight04;
    public TextView tvTitle;
    public TextView tvSuo;
    public TextView tvNameQA02;

    /**
     * getPostView sets ivImage03, while getQAView sets tvNameQAQA02 and tvContent.
     */
    public LinearLayout mLlProject03;
    public View mView03;
    public RelativeLayout mRlSelectedLeft03;
    public RelativeLayout mRlSelectedRight03;
    public TextView tvNameQAQA02;
    public TextView tvContent;
    public ImageView ivImage03;

    public LinearLayout mLlProject05;

    public RelativeLayout mRlSelectedLeft05;

    public RelativeLayout mRlSelectedRight05;
    public View mView05;
    /**
     * Filled by getPostView, like the share, doctor, praise and focus widgets below; ivDoctor is
     * the exception and is set by getQAView.
     */
    public WordWrapLayout wwlAskDoctor01;
    public WordWrapLayout wwlPhoto01;
    public LinearLayout llShareN;
    public LinearLayout llShareY;
    public TextView tvName03;
    public TextView tvDate03;
    public TextView tvContent03;
    public TextView tvRead03;
    public TextView tvPost03;
    public TextView tvComments03;
    public TextView tvPraise03;
    public ImageView ivRole;
    public ImageView ivPost03;
    public View view01;

    public RelativeLayout rlBg;
    public RelativeLayout rlPhotoBg;
    public TextView tvContentShare;
    public TextView tvContent01;
    public LinearLayout llUser;
    public LinearLayout llDoctor;
    public ImageView ivDoctor;
    public TextView tvNameDoctor;
    public TextView tvTitleDoctor;
    public TextView tvHospital;
    public WordWrapLayout wwlAskDoctor;
    public WordWrapLayout wwlPhoto;

    public RelativeLayout rlPraise03;
    public RelativeLayout rlFocus03;
    public ImageView ivPraise03;
    public ImageView ivDel03;

    public RelativeLayout rlView02;
    public RelativeLayout rlView01;
    public LinearLayout llMore;
    public LinearLayout mLlProjectArticle;
    public View mViewArticle;

    // type: 1 = QA item, 2 = article item, 3 = post item
    public static HolderMeta of(Context context, View view, int type) {

        // type matters only when view is null; a recycled view keeps its existing holder, so the
        // caller must pass back only views that this method built for the same type.
        MyViewHolder holder;
        // Callers with a null view must pass 1, 2 or 3, because setTag needs an inflated view.
        if (view == null) {
            holder = new MyViewHolder();
            if (type == 2) {
                view = getAskView(context, holder);
            } else if (type == 1) {
                view = getQAView(context, holder);
            } else if (type == 3) {
                view = getPostView(context, holder);
            }

            // Keeping the holder on the view lets a later call for the recycled view skip
            // inflation and every findViewById lookup.
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // For example, of(ctx, null, 3) inflates layout_post, and a later of(ctx, thatView, 3)
        // returns the same holder instance.
        return new HolderMeta()
                .setHolder(holder)
                .setView(view);
    }

    /**
     * Inflates layout_post and binds every widget id that the post row uses, including two pairs
     * of WordWrapLayout.
     */
    private static View getPostView(Context context, MyViewHolder holder) {
        View view;
        // With a null root, the tree comes back unattached and the root element's layout
        // attributes are not applied.
        view = LayoutInflater.from(context).inflate(
                R.layout.layout_post, null);
        holder.mLlProject03 = view.findViewById(R.id.ll_project);
        holder.mView03 = view.findViewById(R.id.view_10);
        holder.mRlSelectedLeft03 = view.findViewById(R.id.rl_selected_left);
        holder.mRlSelectedRight03 = view.findViewById(R.id.rl_selected_right);
        holder.tvName03 = view.findViewById(R.id.tv_name);
        holder.tvDate03 = view.findViewById(R.id.tv_date);
        holder.tvContent03 = view.findViewById(R.id.tv_content);
        holder.tvRead03 = view.findViewById(R.id.tv_read);
        holder.tvPost03 = view.findViewById(R.id.tv_post);
        holder.tvComments03 = view.findViewById(R.id.tv_comments);
        holder.tvPraise03 = view.findViewById(R.id.tv_praise);
        holder.ivPost03 = view.findViewById(R.id.iv_post);
        holder.rlFocus03 = view.findViewById(R.id.rl_focus);
        holder.rlPraise03 = view.findViewById(R.id.rl_praise);
        holder.ivPraise03 = view.findViewById(R.id.iv_praise);
        holder.wwlAskDoctor = view.findViewById(R.id.wwl_ask_doctor);
        holder.wwlPhoto = view.findViewById(R.id.wwl_photo);
        holder.ivDel03 = view.findViewById(R.id.iv_del);

        // Margins are set once at creation, so a recycled row keeps them.
        holder.wwlAskDoctor.setRowmargin(0);
        holder.wwlPhoto.setRowmargin(0);
        holder.wwlAskDoctor.setColumnMargin(0);
        holder.wwlPhoto.setColumnMargin(0);
        holder.ivImage03 = view.findViewById(R.id.iv_image);
        holder.ivRole = view.findViewById(R.id.iv_v);
        holder.wwlAskDoctor01 = view.findViewById(R.id.wwl_ask_doctor_01);
        holder.wwlPhoto01 = view.findViewById(R.id.wwl_photo_01);
        // The _01 pair gets the same zero margins as the first pair.
        holder.wwlAskDoctor01.setRowmargin(0);
        holder.wwlPhoto01.setRowmargin(0);
        holder.wwlAskDoctor01.setColumnMargin(0);
        holder.wwlPhoto01.setColumnMargin(0);
        holder.llShareN = view.findViewById(R.id.ll_share_n);
        holder.llShareY = view.findViewById(R.id.ll_share_y);
        holder.rlBg = view.findViewById(R.id.rl_bg_01);
        holder.rlPhotoBg = view.findViewById(R.id.rl_photo_bg_01);
        holder.tvContentShare = view.findViewById(R.id.tv_content_share);
        holder.tvContent01 = view.findViewById(R.id.tv_content_01);
        holder.llUser = view.findViewById(R.id.ll_user);
        holder.llDoctor = view.findViewById(R.id.ll_doctor);
        holder.tvNameDoctor = view.findViewById(R.id.tv_name_doctor);
        holder.tvTitleDoctor = view.findViewById(R.id.tv_title_doctor);
        holder.tvHospital = view.findViewById(R.id.tv_hospital);
        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvSuo = view.findViewById(R.id.tv_suo);
        holder.llMore = view.findViewById(R.id.ll_more);

        // view01 is bound to the id named view, unlike mView03, which is bound to view_10.
        holder.view01 = view.findViewById(R.id.view);
        return view;
    }

    /**
     * QA row. tvName02 holds tv_name and tvNameQA02 holds tv_name_qa.
     */
    private static View getQAView(Context context, MyViewHolder holder) {
        View view;
        view = LayoutInflater.from(context).inflate(
                R.layout.question_list_item_qa, null);

        holder.mLlProject02 = view.findViewById(R.id.ll_project);
        holder.mView02 = view.findViewById(R.id.view_10);
        holder.mRlSelectedLeft02 = view.findViewById(R.id.rl_selected_left);
        holder.mRlSelectedRight02 = view.findViewById(R.id.rl_selected_right);
        holder.tvTitle02 = view.findViewById(R.id.tv_title);
        holder.tvContent02 = view.findViewById(R.id.tv_content);
        holder.tvName02 = view.findViewById(R.id.tv_name);
        // The delete icon in this layout is iv_del_02, so it is kept in ivDel02 rather than ivDel.
        holder.ivDel02 = view.findViewById(R.id.iv_del_02);

        holder.tvNameQA02 = view.findViewById(R.id.tv_name_qa);
        holder.tvNameQAQA02 = view.findViewById(R.id.tv_name_qa_02);
        // This is the same tv_content lookup as above, so tvContent and tvContent02 refer to one
        // TextView.
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.ivDoctor = view.findViewById(R.id.iv_doctor);
        return view;
    }

    /**
     * Inflates question_list_item_article, which of selects for type 2, and fills the fields
     * ending in 01.
     */
    private static View getAskView(Context context, MyViewHolder holder) {
        View view;
        view = LayoutInflater.from(context).inflate(
                R.layout.question_list_item_article, null);

        holder.mLlProject01 = view.findViewById(R.id.ll_project);
        holder.mView01 = view.findViewById(R.id.view_10);
        holder.mRlSelectedLeft01 = view.findViewById(R.id.rl_selected_left);
        holder.mRlSelectedRight01 = view.findViewById(R.id.rl_selected_right);
        holder.tvTitle01 = view.findViewById(R.id.tv_title);
        holder.tvFrom01 = view.findViewById(R.id.tv_from);
        holder.ivDel = view.findViewById(R.id.iv_del);
        // These are the same ids the QA row uses, but they go into the 01 fields, so a type 2
        // holder leaves tvNameQA02 and tvNameQAQA02 null.
        holder.tvNameQA01 = view.findViewById(R.id.tv_name_qa);
        holder.tvNameQAQA01 = view.findViewById(R.id.tv_name_qa_02);
        return view;
    }
}
