/*
 * A ScrollView that takes over vertical drags from its children, reports scroll offsets to a
 * ScrollListener, and reports reaching the top or bottom to a ScanScrollListener. The edge flags
 * come from overscroll callbacks, or from position checks on API levels below Gingerbread. Offsets
 * are reported on each touch event. After the finger lifts, a handler polls every 5 ms until the
 * offset stops changing, so the resting position after a fling is still delivered.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

  public MyScrollView(Context context) {
    super(context);
    // The touch slop comes from the device configuration; every constructor sets it because
    // onInterceptTouchEvent compares drags against it.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public MyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

  }

  public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  private ScrollListener scrollListener;

  /**
   * 主要是用在用户手指离开MyScrollView，MyScrollView还在继续滑动，我们用来保存Y的距离，然后做比较
   */
  private int lastScrollY;

  /**
   * 滑动的最小距离
   */
  private int touchSlop;

  /**
   * 按下时的X、Y值
   */
  private int downX;
  private int downY;

  private boolean atTop = true;//检测是否滚动到顶部
  private boolean atBottom = false;//检测是否滚动到底部

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 按下的时候获取X、Y值
        downX = (int) (ev.getRawX());
        downY = (int) (ev.getRawY());
        break;
      case MotionEvent.ACTION_MOVE:
        // 在移动的时候获取Y值
        int moveY = Math.abs((int) ev.getRawY() - downY);
        // Only vertical travel counts. With a slop of 8 pixels, a press at y 100 moved to y 110
        // gives 10 and is intercepted, so the child is cancelled and this view scrolls.
        if (moveY > touchSlop) {
          return true;// 拦截子控件事件
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  public void setOnScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  /**
   * scanScrollChangedListener : 滑动到顶部或到底部的监听器
   */
  private ScanScrollListener scanListener;

  /**
   * set scanScrollChangedListener ：设置滑动到顶部或到底部的监听器
   *
   * @param scanScrollChangedListener void
   */
  public void setScanScrollChangedListener(ScanScrollListener scanScrollChangedListener) {
    scanListener = scanScrollChangedListener;
  }

  @Override
  protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    // Offsets up to 20 pixels count as the top region, and a flag becomes true only when the
    // overscroll was clamped at that edge. For example, scrollY 0 with clampedY true sets atTop
    // and leads to onScrollToTop.
    if (scrollY <= 20)
    {
      atTop = clampedY;
      atBottom = false;
    } else {
      atTop = false;
      atBottom = clampedY;
    }
    notifyScrollState();
  }


  @Override
  protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      if (getScrollY() == 0) {
        atTop = true;
        atBottom = false;
      } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
        atBottom = true;
        atTop = false;
      } else {
        atTop = false;
        atBottom = false;
      }
      notifyScrollState();
    }
  }

  /**
   * Top takes priority over bottom, and the callback fires on every call while its flag stays set,
   * so listeners can receive repeated notices.
   */
  private void notifyScrollState() {
    if (atTop) {
      if (scanListener != null) {
        scanListener.onScrollToTop();
      }
    } else if (atBottom) {
      if (scanListener != null) {
        scanListener.onScrollToBottom();
      }
    }
  }

  public boolean isAtTop() {
    return atTop;
  }

  public boolean isAtBottom() {
    return atBottom;
  }

  /**
   * 为了知道MyScrollView滑动的方向，我们继承ScrollView，监听touch事件
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Every touch event reports the current offset; lifting the finger starts polling to follow
    // any motion that continues after the touch.
    if (scrollListener != null) {
      lastScrollY = getScrollY();
      scrollListener.onScroll(lastScrollY);
    }

    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        break;
    }

    return super.onTouchEvent(ev);
  }

  /**
   * 定义一个Handler，用于处理计算Y轴滑动后的距离
   */
  private Handler scrollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int scrollY = MyScrollView.this.getScrollY();
      // Reposts while the offset keeps changing. With lastScrollY 300 and reads of 340, 360 and
      // 360, it reposts twice, stops at the third read, and reports each of the three values.
      if (lastScrollY != scrollY) {
        lastScrollY = scrollY;
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
      }
      if (scrollListener != null) {
        scrollListener.onScroll(scrollY);
      }
    }
  };

  public interface ScrollListener {
    void onScroll(int scrollY);
  }

  public interface ScanScrollListener {
    void onScrollToTop();

    void onScrollToBottom();
  }
}
