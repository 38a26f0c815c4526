/*
 * Feeds a vertical settings menu to a RecyclerView from a list of MenuItem entries, one row per
 * entry. getItemViewType and onCreateViewHolder use the entry's type to pick the row layout.
 * onBindViewHolder styles each row from the shared nightMode and highlightColor fields, which
 * updateTheme sets before it rebinds every row. Some row decorations depend on fixed positions
 * rather than on the item, so they must match the order of the list the caller supplies. Row
 * clicks and switch changes are passed on to listeners the caller sets.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.SwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private boolean nightMode = false;

    /**
     * Describes one menu entry by resource ids. In the fragment's list, header entries hold a
     * color resource in the icon field and use 0 as the title.
     */
    public static class MenuItem {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_DIVIDER = 2;
        public static final int TYPE_CATEGORY = 3;
        public static final int TYPE_FOOTER = 4;

        private int iconRes;
        private int titleRes;
        private int type;
        /**
         * New entries start enabled, and the adapter constructor gives each enabled entry a value
         * slot.
         */
        private boolean enabled = true;

        public MenuItem(int iconRes, int titleRes, int type) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.type = type;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Holder for header rows, whose only bound view is the TextView that onBindViewHolder tints.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headBackgroudItem)
        TextView headBackgroudItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for ordinary rows. Fields marked Nullable may be absent from the inflated layout and
     * then stay null. The other fields must be present.
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.menuItemLayout)
        RelativeLayout menuItemLayout;
        @BindView(R.id.rightLayout)
        RelativeLayout rightLayout;
        @BindView(R.id.switchButtonLayout)
        RelativeLayout switchButtonLayout;
        @BindView(R.id.slipButton)
        SwitchButton slipButton;
        @BindView(R.id.setInfo)
        TextView setInfo;
        @Nullable
        @BindView(R.id.icon)
        ImageView icon;
        @Nullable
        @BindView(R.id.intoImage)
        ImageView chevron;
        @Nullable
        @BindView(R.id.textData)
        TextView textData;
        @Nullable
        @BindView(R.id.notification)
        TextView notification;

        public MenuItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keyed by title resource id, so entries that share a title id collapse to one key. The two
     * headers in the fragment's list both have title 0 and share a single slot.
     */
    private HashMap<Integer, String> itemValues = new HashMap<>(); // Holds data for the items having a value
    private OnItemClickListener itemClickListener;

    private LayoutInflater inflater;
    private List<MenuItem> items;
    private Context context;
    /**
     * A color resource id, not a color value; binding passes it to getResources().getColor().
     */
    private int highlightColor;

    public OnSwitchChangeListener switchListener;

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isChecked);
    }


    /**
     * Keeps the caller's list by reference and copies nothing. Example: nine entries with seven
     * distinct titles, plus two headers titled 0, give eight map keys, each set to "0".
     */
    public MenuAdapter(Context context, List<MenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

        for (MenuItem item : items) {
            if (item.enabled) {
                itemValues.put(item.getTitleRes(), "0");
            }
        }
    }

    /**
     * Both values are read only during binding, so notifyDataSetChanged() is needed to repaint
     * rows already on screen.
     */
    public void updateTheme(boolean nightMode, int highlightColor) {
        this.nightMode = nightMode;
        this.highlightColor = highlightColor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Only TYPE_HEADER gets the header layout. Every other type, including divider, category and
     * footer, gets the ordinary row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == MenuItem.TYPE_HEADER) {
            View view = inflater.inflate(R.layout.view_user_menu_header, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.view_my_item, parent, false);
            holder = new MenuItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the header and item types are styled here. Rows of any other type are left as
        // inflated or as last bound.
        MenuItem item = items.get(position);
        if (item.getType() == MenuItem.TYPE_HEADER) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (nightMode) {
                holder.headBackgroudItem.setBackgroundColor(context.getResources().getColor(highlightColor));
            } else {
                holder.headBackgroudItem.setBackgroundColor(context.getResources().getColor(R.color.common_f9f9f9_color));
            }
        } else if (item.getType() == MenuItem.TYPE_ITEM) {
            MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
            if (nightMode) {
                holder.menuItemLayout.setBackgroundColor(context.getResources().getColor(highlightColor));
                holder.setInfo.setTextColor(context.getResources().getColor(R.color.white));
                holder.textData.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.menuItemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.setInfo.setTextColor(context.getResources().getColor(R.color.default_black));
                holder.textData.setTextColor(context.getResources().getColor(R.color.common_b4b4b4_color));
            }
            // Holders are recycled, so the default right-hand layout is restored on every bind.
            // Without this, the switch shown at position 6, or the text set at position 4, would
            // stay on whatever row reuses that holder.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.switchButtonLayout.setVisibility(View.GONE);
            holder.textData.setText("");
            // Position-based styling follows the order the fragment builds. Positions 0 and 2 take
            // the top and bottom shapes of the first group, and 4 is the certification row with
            // its own shape and prompt text. Position 6 is the night mode row and 8 closes the
            // last group. Shapes are applied only in day mode, where they replace the plain color
            // set above.
            if (position == 0) {
                if (!nightMode) {
                    holder.menuItemLayout.setBackgroundResource(R.drawable.shape_circle_top_bg);
                }
            } else if (position == 2) {
                if (!nightMode) {
                    holder.menuItemLayout.setBackgroundResource(R.drawable.shape_circle_bottom_bg);
                }
            } else if (position == 4) {
                if (!nightMode) {
                    holder.menuItemLayout.setBackgroundResource(R.drawable.whrite_shape_bg);
                }
                holder.textData.setText(context.getString(R.string.go_to_certification));
            } else if (position == 6) {
                // The switch state mirrors nightMode: unchecked by day, checked by night. Only
                // this row swaps the right-hand layout for the switch.
                if (!nightMode) {
                    holder.slipButton.setChecked(false);
                    holder.menuItemLayout.setBackgroundResource(R.drawable.shape_circle_top_bg);
                } else {
                    holder.slipButton.setChecked(true);
                }
                holder.rightLayout.setVisibility(View.GONE);
                holder.switchButtonLayout.setVisibility(View.VISIBLE);

            } else if (position == 8) {
                if (!nightMode) {
                    holder.menuItemLayout.setBackgroundResource(R.drawable.shape_circle_bottom_bg);
                }
                nightMode = false;
            }
            holder.setInfo.setText(item.getTitleRes());
            if (holder.chevron != null) {
                holder.chevron.setVisibility(View.VISIBLE);
            }
            if (holder.icon != null) {
                holder.icon.setImageResource(item.getIconRes());
            }
            // Both listeners are replaced on every bind, so a recycled holder reports the entry it
            // now shows and not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            holder.slipButton.setOnCheckedChangeListener(new SwitchButton.OnSwitchCheckedListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // The switch reports only its new checked state, not which row it belongs to.
                    if (switchListener != null) {
                        switchListener.onSwitchChanged(isChecked);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Adds the key if it is absent or replaces its value, then rebinds all rows.
     */
    public void updateValue(int titleRes, String value) {
        itemValues.put(titleRes, value);
        notifyDataSetChanged();
    }

    /**
     * Resets every stored value to "0" and keeps the keys, so keys added by updateValue stay in
     * the map.
     */
    public void clearValues() {
        Set<Map.Entry<Integer, String>> set = itemValues.entrySet();

        for (Map.Entry<Integer, String> entry : set) {
            entry.setValue("0");
        }

        notifyDataSetChanged();
    }

    public void setSwitchListener(OnSwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }
}
