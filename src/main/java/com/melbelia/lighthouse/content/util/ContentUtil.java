/*
 * Static helpers that style TextViews for post and article content, turn post text into clickable
 * spans, lay out image thumbnails and show a full-width zoomable image popup. Post text goes from
 * textViewTopicFormat or its share and state variants into formatTopic or formatTopicShare, which
 * build the text and style its prefix. The same text then goes to reformtTopic, which asks
 * getTopicTitle for #...# tags and links each one. The three image popups follow one pattern:
 * inflate, load with Glide, set the activity window's alpha to 0 through setBackgroundAlpha, and
 * restore it when the popup is dismissed. The rating labels are built once and kept in a static
 * field.
 */
package com.melbelia.lighthouse.content.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.content.CommunityTopicAction;
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.model.RatingList;
import com.melbelia.lighthouse.content.model.TopicMeta;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUtil {
    /**
     * Base text size in sp for headers. It is public, static and non-final, so changing it
     * elsewhere shifts every header size computed after that.
     */
    public static int BASIC_LEVEL=18;
    /**
     * Cached label set, created on the first getRatingList call and returned unchanged afterwards.
     */
    private static RatingList ratingList;
    public static void initTextIndentStyle(TextView view, InfoContentsBean item){
        SpannableString styledText =
                new SpannableString(item.getContent());
        // Indents only the first line by 50 px; wrapped lines start at 0. The span covers the
        // whole text.
        styledText.setSpan(new LeadingMarginSpan.Standard(50,0),
                0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText);
    }

    public static void initHeaderStyle(TextView textView, int level) {
        // Higher levels get smaller text: level 1 gives 17sp and level 2 gives 16sp. A level of 18
        // or more gives a size of zero or below.
        textView.setTextSize(BASIC_LEVEL -level);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    public static void initReferenceStyle(TextView view, InfoContentsBean item) {
        // References always use 10sp text. Only rows whose parent row id is 0 are also bolded.
        view.setTextSize(10);
        if(item.getParentRowId()==0){
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
    }

    public static List<TopicMeta> getTopicTitle(String text){
        List<TopicMeta> topics=new ArrayList<>();
        // Lazy match from one '#' to the next, so "#ab# and #cd#" gives "#ab#" and "#cd#" as
        // separate matches, each including both '#' characters.
        String reg="#(.*?)\\#";
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            String str=m.group();
            // Keeps matches whose full length, both '#' included, is 4 to 34 characters, so 2 to
            // 32 characters sit between the marks. "#a#" has length 3 and is dropped, but it still
            // uses up its '#' characters, and the scan resumes after it.
            if(str.length()>3&&str.length()<35){
                // Start and end are offsets in the scanned text, with end exclusive, so they can
                // serve directly as span bounds on a builder that holds the same text.
                topics.add(new TopicMeta().setStart(m.start()).setEnd(m.end()).setTopic(str));
            }
        }
        return topics;
    }

    public static SpannableStringBuilder formatTopic(PostMeta postMeta, CommunityTopicAction action, CommunityTopicAction atUserAction){
        StringBuffer buffer = new StringBuffer();
        if(!StringUtil.isEmpty(postMeta.getAtUser())){
            buffer.append("@");
            buffer.append(postMeta.getAtUser());
            buffer.append(":");
        }
        if(!StringUtil.isEmpty(postMeta.getTitle())) {
            buffer.append(" ");
            buffer.append(postMeta.getTitle());
            buffer.append(" ");
        }
        buffer.append(postMeta.getContent());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buffer.toString());
        int titleStart=0;
        if(!StringUtil.isEmpty(postMeta.getAtUser())) {
            // The link runs from 0 to 2 plus the user name length, covering "@", the name and ":".
            // With user "Amy" that is "@Amy:" at offsets 0 to 5, end exclusive.
            spannableStringBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (atUserAction != null) {
                                atUserAction.action(postMeta);
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#366DFC"));
                            ds.setUnderlineText(false);
                        }
                    }, 0, 2+postMeta.getAtUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips "@user:" and the space after it. For "Amy", 3 + 3 = 6, which is the index
            // where the title begins.
            titleStart=3+postMeta.getAtUser().length();
        }
        if(!StringUtil.isEmpty(postMeta.getTitle())) {
            // The bold span starts at titleStart and spans as many characters as the title has.
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),titleStart, titleStart + postMeta.getTitle().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Topic spans are found on the buffer's string, which holds the same characters as the
        // builder, so the offsets line up.
        reformtTopic(action, buffer, spannableStringBuilder);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder formatTopicShare(PostMeta postMeta, CommunityTopicAction action, CommunityTopicAction atUserAction){
        // Share text puts the content first. Only when there is an at-user does it append
        // "//@user:" and the title, using an empty string when the title is null.
        StringBuffer buffer = new StringBuffer(postMeta.getContent());
        if(!StringUtil.isEmpty(postMeta.getAtUser())) {
            buffer.append("//@");
            buffer.append(postMeta.getAtUser());
            buffer.append(":");
            buffer.append(postMeta.getTitle()== null?"": postMeta.getTitle());
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buffer.toString());
        if(!StringUtil.isEmpty(postMeta.getAtUser())) {
            // The link covers "@user:" after the "//". With content "hi" and user "Amy" the text
            // is "hi//@Amy:", and the span runs from 2 + 2 = 4 to 4 + 2 + 3 = 9, exactly "@Amy:".
            spannableStringBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (atUserAction != null) {
                                atUserAction.action(postMeta);
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#366DFC"));
                            ds.setUnderlineText(false);
                        }
                    }, postMeta.getContent().length() + 2, 4 + postMeta.getContent().length() + postMeta.getAtUser().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        reformtTopic( action, buffer, spannableStringBuilder);
        return spannableStringBuilder;
    }

    /**
     * Adds one link span for each topic tag. A click passes the tag text, '#' marks included, to
     * the action when the action is not null. Every link span in this class uses the same blue
     * with the underline removed.
     */
    private static void reformtTopic( CommunityTopicAction action, StringBuffer buffer, SpannableStringBuilder spannableStringBuilder) {
        for (TopicMeta meta : getTopicTitle(buffer.toString())) {
            spannableStringBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if(action!=null) {
                                action.action(meta.getTopic());
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#366DFC"));
                            ds.setUnderlineText(false);
                        }
                    },meta.getStart(),meta.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

    public static void textViewTopicFormat(TextView textView, PostMeta content, CommunityTopicAction action, CommunityTopicAction atUserAction){
        // With null content nothing is set, so the view keeps whatever text it had before.
        if(content.getContent()==null)
            return;
        textView.setText(formatTopic(content,action,atUserAction));
        // ClickableSpans receive taps only when the view has a LinkMovementMethod. A highlight
        // color of 0 stops tapped links from being painted with a highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    public static void textViewTopicShareFormat(TextView textView, PostMeta content, CommunityTopicAction action, CommunityTopicAction atUserAction){
        if(content.getContent()==null){
            // Puts a fixed label in place of missing content. This writes into the caller's
            // PostMeta, so the change stays after this call.
            content.setContent("转发帖子");
        }
        textView.setText(formatTopicShare(content,action,atUserAction));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    public static void textViewTopicFormatState(TextView textView, PostMeta content){
        if(content.getContent()==null)
            return;
        // Both actions are null, so a click that reaches a span does nothing, and this method sets
        // no movement method. setTextKeepState keeps the current selection when it replaces the
        // text.
        textView.setTextKeepState(formatTopic(content,null,null));
        textView.setHighlightColor(0);
    }
    public static RatingList getRatingList() {
        // Built on the first call only: five lists of four labels each. List 01 holds the most
        // negative wording and list 05 the most positive. Each position covers the same aspect in
        // every list: expertise or accuracy, clarity, timeliness and helpfulness.
        if(ratingList==null){
            ratingList = new RatingList()
                    .setRatingList01(new ArrayList<String>(){
                        {
                            add("内容有错误");
                            add("完全看不懂");
                            add("内容完全过时");
                            add("完全没帮助");
                        }
                    })
                    .setRatingList02(new ArrayList<String>(){
                        {
                            add("内容不专业");
                            add("有些地方看不懂");
                            add("内容过时");
                            add("对我没什么帮助");
                        }
                    }).setRatingList03(new ArrayList<String>(){
                        {
                            add("内容不够专业");
                            add("表述不够通俗");
                            add("时效性不强");
                            add("对我有一点帮助");
                        }
                    }).setRatingList04(new ArrayList<String>(){
                        {
                            add("内容比较专业");
                            add("比较通俗");
                            add("时效性不错");
                            add("对我有帮助");
                        }
                    }).setRatingList05(new ArrayList<String>(){
                        {
                            add("内容很专业");
                            add("通俗易懂");
                            add("时效性强");
                            add("对我帮助很大");
                        }
                    });
        }
        return ratingList;
    }

    public static void initImageFrame(Context context, int category, String[] imgs, WordWrapLayout layout,ImageAction imageAction) {
        // A null or empty array hides the frame. Otherwise the frame is shown even if every entry
        // turns out to be blank.
        if (imgs != null && imgs.length > 0) {
            layout.setVisibility(View.VISIBLE);
            // Views are appended to whatever the layout already holds and nothing is removed
            // first, so calling this again on the same layout adds another set.
            for (final String imageUrl : imgs) {
                if(!imageUrl.trim().isEmpty()){
                    // The view is inflated with a null parent, so the layout params given to
                    // addView below decide its size: WRAP_CONTENT with no margins.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_post_photo, null);
                    ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
                    // Paths are resolved through RemoteInterfaces.getImgUrl. Glide center-crops
                    // the image, then rounds its corners with a radius argument of 10, and keeps
                    // the source image in the disk cache.
                    Glide.with(context).load(RemoteInterfaces.getImgUrl(imageUrl))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(context), new GlideRoundTransform2(context, 10))
                            .into(iv_photo);
                    // The tag carries the category on the image view; the click handler below does
                    // not read it.
                    iv_photo.setTag(category);
                    iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener captures its own loop URL, so a tap reports the image
                            // that was tapped.
                            imageAction.showImageDialog(imageUrl);
                        }
                    });

                    LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ps.setMargins(0, 0, 0, 0);
                    layout.addView(view, ps);
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the image for url in a full-width popup over v's window, and tapping the image
     * dismisses it. Opening the popup sets the activity window's alpha to 0 and dismissing it
     * restores alpha 1, so these two setBackgroundAlpha calls must stay paired.
     */
    public static void showImageDialog(View v, final Activity startActivity,String url) {
        LayoutInflater inflater = (LayoutInflater) startActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate (R.layout.dialog_photo, null);
        //记得要measure()，否则getMeasuredWidth()和getMeasuredHeight()得出来都是0。
        layout.measure(0, 0);
        final SwZoomDragImageView ivImage=(SwZoomDragImageView)layout.findViewById(R.id.iv_image);
        Log.d("abcd", "onClick: ivImage");

        // Glide is not called for a destroyed activity. The popup is still built and shown, with
        // an empty image view.
        if (!DestroyUtil.isDestroy(startActivity)){
            Glide.with(startActivity).load(RemoteInterfaces.getImgUrl(url))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImage);
        }
        // Matches the parent's width; its height comes from the content.
        final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImage.setOnClickListener (new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("abcd", "onClick: llAll");
                pop.dismiss();
            }
        });
        setBackgroundAlpha(startActivity,0.0f);
        // A focusable popup takes key input, so the back key can dismiss it, which fires the
        // listener that restores the window alpha.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(startActivity,1);
            }
        });
        // Shown centred in the window that v belongs to; v only supplies that window.
        pop.showAtLocation (v, Gravity.CENTER, 0, 0);
    }

    public static void showImageDialogAsk(View v, final Activity startActivity,String url) {
        LayoutInflater inflater = (LayoutInflater) startActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate (R.layout.dialog_photo, null);
        //记得要measure()，否则getMeasuredWidth()和getMeasuredHeight()得出来都是0。
        layout.measure(0, 0);
        final SwZoomDragImageView ivImage=(SwZoomDragImageView)layout.findViewById(R.id.iv_image);
        Log.d("abcd", "onClick: ivImage");
        if (!DestroyUtil.isDestroy(startActivity)){
            // contains matches anywhere in the string, not only at the start.
            if(url.contains("file://")){
                Glide.with(startActivity).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);
            }else {
                Glide.with(startActivity).load(RemoteInterfaces.getImgUrl(url))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);
            }
        }
        final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImage.setOnClickListener (new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("abcd", "onClick: llAll");
                pop.dismiss();
            }
        });
        setBackgroundAlpha(startActivity,0.0f);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(startActivity,1);
            }
        });
        pop.showAtLocation (v, Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup again. Here any url containing "http", which also matches "https", is loaded
     * directly, and other values go through getImgUrl.
     */
    public static void showImageDialogMall(View v, final Activity startActivity,String url) {
        LayoutInflater inflater = (LayoutInflater) startActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate (R.layout.dialog_photo, null);
        //记得要measure()，否则getMeasuredWidth()和getMeasuredHeight()得出来都是0。
        layout.measure(0, 0);
        final SwZoomDragImageView ivImage=(SwZoomDragImageView)layout.findViewById(R.id.iv_image);
        Log.d("abcd", "onClick: ivImage");
        if (!DestroyUtil.isDestroy(startActivity)){
            if(url.contains("http")){
                Glide.with(startActivity).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);

            }else {
                Glide.with(startActivity).load(RemoteInterfaces.getImgUrl(url))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);
            }
        }
        final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImage.setOnClickListener (new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("abcd", "onClick: llAll");
                pop.dismiss();
            }
        });
        setBackgroundAlpha(startActivity,0.0f);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(startActivity,1);
            }
        });
        pop.showAtLocation (v, Gravity.CENTER, 0, 0);
    }

    /**
     * Alpha applies to the whole activity window: 0 makes it fully transparent and 1 makes it
     * opaque. The attributes object must be passed back through setAttributes for the change to
     * take effect.
     */
    public static void setBackgroundAlpha(Activity startActivity,float bgAlpha) {
        WindowManager.LayoutParams lp = startActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        startActivity.getWindow().setAttributes(lp);
    }

}
