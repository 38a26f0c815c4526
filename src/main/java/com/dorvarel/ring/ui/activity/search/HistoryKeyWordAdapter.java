/*
 * Lists search history keywords in a RecyclerView, with one inflated row per entry and an optional
 * delete area on each row. Item taps go to the ItemClickListener and delete taps go to the
 * ItemSelectListener, each with the row's position. setEditable and setCount change what the next
 * bind shows but do not refresh the list themselves.
 */
package com.dorvarel.ring.ui.activity.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;

import java.util.List;

public class HistoryKeyWordAdapter extends RecyclerView.Adapter<HistoryKeyWordAdapter.ViewHolder> {
    private List<String> data;
    private Context context;
    /**
     * Row count reported to RecyclerView. It is set from data's size at construction, or 0 for
     * null data, and can be replaced through setCount. It must not exceed data.size(), because
     * each bound position is read with data.get.
     */
    private int count;
    private boolean editable = false;
    private ItemClickListener itemClickListener;
    private ItemSelectListener itemSelectListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentText)
        TextView tvContent;
        @BindView(R.id.verLine)
        View verLine;
        @BindView(R.id.deleteLayout)
        LinearLayout llDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HistoryKeyWordAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        if (data == null){
            count = 0;
        }else {
            count = data.size();
        }
    }

    @NonNull
    @Override
    public HistoryKeyWordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view
                = LayoutInflater.from(context).inflate(R.layout.view_history_search_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.llDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        viewHolder.tvContent.setText(data.get(i));
        // Even positions show the vertical line and odd ones hide it, so positions 0 and 1 give
        // visible and then gone.
        if (i%2 == 0){
            viewHolder.verLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.verLine.setVisibility(View.GONE);
        }
        // The delete listener is attached only while editable. A listener set during an earlier
        // editable bind stays on a recycled holder, but its view is then GONE.
        if (editable){
            viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectListener != null){
                        // i is the position captured at bind time, not one looked up at click
                        // time.
                        itemSelectListener.onItemSelected(view, i);
                    }
                }
            });
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnItemSelectListener(ItemSelectListener listener){
        this.itemSelectListener = listener;
    }
}
