/*
 * Shows a list of cover images and lets the user pick one. Each row loads its image from the
 * cover's URL, with a placeholder drawable until the image arrives. Only the row whose position
 * equals selectedPosition gets the selected background. A click moves selectedPosition to that
 * row, redraws the whole list and passes the cover's URL to the listener, if one is set. setData
 * swaps in a new list and redraws.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.dorvarel.ring.image.ImageLoader;

import java.util.List;

public class Step3CircleBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnCoverSelectListener selectListener;
    private Context context;
    private String label;
    private List<GetDefaultCoverInfo> coverList;
    /**
     * Starts at 0, so the first cover shows as selected before any click.
     */
    private int selectedPosition;

    public Step3CircleBgAdapter(Context context, List<GetDefaultCoverInfo> coverList) {
        this.context = context;
        this.coverList = coverList;
    }

    public void setData(List<GetDefaultCoverInfo> coverList) {
        this.coverList = coverList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_circle_bg_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.getInstance().loadWithPlaceholder(context, viewHolder.circleFaceImage, coverList.get(position).getUrl(), R.drawable.no_image_placeholder);
        if (position == selectedPosition) {
            viewHolder.circleBgLayout.setBackgroundResource(R.drawable.ddg_selected);
        } else {
            // Resource 0 clears the background. Recycled rows may still carry the selected
            // drawable from an earlier bind, so it has to be cleared here.
            viewHolder.circleBgLayout.setBackgroundResource(0);
        }
        viewHolder.circleBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and the listener
                // receives the URL at that index.
                selectedPosition = position;
                // The whole list is redrawn so the row that was selected before also loses its
                // background.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onCoverSelected(coverList.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows until setData provides one.
        return coverList == null ? 0 : coverList.size();
    }

    public void setSelectListener(OnCoverSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnCoverSelectListener {
        void onCoverSelected(String imgUrl);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circleBgLayout)
        RelativeLayout circleBgLayout;
        @BindView(R.id.circleFaceImage)
        ImageView circleFaceImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
