/*
 * Builds its layout in code: a vertical LinearLayout whose light grey background shows through the
 * margins between white rows, so the gaps read as divider lines. The constructor is private, so
 * show is the way to open one.
 */
package com.dorvarel.ring.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.util.DensityUtil;

/**
 * Sheet from the bottom of the screen with one row per item and a cancel row under them. A tap on
 * an item closes the sheet and reports the item's index; cancel only closes it.
 */
public class ActionSheetDialog extends BottomSheetDialog {
    /**
     * Visible only through the row margins: the 1 px lines between rows and the 8 dp band above
     * cancel.
     */
    private static final int GAP_COLOR = 0xFFF0F0F0;

    private ActionSheetDialog(Context context, String[] items, final OnItemSelectedListener listener) {
        super(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(GAP_COLOR);
        for (int i = 0; i < items.length; i++) {
            // A final copy per pass, so each anonymous listener reports its own row's index when
            // tapped after the loop has ended.
            final int index = i;
            addRow(sheet, items[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first, and still closes when listener is null.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
        }
        TextView cancel = addRow(sheet, context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 8);
        setContentView(sheet);
    }

    /**
     * Rows are 50 dp high with 1 px between them.
     */
    private TextView addRow(LinearLayout sheet, String text, View.OnClickListener listener) {
        Context context = sheet.getContext();
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        // The unit-less setTextSize takes scaled pixels.
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setBackgroundColor(Color.WHITE);
        row.setText(text);
        row.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 50));
        // The first row gets no top margin, so no line shows above it.
        if (sheet.getChildCount() > 0) {
            params.topMargin = 1;
        }
        sheet.addView(row, params);
        return row;
    }

    public static void show(Context context, String[] items, OnItemSelectedListener listener) {
        new ActionSheetDialog(context, items, listener).show();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
