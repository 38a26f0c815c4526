/*
 * Shows one emoji set as swipeable pages in a ViewPager, where each page is a seven-column
 * GridView of up to 20 emoji, and a dot indicator follows the page. onCreateView inflates the
 * layout, then initViews reads the emoji set type from the arguments and builds every page, and
 * only then is the page listener attached. The same type is passed to each grid's adapter and
 * click listener, so a page's display and its clicks refer to the same map.
 */
package com.dorvarel.ring.ui.fragment.emotion;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.emotion.adapter.EmotionGridAdapter;
import com.dorvarel.ring.ui.view.emotion.adapter.EmotionPagerAdapter;
import com.dorvarel.ring.ui.view.emotion.common.EmojiIndicatorView;
import com.dorvarel.ring.ui.view.emotion.common.EmotionItemClickHelper;
import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;
import com.dorvarel.ring.ui.view.emotion.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotiomComplateFragment extends BaseFragment {


    // 视图
    private ViewPager viewPager;
    private EmojiIndicatorView indicatorView;

    // 适配器
    private EmotionPagerAdapter adapter;

    // 状态
    private int emotionMapType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_complate_emotion, container, false);

        initViews(rootView);

        setPageChangeListener();

        return rootView;
    }


    protected void initViews(View rootView) {

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_complate_emotion_layout);
        indicatorView = (EmojiIndicatorView) rootView.findViewById(R.id.ll_point_group);

        // The type is read from the Bundle that EmotionFragmentFactory stores under
        // EMOTION_MAP_TYPE. If the key is missing, Bundle.getInt gives 0. The type must be set
        // before loadEmotionPages, which uses it for both the map and the adapters.
        emotionMapType = arguments.getInt(EmotionFragmentFactory.EMOTION_MAP_TYPE);
        loadEmotionPages();
    }


    protected void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the page shown first, so the first selection clears dot 0.
            int previousPosition = 0;
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator gets both the old and the new index, so it can clear one dot and
                // light the other.
                indicatorView.updateIndicator(previousPosition, position);
                previousPosition = position;
            }
        });
    }


    /**
     *
     * 加载表情数据
     *
     * */
    private void loadEmotionPages() {
        int width = ScreenUtil.getScreenWidth(getActivity());
        int paddingSize = ScreenUtil.dpToPx(getActivity(), 12.0F);
        // Eight paddings span the two outer edges and the six gaps between seven columns. For
        // example, width 1080 with padding 36 gives (1080 - 288) / 7 = 113 after integer division.
        int columnWidth = (width - paddingSize * 8) / 7;
        // Three rows plus six paddings: top, bottom and two vertical spacings of padding*2 each.
        // With the numbers above, 113*3 + 36*6 = 555.
        int gvHeight = columnWidth * 3 + paddingSize * 6;
        List<GridView> pagers = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();
        // Pages follow the key order of the map that EmotionMap returns for this type.
        for (String emojiName : EmotionMap.getEmojiMap(emotionMapType).keySet()) {

            emotionNames.add(emojiName);

            // 每隔20个，创建一个新的GridView，同时将原集合清空
            if ((emotionNames.size() == 20)) {
                pagers.add(createEmotionGrid(emotionNames, width, paddingSize, columnWidth, gvHeight));
                // A new list is made instead of clearing the old one, so the list just handed to
                // createEmotionGrid is not changed afterwards. With seven columns, 20 names fill
                // rows of 7, 7 and 6.
                emotionNames = new ArrayList<>();
            }
        }

        // 若是最后不够20个，则单独创建GridView
        if (emotionNames.size() > 0) {
            // For example, 45 names give pages of 20, 20 and 5, while exactly 40 give two pages
            // and no empty third one.
            pagers.add(createEmotionGrid(emotionNames, width, paddingSize, columnWidth, gvHeight));
        }

        // The indicator gets one point per page before the adapter is set.
        indicatorView.setPointCount(pagers.size());
        adapter = new EmotionPagerAdapter(pagers);
        viewPager.setAdapter(adapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, gvHeight);
        // The pager is sized to exactly one grid, the full width by gvHeight.
        viewPager.setLayoutParams(params);
    }


    /**
     * 创建表情GridView
     *
     * @param emotionNames     显示于GridView的表情名字集合
     * @param width            GridView的宽
     * @param padding          GridView的内间距
     * @param itemWidth        GirdView的item宽度
     * @param height           GridView的高
     * @return 返回表情GridView
     */
    private GridView createEmotionGrid(List<String> emotionNames, int width, int padding, int itemWidth, int height) {
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        // The vertical spacing is padding*2 so that the rows match the six-padding height budget
        // used in gvHeight.
        gridView.setVerticalSpacing(padding * 2);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        gridView.setLayoutParams(params);
        gridView.setAdapter(new EmotionGridAdapter(getActivity(), emotionNames, itemWidth, emotionMapType));
        // The listener comes from the shared helper and is keyed by the same emoji set type as the
        // adapter.
        gridView.setOnItemClickListener(EmotionItemClickHelper.getInstance(getActivity()).createClickListener(emotionMapType));

        return gridView;
    }

}
