/*
 * Cells are square TextViews sized by itemWidth and reused through convertView. getView draws each
 * cell from getItem, looking the code up in the EmotionMap chosen by emotionMapType, and draws the
 * grey delete glyph where getItem gives null.
 */
package com.dorvarel.ring.ui.view.emotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;

import java.util.List;

/**
 * One page of the emotion panel: a square cell per emoji code, then the delete key in the last
 * cell (20 emojis and the key fill the 7 x 3 grid). getItem gives the code, or null for the key.
 */
public class EmotionGridAdapter extends BaseAdapter {
    private static final String DELETE_KEY = "\u232B";

    private Context context;
    private List<String> emotionNames;
    private int itemWidth;
    private int emotionMapType;

    public EmotionGridAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        // The one extra count is the delete cell, so an empty list still gives one cell: the key
        // alone.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            // AbsListView params make the cell square, itemWidth on each side, inside the grid.
            cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            cell.setGravity(Gravity.CENTER);
            // The text is 60 percent of the cell side in pixels, so a 100 px cell draws 60 px
            // glyphs.
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWidth * 0.6f);
        }
        String name = getItem(position);
        // Both branches set text and colour, because a reused cell may last have shown the other
        // kind.
        if (name == null) {
            cell.setText(DELETE_KEY);
            cell.setTextColor(Color.GRAY);
        } else {
            cell.setText(EmotionMap.getEmojiMap(emotionMapType).get(name));
            cell.setTextColor(Color.BLACK);
        }
        return cell;
    }
}
