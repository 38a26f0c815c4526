/*
 * Lays out a post's image cells. setUrlList rebuilds one ImageView per shown URL, starts each
 * image load and fixes the column count. onMeasure then sizes every cell from the width and stacks
 * enough rows, and onLayout places each child by its index. The columns field is the state shared
 * between these steps, so measuring and layout both rely on setUrlList having run first.
 */
package com.dorvarel.ring.ui.view.nineGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvarel.ring.image.ImageLoader;
import com.gallafen.util.DensityUtil;

import java.util.List;

/**
 * Grid of a post's images: one image shows alone at two thirds of the width, four show as 2 x 2,
 * any other count fills rows of three. Cells are square. Unless setIsShowAll(true), at most nine
 * images show.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private final int spacing;
    private boolean isShowAll;
    private int columns;

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtil.dip2px(context, 3);
    }

    /**
     * Takes effect at the next setUrlList.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        removeAllViews();
        int count = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            ImageLoader.getInstance().loadUrl(getContext(), urlList.get(i), imageView);
        }
        // Four images give 2 columns; 1, 2 or 3 images give that many; five or more give 3. An
        // empty list gives 0 columns, but onMeasure returns before dividing by it and onLayout
        // places no children.
        columns = count == 4 ? 2 : Math.min(count, 3);
        requestLayout();
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A lone image is larger, for example 200 px in a 300 px width; every other count uses
            // the three-column cell size even with only two columns.
            return width * 2 / 3;
        }
        // Two gaps fit between three cells, so 300 px with a 3 px gap gives (300 - 6) / 3 = 98 px.
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // This rounds up: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The cell size comes from the measured width, so layout depends on onMeasure having
            // measured each child as a square.
            int cell = getChildAt(i).getMeasuredWidth();
            // Position follows reading order: index 4 with 3 columns lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
