/*
 * Carousel made of a ViewPager with a row of dot views over its bottom edge. setData replaces the
 * models, rebuilds the dots and creates a fresh pager adapter. With more than one model, the
 * adapter reports many pages per model and the pager starts in the middle, so it can be swiped far
 * either way; each page maps to a model by position modulo the count. A reposting runnable
 * advances one page per interval while auto play is on.
 */
package com.garmetro.tips.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged picture carousel with a row of points. With more than one picture the pages loop and,
 * when auto play is on, advance every few seconds; a tap on a page goes to the delegate.
 */
public class BGABanner extends FrameLayout {
    private static final int AUTO_PLAY_INTERVAL = 3000;
    /**
     * Pages reported per model when looping: with 3 models the pager has 3000 pages and starts at
     * 1500, which shows model 0.
     */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private boolean autoPlayAble = true;
    private int pointColor = Color.BLACK;
    private Adapter adapter;
    private Delegate delegate;
    private List<?> models = new ArrayList<>();
    /**
     * Each run advances one page and reposts itself, and the cycle stops on its own once one model
     * or none is left.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getItemCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(10);
        addView(pointContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow the model index, and max(1, …) avoids dividing by zero when
                // there are no models.
                updatePoints(position % Math.max(1, getItemCount()));
            }
        });
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 +
        // 0.5, which gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Turning auto play off removes the pending step; turning it on restarts the interval from
        // now.
        startAutoPlay();
    }

    /** "#RRGGBB" or "#AARRGGBB"; an unreadable value keeps the previous colour. */
    public void setPointDrawableColor(String color) {
        try {
            pointColor = Color.parseColor(color);
        } catch (Exception ignore) {
        }
        // Repaints the dots in the new colour, with the current page's model index selected.
        updatePoints(viewPager.getCurrentItem() % Math.max(1, getItemCount()));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        pointContainer.removeAllViews();
        int count = getItemCount();
        // A single picture gets no dots, and updatePoints does nothing when there are no dots.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                pointContainer.addView(point, lp);
            }
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        // count × 500 is a multiple of count, so the start page shows model 0, which matches
        // updatePoints(0) below; the jump is not animated.
        viewPager.setCurrentItem(count > 1 ? count * (LOOP_FACTOR / 2) : 0, false);
        updatePoints(0);
        startAutoPlay();
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(pointColor);
            // Each dot gets its own oval drawable in pointColor; the selected dot is opaque and
            // the others have alpha 90 of 255.
            dot.setAlpha(i == selected ? 255 : 90);
            pointContainer.getChildAt(i).setBackground(dot);
        }
    }

    private void startAutoPlay() {
        // Removing first keeps only one auto play step queued, however often this is called.
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && getItemCount() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending steps are dropped while detached, and onAttachedToWindow restarts them.
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = getItemCount();
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount is 0 when there are no models, so this runs only with at least one model
            // and the modulo is defined.
            final int real = position % getItemCount();
            final Object model = models.get(real);
            ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, real);
            }
            // The click reports the model and model index captured for this page.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, v, model, real);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Fills one page view from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }
}
