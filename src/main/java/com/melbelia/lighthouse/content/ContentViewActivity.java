/*
 * Renders a list of content blocks into a container, inflating one item view per block. Type 0
 * becomes text, type 1 becomes an image loaded with Glide, and any other type is dropped. A
 * PreContent state carried through the loop records whether the previous shown block was a heading
 * or left an empty line, and this decides whether a text block shows its extra break view. Tapping
 * an image opens a dialog anchored on the subclass's getImageDialogParent view.
 */
package com.melbelia.lighthouse.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.content.model.PreContent;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;

import java.util.List;

public  abstract class ContentViewActivity extends RatingStarActivity {

    protected void initContentView(ViewGroup vg, List<InfoContentsBean> infoContents){
        // Clearing first makes repeated calls replace the rendered blocks instead of appending; a
        // null or empty list leaves the container empty.
        vg.removeAllViews();
        if(infoContents==null || infoContents.isEmpty()){
            return;
        }

        // 是否是换行
        PreContent preContent=new PreContent().setEmptyLine(true).setHead(false).setIgnore(false);
        for(final InfoContentsBean infoContent:infoContents){
            // A view is inflated for every block, including those later skipped, and with a null
            // parent its root layout params are not applied.
            View view=LayoutInflater.from(this).inflate(R.layout.item_all_content,null);
            final TextView tv_content=view.findViewById(R.id.tv_content);
            TextView tv_enter=view.findViewById(R.id.tv_enter);
            ImageView iv_photo=view.findViewById(R.id.iv_photo);
            LinearLayout ll_photo=view.findViewById(R.id.ll_photo);
            switch (infoContent.getType()){
                case 0:
                    iv_photo.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                    // Whitespace-only text marks the block ignored without touching the emptyLine
                    // and head flags, so the next block behaves as if it followed the last shown
                    // one.
                    if(infoContent.getContent().trim().isEmpty() ){
                        // 内容为空的忽略
                        preContent.setIgnore(true);
                    }else {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(infoContent.getContent());
                        // Plain text after other plain text or after an image shows the break
                        // view; after a heading or at the start it does not.
                        if(!preContent.isEmptyLine()){
                            tv_enter.setVisibility(View.VISIBLE);
                        }
                        if(infoContent.getStyle()>0){
                            ContentUtil.initHeaderStyle(tv_content,infoContent.getStyle());
                            // A heading right after another heading also gets the break; for
                            // example, style 2 after style 1 shows tv_enter even though emptyLine
                            // is true.
                            if(preContent.isHead()){
                                tv_enter.setVisibility(View.VISIBLE);
                            }
                            // This heading is recorded so the next plain text gets no break but a
                            // following heading does.
                            preContent.setHead(true).setEmptyLine(true);
                        }else {
                            preContent.setEmptyLine(false).setHead(false);
                        }
                        preContent.setIgnore(false);
                    }
                    break;
                case 1:
                    tv_content.setVisibility(View.GONE);
                    iv_photo.setVisibility(View.VISIBLE);
                    ll_photo.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(RemoteInterfaces.getImgUrl(infoContent.getRefUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(iv_photo);
                    iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContentUtil.showImageDialog(getImageDialogParent(), ContentViewActivity.this,infoContent.getRefUrl());
                        }
                    });
                    // Images reset the state like plain text, so the next text block shows its
                    // break.
                    preContent.setEmptyLine(false).setHead(false).setIgnore(false);
                    break;
                default:
                    // Unknown types are not added, and the emptyLine and head flags stay as they
                    // were.
                    preContent.setIgnore(true);
            }
            if(!preContent.isIgnore()){
                vg.addView(view);
            }
        }
    }


}
