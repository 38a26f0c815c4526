/*
 * Binds a list of tab items to fixed-width icon views in a RecyclerView, shading each by its
 * selected flag. Clicks and long clicks go to one listener with the tapped position and the
 * adapter's own list, so the listener can change the flags in place. refreshItem then rebinds just
 * that position through notifyItemChanged, which reruns onBindViewHolder and updates the shading.
 */
package com.dorvarel.ring.ui.view.emotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvarel.ring.ui.view.emotion.model.EmotionTabItem;
import com.gallafen.util.DensityUtil;

import java.util.List;

/**
 * The row of set tabs under the emotion panel. The selected tab is shaded; which one that is comes
 * from the items' selected flags, so the listener changes the flags and then calls refreshItem.
 */
public class EmotionTabAdapter extends RecyclerView.Adapter<EmotionTabAdapter.TabHolder> {
    private static final int SELECTED_COLOR = 0xFFE8E8E8;

    private Context context;
    private List<EmotionTabItem> tabItems;
    private OnTabClickListener onTabClickListener;

    public EmotionTabAdapter(Context context, List<EmotionTabItem> tabItems) {
        this.context = context;
        this.tabItems = tabItems;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        TabHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        // Each tab is 56 dp wide and as tall as the row, with 8 dp padding and the icon scaled
        // down to fit inside without cropping.
        icon.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.dip2px(context, 56), ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = DensityUtil.dip2px(context, 8);
        icon.setPadding(padding, padding, padding, padding);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new TabHolder(icon);
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        EmotionTabItem item = tabItems.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.icon.setContentDescription(item.title);
        // The background is set on every bind, because a recycled holder may have shown a selected
        // tab.
        holder.icon.setBackgroundColor(item.selected ? SELECTED_COLOR : Color.TRANSPARENT);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    // The position is read at tap time rather than at bind time, so the right
                    // index is passed even after items move. It can be RecyclerView.NO_POSITION if
                    // the item has been removed.
                    onTabClickListener.onTabClick(v, holder.getAdapterPosition(), tabItems);
                }
            }
        });
        holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabLongClick(v, holder.getAdapterPosition(), tabItems);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabItems.size();
    }

    /**
     * Redraws one tab after its selected flag changed.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int position, List<EmotionTabItem> datas);

        void onTabLongClick(View view, int position, List<EmotionTabItem> datas);
    }
}
