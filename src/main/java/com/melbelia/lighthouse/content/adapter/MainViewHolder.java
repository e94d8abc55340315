/*
 * Binds list rows of four kinds to holders that cache their child views. `of` either inflates the
 * layout chosen by `typePos` through one of the private helpers, or reuses a recycled view and
 * reads its holder back from the view tag. Each helper fills only the fields found in its own
 * layout, so every other field of that holder stays null. Callers must pass a recycled view with
 * the same `typePos` it was built with, since its holder was filled for that layout only. Lombok
 * generates the accessors, and the setters return the holder so calls can be chained.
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

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain=true)
public class MainViewHolder {

    /**
     * The 01 fields are shared by two layouts: the article layout fills the project, view, title,
     * from and delete fields, while the special layout fills the two selected panels and both QA
     * name fields.
     */
    public LinearLayout mLlProject01;
    public View mView01;
    public RelativeLayout mRlSelectedLeft01;
    public RelativeLayout mRlSelectedRight01;
    public TextView tvTitle01;
    public TextView tvFrom01;
    public ImageView ivDel;
    /**
     * Unlike ivDel, this is filled by the post layout from the same iv_del id.
     */
    public ImageView ivDel03;

    public TextView tvNameQA01;
    public TextView tvNameQAQA01;

    /**
     * Filled only by the question layout.
     */
    public LinearLayout mLlProject02;
    public View mView02;
    public TextView tvTitle02;
    public TextView tvContent02;
    public TextView tvName02;
    public ImageView ivDel02;
    public ImageView ivDoctor;


    /**
     * Filled only by the post layout, as are all the fields down to tvContent01.
     */
    public LinearLayout mLlProject03;
    public View mView03;
    public RelativeLayout mRlSelectedLeft03;
    public RelativeLayout mRlSelectedRight03;
    public TextView tvName03;
    public TextView tvDate03;
    public TextView tvContent03;
    public TextView tvRead03;
    public TextView tvPost03;
    public TextView tvComments03;
    public TextView tvPraise03;
    public ImageView ivPost03;
    public ImageView ivPraise03;
    public RelativeLayout rlFocus03;
    public RelativeLayout rlPraise03;
    /** AskDoctor*/
    public WordWrapLayout wwlAskDoctor;
    public WordWrapLayout wwlPhoto;
    public ImageView ivImage03;
    public ImageView ivRole;
    public WordWrapLayout wwlAskDoctor01;
    public WordWrapLayout wwlPhoto01;
    public RelativeLayout rlBg;
    public RelativeLayout rlPhotoBg;
    public RelativeLayout rlView01;
    public RelativeLayout rlView02;
    public TextView tvContentShare;
    public LinearLayout llShareN;
    public LinearLayout llShareY;

    public LinearLayout llUser;
    public LinearLayout llDoctor;
    public TextView tvNameDoctor;
    public TextView tvTitleDoctor;
    public TextView tvHospital;
    public TextView tvTitle;
    public TextView tvContent01;


    // typePos: 4 article, 3 question, 1 post, 2 special
    public static HolderMeta of(Context context , View view, int typePos) {
        // A new holder is built only when there is no view to recycle.
        MainViewHolder holder;
        if (view == null) {
            holder = new MainViewHolder();
            // For example, typePos 3 inflates question_list_item_qa. Any value other than 1 to 4
            // leaves view null, so the setTag call below throws NullPointerException.
            if(typePos == 4){
                view = getArtView(context, holder);
            } else if (typePos == 3) {
                view = getAskView(context, holder);
            }else if (typePos == 1) {
                view = getPostView(context, holder);
            }else if (typePos == 2) {
                view = getSpecialView(context, holder);
            }
            // Storing the holder as the tag lets a later call with this recycled view skip
            // inflation and every findViewById lookup.
            view.setTag(holder);
        } else {
            // The cast relies on the tag having been set by this method; the holder returned has
            // only the fields of the layout the view was first built for.
            holder = (MainViewHolder) view.getTag();
        }
        return new HolderMeta().setHolder(holder).setView(view);
    }



    private static View getSpecialView(Context context, MainViewHolder holder) {
        View view;
        // With a null root, the layout_* attributes on the layout's root element are not applied
        // when it is inflated.
        view = LayoutInflater.from(context).inflate(R.layout.special_list_main_item,null);

        // The selected panels are stored in the 01 fields, the same fields the article layout's
        // holder would use for those names.
        holder.tvNameQA01 = view.findViewById(R.id.tv_name_qa);
        holder.tvNameQAQA01 = view.findViewById(R.id.tv_name_qa_02);
        holder.mRlSelectedLeft01 = view.findViewById(R.id.rl_selected_left);
        holder.mRlSelectedRight01 = view.findViewById(R.id.rl_selected_right);
        return view;
    }

    private static View getPostView(Context context, MainViewHolder holder) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_post,null);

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

        // Each wrap layout is looked up before its margins are set, because the set calls need a
        // non-null view.
        holder.wwlAskDoctor = view.findViewById(R.id.wwl_ask_doctor);
        holder.wwlPhoto = view.findViewById(R.id.wwl_photo);
        holder.ivDel03 = view.findViewById(R.id.iv_del);
        // Row and column margins on both wrap layouts are set to zero for every newly inflated
        // post row.
        holder.wwlAskDoctor.setRowmargin(0);
        holder.wwlPhoto.setRowmargin(0);
        holder.wwlAskDoctor.setColumnMargin(0);
        holder.wwlPhoto.setColumnMargin(0);

        holder.ivImage03 = view.findViewById(R.id.iv_image);
        holder.ivRole = view.findViewById(R.id.iv_v);
        holder.wwlAskDoctor01 = view.findViewById(R.id.wwl_ask_doctor_01);
        holder.wwlPhoto01 =  view.findViewById(R.id.wwl_photo_01);
        // The second pair of wrap layouts gets the same zero margins as the first.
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

        return view;
    }

    private static View getAskView(Context context, MainViewHolder holder) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.question_list_item_qa,null);

        // ll_project and view_10 are ids shared with the article and post layouts; keeping them in
        // fields for each type means one holder never mixes views from different layouts.
        holder.mLlProject02 = view.findViewById(R.id.ll_project);
        holder.mView02 = view.findViewById(R.id.view_10);
        holder.tvTitle02 = view.findViewById(R.id.tv_title);
        holder.tvContent02 = view.findViewById(R.id.tv_content);
        holder.tvName02 = view.findViewById(R.id.tv_name);
        holder.ivDel02 = view.findViewById(R.id.iv_del_02);
        holder.ivDoctor = view.findViewById(R.id.iv_doctor);
        return view;
    }

    private static View getArtView(Context context, MainViewHolder holder) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.question_list_item_article,null);

        // Filled into the 01 fields; ivDel here comes from iv_del, the same id the post layout
        // puts into ivDel03.
        holder.mLlProject01 = view.findViewById(R.id.ll_project);
        holder.mView01 = view.findViewById(R.id.view_10);
        holder.tvTitle01 = view.findViewById(R.id.tv_title);
        holder.tvFrom01 = view.findViewById(R.id.tv_from);
        holder.ivDel = view.findViewById(R.id.iv_del);
        return view;
    }

}
