/*
 * Shows a list of MyFollowsEntity users, one row each, with nickname, lighthouse id and a rounded
 * avatar loaded through Glide. All rows read from one list, mDatas. setData replaces that list,
 * and a successful server reply removes a row from it by position. Tapping an avatar opens
 * PersonalActivity for that row's user directly from the row. Tapping a remove label goes through
 * the adapter's own onClick to the caller's Callback, and the row position travels as the label's
 * tag. The list given to the constructor must not be null, because getCount reads it without a
 * check.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

import org.apache.http.Header;

public class BlackListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<MyFollowsEntity> mDatas;
    private Callback mCallback;

    /**
     * Every remove label uses this adapter as its listener, so the Callback receives the tapped
     * label itself and reads the row position from the tag that getView sets.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }

    public interface Callback {
        public void click(View view);
    }

    /**
     * The callback is called without a null check whenever a remove label is tapped, so it must be
     * non-null if rows can be shown.
     */
    public BlackListAdapter(Context context, List<MyFollowsEntity> datas, Callback callback) {
        mContext = context;
        mDatas = datas;
        mCallback = callback;
    }

    /**
     * A null list is ignored and the current rows stay. Any other list replaces the old one by
     * reference and the view is redrawn.
     */
    public void setData(List<MyFollowsEntity> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id moves to a different user once a row before it
        // is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MyFollowsEntity entity = mDatas.get(position);
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_black_item, null);
            holder.tvName = ((TextView) view.findViewById(R.id.tv_name));
            holder.tvId = ((TextView) view.findViewById(R.id.tv_id));
            holder.tvRemove = ((TextView) view.findViewById(R.id.tv_remove));
            holder.ivImage = ((ImageView) view.findViewById(R.id.iv_image));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(entity.getNickName());
        holder.tvId.setText(entity.getLighthouseId());
        // The avatar is center-cropped, then rounded with radius 23, and the source image is
        // cached on disk.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUser()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .into(holder.ivImage);
        // A new listener is attached on every bind, so the captured entity is the row shown now
        // and not the row the recycled view showed before.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalActivity.launch(mContext,entity.getUserId(), false);

            }
        });
        // The tag is rewritten on every bind, so a label first made for row 0 and reused for row 7
        // reports 7.
        holder.tvRemove.setTag(position);
        holder.tvRemove.setOnClickListener(this);
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        TextView mTvTitle;
        View mView;
        View mViewArticle;
        View mViewBg;
        TextView tvName;
        TextView tvId;
        TextView tvRemove;
        ImageView ivImage;

    }

    /**
     * Asks the server to take user id off the blacklist. The row at position leaves mDatas and the
     * list redraws only when the response is non-null and its code equals HttpStatusCode.SUCCESS.
     * A failure leaves the list unchanged.
     */
    private void getPatientAppUserRemoveFromBlacklist(long id, final int position) {
        HttpService.getPatientAppUserRemoveFromBlacklist(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        mDatas.remove(position);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }
}
