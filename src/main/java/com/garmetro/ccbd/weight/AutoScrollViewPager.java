/*
 * Advances its pages on a timer through a Handler message loop. A reflected SpeedScroller replaces
 * the internal scroller so the scroll duration can be scaled. startAutoScroll posts a delayed
 * message, and each handled message calls scrollOnce and posts the next one. stopAutoScroll and
 * detaching from the window remove the pending message. Touch handling can pause scrolling while a
 * finger is down and, depending on slideBorderMode, decides whether the parent may take drags at
 * the first or last page.
 */
package com.garmetro.ccbd.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.share.SpeedScroller;

import java.lang.reflect.Field;

@SuppressLint("RtlHardcoded")
public class AutoScrollViewPager extends ViewPager {
    /**
     * Message code for a scroll tick; scheduleScroll uses the literal 0 for the same code.
     */
    private final static int SCROLL_WHAT=0;

    /**
     * Delay between ticks in milliseconds.
     */
    public long interval=1500;
    /**
     * 0 moves backwards; any other value moves forwards.
     */
    public int direction=1;
    public boolean cycle=true;
    public boolean stopScrollWhenTouch=true;
    /**
     * 0 adds no border handling; 1 jumps to the opposite end page at a border; 2 lets the parent
     * intercept at a border.
     */
    public int slideBorderMode=0;
    public boolean borderAnimation=true;
    public Handler scrollHandler;
    public boolean autoScrolling= false;
    /**
     * Marks a pause caused by a touch, so ACTION_UP restarts only scrolling that the touch itself
     * stopped.
     */
    public boolean pausedByTouch= false;

    public boolean noScroll = false;
    public float touchX = 0f;
    public float downX = 0f;
    public SpeedScroller scroller=null;

    public AutoScrollViewPager(Context paramContext) {
        super(paramContext);
        init();
    }

    public AutoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public final void init() {
        scrollHandler = new ScrollHandler();
        replaceScroller();
    }

    /**
     * Does nothing without an adapter or with fewer than two pages. At a border it wraps only when
     * cycle is set: with 5 pages, moving forward from item 4 gives 5, which equals the count, so
     * it goes to item 0.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int elapsedTimeOfDate;
        if (adapter == null) {
            return;
        }
        elapsedTimeOfDate = adapter.getCount();
        if (elapsedTimeOfDate <= 1) {
            return;
        }
        if (direction==0) {
            currentItem--;
        } else {
            currentItem++;
        }
        if (currentItem < 0) {
            if (cycle) {
                setCurrentItem(elapsedTimeOfDate - 1, borderAnimation);
            }
        } else if (currentItem == elapsedTimeOfDate) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(currentItem, true);
        }
    }

    /**
     * Removing first keeps at most one pending tick, so repeated calls restart the delay instead
     * of stacking ticks.
     */
    public final void scheduleScroll(long delayTimeInMills) {
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    /**
     * Reads ViewPager's private static interpolator so the new scroller keeps the same easing. If
     * reflection fails, the stack trace is printed and scroller stays null.
     */
    public final void replaceScroller() {
        try {
            Field scrollerFiled = ViewPager.class.getDeclaredField("mScroller");
            scrollerFiled.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            this.scroller = new SpeedScroller(getContext(), (Interpolator)interpolatorField.get(null));
            scrollerFiled.set(this, this.scroller);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void startAutoScroll() {
        this.autoScrolling = true;
        scheduleScroll(this.interval);
    }

    /**
     * Turns any nonzero direction into 1.
     */
    public int getDirection() {
        if(direction==0) return 0;
        return 1;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getSlideBorderMode() {
        return this.slideBorderMode;
    }

    public void stopAutoScroll() {
        this.autoScrolling = false;
        this.scrollHandler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the ticks that onDetachedFromWindow removed, but only if auto-scroll is still
        // switched on.
        if (autoScrolling) {
            scheduleScroll(this.interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.scrollHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false from both intercept and touch handling turns off page swiping while
        // noScroll is set.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        }
        if(this.stopScrollWhenTouch) {
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && autoScrolling) {
                this.pausedByTouch = true;
                stopAutoScroll();
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && pausedByTouch){
                this.pausedByTouch = false;
                startAutoScroll();
            }
        }
        if((slideBorderMode == 1) || (slideBorderMode == 2)){
            touchX = event.getX();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            int totalCount = getAdapter() == null ? 0 : getAdapter().getCount();
            // True when on the first page and the finger has moved right or not at all, or on the
            // last page and it has moved left or not at all.
            if(((currentItem == 0) && (downX <= touchX)) || ((currentItem == totalCount - 1) && (downX >= touchX))){
                if (slideBorderMode == 2) {
                    //拦截事件传递,事件由父类处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Maps 0 to the last index and the last index to 0; with 5 pages, item 0 jumps
                    // to 4.
                    if (totalCount > 1) setCurrentItem(totalCount - currentItem - 1, borderAnimation);
                    //不允许父类拦截事件,滑动事件由当前View处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            }
        }
        //不允许父类拦截事件,滑动事件由当前View处理
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public void setBorderAnimation(boolean paramBoolean) {
        this.borderAnimation = paramBoolean;
    }

    public void setCycle(boolean paramBoolean) {
        this.cycle = paramBoolean;
    }

    /**
     * 设置滚动的方向
     * @param paramFlag 左滑flag为0，右滑为1
     */
    public void setDirection(int paramFlag) {
        this.direction = paramFlag;
    }

    public void setInterval(long paramLong) {
        this.interval= paramLong;
    }

    public void setNoScroll(boolean paramBoolean) {
        this.noScroll = paramBoolean;
    }

    /**
     * Relies on replaceScroller having set scroller.
     */
    public void setScrollDurationFactor(double paramDouble) {
        scroller.setScrollFactor(paramDouble);
    }

    public void setSlideBorderMode(int paramInt) {
        this.slideBorderMode = paramInt;
    }

    public void setStopScrollWhenTouch(boolean paramBoolean) {
        this.stopScrollWhenTouch = paramBoolean;
    }

    @SuppressLint("HandlerLeak")
    public class ScrollHandler extends Handler {
        public ScrollHandler() {}

        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            if (paramMessage.what == SCROLL_WHAT) {
                AutoScrollViewPager.this.scrollOnce();
                // Each tick schedules the next one, so scrolling runs until stopAutoScroll removes
                // the message. Detaching from the window also removes it; attaching again
                // reschedules while autoScrolling is set.
                scheduleScroll(interval);
            }
        }
    }
}
