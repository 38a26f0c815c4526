/*
 * Every change to the history takes the same steps: edit historyKeywords, write it to
 * SharedPreferences as a Gson JSON array, then updateHistory to reset how many keywords the
 * adapter shows. The adapter holds the very list historyKeywords, so edits reach it without
 * copying, and setCount limits how much of it appears. onCreate reads the saved array before
 * initHistory builds the adapter, and the adapter has to exist before updateHistory or
 * setHistoryEditable run.
 */
package com.dorvarel.ring.ui.activity.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen: the search box, the keywords searched before (kept on the device, newest first,
 * two to a row, folded to two rows until unfolded, deletable one by one in edit mode) and two
 * recommendation lists that can be hidden and shown again. A search records its keyword; a tap on a
 * keyword searches it again. The app has no search request, so a search goes no further.
 */
public class SearchPageActivity extends BaseActivity {
    private static final String PREFS_NAME = "search_history";
    private static final String KEY_KEYWORDS = "keywords";
    /**
     * search trims the history to this many; an eleventh keyword pushes out the oldest.
     */
    private static final int HISTORY_MAX_COUNT = 10;
    /**
     * Four keywords fill two rows of the two-column grid.
     */
    private static final int HISTORY_FOLDED_COUNT = 4;

    RecyclerView mRecyclerViewRecommend1;
    RecyclerView mRecyclerViewRecommend2;
    RecyclerView mRecyclerViewHistory;
    ImageView mIvHistoryArrow;
    TextView mTvHistory;
    ImageView mIvHistoryDelete;
    TextView mTvHistoryDeleteFinish;
    LinearLayout mLlShowRecommendBar;
    LinearLayout mLlRecommend1Bar;
    LinearLayout mLlRecommend2Bar;
    RelativeLayout mIconBackLayout;
    EditText mSearchEdit;
    TextView mSearchBtn;
    ImageView mClearSearchBtn;

    /**
     * Final and shared with the adapter, so it is only ever changed in place; a new list would
     * leave the adapter showing the old one.
     */
    private final List<String> historyKeywords = new ArrayList<>();
    private HistoryKeyWordAdapter historyAdapter;
    /**
     * Not kept in the saved instance state, so a recreated screen starts folded.
     */
    private boolean historyUnfolded = false;
    private SharedPreferences historyPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        historyPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String savedKeywords = historyPrefs.getString(KEY_KEYWORDS, null);
        if (savedKeywords != null) {
            // Reads back the array saveHistory wrote, newest first.
            List<String> keywords = new Gson().fromJson(savedKeywords, new TypeToken<List<String>>() {
            }.getType());
            historyKeywords.addAll(keywords);
        }
        initHistory();
        initRecommend(mRecyclerViewRecommend1);
        initRecommend(mRecyclerViewRecommend2);
        // The clear button starts hidden; onTextChanged shows it once the box holds text.
        mClearSearchBtn.setVisibility(View.GONE);
    }

    private void initHistory() {
        historyAdapter = new HistoryKeyWordAdapter(this, historyKeywords);
        historyAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes historyKeywords directly; this holds because the adapter shows
                // the head of the same list in order.
                search(historyKeywords.get(position));
            }
        });
        historyAdapter.setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // The count is reset after removal, so with six keywords folded, deleting one
                // still shows four and the fifth slides in.
                historyKeywords.remove(position);
                saveHistory();
                updateHistory();
            }
        });
        mRecyclerViewHistory.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerViewHistory.setAdapter(historyAdapter);
        // The screen opens out of edit mode, with the delete icon shown.
        setHistoryEditable(false);
        updateHistory();
    }

    /**
     * No request gives recommendations, so the lists start empty.
     */
    private void initRecommend(RecyclerView recyclerView) {
        // Each recommendation list gets its own list and adapter; final so the click listener can
        // read it.
        final List<String> recommendKeywords = new ArrayList<>();
        RecommendAdapter adapter = new RecommendAdapter(this, recommendKeywords);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                search(recommendKeywords.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts the keyword in the box and at the head of the history, which keeps the newest
     * HISTORY_MAX_COUNT keywords without repeats.
     */
    private void search(String keyword) {
        mSearchEdit.setText(keyword);
        mSearchEdit.setSelection(keyword.length());
        // remove(Object) drops an earlier copy, so a repeat moves to the head instead of appearing
        // twice: [b, a, c] searching a gives [a, b, c].
        historyKeywords.remove(keyword);
        historyKeywords.add(0, keyword);
        // Trims from the tail, where the oldest keywords are.
        while (historyKeywords.size() > HISTORY_MAX_COUNT) {
            historyKeywords.remove(historyKeywords.size() - 1);
        }
        saveHistory();
        updateHistory();
    }

    private void saveHistory() {
        // apply writes in the background; the in-memory list stays what this screen shows.
        historyPrefs.edit().putString(KEY_KEYWORDS, new Gson().toJson(historyKeywords)).apply();
    }

    /**
     * Shows all keywords when unfolded, else at most HISTORY_FOLDED_COUNT; the arrow shows only
     * when there are more than that, pointing up while unfolded.
     */
    private void updateHistory() {
        int size = historyKeywords.size();
        // Seven keywords show 4 folded and 7 unfolded; three show 3 either way.
        historyAdapter.setCount(historyUnfolded ? size : Math.min(size, HISTORY_FOLDED_COUNT));
        historyAdapter.notifyDataSetChanged();
        mIvHistoryArrow.setVisibility(size > HISTORY_FOLDED_COUNT ? View.VISIBLE : View.GONE);
        // Turned 180 degrees, the arrow points up while unfolded.
        mIvHistoryArrow.setRotation(historyUnfolded ? 180 : 0);
    }

    private void setHistoryEditable(boolean editable) {
        historyAdapter.setEditable(editable);
        historyAdapter.notifyDataSetChanged();
        // The delete icon and the finish text swap, so exactly one of them shows.
        mIvHistoryDelete.setVisibility(editable ? View.GONE : View.VISIBLE);
        mTvHistoryDeleteFinish.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void showRecommend(boolean show) {
        mLlRecommend1Bar.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlRecommend2Bar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The bar that brings the lists back shows only while they are hidden.
        mLlShowRecommendBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.arrowImage:
            case R.id.historyTxt:
                // With four or fewer keywords the arrow is gone, yet a tap on the title still
                // toggles; both counts match then, so nothing visibly changes.
                historyUnfolded = !historyUnfolded;
                updateHistory();
                break;
            case R.id.deleteImage:
                setHistoryEditable(true);
                break;
            case R.id.finishText:
                setHistoryEditable(false);
                break;
            case R.id.showRecommendLaout:
                showRecommend(true);
                break;
            case R.id.recommendToggleImage:
                showRecommend(false);
                break;
            case R.id.iconBackLayout:
                finish();
                break;
            default:
                break;
        }
    }

    public void onTextChanged(CharSequence text) {
        mClearSearchBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A blank box searches nothing.
     */
    public void onSearchBtnClick() {
        // Trimmed, so " ab " is stored as "ab" and matches an earlier "ab" instead of adding a
        // second entry.
        String keyword = mSearchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    public void onClearSearchClick() {
        // Null text leaves the box empty.
        mSearchEdit.setText(null);
    }
}
