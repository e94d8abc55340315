/*
 * Holds direct references to the child views of R.layout.layout_post so a list adapter can bind a
 * post row without repeated findViewById calls. postView is the entry point. With no convertView
 * it inflates the layout through initPostView, fills a new holder and stores it as the view's tag;
 * with a convertView it takes the holder back from that tag. The result is wrapped in a HolderMeta
 * carrying both holder and view, and the getters only return the stored references.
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

/**
 * Each instance belongs to one inflated row; its fields are set only by initPostView and stay null
 * on a holder that has not gone through it.
 */
public class PostViewHolder {
	private LinearLayout mLlProject03;

	/**
	 * PostDetailAdapter hides this view on the last row of the list.
	 */
	private View mView03;

	private RelativeLayout mRlSelectedLeft03;

	private RelativeLayout mRlSelectedRight03;

	private TextView tvName03;
	private TextView tvDate03;
	private TextView tvContent03;
	private TextView tvRead03;
	private TextView tvPost03;
	private TextView tvComments03;
	private TextView tvContent01;
	private TextView tvPraise03;
	private ImageView ivPost03;
	private ImageView ivPraise03;
	private ImageView ivDel;

	private RelativeLayout rlFocus03;
	private RelativeLayout rlPraise03;
	private RelativeLayout rlView01;
	private RelativeLayout rlView02;
	/**
	 * PostDetailAdapter fills wwlPhoto for plain posts and wwlPhoto01 for shared ones;
	 * initPostView gives all four layouts zero row and column margins.
	 */
	private WordWrapLayout wwlAskDoctor, wwlPhoto, wwlAskDoctor01, wwlPhoto01;
	private ImageView ivImage03;
	private ImageView ivRole;
	private TextView tvContentShare;
	private LinearLayout llShareN;
	private LinearLayout llShareY;
	private RelativeLayout rlBg;
	private RelativeLayout contentBg;
	private RelativeLayout rlPhotoBg;
	private RelativeLayout rlPhotoBgBg;
	private LinearLayout llUser;
	private LinearLayout llDoctor;
	private TextView tvNameDoctor, tvTitleDoctor, tvHospital;
	private TextView tvTitle;
	private TextView tvSuo;

	public LinearLayout getmLlProject03() {
		return mLlProject03;
	}

	public View getmView03() {
		return mView03;
	}

	public RelativeLayout getmRlSelectedLeft03() {
		return mRlSelectedLeft03;
	}

	public RelativeLayout getmRlSelectedRight03() {
		return mRlSelectedRight03;
	}

	public TextView getTvName03() {
		return tvName03;
	}

	public TextView getTvDate03() {
		return tvDate03;
	}

	public TextView getTvContent03() {
		return tvContent03;
	}

	public TextView getTvRead03() {
		return tvRead03;
	}

	public TextView getTvPost03() {
		return tvPost03;
	}

	public TextView getTvComments03() {
		return tvComments03;
	}

	public TextView getTvContent01() {
		return tvContent01;
	}

	public TextView getTvPraise03() {
		return tvPraise03;
	}

	public ImageView getIvPost03() {
		return ivPost03;
	}

	public ImageView getIvPraise03() {
		return ivPraise03;
	}

	public ImageView getIvDel() {
		return ivDel;
	}

	public RelativeLayout getRlFocus03() {
		return rlFocus03;
	}

	public RelativeLayout getRlPraise03() {
		return rlPraise03;
	}

	public WordWrapLayout getWwlAskDoctor() {
		return wwlAskDoctor;
	}

	public WordWrapLayout getWwlPhoto() {
		return wwlPhoto;
	}

	public WordWrapLayout getWwlAskDoctor01() {
		return wwlAskDoctor01;
	}

	public WordWrapLayout getWwlPhoto01() {
		return wwlPhoto01;
	}

	public ImageView getIvImage03() {
		return ivImage03;
	}

	public ImageView getIvRole() {
		return ivRole;
	}

	public RelativeLayout getRlBg() {
		return rlBg;
	}

	public RelativeLayout getContentBg() {
		return contentBg;
	}

	public RelativeLayout getRlPhotoBg() {
		return rlPhotoBg;
	}

	public RelativeLayout getRlPhotoBgBg() {
		return rlPhotoBgBg;
	}

	public RelativeLayout getRlView01() {
		return rlView01;
	}

	public RelativeLayout getRlView02() {
		return rlView02;
	}

	public TextView getTvContentShare() {
		return tvContentShare;
	}

	public LinearLayout getLlShareN() {
		return llShareN;
	}

	public LinearLayout getLlShareY() {
		return llShareY;
	}
	
	public LinearLayout getLlUser() {
		return llUser;
	}

	public LinearLayout getLlDoctor() {
		return llDoctor;
	}

	public TextView getTvNameDoctor() {
		return tvNameDoctor;
	}
	
	public TextView getTvTitleDoctor() {
		return tvTitleDoctor;
	}

	public TextView getTvHospital() {
		return tvHospital;
	}
	
	public TextView getTvTitle() {
		return tvTitle;
	}
	
	public TextView getTvSuo() {
		return tvSuo;
	}

	/**
	 * Inflates layout_post with no parent, so the root's layout_ attributes from the XML are not
	 * applied, then looks up each child by id into viewHolder's fields. Every WordWrapLayout id
	 * must exist in the layout, because the margin calls below dereference them at once and a
	 * missing one throws NullPointerException.
	 */
	public static View initPostView(Context context, PostViewHolder viewHolder) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_post, null);
		viewHolder.mLlProject03 = (LinearLayout) view
				.findViewById(R.id.ll_project);

		viewHolder.mView03 = view.findViewById(R.id.view_10);

		viewHolder.mRlSelectedLeft03 = (RelativeLayout) view
				.findViewById(R.id.rl_selected_left);

		viewHolder.mRlSelectedRight03 = (RelativeLayout) view
				.findViewById(R.id.rl_selected_right);

		viewHolder.tvName03 = (TextView) view.findViewById(R.id.tv_name);
		viewHolder.tvDate03 = (TextView) view.findViewById(R.id.tv_date);
		viewHolder.tvContent03 = (TextView) view
				.findViewById(R.id.tv_content);
		viewHolder.tvRead03 = (TextView) view.findViewById(R.id.tv_read);
		viewHolder.tvPost03 = (TextView) view.findViewById(R.id.tv_post);
		viewHolder.tvComments03 = (TextView) view
				.findViewById(R.id.tv_comments);
		viewHolder.tvPraise03 = (TextView) view.findViewById(R.id.tv_praise);

		viewHolder.ivPost03 = (ImageView) view.findViewById(R.id.iv_post);
		viewHolder.rlFocus03 = (RelativeLayout) view
				.findViewById(R.id.rl_focus);
		viewHolder.rlPraise03 = (RelativeLayout) view
				.findViewById(R.id.rl_praise);
		viewHolder.ivPraise03 = (ImageView) view.findViewById(R.id.iv_praise);

		viewHolder.wwlAskDoctor = (WordWrapLayout) view
				.findViewById(R.id.wwl_ask_doctor);
		viewHolder.wwlPhoto = (WordWrapLayout) view
				.findViewById(R.id.wwl_photo);

		viewHolder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
		// The margins are set once per inflate, so reused rows keep them without resetting.
		viewHolder.wwlAskDoctor.setRowmargin(0);
		viewHolder.wwlPhoto.setRowmargin(0);
		viewHolder.wwlAskDoctor.setColumnMargin(0);
		viewHolder.wwlPhoto.setColumnMargin(0);
		viewHolder.ivImage03 = (ImageView) view.findViewById(R.id.iv_image);
		viewHolder.ivRole = (ImageView) view.findViewById(R.id.iv_v);//认证会员
		viewHolder.wwlAskDoctor01 = (WordWrapLayout) view
				.findViewById(R.id.wwl_ask_doctor_01);
		viewHolder.wwlPhoto01 = (WordWrapLayout) view
				.findViewById(R.id.wwl_photo_01);
		viewHolder.wwlAskDoctor01.setRowmargin(0);
		viewHolder.wwlPhoto01.setRowmargin(0);
		viewHolder.wwlAskDoctor01.setColumnMargin(0);
		viewHolder.wwlPhoto01.setColumnMargin(0);

		viewHolder.llShareN = (LinearLayout) view
				.findViewById(R.id.ll_share_n);
		viewHolder.llShareY = (LinearLayout) view
				.findViewById(R.id.ll_share_y);
		// rlBg and contentBg come from rl_bg_01 and rl_bg, and rlPhotoBg and rlPhotoBgBg from
		// rl_photo_bg_01 and rl_photo_bg; the field names do not follow the id suffixes, so check
		// the id before editing either pair.
		viewHolder.rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg_01);
		viewHolder.contentBg = (RelativeLayout) view
				.findViewById(R.id.rl_bg);
		viewHolder.rlPhotoBg = (RelativeLayout) view
				.findViewById(R.id.rl_photo_bg_01);
		viewHolder.rlPhotoBgBg = (RelativeLayout) view
				.findViewById(R.id.rl_photo_bg);
		viewHolder.tvContentShare = (TextView) view
				.findViewById(R.id.tv_content_share);
		viewHolder.tvContent01 = (TextView) view
				.findViewById(R.id.tv_content_01);
		viewHolder.llUser = (LinearLayout) view
				.findViewById(R.id.ll_user);
		viewHolder.llDoctor = (LinearLayout) view
				.findViewById(R.id.ll_doctor);
		viewHolder.tvNameDoctor = (TextView) view
				.findViewById(R.id.tv_name_doctor);
		viewHolder.tvTitleDoctor = (TextView) view
				.findViewById(R.id.tv_title_doctor);
		viewHolder.tvHospital = (TextView) view
				.findViewById(R.id.tv_hospital);
		viewHolder.tvTitle = (TextView) view
				.findViewById(R.id.tv_title);
		viewHolder.tvSuo = (TextView) view
				.findViewById(R.id.tv_suo);
		return view;

	}
	
	/**
	 * convertView must be a view this method produced earlier, since its tag is cast to
	 * PostViewHolder. Any other tag throws ClassCastException, and a missing tag yields a null
	 * holder.
	 */
	public static HolderMeta postView(Context context,View convertView){
		PostViewHolder viewHolder = null;
		View view = null;
		if(convertView==null){
			viewHolder = new PostViewHolder();
			view = PostViewHolder.initPostView(context, viewHolder);
			// Storing the holder in the tag is what lets the else branch recover it when the row
			// is recycled.
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (PostViewHolder) view.getTag();
		}
		
		return new HolderMeta().setHolder(viewHolder).setView(view);
		
	}
}
