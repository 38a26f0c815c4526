/*
 * RecyclerView adapter that shows one row for each entry in a list of member names. Each row is
 * inflated from the member-detail item layout and held by a ViewHolder whose fields are bound with
 * ButterKnife. onCreateViewHolder and onBindViewHolder pass straight to inflateHolder and
 * bindItem, so changes to row creation or binding belong in those two methods. The member list is
 * stored by reference, so a caller that changes it must then call refresh or reload to redraw
 * every row.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.ImageViewInfo;
import com.dorvarel.ring.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberDetailAdapter extends RecyclerView.Adapter<CircleMemberDetailAdapter.CircleMemberViewHolder>{
    private Activity activity;

    List<String> members;
    ArrayList<ImageViewInfo> images;

    /**
     * Keeps the caller's list as it is and fills the image list with four entries that all use the
     * same fixed image address.
     */
    public CircleMemberDetailAdapter(Activity activity, List<String> members) {
        this.activity = activity;
        this.images = new ArrayList<>();
        this.members = members;
        String imageUrl = "http://ww3.sinaimg.cn/large/006XNEY7gy1fw4i67fj0mj30hs0qodib.jpg";
        for (int i = 0; i < 4; i++) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(imageUrl);
            images.add(imageViewInfo);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    public CircleMemberViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_member_detail_item,
                parent, false);
        return new CircleMemberViewHolder(view);
    }

    public void bindItem(CircleMemberViewHolder holder, final int position) {

    }

    private void loadImage(String thumb, ImageView imageView) {
        ImageLoader.getInstance().loadUrl(activity, thumb, imageView);
    }

    @Override
    public CircleMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CircleMemberViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null member list counts as empty, so the adapter shows zero rows instead of throwing.
        return members == null ? 0 : members.size();
    }

    class CircleMemberViewHolder extends RecyclerView.ViewHolder{

        /**
         * Binds any annotated child views of this row to the holder's fields.
         */
        public CircleMemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
