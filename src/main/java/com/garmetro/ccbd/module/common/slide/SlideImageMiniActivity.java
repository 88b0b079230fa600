/*
 * Lightweight full-screen image viewer: takes image URLs and a start index from the Intent and
 * pages through them with SlideImageMiniFragment pages, showing only a close button and a page
 * indicator. onCreate sets the layout, makes the window full screen, binds views, wires the close
 * button and page listener, then loads the Intent data. A tap on a page's image or its background
 * calls closeActivity, so a single tap anywhere ends the viewer.
 */
package com.garmetro.ccbd.module.common.slide;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;

import java.text.MessageFormat;

public class SlideImageMiniActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeButton;
    public HackyViewPager viewPager;
    public TextView indexView;
    public TextView totalView;
    public int currentPosition;
    public String[] imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image_mini);
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
        bindViews();
        setListeners();
        loadImagesFromIntent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void loadImagesFromIntent() {
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // With no URLs the activity finishes before any adapter is attached.
        if (imageUrls == null || imageUrls.length == 0) {
            finish();
            return;
        }
        currentPosition = getIntent().getIntExtra("image_index", 0);
        SlideImageMiniPagerAdapter mAdapter = new SlideImageMiniPagerAdapter(
                getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(mAdapter);
        indexView.setText("1");
        // MessageFormat formats the count with locale grouping, so 5 images give "/5" and 1234
        // would give "/1,234" in an English locale.
        totalView.setText(MessageFormat.format("/{0}", imageUrls.length));
        viewPager.setCurrentItem(currentPosition);
        // The bottom bar is hidden only when exactly one image is given.
        if (imageUrls.length == 1) {
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        }
    }

    public void bindViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        viewPager = (HackyViewPager) findViewById(R.id.vp_privews_slide);
        indexView = (TextView) findViewById(R.id.tv_indicator);
        totalView = (TextView) findViewById(R.id.tv_total);
    }

    public void setListeners() {
        closeButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Converts the zero-based page to the 1-based indicator, e.g. page 2 shows "3".
                indexView.setText((arg0 + 1) + "");

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the page fragments; goes through the overridden finish, so the fade
     * transition applies.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Static, so the adapter holds no reference to the activity; it makes one
     * SlideImageMiniFragment per URL and reports zero pages for a null array.
     */
    public static class SlideImageMiniPagerAdapter extends FragmentStatePagerAdapter {
        public String[] urls;

        public SlideImageMiniPagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls[position];
            return SlideImageMiniFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

    }

}
