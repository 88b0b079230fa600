/*
 * Full-screen image viewer that takes image URLs, an optional title, per-image intros and share
 * data from the launching Intent, pages through them with SlideImageDetailFragment pages, and lets
 * the user share or save the image being shown. onCreate binds views, attaches listeners, then
 * initFromIntent fills the arrays and share fields that onPageSelected, onClick and
 * fillShareParams later read by page index. A tap on a photo calls toggleControls from the
 * fragment to hide or show the overlay bars, and updateIntroToggle shows a fold button only for
 * intros longer than five lines.
 */
package com.garmetro.ccbd.module.common.slide;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;

import app.share.ShareDialog;
import app.util.ImageLoader;
import app.util.StatusBarUtil;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SlideImageActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeButton;
    public HackyViewPager viewPager;
    public ImageView shareButton;
    public TextView indexView;
    public TextView totalView;
    public TextView titleView;
    /*** 简介*/
    public TextView introView;
    public ImageView downloadButton;

    /**
     * Starting page taken from the Intent's image_index and passed to setCurrentItem; swiping does
     * not update it, so later code reads viewPager.getCurrentItem() instead.
     */
    public int currentPosition;
    /**
     * imageUrls and intros are parallel by page index; intros may be null or shorter, and a
     * missing entry is treated as no intro.
     */
    public String[] imageUrls;
    public String[] intros;
    /**
     * Shown in titleView and used as the second fallback for the share title.
     */
    public String title;
    /*** 分享标题*/
    public String shareTitle = "";
    /*** 分享链接*/
    public String shareUrl = "";
    /*** 分享图片*/
    public String shareImage = "";
    /*** 分享简介*/
    public String shareText = "";
    /*** 分享链接*/
    public String shareUrlTemp = "";
    /*** 是否显示工具栏*/
    public boolean visible = true;
    /*** 分享弹窗*/
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
        bindViews();
        setListeners();
        initFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 (M) and later the status bar is tinted to the viewer's dark color; earlier
        // versions get the helper's default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setDefaultStatusBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, "#232629", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page actually on screen rather than currentPosition, since the user may have
        // swiped.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition applies to every finish, including the close button and the early
        // exit in initFromIntent.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void initFromIntent() {
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // With no URLs the activity finishes and returns before any adapter is set, so nothing
        // below runs.
        if (imageUrls == null || imageUrls.length == 0) {
            finish();
            return;
        }
        currentPosition = getIntent().getIntExtra("image_index", 0);
        title = getIntent().getStringExtra("image_title");
        String shareJson = getIntent().getStringExtra("image_share");
        intros = getIntent().getStringArrayExtra("image_intros");
        shareUrlTemp = getIntent().getStringExtra("share_url");
        if (shareUrlTemp == null) shareUrlTemp = "";
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The intro lookup is bounded by intros' length: with 3 URLs and 2 intros, starting at
        // index 2 hides the intro view instead of reading past the array.
        if (intros != null && currentPosition < intros.length) {
            String introStr = intros[currentPosition];
            if (!StringUtils.isEmpty(introStr)) {
                introView.setText(introStr);
                introView.setVisibility(View.VISIBLE);
            } else {
                introView.setText("");
                introView.setVisibility(View.GONE);
            }
        } else {
            introView.setText("");
            introView.setVisibility(View.GONE);
        }
        // The share button appears only when image_share is non-empty. getString throws on a
        // missing key and the empty catch keeps fields already set, so JSON with title and url but
        // no img sets shareTitle and shareUrl while shareImage and shareText stay "".
        if (StringUtils.isEmpty(shareJson)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(shareJson);
                shareTitle = jsonObject.getString("title");
                shareUrl = jsonObject.getString("url");
                shareImage = jsonObject.getString("img");
                shareText = jsonObject.getString("intro");
            } catch (Exception e) {
            }
        }
        SlideImagePagerAdapter mAdapter = new SlideImagePagerAdapter(
                getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(mAdapter);
        // The indicator is 1-based and totalView reads "/N", e.g. "/5" for five URLs.
        indexView.setText("1");
        totalView.setText("/" + imageUrls.length);
        viewPager.setCurrentItem(currentPosition);
        // A TextView's line count is 0 until it has been laid out, so the fold-button check is
        // posted 50 ms later on this thread's Handler instead of running now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateIntroToggle();
            }
        }, 50);
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.titleView);
        closeButton = (ImageView) findViewById(R.id.close);
        shareButton = (ImageView) findViewById(R.id.share);
        downloadButton = (ImageView) findViewById(R.id.download);
        viewPager = (HackyViewPager) findViewById(R.id.vp_privews_slide);
        indexView = (TextView) findViewById(R.id.tv_indicator);
        totalView = (TextView) findViewById(R.id.tv_total);
        introView = (TextView) findViewById(R.id.intro_view);
        // Lets long intros scroll inside the TextView; onPageSelected resets the scroll to the top
        // on each page change.
        introView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Called by the fragment on a photo tap; visible records which state the overlay is in. Hiding
     * also hides intro_toggle, while showing re-runs updateIntroToggle so the fold button returns
     * only when the intro exceeds five lines.
     */
    public void toggleControls() {
        if (visible) {
            visible = false;
            findViewById(R.id.top_bar).setVisibility(View.GONE);
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
            findViewById(R.id.intro_bar).setVisibility(View.GONE);
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            findViewById(R.id.intro_toggle).setVisibility(View.GONE);
        } else {
            findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.intro_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            // 刷新折叠按钮显隐
            updateIntroToggle();
            visible = true;
        }
    }

    public void setListeners() {
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Keeps the indicator and the intro in step with the swiped page; arg0 is zero-based, so
        // page 0 shows "1".
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                indexView.setText((arg0 + 1) + "");
                // A position past the end of intros clears and hides the intro view.
                if (intros != null && arg0 < intros.length) {
                    if (!StringUtils.isEmpty(intros[arg0])) {
                        introView.setText(intros[arg0]);
                        introView.setVisibility(View.VISIBLE);
                    } else {
                        introView.setText("");
                        introView.setVisibility(View.GONE);
                    }
                } else {
                    introView.setText("");
                    introView.setVisibility(View.GONE);
                }
                // 切换图片时，重置滚动到顶部并刷新折叠按钮状态
                introView.scrollTo(0, 0);
                updateIntroToggle();
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // A dialog still on screen is dismissed before a new one is built, so at most one
                // share dialog shows at a time.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                HashMap<String, String> map = new HashMap<String, String>();
                fillShareParams(map);
                shareDialog = new ShareDialog(context, map, null);
                shareDialog.show();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.download:
                // Saves the image of the page on screen, which may differ from the starting
                // currentPosition.
                int position = viewPager.getCurrentItem();
                ImageLoader.saveImageToGallery(context, imageUrls[position]);
                break;
            default:
                break;
        }
    }

    /**
     * 是否需要显示简介折叠按钮（行数超过5行时显示）
     */
    public final void updateIntroToggle() {
        // Threshold of five lines: a six-line intro shows the fold button, five or fewer hide it;
        // before layout getLineCount is 0, so the button stays hidden.
        if (introView.getLineCount() > 5) {
            findViewById(R.id.intro_toggle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.intro_toggle).setVisibility(View.GONE);
        }
    }

    public final void fillShareParams(Map<String, String> shareParams) {
        // The page on screen decides which image is shared.
        int current = viewPager.getCurrentItem();
        String title_temp;
        // Title falls back from the share JSON title to the image_title extra, then to a fixed
        // default string.
        if (!StringUtils.isEmpty(shareTitle)) {
            title_temp = shareTitle;
        } else if (!StringUtils.isEmpty(title)) {
            title_temp = title;
        } else {
            title_temp = "晨星学车";
        }

        String shareUrlTemp2;
        // URL falls back from the share JSON url to the share_url extra, which initFromIntent
        // turns into "" when absent.
        if (!StringUtils.isEmpty(shareUrl)) {
            shareUrlTemp2 = shareUrl;
        } else {
            shareUrlTemp2 = shareUrlTemp;
        }

        shareParams.put("share_title", title_temp);
        shareParams.put("share_url", shareUrlTemp2);
        // A page loaded from the app's local assets shares the JSON img value instead, which is ""
        // when none was given; any other page shares its own URL.
        if (imageUrls[current].startsWith("file:///android_asset/")) {
            shareParams.put("share_image_url", shareImage);
        } else {
            shareParams.put("share_image_url", imageUrls[current]);
        }
        shareParams.put("share_text", shareText);
    }

    /**
     * Builds one SlideImageDetailFragment per URL on demand; as a FragmentStatePagerAdapter it may
     * destroy off-screen pages and recreate them through getItem. getCount treats a null array as
     * zero pages.
     */
    public class  SlideImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] urls;

        public SlideImagePagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls[position];
            return SlideImageDetailFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

    }
}
