/*
 * First of four steps in creating a group: the user picks a category from a four-column staggered
 * grid. On create, the screen registers on the EventBus, builds the adapter with no data and
 * requests the category list. The asynchronous result comes back through onResult, which loads the
 * cached list into the adapter. Choosing a cell stores its name and id. The next button saves them
 * to user preferences, using the first category if none was chosen, and opens step two. A
 * type-6006 event from a later step makes this screen post 6009 and close.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;
import com.dorvarel.ring.business.request.CircleCategoryRequest;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.task2.ActionListener;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGroupStep1Activity extends BaseActivity implements ActionListener {
    private BusinessModule businessModule;
    private UserPreferences userPreferences;
    /**
     * Stays null until the category request succeeds in onResult.
     */
    private List<CircleCategoryInfo> categories;
    private Step1GridAdapter gridAdapter;
    private Context context;
    /**
     * Set together with categoryName, either by a grid choice or by the first-category fallback.
     */
    private String categoryId;
    private String categoryName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.nextStepNumber)
    TextView mNextStepCount;

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the step indicator each time the screen comes back to the foreground.
        updateStepIndicator();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so a closed screen gets no more events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_next1);
        context = this;
        init();
        // Must run after init, because init creates the adapter that receives this listener.
        setCategoryListener();
    }

    private void init() {
        EventBus.getDefault().register(this);
        businessModule = app.getBusinessModule();
        userPreferences = app.getUserPreferences();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with a null list; onResult fills it in once the request returns.
        gridAdapter = new Step1GridAdapter(context, categories);
        mRecycleView.setAdapter(gridAdapter);
        requestCategories();
    }

    private void updateStepIndicator() {
        mNextStepCount.setText("1/4");
    }

    private void requestCategories() {
        businessModule.getServiceWrapper().getCircleCategory(this);
    }

    private void setCategoryListener() {
       // Only a chosen category is stored; selection and long-press are received but not acted on.
       gridAdapter.setListener(new Step1GridAdapter.OnCategorySelectListener() {
           @Override
           public void onCategorySelected(String category, int status) {

           }

           @Override
           public void onCategoryLongPressed(String category, int status) {

           }

           @Override
           public void onCategoryChosen(String category, String id) {
               categoryName = category;
               categoryId = id;
           }
       });
    }

    @OnClick(R.id.nextBtn)
    public void onNextBtnClick(){
        // With no choice made, the first loaded category is used. If nothing has loaded yet, the
        // click does nothing.
        if (categoryName == null) {
            //类别尚未加载时不能使用默认类别
            if (categories == null || categories.isEmpty()) {
                return;
            }
            categoryName = categories.get(0).getName();
            categoryId = categories.get(0).getId();
        }
        // Saved to preferences so that later steps can read the chosen category.
        userPreferences.setChooseLabel(categoryName);
        userPreferences.setChooseLabelId(categoryId);
        Intent intent = new Intent(context, CreateGroupStep2Activity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.backLayout)
    public void onBackLayoutClick() {
        finish();
    }

    @Override
    public void onResult(TaskMark task, ActionException ex, Object entity) {
        // Status 0 is the success branch. Any other status shows the exception's message.
        if (task.getTaskStatus() == 0) {
            if (task instanceof CircleCategoryRequest) {
                // Reads the list from the cache manager, not from the entity argument.
                categories = businessModule.getCacheManager().getCircleCategoryList();
                gridAdapter.setCategories(categories);
            }
        } else {
            ToastUtil.show(ex.getExMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo info) {
        int type = info.getType();
        // On type 6006 from step two, posts 6009 so that earlier listeners can react, then closes
        // this screen.
        if (type == 6006) {
            EventBus.getDefault().post(new UploadInfo("", 6009));
            onBackLayoutClick();
        }
    }

    //从逗号分隔的类别串中移除指定类别
    private void removeCategory(String removed) {
        // Rebuilds the comma-ended string without the removed entry. For example, "a,b,c," minus
        // "b" gives "a,c,". If every entry is removed, categoryName stays null.
        if (categoryName != null) {
            String[] original = categoryName.split(",");
            categoryName = null;
            for (int i = 0; i < original.length; i++) {
                if (removed.equals(original[i])) {
                    continue;
                }
                appendCategory(original[i]);
            }
        }
    }

    private void appendCategory(String category) {
        // Every entry ends with a comma, so "x" followed by "y" gives "x,y,".
        if (null == categoryName) {
            categoryName = category + ",";
        } else {
            categoryName = categoryName + category + ",";
        }
    }

    //去除类别串中重复的类别（按字典序重建）
    private void deduplicateCategories() {
        if (categoryName != null) {
            // split drops the trailing empty piece after the last comma, so no empty entry is
            // added.
            String[] original = categoryName.split(",");
            // TreeSet removes duplicates and sorts them, so "b,a,b," becomes "a,b,".
            Set<String> set = new TreeSet<>();
            for (int i = 0; i < original.length; i++) {
                set.add(original[i]);
            }
            String[] unique = set.toArray(new String[0]);
            categoryName = null;
            for (int j = 0; j < unique.length; j++) {
                appendCategory(unique[j]);
            }
        }
    }
}
