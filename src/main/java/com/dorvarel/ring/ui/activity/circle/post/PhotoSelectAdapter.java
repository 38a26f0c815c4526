/*
 * Lists the photo source options of a popup as text rows. The constructor fills the options from
 * string resources according to type. Each row shows one option and a divider line beneath it. A
 * click passes the row view, the option text and its position to the listener.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;

public class PhotoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] items = null;
    private Context context;
    private int type;
    private OnPhotoOptionClickListener optionClickListener;

    public PhotoSelectAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        initItems();
    }

    private void initItems() {
        // Types 1 and 2 give the same two options. Any other type leaves items null, so the list
        // shows no rows.
        if (type == 1) {
            items = new String[]{context.getString(R.string.choose_photo), context.getString(R.string.phone)};
        } else if (type == 2) {
            items = new String[]{context.getString(R.string.choose_photo), context.getString(R.string.phone)};
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_pop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items == null || items.length == 0) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.line.setVisibility(View.VISIBLE);
        // Position 1 is the last of the two rows, so its divider is hidden. The line is set
        // visible first because a recycled row may still have it hidden.
        if (position == 1) {
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.content.setText(items[position]);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setItemClickListener must be
                // called before any row can be clicked.
                optionClickListener.onOptionClick(viewHolder.itemView, items[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPhotoOptionClickListener {
        void onOptionClick(View photoOptionView, String option, int position);
    }


    public void setItemClickListener(OnPhotoOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }
}
