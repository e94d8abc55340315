/*
 * Shows a combined search result page in which each kind of hit gets its own section: answers,
 * posts, doctors, hospital groups and topics. The host calls getData with the search word and the
 * result groups; getData routes each non-empty group to one set*Data method, which rebuilds that
 * section's rows and highlights the search word. Sections and the "more" views are looked up once
 * in initView, so getData has no effect until onCreateView has run. A click on a "more" view
 * passes a fixed integer to the callback given through setCallback, while a click on a row opens
 * the matching detail screen.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.entity.ContentBeanX2;
import com.melbelia.lighthouse.entity.SearchResultAllNewBeanAll;
import com.melbelia.lighthouse.entity.UserDTOSBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.ICallback;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the "more" views registered in initView; result rows use
 * their own anonymous listeners instead.
 */
public class SearchResultAllFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root inflated in onCreateView; every other view field is looked up from it.
     */
    private View mView;
    /**
     * Container that receives one inflated row per answer; it is cleared before each refill so
     * rows from a previous search do not pile up.
     */
    private LinearLayout mAppraisalLayout;
    /**
     * Each *More view is the "more" link of a section, and each *AllLayout view wraps a whole
     * section so that hiding it removes the header and rows together.
     */
    private View mAppraisalMore;
    private LinearLayout mStudyLayout;
    private View mStudyMore;
    private LinearLayout mDoctorLayout;
    private View mDoctorMore;
    private LinearLayout mProductLayout;
    private View mProductMore;
    private LinearLayout mQaLayout;
    private View mQaMore;
    private LinearLayout mUserLayout;
    private View mUserMore;
    private LinearLayout mGroupLayout;
    private View mGroupMore;
    private LinearLayout mTopicLayout;
    private View emptyLayout;
    /**
     * Receives the section code of a clicked "more" view; while it is null those clicks are
     * ignored.
     */
    private ICallback<Integer> mCallback;
    private View mTopicMore;

    private View appraisalAllLayout;
    private View mStudyAllLayout;
    private View mDoctorAllLayout;
    private View mUserAllLayout;
    private View mGroupAllLayout;
    private View mTopicAllLayout;
    private View mProductAllLayout;
    private View mQaAllLayout;


    /**
     * Attaches an empty argument bundle; all content arrives later through getData, not through
     * arguments.
     */
    public static SearchResultAllFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultAllFragment fragment = new SearchResultAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.fragment_search_result_all, container, false);
        // Must run before getData can draw anything, since getData checks mAppraisalLayout to know
        // whether the views exist.
        initView();
        return mView;
    }

    private void initView() {
        mAppraisalLayout = mView.findViewById(R.id.appraisal_layout);
        mAppraisalMore = mView.findViewById(R.id.appraisal_more);
        mAppraisalMore.setOnClickListener(this);
        appraisalAllLayout = mView.findViewById(R.id.appraisal_all_layout);
        mStudyLayout = mView.findViewById(R.id.study_layout);
        mStudyMore = mView.findViewById(R.id.study_more);
        mStudyMore.setOnClickListener(this);
        mStudyAllLayout = mView.findViewById(R.id.study_all_layout);
        mDoctorLayout = mView.findViewById(R.id.doctor_layout);
        mDoctorMore = mView.findViewById(R.id.doctor_more);
        mDoctorMore.setOnClickListener(this);
        mDoctorAllLayout = mView.findViewById(R.id.doctor_all_layout);
        mUserLayout = mView.findViewById(R.id.user_layout);
        mUserMore = mView.findViewById(R.id.user_more);
        mUserMore.setOnClickListener(this);
        mUserAllLayout = mView.findViewById(R.id.user_all_layout);
        mGroupLayout = mView.findViewById(R.id.group_layout);
        mGroupMore = mView.findViewById(R.id.group_more);
        mGroupMore.setOnClickListener(this);
        mGroupAllLayout = mView.findViewById(R.id.group_all_layout);
        mTopicLayout = mView.findViewById(R.id.topic_layout);
        mTopicMore = mView.findViewById(R.id.topic_more);
        mTopicMore.setOnClickListener(this);
        mTopicAllLayout = mView.findViewById(R.id.topic_all_layout);
        emptyLayout = mView.findViewById(R.id.empty_layout);
    }


    // 权威解答布局
    private void setAuthorityQAData(final String newText, List<ContentBeanX2> authorityQADTOS) {
        // A null list leaves the section exactly as it was; an empty list hides it and clears its
        // rows.
        if (authorityQADTOS != null) {
            if (authorityQADTOS.size() > 0) {
                appraisalAllLayout.setVisibility(View.VISIBLE);
            } else {
                appraisalAllLayout.setVisibility(View.GONE);
            }
            mAppraisalLayout.removeAllViews();

            // The "more" link shows only for 3 items or more.
            mAppraisalMore.setVisibility(authorityQADTOS.size() < 3 ? View.GONE : View.VISIBLE);

            for (int i = 0; i < authorityQADTOS.size(); i++) {
                final ContentBeanX2 authorityQADTOSBean = authorityQADTOS.get(i);
                // Inflated without a parent, so the root layout attributes in the row XML are not
                // applied and addView gives the row the container's default LinearLayout params.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.question_list_item_article_search, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageView iv_del_02 = view.findViewById(R.id.iv_del_02);
                ImageView iv_doctor = view.findViewById(R.id.iv_doctor);
                // The image load is skipped whenever DestroyUtil.isDestroy reports true for the
                // activity.
                if (!DestroyUtil.isDestroy(getActivity())) {
                    // SOURCE keeps the downloaded original on disk; the transforms run in array
                    // order, first CenterCrop and then GlideRoundTransform with 10, and the
                    // placeholder shows until the load finishes.
                    Glide.with(getActivity())
                            .load(RemoteInterfaces.getImgUrl(authorityQADTOSBean.getContent().getAvatar()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 10)})
                            .placeholder(R.mipmap.icon_customer)
                            .into(iv_doctor);
                }
                // Every exact, case-sensitive occurrence of the search word is wrapped in a font
                // tag before HTML parsing; for example, with "skin care" and word "care" the
                // markup becomes skin <font color="#FFAB00">care</font>, so only that part is
                // colored.
                tv_title.setText(Html.fromHtml(authorityQADTOSBean.getContent().getTitle().replace(newText, "<font color=\"#FFAB00\">" + newText + "</font>")));
                tv_content.setText(Html.fromHtml(authorityQADTOSBean.getContent().getSummary().replace(newText, "<font color=\"#FFAB00\">" + newText + "</font>")));
                // Joins doctor name, title and unit with two spaces between each part.
                tv_name.setText(authorityQADTOSBean.getContent().getDoctorname() + "  " + authorityQADTOSBean.getContent().getDoctortitle() + "  " + authorityQADTOSBean
                        .getContent().getDoctorunit());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is a string and is parsed to Long only when it is not empty.
                        if (!TextUtils.isEmpty(authorityQADTOSBean.getId()))
                            AuthoritativeAnswersDetailActivity.launch(getActivity(), Long.valueOf(authorityQADTOSBean.getId()));
                    }
                });
                mAppraisalLayout.addView(view);
            }
        }
    }


    // 研学盛趣
    private void setPostData(final String newText, List<ContentBeanX2> postsDTOS) {
        if (postsDTOS != null) {
            // Rows are cleared before the visibility check, so an empty list also removes any
            // stale rows.
            mStudyLayout.removeAllViews();
            if (postsDTOS.size() > 0) {
                mStudyAllLayout.setVisibility(View.VISIBLE);
            } else {
                mStudyAllLayout.setVisibility(View.GONE);
            }
            // With two posts the link is hidden; with three or more it is shown.
            mStudyMore.setVisibility(postsDTOS.size() < 3 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < postsDTOS.size(); i++) {
                final ContentBeanX2 postsDTOSBean = postsDTOS.get(i);
                // Only name, date, avatar, summary and visit count are filled; the other views
                // found below keep their layout defaults.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_post_search, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_date = view.findViewById(R.id.tv_date);
                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tv_read = view.findViewById(R.id.tv_read);
                TextView tv_post = view.findViewById(R.id.tv_post);
                TextView tv_comments = view.findViewById(R.id.tv_comments);
                TextView tv_praise = view.findViewById(R.id.tv_praise);
                ImageView iv_post = view.findViewById(R.id.iv_post);
                ImageView iv_image = view.findViewById(R.id.iv_image);
                tv_name.setText(postsDTOSBean.getContent().getNickname());
                tv_date.setText(postsDTOSBean.getContent().getCreatedtime());
                if (!DestroyUtil.isDestroy(getActivity())) {
                    Glide.with(getActivity())
                            .load(RemoteInterfaces.getImgUrl(postsDTOSBean.getContent().getAvatar()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 23)})
                            .placeholder(R.mipmap.icon_customer)
                            .into(iv_image);
                }

                tv_content.setText(Html.fromHtml(postsDTOSBean.getContent().getSummary().replace(newText, "<font color=\"#FFAB00\">" + newText + "</font>")));
                // Visit number followed by a fixed suffix label.
                tv_read.setText(postsDTOSBean.getContent().getVisitnum() + "阅读");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or non-numeric id is ignored on click.
                        try {
                            // Long.valueOf throws NumberFormatException for an empty or
                            // non-numeric string, which the catch turns into a no-op.
                            CommunityListActivity.launch(getActivity(), Long.valueOf(postsDTOSBean.getId()));
                        } catch (NumberFormatException e) {
                            // Nothing to open for this row.
                        }
                    }
                });

                mStudyLayout.addView(view);
            }
        }
    }

    // 智慧门诊
    private void setDoctorData(final String newText, List<ContentBeanX2> doctorDTOS) {
        if (doctorDTOS != null) {
            mDoctorLayout.removeAllViews();

            if (doctorDTOS.size() > 0) {
                mDoctorAllLayout.setVisibility(View.VISIBLE);
            } else {
                mDoctorAllLayout.setVisibility(View.GONE);
            }
            mDoctorMore.setVisibility(doctorDTOS.size() < 3 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < doctorDTOS.size(); i++) {
                final ContentBeanX2 doctorDTOSBean = doctorDTOS.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_my_doctor_item, null);
                RatingBarView ratingBar = view.findViewById(R.id.ratingbarview_my_doctor);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_department = view.findViewById(R.id.tv_department);
                TextView tv_hospital = view.findViewById(R.id.tv_hospital);
                ImageView iv_image = view.findViewById(R.id.iv_image);

                // The star bar is configured before any data: five stars, grey empty and filled
                // icons, size 100, and no user input.
                ratingBar.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                ratingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
                ratingBar.setStarCount(5);
                ratingBar.setStarImageSize(100.0F);
                ratingBar.setClickable(false);
                // Five full stars are shown until a score is set. If the content is null the row
                // keeps these defaults and blank texts, and the click handler below does
                // nothing.
                ratingBar.setStar(5, false);
                // Each text is set only when its value is non-empty, so otherwise the row keeps
                // the text from the layout.
                if (doctorDTOSBean.getContent() != null) {
                    if (!TextUtils.isEmpty(doctorDTOSBean.getContent().getName())) {
                        tv_name.setText(doctorDTOSBean.getContent().getName());
                    }
                    if (!TextUtils.isEmpty(doctorDTOSBean.getContent().getTitle())) {
                        tv_title.setText(doctorDTOSBean.getContent().getTitle());

                    }
                    if (!TextUtils.isEmpty(doctorDTOSBean.getContent().getTitle())) {
                        // The department view shows the same title field, parsed as HTML.
                        tv_department.setText(Html.fromHtml(doctorDTOSBean.getContent().getTitle()));
                    }
                    if (!TextUtils.isEmpty(doctorDTOSBean.getContent().getHospital())) {
                        tv_hospital.setText(doctorDTOSBean.getContent().getHospital());
                    }
                    ratingBar.setClickable(false);
                    // Replaces the default five stars with the doctor's score.
                    ratingBar.setStar(doctorDTOSBean.getContent().getScore(), false);
                    if (!DestroyUtil.isDestroy(getActivity())) {
                        // Unlike answers and posts, no placeholder is set here, so the view keeps
                        // its layout drawable until the image arrives.
                        Glide.with(getActivity())
                                .load(RemoteInterfaces.getImgUrl(doctorDTOSBean.getContent().getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform3(getActivity(), 35)})
                                .into(iv_image);
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without content or id does nothing on click.
                        if (doctorDTOSBean.getContent() != null && doctorDTOSBean.getContent().getId() != null)
                            DoctorInformationActivity.launch(getActivity(), Long.valueOf(doctorDTOSBean.getContent().getId().longValue()));
                    }
                });
                mDoctorLayout.addView(view);
            }
        }
    }

    // 用户列表
    private void setUserData(final String newText, List<UserDTOSBean> userDTOS) {
        if (userDTOS != null) {
            mUserLayout.removeAllViews();

            if (userDTOS.size() > 0) {
                mUserAllLayout.setVisibility(View.VISIBLE);
            } else {
                mUserAllLayout.setVisibility(View.GONE);
            }
            // The link is only hidden here; for three or more users it keeps whatever visibility
            // it already has.
            if (userDTOS.size() < 3) {
                mUserMore.setVisibility(View.GONE);
            }
            // Each user row shows only the nickname and gets no click handler.
            for (int i = 0; i < userDTOS.size(); i++) {
                UserDTOSBean userDTOSBean = userDTOS.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_fans_item, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(userDTOSBean.getNickName());
                mUserLayout.addView(view);
            }
        }
    }

    // 群组列表
    private void setGroupData(final String newText, List<ContentBeanX2> groupDTOS) {
        if (groupDTOS != null) {
            mGroupLayout.removeAllViews();

            if (groupDTOS.size() > 0) {
                mGroupAllLayout.setVisibility(View.VISIBLE);
            } else {
                mGroupAllLayout.setVisibility(View.GONE);
            }
            mGroupMore.setVisibility(groupDTOS.size() < 3 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < groupDTOS.size(); i++) {
                final ContentBeanX2 groupDTOSBean = groupDTOS.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_hospital_item, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageView iv_head = view.findViewById(R.id.iv_head);
                WordWrapLayout wwl_ask_doctor = view.findViewById(R.id.wwl_ask_doctor);
                // Label chips are spaced 30 apart horizontally and vertically inside the wrapping
                // layout.
                wwl_ask_doctor.setRowmargin(30);
                wwl_ask_doctor.setColumnMargin(30);
                if (groupDTOSBean.getContent().getLabel() != null) {
                    // Removing old chips first matters because the layout inflated from the row
                    // XML may already hold children.
                    wwl_ask_doctor.removeAllViews();
                    List<String> title = new ArrayList<>();
                    title.clear();
                    // The regex matches a literal comma; for example "a,b,c" yields three chips,
                    // "a,b," yields two because split drops trailing empty strings, and ",a"
                    // yields an empty chip followed by "a".
                    String aa[] = groupDTOSBean.getContent().getLabel().split("\\,");   //确定分隔符
                    for (int j = 0; j < aa.length; j++) {
                        title.add(aa[j]);
                    }
                    for (int h = 0; h < title.size(); h++) {
                        View dot_layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_ask_doctor, null);
                        TextView textView = dot_layout.findViewById(R.id.like_textview);
                        textView.setText(title.get(h));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                        // Zero margins leave all spacing to the row and column margins set above.
                        layoutParams.setMargins(0, 0, 0, 0);
                        wwl_ask_doctor.addView(dot_layout, layoutParams);
                    }
                }
                tv_name.setText(groupDTOSBean.getContent().getName());
                if (!DestroyUtil.isDestroy(getActivity())) {
                    Glide.with(getActivity())
                            .load(RemoteInterfaces.getImgUrl(groupDTOSBean.getContent().getAvatarUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform3(getActivity(), 35)})
                            .into(iv_head);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Group results open the hospital detail screen with the content id.
                        HospitalDetailActivity.launch(getActivity(), groupDTOSBean.getContent().getId().longValue());
                    }
                });
                mGroupLayout.addView(view);
            }
        }
    }

    // 话题列表
    private void setTopicData(final String newText, List<ContentBeanX2> topicCatalogDTOS) {
        if (topicCatalogDTOS != null) {
            mTopicLayout.removeAllViews();

            if (topicCatalogDTOS.size() > 0) {
                mTopicAllLayout.setVisibility(View.VISIBLE);
            } else {
                mTopicAllLayout.setVisibility(View.GONE);
            }
            mTopicMore.setVisibility(topicCatalogDTOS.size() < 3 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < topicCatalogDTOS.size(); i++) {
                final ContentBeanX2 topicCatalogDTOSBean = topicCatalogDTOS.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.search_topics_item, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                // The topic text is both highlighted and shown; the click below passes the raw
                // text, not the highlighted markup.
                tv_name.setText(Html.fromHtml(topicCatalogDTOSBean.getContent().getContent().replace(newText, "<font color=\"#FFAB00\">" + newText + "</font>")));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the topic by its text, with false as the flag argument.
                        TopicDetailActivity.launch(getActivity(), topicCatalogDTOSBean.getContent().getContent(), false);
                    }
                });
                mTopicLayout.addView(view);
            }
        }
    }

    /**
     * Fills the sections from the search result groups; each group is routed by the index of its
     * first element ("hospital", "doctor", "infoitem", "post", "contentpost"). A group that is
     * null or empty is skipped, so its section stays hidden. Nothing happens
     * until onCreateView has run, since mAppraisalLayout is null before then.
     */
    public void getData(final String newText, List<SearchResultAllNewBeanAll> mSearchResultAllBeans) {
        if (mAppraisalLayout != null) {
            // Sections of an earlier search stay hidden unless this one fills them.
            mGroupAllLayout.setVisibility(View.GONE);
            mDoctorAllLayout.setVisibility(View.GONE);
            appraisalAllLayout.setVisibility(View.GONE);
            mTopicAllLayout.setVisibility(View.GONE);
            mStudyAllLayout.setVisibility(View.GONE);
            boolean hasResult = false;
            // Groups are handled in list order, and a recognized index sends the entire group to
            // its section; for example, a group whose first element has index "doctor" fills the
            // doctor rows with all of its elements.
            for (int i = 0; i < mSearchResultAllBeans.size(); i++) {
                if (mSearchResultAllBeans.get(i).getContent() != null && mSearchResultAllBeans.get(i).getContent().size() > 0) {
                    // Set for any non-empty group before its index is checked, so a group with an
                    // unrecognized index still counts as a result even though it fills no section.
                    hasResult = true;
                    if (mSearchResultAllBeans.get(i).getContent().get(0).getIndex().equals("hospital")) {
                        // Showing the section here is consistent with setGroupData, which keeps it
                        // visible for a non-empty list.
                        mGroupAllLayout.setVisibility(View.VISIBLE);
                        setGroupData(newText, mSearchResultAllBeans.get(i).getContent());
                        emptyLayout.setVisibility(View.GONE);
                    } else if (mSearchResultAllBeans.get(i).getContent().get(0).getIndex().equals("doctor")) {
                        mDoctorAllLayout.setVisibility(View.VISIBLE);
                        setDoctorData(newText, mSearchResultAllBeans.get(i).getContent());
                        emptyLayout.setVisibility(View.GONE);
                    } else if (mSearchResultAllBeans.get(i).getContent().get(0).getIndex().equals("infoitem")) {
                        appraisalAllLayout.setVisibility(View.VISIBLE);
                        setAuthorityQAData(newText, mSearchResultAllBeans.get(i).getContent());
                        emptyLayout.setVisibility(View.GONE);
                    } else if (mSearchResultAllBeans.get(i).getContent().get(0).getIndex().equals("post")) {
                        mTopicAllLayout.setVisibility(View.VISIBLE);
                        setTopicData(newText, mSearchResultAllBeans.get(i).getContent());
                        emptyLayout.setVisibility(View.GONE);
                    } else if (mSearchResultAllBeans.get(i).getContent().get(0).getIndex().equals("contentpost")) {
                        mStudyAllLayout.setVisibility(View.VISIBLE);
                        setPostData(newText, mSearchResultAllBeans.get(i).getContent());
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Only when no group has content are the empty view shown and every section hidden.
            if (!hasResult) {
                // Runs after the loop so that a single non-empty group anywhere in the list
                // prevents the empty view.
                emptyLayout.setVisibility(View.VISIBLE);
                mGroupAllLayout.setVisibility(View.GONE);
                mDoctorAllLayout.setVisibility(View.GONE);
                appraisalAllLayout.setVisibility(View.GONE);
                mTopicAllLayout.setVisibility(View.GONE);
                mStudyAllLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier callback; pass null to stop reporting "more" clicks.
     */
    public void setCallback(ICallback<Integer> callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Each "more" view maps to a fixed code: answers 2, posts 3, doctors 4, product 5, topics
        // 7, groups 8; any other id does nothing.
        switch (v.getId()) {
            case R.id.appraisal_more:
                if (mCallback != null) {
                    mCallback.doCallback(2);
                }
                break;
            case R.id.product_more:
                if (mCallback != null) {
                    mCallback.doCallback(5);
                }
                break;
            case R.id.study_more:
                if (mCallback != null) {
                    mCallback.doCallback(3);
                }
                break;
            case R.id.doctor_more:
                if (mCallback != null) {
                    mCallback.doCallback(4);
                }
                break;
            case R.id.topic_more:
                if (mCallback != null) {
                    mCallback.doCallback(7);
                }
                break;
            case R.id.group_more:
                if (mCallback != null) {
                    mCallback.doCallback(8);
                }
                break;
        }
    }

    /**
     * Same highlighting as the inline code but with a different color; for example, content
     * "abcab" with match "ab" becomes two colored "ab" spans around "c".
     */
    private Spanned replaceSearchWord(String content, String matchStr) {
        content = content.replace(matchStr, "<font color=\"#17c3d2\">" + matchStr + "</font>");
        return Html.fromHtml(content);
    }

    /**
     * The body is empty and super is not called, so this fragment adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
