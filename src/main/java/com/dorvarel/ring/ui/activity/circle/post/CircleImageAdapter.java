/*
 * Shows picked image paths as square tiles, each one third of the screen wide. The last tile is an
 * "add" tile, marked by an entry equal to the send_add_btn string. Photo tiles load their path
 * with Glide and show a delete icon that reports the position to the delete listener. The add tile
 * shows a fixed drawable and hides that icon. The list passed in is the same one getImagePaths
 * returns, and addImages and getItemCount change it in place.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvarel.ring.R;

import java.util.List;

public class CircleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> imagePaths;
    private Context context;
    private OnItemClickListener itemClickListener;
    private final LinearLayout.LayoutParams itemLayoutParams;
    private int imageSize;
    private OnImageDeleteListener deleteListener;

    public CircleImageAdapter(Context context, List<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Width divided by three, for example 1080 pixels gives tiles of 360 by 360.
        imageSize = screenWidth/3;
        itemLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context,R.layout.view_circle_image_item,null);
        return new ImageHolderView(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Stores the position as a string tag on the item view, so other code can read which tile
        // a view shows.
        holder.itemView.setTag("" + position);
        holder.itemView.setLayoutParams(itemLayoutParams);
        if (holder instanceof ImageHolderView) {
            // An entry equal to the send_add_btn string stands for the add tile, not for an image
            // path.
            if (imagePaths.get(position).equals(context.getString(R.string.send_add_btn))) {//最后一张
                Glide.with(context).load(R.drawable.lg_circle_addimage).into(((ImageHolderView) holder).image);
                ((ImageHolderView) holder).imageD.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(imagePaths.get(position)).into(((ImageHolderView) holder).image);
                ((ImageHolderView) holder).imageD.setVisibility(View.VISIBLE);
            }
            ((ImageHolderView) holder).imageD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(v, position);
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * getItemCount also changes the list: on an empty list it appends the add marker, so there is
     * always at least the add tile.
     */
    @Override
    public int getItemCount() {
        if (imagePaths == null || imagePaths.size() == 0){
            imagePaths.add(context.getString(R.string.send_add_btn));
        }
        return imagePaths.size();
    }

    public void addImages(List<String> imagePaths) {
        // A trailing add marker is removed first, so the new paths go before it and only one
        // marker remains. For example, [a, +] plus [b] becomes [a, b, +].
        if (this.imagePaths.size() != 0 && context.getString(R.string.send_add_btn).equals(this.imagePaths.get(this.imagePaths.size() - 1))) {//最后一张
            this.imagePaths.remove(this.imagePaths.size() - 1);
        }
        this.imagePaths.addAll(imagePaths);
        // If both lists were empty, no marker is added here; getItemCount adds it on the next
        // count. This method does not notify the adapter, so the caller has to trigger the redraw.
        if (this.imagePaths.size() != 0) {
            this.imagePaths.add(context.getString(R.string.send_add_btn));
        }
    }


    public static class ImageHolderView extends RecyclerView.ViewHolder {


        @BindView(R.id.Image)
        ImageView image;
        @BindView(R.id.imaged)
        ImageView imageD;

        public ImageHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnImageDeleteListener {
        void onDelete(View view, int position);
    }

    public void setDeleteListener(OnImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
