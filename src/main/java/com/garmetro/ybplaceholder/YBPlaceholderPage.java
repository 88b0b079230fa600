/*
 * A LinearLayout that shows a placeholder screen for one YBPlaceholderType: an image, a title, a
 * subtitle and up to two buttons, plus a back bar when useWindowManager is set. show records the
 * type and listener and attaches the page to parentView if it is not showing. It then clears the
 * children and rebuilds them through buildContent, which marks the page showing. The public fields
 * are read while building, so they must be set before show. dismiss and the back key detach the
 * page and clear showing, and a Runnable posted after layout positions the image.
 */
package com.garmetro.ybplaceholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.placeholder.PlaceholderListener;

public class YBPlaceholderPage extends LinearLayout {
    public LinearLayout.LayoutParams imageParams;
    public Context context;
    public YBPlaceholderType type;
    public PlaceholderListener listener;
    /**
     * -1 means use the type's image; show fills it only then, so a later show with another type
     * keeps the first image.
     */
    public int imageRes = -1;
    public String titleText=null,subtitleText =null;
    /**
     * Passed to setTextSize, which treats them as sp.
     */
    public int titleTextSize=14,subtitleTextSize=12,buttonTextSize=14;
    public int titleColor=Color.parseColor("#333333");
    public int subtitleColor=Color.parseColor("#999ea8");
    public int buttonTextColor=Color.parseColor("#333333");
    /**
     * -1 leaves the image placement to the post-layout code; any other value becomes the image's
     * top margin in pixels.
     */
    public float topOffset = -1;
    /**
     * Measured width in pixels, applied in onMeasure; -1 leaves the measured width as is.
     */
    public float width = -1;
    /**
     * Width and height for the title and subtitle LayoutParams; -2 equals
     * LayoutParams.WRAP_CONTENT.
     */
    public int[] titleSize = {-2, -2};
    public ImageView imageView, backButton;
    public TextView tipView, subTitleView;
    public TextView[] buttons;

    /**
     * Leaves parentView null, so it must be assigned before show adds the page.
     */
    public YBPlaceholderPage(Context context) {
        super(context);
        Color.parseColor("#D9D9D9");
        this.context = context;
    }

    public YBPlaceholderPage(Context context, ViewGroup view) {
        super(context);
        Color.parseColor("#D9D9D9");
        this.context = context;
        this.parentView = view;
    }

    /**
     * Image width and height in dp, converted by dp() in buildContent.
     */
    public int[] imageSize = {240, 160};

    public String navTitle = null;
    public TextView navTitleView;

    public boolean useWindowManager = false;
    public WindowManager windowManager;
    public ViewGroup parentView;

    /**
     * Static accessors that take the page explicitly and return its fields unchanged.
     */
    public static WindowManager getWindowManager(YBPlaceholderPage page) {
        return page.windowManager;
    }

    public static LinearLayout.LayoutParams getImageParams(YBPlaceholderPage page) {
        return page.imageParams;
    }

    public static ImageView getImageView(YBPlaceholderPage page) {
        return page.imageView;
    }

    public static boolean isUseWindowManager(YBPlaceholderPage page) {
        return page.useWindowManager;
    }

    public static Context getPageContext(YBPlaceholderPage page) {
        return page.context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the release of back, tells the listener before detaching, and consumes the
        // event so the host does not also handle it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.onBack();
            }
            this.dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void show(YBPlaceholderType type, PlaceholderListener listener) {
        this.type = type;
        this.listener = listener;
        if (imageRes == -1) {
            imageRes = type.getImage();
        }
        // Skipping addView while showing keeps the page from being added twice; removeAllViews
        // then lets buildContent start from an empty layout.
        if (!showing) {
            parentView.addView(this);
        }
        this.removeAllViews();
        buildContent();
    }

    public void dismiss() {
        // Returns early when not showing, so a second dismiss does nothing.
        if (!showing) return;
        showing = false;
        if (useWindowManager) {
            windowManager.removeView(this);
        } else {
            parentView.removeView(this);
        }
    }

    /**
     * Rounds to the nearest pixel; e.g. 15 dp at density 1.5 gives 22.5 + 0.5, which becomes 23.
     */
    public final int dp(float f) {
        return (int) (f * this.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean showing = false;


    public final void buildNavBar() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout nav = new LinearLayout(context);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        nav.setOrientation(HORIZONTAL);
        nav.setLayoutParams(params);

        // buildContent sets MATCH_PARENT for both sizes right after this call, so this size does
        // not stay.
        this.setLayoutParams(params);
        LayoutParams btnParams = new LayoutParams(
                dp(44),
                dp(44));

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.ybplaceholderpage_default_vc_navi_back);
        backButton.setLayoutParams(btnParams);

        nav.addView(backButton);

        navTitleView = new TextView(context);
        // Falls back to the type's tip when no navTitle was set.
        if (navTitle == null) {
            navTitleView.setText(type.getTip());
        } else {
            navTitleView.setText(navTitle);
        }
        navTitleView.setTextSize(18);
        nav.addView(navTitleView);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes through dismiss(), so showing is cleared along with the page.
                dismiss();
                if (listener != null) {
                    listener.onBack();
                }
            }
        });

        this.addView(nav);
    }

    public final void buildContent() {
        this.showing = true;
        this.setVisibility(VISIBLE);
        if (useWindowManager) {
            buildNavBar();
            this.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            this.setGravity(Gravity.CENTER);
        }
        // Keeps the page at least 200 dp tall even with little content.
        this.setMinimumHeight(dp(200));
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.VERTICAL);

        imageParams = new LayoutParams(
                dp(imageSize[0]),
                dp(imageSize[1]));
        imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        imageView.setLayoutParams(imageParams);

        params = new LayoutParams(
                titleSize[0],
                titleSize[1]);
        params.topMargin = dp(24);
        tipView = new TextView(context);
        // A null or empty titleText falls back to the type's tip; the subtitle below follows the
        // same rule with the type's subtitle.
        if (titleText != null && !"".equals(titleText)) {
            tipView.setText(titleText);
        } else {
            tipView.setText(type.getTip());
        }
        tipView.setLayoutParams(params);
        tipView.setTextSize(titleTextSize);
        tipView.setTextColor(titleColor);

        params = new LayoutParams(
                titleSize[0],
                titleSize[1]);
        params.topMargin = dp(8);
        subTitleView = new TextView(context);
        if (subtitleText != null && !"".equals(subtitleText)) {
            subTitleView.setText(subtitleText);
        } else {
            subTitleView.setText(type.getSubTitle());
        }
        subTitleView.setLayoutParams(params);
        subTitleView.setTextSize(subtitleTextSize);
        subTitleView.setTextColor(subtitleColor);

        this.addView(imageView);
        this.addView(tipView);
        this.addView(subTitleView);

        // Holds two entries, so the type's button titles may name at most two.
        buttons = new TextView[2];
        if (type.getButtonTitles() != null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(40);
            params.bottomMargin = dp(10);
            LinearLayout btnContainer = new LinearLayout(context);
            btnContainer.setLayoutParams(params);
            btnContainer.setOrientation(HORIZONTAL);
            btnContainer.setGravity(Gravity.CENTER);
            LayoutParams btnParams = new LayoutParams(
                    dp(160),
                    dp(36));

            // The regex escapes | since a bare | means alternation; "A|B" gives two buttons and
            // "A" gives one.
            String[] titles = type.getButtonTitles().split("\\|");
            for (int i = 0; i < titles.length; ++i) {
                buttons[i] = new TextView(context);
                buttons[i].setGravity(Gravity.CENTER);
                buttons[i].setTextSize(buttonTextSize);
                buttons[i].setTextColor(buttonTextColor);
                buttons[i].setLayoutParams(btnParams);
                buttons[i].setText(titles[i]);
                btnContainer.addView(buttons[i]);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#ffe100"));
                gd.setCornerRadius(dp(20));
                buttons[i].setBackgroundDrawable(gd);
                // Click handlers attach only when a listener was passed to show; index 0 calls the
                // first callback and any other index the second.
                if (listener != null) {
                    final int index = i;
                    buttons[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index == 0) {
                                listener.onFirstButtonClick();
                            } else {
                                listener.onSecondButtonClick();
                            }
                        }
                    });
                }
            }

            // With two buttons, each gets 120x40 dp and the second a 20 dp left gap. These replace
            // the shared 160x36 dp params, which a single button keeps.
            if (titles.length > 1) {
                LinearLayout.LayoutParams btnParams1 = new LinearLayout.LayoutParams(
                        dp(120),
                        dp(40));
                LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(
                        dp(120),
                        dp(40));

                buttons[0].setLayoutParams(btnParams1);
                btnParams2.leftMargin = dp(20);
                buttons[1].setLayoutParams(btnParams2);
            }

            this.addView(btnContainer);
        }

        // Posted so it runs after layout, when getHeight, getY and the screen location are known.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (topOffset != -1) {
                    YBPlaceholderPage.this.setGravity(Gravity.CENTER_HORIZONTAL);
                    YBPlaceholderPage.this.imageParams.topMargin = (int) topOffset;
                    imageView.setLayoutParams(YBPlaceholderPage.this.imageParams);
                } else if (!useWindowManager) {
                    // 让图片在屏幕剩余区域内垂直居中
                    int[] location = new int[2];
                    YBPlaceholderPage.this.getLocationOnScreen(location);
                    int y = location[1];
                    int h = YBPlaceholderPage.this.getHeight();
                    int imageY = (int) imageView.getY();
                    YBPlaceholderPage.this.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Casts context to Activity, so this branch needs an Activity context.
                    int ha = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
                    // e.g. ha 1920, y 200, h 1600 and imageY 500 give r = 1920 - 200 - (1600 -
                    // 1000) = 1120, halved below to a 560 px top margin.
                    int r = ha - y - (h - imageY * 2);
                    r = r / 2;
                    YBPlaceholderPage.this.imageParams.topMargin = r;
                    imageView.setLayoutParams(YBPlaceholderPage.this.imageParams);
                } else {
                    YBPlaceholderPage.this.setGravity(Gravity.CENTER_HORIZONTAL);
                    // In window mode this stores 86 dp in pixels as topOffset without moving the
                    // image now; a later build then takes the first branch.
                    YBPlaceholderPage.this.topOffset = YBPlaceholderPage.this.getResources().getDisplayMetrics().density * (86);
                }
            }
        });

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces only the width; the height stays what LinearLayout measured.
        if (!useWindowManager && width != -1) {
            setMeasuredDimension((int) width, getMeasuredHeight());
        }
    }

    public enum YBPlaceholderType {
        YBPlaceholderTypeNoNetWork("当前网络不给力", "网络不可用，请检查您的网络设置", R.drawable.img_default_web, "刷新页面"),
        YBPlaceholderTypeLoadFail("加载失败", "您要加载的东西不见了", R.drawable.img_default_load, "再试一次"),
        /**
         * A null buttonTitles skips the button row, and an empty subtitle shows no text.
         */
        YBPlaceholderTypeNoSearchResult("搜索无结果", "", R.drawable.img_default_search, null),
        YBPlaceholderTypeNoData("暂无数据", "", R.drawable.img_default_data, null),
        YBPlaceholderTypeNoComment("服务器异常", "服务器开小差了，请稍候再试", R.drawable.img_default_server, "刷新重试");

        public final int image;
        public final String subTitle;
        public final String tip;
        public final String buttonTitles;

        public String getButtonTitles() {
            return buttonTitles;
        }

        public int getImage() {
            return image;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTip() {
            return tip;
        }

        YBPlaceholderType(String tip, String subTitle, int imageRes, String buttonTitles) {
            this.image = imageRes;
            this.tip = tip;
            this.subTitle = subTitle;
            this.buttonTitles = buttonTitles;
        }
    }

}
