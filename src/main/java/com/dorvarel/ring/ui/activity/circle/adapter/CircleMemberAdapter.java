/*
 * Shows a list of strings as member rows in a RecyclerView, one row per element, all inflated from
 * the same item layout. The list passed to the constructor is kept by reference and only its size
 * is read. bindItem sets nothing, so every row shows the layout as inflated. refresh and reload
 * both just ask the RecyclerView to rebind all rows.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.image.ImageLoader;

import java.util.List;

/**
 * ** 适配器 - 圈子 ／ 成员管理
 */

public class CircleMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list gives an empty adapter, since getItemCount returns 0 for it.
     */
    List<String> items;
    private Activity activity;

    public CircleMemberAdapter(Activity activity, List<String> list) {
        this.items = list;
        this.activity = activity;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Like refresh, only calls notifyDataSetChanged, so changes the caller made to items show up
     * only after one of the two is called.
     */
    public void reload() {
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_circle_member_detail_item, parent, false);
        return new ViewHolder(rootView);
    }

    public void bindItem(ViewHolder holder, int position) {
    }

    private void loadImage(String picUrl, ImageView imageView){
        ImageLoader.getInstance().loadUrl(activity, picUrl, imageView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.userImage)
        ImageView userImage;
        @BindView(R.id.postUserName)
        TextView userName;
        @BindView(R.id.userPosition)
        TextView userPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
