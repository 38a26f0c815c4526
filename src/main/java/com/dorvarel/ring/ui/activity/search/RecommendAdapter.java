/*
 * Shows recommended search terms as a ranked list. Each row gets its rank as colored HTML text
 * next to the term. A tap reports the row position to the ItemClickListener when one is set.
 */
package com.dorvarel.ring.ui.activity.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private List<String> data;
    private ItemClickListener itemClickListener;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contentText)
        TextView tvContent;
        @BindView(R.id.positionTxt)
        TextView positionText;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RecommendAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecommendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view
                = LayoutInflater.from(context).inflate(R.layout.view_recommend_search_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String position;
        // Positions 0, 1 and 2 each get their own font color, and every later position shares a
        // fourth. The rank shown is i+1, so position 0 renders as "1.".
        if (i == 0){
            position = "<font color=\"#ee1a1a\">" + (i+1) + ".</font>";
        }else if (i == 1){
            position = "<font color=\"#f19046\">" + (i+1) + ".</font>";
        }else if (i == 2){
            position = "<font color=\"#f5b926\">" + (i+1) + ".</font>";
        }else{
            position = "<font color=\"#333333\">" + (i+1) + ".</font>";
        }
        // Html.fromHtml turns the font tag into a colored span before the text reaches the
        // TextView.
        viewHolder.positionText.setText(Html.fromHtml(position));
        viewHolder.tvContent.setText(data.get(i));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Passes the position captured when the row was bound.
                    itemClickListener.onItemClick(v,i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so onBindViewHolder is never called and data.get is never
        // reached.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }
}
