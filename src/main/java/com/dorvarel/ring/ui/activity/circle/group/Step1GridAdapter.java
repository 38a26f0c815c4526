/*
 * Circle-category adapter that highlights a single selected row. Each bind first resets the row to
 * its plain look; if the position equals mSelectedPosition, it then shows the highlight overlay
 * with the name and switches the text to the accent color. Tapping a row stores its position,
 * reports the name and id through onCategoryChosen, and redraws every row so the previous
 * highlight disappears.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;

import java.util.List;

public class Step1GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CircleCategoryInfo> mCategories;
    private OnCategorySelectListener mListener;

    /**
     * An int field starts at 0, so the first category is highlighted before any tap.
     */
    private int mSelectedPosition;
    private String mLabel;

    /**
     * Replaces the list and redraws it. mSelectedPosition is kept, so the same index stays
     * highlighted in the new list.
     */
    public void setCategories(List<CircleCategoryInfo> categories) {
        this.mCategories = categories;
        notifyDataSetChanged();
    }

    public Step1GridAdapter(Context context, List<CircleCategoryInfo> categories) {
        this.mContext = context;
        this.mCategories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.mContext).inflate(R
                .layout.view_commune_channel_item, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        // With a null or empty list nothing is bound; getItemCount reports 0 in that case anyway.
        if(mCategories != null && mCategories.size() > 0) {

            viewHolder.channelItem.setText(mCategories.get(position).getName());
            // The reset comes first because a recycled holder may still show the highlight from
            // another position.
            viewHolder.itemSelectBg.setVisibility(View.GONE);
            viewHolder.channelItem.setTextColor(mContext.getResources().getColor(R.color.default_black));

            if (mSelectedPosition == position) {
                viewHolder.itemSelectBg.setVisibility(View.VISIBLE);
                viewHolder.itemSelectBg.setText(mCategories.get(position).getName());
                viewHolder.channelItem.setTextColor(mContext.getResources().getColor(R.color.common_ee1a1a_color));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. notifyDataSetChanged rebinds
                    // every row, which installs listeners with current positions.
                    mSelectedPosition = position;
                    if(mListener != null) {
                        mListener.onCategoryChosen(mCategories.get(position).getName(), mCategories.get(position).getId());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return null == mCategories ? 0 : mCategories.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.channelItem)
        TextView channelItem;
        @BindView(R.id.itemSelectBg)
        TextView itemSelectBg;


        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnCategorySelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Of these methods, this adapter calls only onCategoryChosen, but implementers must still
     * supply all three.
     */
    public interface OnCategorySelectListener {
        void onCategorySelected(String category, int categoryCode);
        void onCategoryChosen(String category, String label);
        void onCategoryLongPressed(String category, int code);
    }

}
