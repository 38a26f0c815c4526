package com.dorvarel.ring.ui.fragment.circle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CircleListTest extends AppTest {

    private ListView circleList(MainActivity main) {
        main.findViewById(R.id.circleTab).performClick();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> {
            ListView list = find(root, ListView.class);
            return list != null && list.getCount() > 0;
        });
        return find(root, ListView.class);
    }

    @Test
    public void theRecommendListShowsTheServersCircles() {
        MainActivity main = startApp();
        ListView list = circleList(main);
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("城市美食", ((TextView) row.findViewById(R.id.circleNickName)).getText().toString());
    }
}
