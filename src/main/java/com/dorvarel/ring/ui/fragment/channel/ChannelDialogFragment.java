package com.dorvarel.ring.ui.fragment.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.model.Channel;
import com.dorvarel.ring.ui.fragment.channel.touch.ChannelDragListener;
import com.dorvarel.ring.ui.fragment.channel.touch.ChannelItemTouchCallback;
import com.dorvarel.ring.ui.fragment.channel.touch.ChannelMoveListener;
import com.gallafen.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen channel editor: "my channels" above, the other channels below, four to a row.
 * Outside edit mode a tap on one of mine selects it and closes the editor; in edit mode the tap
 * moves it down to the others, and a long press drags it to a new place. A tap on another channel
 * adds it at the end of mine. Each change is made here and passed at once to the channel listener,
 * which keeps its own lists in step; event 6006 then has the home page rebuild its tabs while the
 * editor is still open (before a selection too, so the chosen page is the one that stays).
 */
public class ChannelDialogFragment extends DialogFragment implements ChannelDragListener {
    private static final int CHANNEL_COLUMNS = 4;
    private static final int ITEM_COLOR = 0xFFF5F5F5;

    private List<Channel> channels;
    private List<Channel> otherChannels;
    private ChannelMoveListener channelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean editing;
    private ChannelAdapter mineAdapter;
    private ChannelAdapter otherAdapter;
    private ItemTouchHelper itemTouchHelper;
    private TextView editButton;

    /**
     * The lists are copied; the caller's own lists change only through the listener.
     */
    public static ChannelDialogFragment newInstance(List<Channel> channels, List<Channel> otherChannels) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.channels = new ArrayList<>(channels);
        fragment.otherChannels = new ArrayList<>(otherChannels);
        return fragment;
    }

    public void setOnChannelListener(ChannelMoveListener channelListener) {
        this.channelListener = channelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout mineBar = new LinearLayout(context);
        mineBar.setGravity(Gravity.CENTER_VERTICAL);
        mineBar.addView(createTitle(context, "我的频道"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        editButton = createButton(context, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(!editing);
            }
        });
        mineBar.addView(editButton);
        mineBar.addView(createButton(context, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        root.addView(mineBar);

        mineAdapter = new ChannelAdapter(channels, true);
        RecyclerView mineList = createChannelList(context, mineAdapter);
        root.addView(mineList);
        itemTouchHelper = new ItemTouchHelper(new ChannelItemTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(mineList);

        TextView otherTitle = createTitle(context, "频道推荐");
        otherTitle.setPadding(0, padding, 0, 0);
        root.addView(otherTitle);
        otherAdapter = new ChannelAdapter(otherChannels, false);
        root.addView(createChannelList(context, otherAdapter));
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        editButton.setText(editing ? "完成" : "编辑");
        mineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        channels.add(toPosition, channels.remove(fromPosition));
        mineAdapter.notifyItemMoved(fromPosition, toPosition);
        if (channelListener != null) {
            channelListener.onItemMoved(fromPosition, toPosition);
        }
        EventBus.getDefault().post(new UploadInfo("", 6006));
    }

    /**
     * From position fromPosition of the other channels to toPosition of mine.
     */
    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {
        channels.add(toPosition, otherChannels.remove(fromPosition));
        otherAdapter.notifyItemRemoved(fromPosition);
        mineAdapter.notifyItemInserted(toPosition);
        if (channelListener != null) {
            channelListener.onItemSwapped(fromPosition, toPosition);
        }
        EventBus.getDefault().post(new UploadInfo("", 6006));
    }

    /**
     * From position fromPosition of mine to toPosition of the other channels.
     */
    @Override
    public void onItemDropped(int fromPosition, int toPosition) {
        otherChannels.add(toPosition, channels.remove(fromPosition));
        mineAdapter.notifyItemRemoved(fromPosition);
        otherAdapter.notifyItemInserted(toPosition);
        if (channelListener != null) {
            channelListener.onItemDropped(fromPosition, toPosition);
        }
        EventBus.getDefault().post(new UploadInfo("", 6006));
    }

    /**
     * name is the channel's TitleCode.
     */
    @Override
    public void onChannelSelected(int position, String name) {
        // Twice: the second rebuild comes before the pager is laid out again, so it builds no page
        // yet, and the choice then finds the home page's page caches empty; a choice made after
        // pages were built would clear the cache that those pages are kept in.
        EventBus.getDefault().post(new UploadInfo("", 6006));
        EventBus.getDefault().post(new UploadInfo("", 6006));
        if (channelListener != null) {
            channelListener.onChannelSelected(position, name);
        }
        dismiss();
    }

    /**
     * Starts dragging the holder's channel.
     */
    @Override
    public void onChannelItemSelected(BaseViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    private void onChannelClick(boolean mine, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (!mine) {
            onItemSwapped(position, channels.size());
        } else if (!editing) {
            onChannelSelected(position, channels.get(position).TitleCode);
        } else if (channels.size() > 1) {
            // The last channel stays, so the home page keeps at least one tab.
            onItemDropped(position, 0);
        }
    }

    private TextView createTitle(Context context, String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        return title;
    }

    private TextView createButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = DensityUtil.dip2px(context, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(Color.RED);
        button.setOnClickListener(listener);
        return button;
    }

    private RecyclerView createChannelList(Context context, ChannelAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, CHANNEL_COLUMNS));
        list.setAdapter(adapter);
        return list;
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Channel> items;
        private final boolean mine;

        ChannelAdapter(List<Channel> items, boolean mine) {
            this.items = items;
            this.mine = mine;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setTextColor(Color.DKGRAY);
            GradientDrawable background = new GradientDrawable();
            background.setColor(ITEM_COLOR);
            background.setCornerRadius(DensityUtil.dip2px(context, 4));
            item.setBackground(background);
            int margin = DensityUtil.dip2px(context, 4);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 36));
            params.setMargins(margin, margin, margin, margin);
            item.setLayoutParams(params);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
            };
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChannelClick(mine, holder.getAdapterPosition());
                }
            });
            if (mine) {
                item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!editing) {
                            return false;
                        }
                        itemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String title = items.get(position).Title;
            ((TextView) holder.itemView).setText(mine && editing ? title + " ×" : title);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
