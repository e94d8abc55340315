/*
 * Binds a list of AskListBean chat messages to a list view, choosing a left or right bubble layout
 * by whether the sender id matches the logged-in user's id from LoginInfoCache. getView inflates a
 * row once, caches its child views in a ViewHolder, then switches on the message's type string
 * (NORMAL, REF, IMG, FILE, FALSE, DRUG) to show one content area, load avatars and pictures with
 * Glide, and attach click handlers that open web pages, image dialogs, PDFs, profiles or shop
 * pages. Long presses build a PopupWindow menu picked by side and content kind. Menu items and
 * several row buttons carry the row position as their tag and are forwarded to the Callback
 * through the adapter's own onClick. Static helpers pull URLs out of text and open PDFs through
 * view intents.
 */
package com.melbelia.lighthouse.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.activity.Mall.MallDetailActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.entity.AskListBean;
import com.melbelia.lighthouse.entity.MallDrugTypeBean;
import com.melbelia.lighthouse.entity.YinEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DisplayUtil;
import com.melbelia.lighthouse.utils.MsgAccessoryCacheUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.GlideRoundTransform4;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Implements OnClickListener so that row buttons and popup menu items can share one handler, which
 * passes the tapped view to the Callback. The caller reads the view's id and its Integer position
 * tag to decide what to do.
 */
public class ChatAskAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Value reported by getViewTypeCount. getItemViewType only returns 0 or 1, so both fit below
     * it, as the list's view recycler requires.
     */
    private static final int MSG_TYPY_COUNT = 4;

    private LayoutInflater mInflater;

    /**
     * The caller's list reference is stored as given, not copied, so changes the caller makes show
     * up after notifyDataSetChanged. getCount and getView need it to be non-null.
     */
    private List<AskListBean> mDatas;

    private Context mContext;

    /**
     * Passed to each ImageAction created on image taps, which uses it when showing the enlarged
     * image dialog.
     */
    private View imageDialogParent;

    /**
     * Holds only the most recently created long-press menu, since every toYin variant replaces it.
     * setDimiss can therefore close only that latest popup.
     */
    private PopupWindow mPopWindow;
    /**
     * Receives every click routed through onClick. It is dereferenced without a check, so the
     * constructor must be given a non-null callback.
     */
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // Every view that registers the adapter as its listener ends up here: the menu items,
        // tvBao, tvBaoFile, tvChange and tvPay. Each of these has its row position set as its tag
        // beforehand.
        mCallback.click(view);
    }

    /**
     * Implemented by the screen that owns the list. It decides what each routed click does, based
     * on the view it receives.
     */
    public interface Callback {
        void click(View view);
    }

    /**
     * The context is later cast to Activity when an image dialog is opened, so it must be an
     * Activity for image taps to work.
     */
    public ChatAskAdapter(Context context, View imageDialogParent, List<AskListBean> list, Callback callback) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(context);
        this.imageDialogParent = imageDialogParent;
        this.mCallback = callback;
    }

    /**
     * A null argument is ignored, which keeps the current list and skips the refresh. Any non-null
     * list, empty or not, replaces the current one and redraws the rows.
     */
    public void setData(List<AskListBean> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

    }

    /**
     * Closes the last long-press menu if one was ever shown, then redraws the rows. The Context
     * parameter is not read.
     */
    public void setDimiss(Context mContext) {


        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The row count comes straight from the held list. An empty list gives zero rows and
        // getView is never called.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the AskListBean at that index. Like getView, it does no bounds checking of its
        // own.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable across data changes.
        return position;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * <p>
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {
        AskListBean entity = mDatas.get(position);
        int type = 0;
        // Type 1 (right side) applies only when the entry has a userId equal to the logged-in
        // user's id. A null userId always gives type 0. Both ids are compared through longValue()
        // because comparing two Long objects with == would test identity rather than value. Login
        // info must be present, or this throws.
        if (entity.getUserId() != null && LoginInfoCache.getInstance().getLoginInfo().getId().longValue() == entity.getUserId().longValue()) {
            type = 1;
        }

        return type;
    }

    /**
     * 返回所有的layout的数量
     */
    @Override
    public int getViewTypeCount() {
        return MSG_TYPY_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The entry is read before any recycling decision because both the branch that picks a
        // layout and the binding below need it.
        final AskListBean entity = mDatas.get(position);


        // A new row is inflated only when the list has no recycled view to offer. Recycled views
        // come from the pool for this position's view type, so a left row never receives a right
        // layout or the reverse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            int type = getItemViewType(position);
            // The layout is chosen by the same side test as getItemViewType. The ids looked up
            // after the switch must exist in both layouts, or those holder fields stay null.
            switch (type) {
                case 0:  //左边


                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left_ask, null);
                    viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
                    break;
                case 1://右边

                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right_ask, null);
                    viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
                    // tvBao and tvBaoFile are looked up only in the right layout, so they stay
                    // null in left rows. The IMG and FILE branches touch them only after the same
                    // own-user test, which keeps them from being used on left rows.
                    viewHolder.tvBao = convertView.findViewById(R.id.tv_bao);
                    // setFlags replaces the paint's existing flags with the underline flag alone
                    // rather than adding it to them.
                    viewHolder.tvBao.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.tvBaoFile = convertView.findViewById(R.id.tv_bao_file);
                    viewHolder.tvBaoFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


                    break;
            }
            // These lookups run for both layouts. Any id missing from one layout leaves the
            // matching holder field null for rows of that side.
            viewHolder.llMall = convertView.findViewById(R.id.ll_mall);
            viewHolder.ivImage = convertView.findViewById(R.id.iv_image);
            viewHolder.tvMallName = convertView.findViewById(R.id.tv_mall_name);

            viewHolder.tvTis = convertView.findViewById(R.id.tv_tis);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            viewHolder.llYin = convertView.findViewById(R.id.ll_yin);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.ivPhoto = convertView.findViewById(R.id.iv_photo);
            viewHolder.rlHealth = convertView.findViewById(R.id.rl_health);
            viewHolder.llFalse = convertView.findViewById(R.id.ll_false);
            viewHolder.tvPay = convertView.findViewById(R.id.tv_pay);
            viewHolder.tvChange = convertView.findViewById(R.id.tv_change);
            viewHolder.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
            viewHolder.textMsgInfo = (TextView) convertView.findViewById(R.id.text_msg_info);
            viewHolder.imgMsgLayout = (LinearLayout) convertView.findViewById(R.id.img_msg_layout);
            viewHolder.imgMsgInfo = (ImageView) convertView.findViewById(R.id.img_msg_info);
            viewHolder.voiceMsgIcon = (ImageView) convertView.findViewById(R.id.voice_msg_icon);
            viewHolder.fileMsgIcon = (ImageView) convertView.findViewById(R.id.file_msg_icon);
            viewHolder.fileMsgLayout = convertView.findViewById(R.id.file_msg_layout);
            viewHolder.voiceMsgLayout = convertView.findViewById(R.id.voice_msg_layout);
            viewHolder.maskLayout = (LinearLayout) convertView.findViewById(R.id.mask_layout);
            viewHolder.textMsgLayout = convertView.findViewById(R.id.text_msg_layout);
            viewHolder.fileName = (TextView) convertView.findViewById(R.id.file_name);
            viewHolder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
            viewHolder.voiceDuration = (TextView) convertView.findViewById(R.id.voice_duration);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            viewHolder.fileStatus = (TextView) convertView.findViewById(R.id.file_status);
            viewHolder.userHead = (ImageView) convertView.findViewById(R.id.user_head);
            viewHolder.shareMsgIcon = (ImageView) convertView.findViewById(R.id.share_msg_icon);
            viewHolder.shareMsgLayout = convertView.findViewById(R.id.share_msg_layout);
            viewHolder.shareName = (TextView) convertView.findViewById(R.id.share_name);
            viewHolder.shareDesc = (TextView) convertView.findViewById(R.id.share_desc);
            viewHolder.contentLayout = convertView.findViewById(R.id.content_layout);
            viewHolder.emjioMsgLayout = convertView.findViewById(R.id.emjio_msg_layout);
            // Storing the holder in the view's tag lets a recycled view skip every findViewById
            // above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch below must reset the shared sections (llYin, llFalse, rlHealth) and the
        // content layouts, because a recycled row may still show what the previous message set.
        // Each branch also replaces or clears click listeners for the same reason. The message
        // type must be non-null for equals to be called on it.
        if (entity.getType().equals("NORMAL")) {

            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.GONE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            // Hides every content area except the text bubble. Each content branch except FALSE
            // and DRUG routes through setMsgViewVisibility (DRUG does too, with llMall), so only
            // one area is visible per row.
            setMsgViewVisibility(viewHolder, viewHolder.textMsgLayout);
            // Sets the time label's visibility. The text it shows is set separately near the end
            // of this branch.
            setMsgTime(position, entity, viewHolder);
            viewHolder.textMsgInfo.setMovementMethod(LinkMovementMethod.getInstance());
            List<String> urls = extractUrls(entity.getContent());
            String urlString = "";
            for (String url : urls) {
                urlString = url;
                Log.d("abcd", "getView: " + urlString);
            }
            if (!TextUtils.isEmpty(urlString)) {
                String text = TextUtils.htmlEncode(entity.getContent());
                String encodedUrl = TextUtils.htmlEncode(urlString);
                String updatedText = text.replace(encodedUrl, "<font color=\"#366DFC\">" + encodedUrl + "</font>");

                // Html.fromHtml turns the escaped entities back into plain characters, so the user
                // sees the original text with only the URL coloured.
                viewHolder.textMsgInfo.setText(Html.fromHtml(updatedText));
                String finalUrlString = urlString;
                // The whole text view, not just the coloured URL, opens the last extracted URL in
                // WebViewActivity. The value is copied into a final local so the anonymous class
                // can capture it.
                viewHolder.textMsgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(mContext, finalUrlString);
                        Log.d("abcd", "onClick:1 ");
                    }
                });

            } else {
                //没有链接就是直接输入文字
                viewHolder.textMsgInfo.setText(entity.getContent());
                // The listener is cleared so that a recycled row which previously held a link does
                // not keep opening the old URL.
                viewHolder.textMsgInfo.setOnClickListener(null);
            }

            // A long press shows the menu for the bubble's side. Own messages get the menu with
            // recall, others' messages get the left-side menu. The handler returns true so the
            // press is consumed and no normal click follows.
            viewHolder.textMsgInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        toYin(v, position);
                    } else {
                        toYinLeft(v, position);
                    }
                    return true;
                }
            });

            // The display name falls back to the nick name when the user name is null. The same
            // rule is repeated in every branch that shows a sender.
            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            // The avatar is center-cropped, then rounded with radius 23, and icon_customer is
            // shown while it loads. The source data is kept in Glide's disk cache.
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            // Entries with a userId show createDate, others show sendTime. setMsgTime decides
            // visibility by comparing createDate only.
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }


        } else if (entity.getType().equals("REF") && TextUtils.isEmpty(entity.getRefText())) {
            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.GONE);
            // REF entries with an empty refText show the health-record card as well as the text
            // bubble. Tapping the card opens HealthRecordsActivity. No URL highlighting or
            // long-press menu is attached in this branch.
            viewHolder.rlHealth.setVisibility(View.VISIBLE);
            setMsgViewVisibility(viewHolder, viewHolder.textMsgLayout);
            setMsgTime(position, entity, viewHolder);
            viewHolder.textMsgInfo.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.textMsgInfo.setText((entity.getContent()));


            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            // The listener is cleared because a recycled row may still carry a URL listener from a
            // NORMAL message.
            viewHolder.textMsgInfo.setOnClickListener(null);
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }

            viewHolder.rlHealth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthRecordsActivity.launch(mContext);

                }
            });


        } else if (entity.getType().equals("REF") && !TextUtils.isEmpty(entity.getRefType()) && !TextUtils.isEmpty(entity.getRefText())) {
            // REF entries with both refType and refText show the quoted-message strip llYin above
            // the text. refText holds JSON that is parsed into YinEntity, and refType decides how
            // the quote is drawn.
            viewHolder.llYin.setVisibility(View.VISIBLE);
            viewHolder.llFalse.setVisibility(View.GONE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            setMsgViewVisibility(viewHolder, viewHolder.textMsgLayout);
            setMsgTime(position, entity, viewHolder);
            String name = "";

            if (entity.getUserName() != null) {
                name = entity.getUserName();
            } else {
                name = entity.getNickName();
            }


            // Quoted text is shown inline as "name: content" and the thumbnail is hidden.
            if (entity.getRefType().equals("NORMAL")) {

                YinEntity yinEntity = JSON.parseObject(entity.getRefText(), YinEntity.class);
                viewHolder.name.setText(yinEntity.getUserName() + ": " + yinEntity.getContent());
                viewHolder.ivPhoto.setVisibility(View.GONE);
            } else if (entity.getRefType().equals("IMG")) {
                YinEntity yinEntity = JSON.parseObject(entity.getRefText(), YinEntity.class);
                viewHolder.name.setText(yinEntity.getUserName() + ": ");
                viewHolder.ivPhoto.setVisibility(View.VISIBLE);
                String imgUrl = "";
                if (entity.getRefText().contains("/image/")) {
                    imgUrl = RemoteInterfaces.getImgUrl(yinEntity.getContent());
                } else {
                    imgUrl = "file://" + yinEntity.getContent();
                }
                Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10))
                        .into(viewHolder.ivPhoto);
                viewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new ImageAction is built on each tap rather than kept on the adapter.
                        ImageAction imageAction = new ImageAction((Activity) mContext, imageDialogParent);
                        if (entity.getRefText().contains("/image/")) {
                            imageAction.showImageDialogAsk(yinEntity.getContent());
                        } else {

                            imageAction.showImageDialogAsk("file://" + yinEntity.getContent());
                        }

                    }
                });
            } else if (entity.getRefType().equals("FILE")) {
                // A quoted file shows the sender's name followed by a fixed PDF icon in place of a
                // thumbnail.
                YinEntity yinEntity = JSON.parseObject(entity.getRefText(), YinEntity.class);
                viewHolder.name.setText(yinEntity.getUserName() + ": ");
                viewHolder.ivPhoto.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(R.mipmap.icon_pdf_s).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10))
                        .into(viewHolder.ivPhoto);
                // Both branches pass the content through RemoteInterfaces.getImgUrl and open it in
                // a browser or viewer via openPDFInBrowser.
                viewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.getRefText().contains("/file/")) {
                            openPDFInBrowser(mContext, RemoteInterfaces.getImgUrl(yinEntity.getContent()));
                        } else {

                            openPDFInBrowser(mContext, RemoteInterfaces.getImgUrl(yinEntity.getContent()));
                        }


                    }
                });

            } else {
                // Any other refType falls back to the plain-text quote form, as long as refText is
                // non-empty. That condition was already checked before entering this branch.
                if (!TextUtils.isEmpty(entity.getRefText())) {
                    YinEntity yinEntity = JSON.parseObject(entity.getRefText(), YinEntity.class);
                    viewHolder.name.setText(yinEntity.getUserName() + ": " + yinEntity.getContent());
                    viewHolder.ivPhoto.setVisibility(View.GONE);
                }


            }


            viewHolder.textMsgInfo.setMovementMethod(LinkMovementMethod.getInstance());

            // The reply text under the quote gets the same last-URL highlighting and tap handling
            // as NORMAL messages.
            List<String> urls = extractUrls(entity.getContent());
            String urlString = "";
            for (String url : urls) {
                urlString = url;

            }
            if (!TextUtils.isEmpty(urlString)) {
                String text = TextUtils.htmlEncode(entity.getContent());
                String encodedUrl = TextUtils.htmlEncode(urlString);
                String updatedText = text.replace(encodedUrl, "<font color=\"#366DFC\">" + encodedUrl + "</font>");

                viewHolder.textMsgInfo.setText(Html.fromHtml(updatedText));
                String finalUrlString = urlString;
                viewHolder.textMsgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(mContext, finalUrlString);
                    }
                });

            } else {
                //没有链接就是直接输入文字

                viewHolder.textMsgInfo.setText(entity.getContent());
                viewHolder.textMsgInfo.setOnClickListener(null);
            }


            // Same side-dependent long-press menu as NORMAL text.
            viewHolder.textMsgInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        toYin(v, position);
                    } else {
                        toYinLeft(v, position);
                    }
                    return true;
                }
            });


            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }
        } else if (entity.getType().equals("IMG")) {
            // Image messages show only the image area. The time label's visibility is not
            // recomputed here, so it keeps whatever the recycled row last had.
            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.GONE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            setMsgViewVisibility(viewHolder, viewHolder.imgMsgLayout);

            // The report link exists only on right-side rows, and this is the same test that chose
            // the right layout. Its position tag lets the Callback find the entry.
            if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {

                viewHolder.tvBao.setTag(position);
                viewHolder.tvBao.setOnClickListener(this);
            }
            String imgUrl = "";
            if (entity.getContent().contains("/image/")) {
                imgUrl = RemoteInterfaces.getImgUrl(entity.getContent());
            } else {
                imgUrl = "file://" + entity.getContent();
            }

            Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10))
                    .into(viewHolder.imgMsgInfo);

            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }


            // The enlarged-image dialog receives the raw content for server images rather than the
            // URL built above.
            viewHolder.imgMsgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageAction imageAction = new ImageAction((Activity) mContext, imageDialogParent);
                    if (entity.getContent().contains("/image/")) {
                        imageAction.showImageDialogAsk(entity.getContent());
                    } else {
                        imageAction.showImageDialogAsk("file://" + entity.getContent());
                    }

                }
            });

            // Images use the photo menus, which have no copy item.
            viewHolder.imgMsgInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        toYinPhoto(v, position);
                    } else {
                        toYinLeftPhoto(v, position);
                    }
                    return true;
                }
            });

            // Tapping the avatar opens a profile. Own messages open the logged-in user's own
            // profile, others open entity.getToUserId(). This listener is set only in the IMG
            // branch.
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        PersonalActivity.launch(mContext, LoginInfoCache.getInstance().getLoginInfo().getId(), false);
                    } else {

                        PersonalActivity.launch(mContext, entity.getToUserId(), false);
                    }

                }
            });


        } else if (entity.getType().equals("FILE")) {
            // File messages show the file bubble, with the report link available on own rows.
            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.GONE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            setMsgViewVisibility(viewHolder, viewHolder.fileMsgLayout);

            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                viewHolder.tvBaoFile.setTag(position);

                viewHolder.tvBaoFile.setOnClickListener(this);
            }
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }
            // The label is a fixed literal string, not taken from the entry.
            String fileName = "这里是文件名这里是文件名.pdf";
            viewHolder.fileName.setText(fileName);
            // Both branches pass the content through RemoteInterfaces.getImgUrl and hand it to
            // openPDFInBrowser, which falls back to a log line when no app can open it.
            viewHolder.fileMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getContent().contains("/file/")) {
                        openPDFInBrowser(mContext, RemoteInterfaces.getImgUrl(entity.getContent()));
                    } else {

                        openPDFInBrowser(mContext, RemoteInterfaces.getImgUrl(entity.getContent()));
                    }


                }
            });

            // Files reuse the photo menus, which have no copy item.
            viewHolder.fileMsgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (entity.getUserId() != null && entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        toYinPhoto(v, position);
                    } else {
                        toYinLeftPhoto(v, position);
                    }
                    return true;
                }
            });


        } else if (entity.getType().equals("FALSE")) {
            // FALSE rows show only the llFalse panel. Sender name, avatar, time and content areas
            // are not rebound here.
            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.VISIBLE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            // The change and pay buttons carry the position tag and route through the adapter's
            // onClick to the Callback.
            viewHolder.tvChange.setTag(position);
            viewHolder.tvChange.setOnClickListener(this);
            viewHolder.tvPay.setTag(position);
            viewHolder.tvPay.setOnClickListener(this);


        } else if (entity.getType().equals("DRUG")) {
            viewHolder.llYin.setVisibility(View.GONE);
            viewHolder.llFalse.setVisibility(View.GONE);
            viewHolder.rlHealth.setVisibility(View.GONE);
            // DRUG rows show the product card llMall in place of a text bubble.
            setMsgViewVisibility(viewHolder, viewHolder.llMall);
            if (entity.getUserName() != null) {
                viewHolder.userName.setText(entity.getUserName());
            } else {
                viewHolder.userName.setText(entity.getNickName());
            }
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.userHead);
            viewHolder.textMsgInfo.setOnClickListener(null);
            if (entity.getUserId() != null) {
                viewHolder.msgTime.setText(entity.getCreateDate());
            } else {
                viewHolder.msgTime.setText(entity.getSendTime());
            }

            // The content is parsed as a MallDrugTypeBean JSON object only when non-empty. An
            // empty content leaves the card showing whatever the recycled view held.
            if (!TextUtils.isEmpty(entity.getContent())) {
                MallDrugTypeBean mallDrugTypeBean = JSON.parseObject(entity.getContent(), MallDrugTypeBean.class);
                viewHolder.tvMallName.setText(mallDrugTypeBean.getShopName());

                viewHolder.tvTis.setText(mallDrugTypeBean.getShopType());
                // The price gets a currency sign placed in front of the bean's price value as it
                // is.
                viewHolder.tvPrice.setText("￥" + mallDrugTypeBean.getPrice());
                // A picUrl containing "http" is loaded as given. A null picUrl, or one without it,
                // is passed through RemoteInterfaces.getImgUrl.
                if (mallDrugTypeBean.getPicUrl() != null && mallDrugTypeBean.getPicUrl().contains("http")) {

                    Glide.with(mContext).load(mallDrugTypeBean.getPicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(viewHolder.ivImage);
                } else {

                    Glide.with(mContext).load(RemoteInterfaces.getImgUrl(mallDrugTypeBean.getPicUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(viewHolder.ivImage);

                }
                // Tapping the card opens MallDetailActivity with the parsed shopId.
                viewHolder.llMall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallDetailActivity.launch(mContext, mallDrugTypeBean.getShopId());

                    }
                });


            }


        }


        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }

    /**
     * Opens the URL with a view intent, letting the system pick a browser or viewer.
     */
    public static void openPDFInBrowser(Context context, String pdfUrl) {

        Uri webpage = Uri.parse(pdfUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        // Lets the browser reuse the tab opened for this app
        intent.putExtra("com.android.browser.application_id", context.getPackageName());

        // Try to start the activity
        try {
            // If no installed app handles the intent, the exception is caught and logged, so the
            // tap does nothing instead of crashing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }


    }


    /**
     * Looks up a file by name in the app's external cache directory and asks a PDF-capable app to
     * display it.
     */
    public static void openPDFInNative(Context context, String fileName) {
        File file = new File(context.getExternalCacheDir(), fileName);

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        Uri pdfUri = Uri.fromFile(file);
        // NEW_TASK lets this start an activity even when the given context is not an Activity.
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setDataAndType sets the URI and the MIME type together. Setting them separately would
        // make the later call clear the value set by the earlier one.
        pdfIntent.setDataAndType(pdfUri, "application/pdf");

        try {
            context.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Log.w("URLSpan", "Activity was not found for intent, " + pdfIntent.toString());
        }
    }


    /**
     * Hides all seven content areas, then shows the requested one, so exactly one content area
     * stays visible on a reused row. The argument must be one of the holder's non-null views.
     */
    private void setMsgViewVisibility(ViewHolder viewHolder, View layoutView) {
        viewHolder.textMsgLayout.setVisibility(View.GONE);
        viewHolder.imgMsgLayout.setVisibility(View.GONE);
        viewHolder.fileMsgLayout.setVisibility(View.GONE);
        viewHolder.shareMsgLayout.setVisibility(View.GONE);
        viewHolder.voiceMsgLayout.setVisibility(View.GONE);
        viewHolder.emjioMsgLayout.setVisibility(View.GONE);
        viewHolder.llMall.setVisibility(View.GONE);
        layoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches a row's child lookups, created once per inflated view and reused through the view
     * tag. Fields missing from the inflated layout remain null.
     */
    private class ViewHolder {
        public int viewType;
        public View hintLayout;
        public TextView hintMsg;
        public TextView msgTime;
        public TextView userName;
        public ImageView userHead;
        public TextView fileStatus;
        public View contentLayout;
        public ImageView emjioMsgLayout;
        public View textMsgLayout;
        public TextView textMsgInfo;
        public View voiceMsgLayout;
        public ImageView voiceMsgIcon;
        public TextView voiceDuration;
        private LinearLayout imgMsgLayout;
        private ImageView imgMsgInfo;
        public View fileMsgLayout;
        public LinearLayout maskLayout;
        public ImageView fileMsgIcon;
        public TextView fileName;
        public ImageView statusIcon;
        public TextView fileSize;
        TextView tvName;
        public View shareMsgLayout;
        public ImageView shareMsgIcon;
        public TextView shareName;
        public TextView shareDesc;
        /**
         * Present only for right-side rows. These are the report links on image and file bubbles.
         */
        private TextView tvBao;
        private TextView tvBaoFile;
        private LinearLayout llFalse;
        private RelativeLayout rlHealth;
        private RelativeLayout llYin;
        private TextView name;
        private ImageView ivPhoto;
        private TextView tvPay;
        private TextView tvChange;
        private LinearLayout llMall;
        private ImageView ivImage;
        private TextView tvMallName;
        private TextView tvTis;
        private TextView tvPrice;

    }


    /**
     * Fetches bytes for the given URL through HttpService and stores them with
     * MsgAccessoryCacheUtil under a File built from the same string, then redraws so rows can pick
     * up the cached copy.
     */
    private void downloadFile(String mCurrentImUrl) {

        HttpService.loadFileData(mCurrentImUrl, new HttpCallback<byte[]>() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A success with no body is treated as nothing to cache, and the list is not
                // refreshed.
                if (bytes == null) {
                    return;
                }

                // The URL string itself is used as the cache file path.
                MsgAccessoryCacheUtil.iCache(new File(mCurrentImUrl), bytes);
                notifyDataSetChanged();

                Log.d("abcd", "onSuccess: ");

            }

            // Failures are ignored, so the row stays as it was and no retry is made.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }

        });
    }


    /**
     * 设置时间，最近的两条消息时间不一致才显示
     *
     * @param position
     * @param entity
     * @param viewHolder
     */
    private void setMsgTime(int position, AskListBean entity, ViewHolder viewHolder) {

        // A label is shown only when both this entry and the previous one have a createDate and
        // the two differ. For example, dates "10:01" then "10:01" hide the label, "10:01" then
        // "10:05" show it, and a null on either side hides it.
        if (position > 0) {

            // The comparison is exact string equality, so any difference in format counts as a
            // different time.
            if (entity.getCreateDate() != null && mDatas.get(position - 1).getCreateDate() != null) {
                if (entity.getCreateDate().equals(mDatas.get(position - 1).getCreateDate())) {
                    viewHolder.msgTime.setVisibility(View.GONE);
                } else {
                    viewHolder.msgTime.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.msgTime.setVisibility(View.GONE);
            }
        } else {
            //第一条消息不显示
            viewHolder.msgTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the URLs in the order they appear in the text, or an empty list when none match. The
     * input must be non-null, since Pattern.matcher rejects null.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<>();

        String regex = "\\(?\\b(http://|www[.]|https://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";

        // The pattern is recompiled on every call, and this method runs for every bound text row.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            String url = matcher.group();
            if (url.startsWith("(") && url.endsWith(")")) {
                url = url.substring(1, url.length() - 1);
            }
            result.add(url);
        }
        return result;
    }

    /**
     * Shows the own-text menu (copy, recall, quote, delete) above the long-pressed bubble. Each
     * item's tag is set to the row position so the Callback can find the message.
     */
    private void toYin(View views, int pos) {
        int right = views.getRight();
        int left = views.getLeft();

        int right2 = views.getBottom();
        int left2 = views.getTop();
        // 正上方位置
        int space = left2 - right2;


        // top minus bottom gives the negative height of the anchor. Subtracting the popup height
        // from that places the popup just above the anchor instead of below it. For example, an
        // anchor of 120 px and a popup of 150 px give a y offset of -270 px.
        View contentView = mInflater.inflate(R.layout.copy_recall_new, null);
        // The last argument makes the popup focusable. The 75 dp height also feeds the vertical
        // offset through getHeight.
        mPopWindow = new PopupWindow(contentView, DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 75), true);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_copy));

        View tvCopy = contentView.findViewById(R.id.tv_copy);
        View tvRecall = contentView.findViewById(R.id.tv_recall);

        View tvYin = contentView.findViewById(R.id.tv_yin);

        View tvDel = contentView.findViewById(R.id.tv_del);


        // The items use the adapter's onClick, so they reach the same Callback as the row buttons.
        tvCopy.setOnClickListener(this::onClick);
        tvCopy.setTag(pos);
        tvRecall.setOnClickListener(this::onClick);
        tvRecall.setTag(pos);
        tvYin.setOnClickListener(this::onClick);
        tvYin.setTag(pos);
        tvDel.setOnClickListener(this::onClick);
        tvDel.setTag(pos);
        // A gravity of 5 is Gravity.RIGHT, which aligns the popup with the anchor's right edge,
        // shifted 70 px horizontally.
        mPopWindow.showAsDropDown(views, 70, space - mPopWindow.getHeight(), 5);


    }

    /**
     * Own image or file menu: recall, quote and delete, with no copy item, hence the narrower 174
     * dp width.
     */
    private void toYinPhoto(View views, int pos) {
        int right = views.getRight();
        int left = views.getLeft();

        int right2 = views.getBottom();
        int left2 = views.getTop();
        // 正上方位置
        int space = left2 - right2;


        View contentView = mInflater.inflate(R.layout.copy_recall_new_photo, null);
        // Replaces mPopWindow, so an older menu can no longer be closed through setDimiss.
        mPopWindow = new PopupWindow(contentView, DisplayUtil.dip2px(mContext, 174), DisplayUtil.dip2px(mContext, 75), true);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_copy));


        View tvRecall = contentView.findViewById(R.id.tv_recall);

        View tvYin = contentView.findViewById(R.id.tv_yin);

        View tvDel = contentView.findViewById(R.id.tv_del);


        tvRecall.setOnClickListener(this::onClick);
        tvRecall.setTag(pos);
        tvYin.setOnClickListener(this::onClick);
        tvYin.setTag(pos);
        tvDel.setOnClickListener(this::onClick);
        tvDel.setTag(pos);
        // Uses the same above-the-anchor offset and right alignment as the text menu.
        mPopWindow.showAsDropDown(views, 70, space - mPopWindow.getHeight(), 5);


    }


    /**
     * 左边数据
     *
     * @param views
     * @param pos
     */
    private void toYinLeft(View views, int pos) {
        int right = views.getRight();
        int left = views.getLeft();

        int right2 = views.getBottom();
        int left2 = views.getTop();
        // 正上方位置
        int space = left2 - right2;


        // Left-side text menu: copy, quote and delete, without recall. It uses its own ids and a
        // left-pointing background.
        View contentView = mInflater.inflate(R.layout.copy_recall_new_left, null);
        mPopWindow = new PopupWindow(contentView, DisplayUtil.dip2px(mContext, 174), DisplayUtil.dip2px(mContext, 75), true);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_tis_left));

        View tvCopyLeft = contentView.findViewById(R.id.tv_copy_left);
        View tvYinLeft = contentView.findViewById(R.id.tv_yin_left);
        View tvDelLeft = contentView.findViewById(R.id.tv_del_left);


        tvCopyLeft.setOnClickListener(this::onClick);
        tvCopyLeft.setTag(pos);
        tvYinLeft.setOnClickListener(this::onClick);
        tvYinLeft.setTag(pos);
        tvDelLeft.setOnClickListener(this::onClick);
        tvDelLeft.setTag(pos);
        // A gravity of 3 is Gravity.LEFT, with a -60 px horizontal shift for bubbles on the left
        // side. The vertical offset uses the same rule as the right-side menus.
        mPopWindow.showAsDropDown(views, -60, space - mPopWindow.getHeight(), 3);


    }

    /**
     * 左边数据
     *
     * @param views
     * @param pos
     */
    private void toYinLeftPhoto(View views, int pos) {
        int right = views.getRight();
        int left = views.getLeft();

        int right2 = views.getBottom();
        int left2 = views.getTop();
        // 正上方位置
        int space = left2 - right2;


        // Left-side image or file menu: only quote and delete, at a width of 124 dp.
        View contentView = mInflater.inflate(R.layout.copy_recall_new_left_photo, null);
        mPopWindow = new PopupWindow(contentView, DisplayUtil.dip2px(mContext, 124), DisplayUtil.dip2px(mContext, 75), true);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_tis_left));


        View tvYinLeft = contentView.findViewById(R.id.tv_yin_left);
        View tvDelLeft = contentView.findViewById(R.id.tv_del_left);


        tvYinLeft.setOnClickListener(this::onClick);
        tvYinLeft.setTag(pos);
        tvDelLeft.setOnClickListener(this::onClick);
        tvDelLeft.setTag(pos);
        // Placed above the anchor and left-aligned, like the left-side text menu.
        mPopWindow.showAsDropDown(views, -60, space - mPopWindow.getHeight(), 3);


    }

}
