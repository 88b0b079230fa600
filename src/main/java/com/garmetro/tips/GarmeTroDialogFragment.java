/*
 * Shows a dialog holding either one image or, for two or more items, an auto-playing banner of
 * images. Each item supplies a URL or, when that is empty, a resource id. Callers configure it
 * through chained setters, set the items with setBanners, and then call loadAndShow. loadAndShow
 * preloads every image with Glide and shows the dialog only after every load has finished and at
 * least one has succeeded. The item count, checked after failed items are removed, picks the
 * layout in getLayoutId and the setup path in initViews, and taps on the image, close button, left
 * view and banner pages go to an OnBannerActionListener.
 */
package com.garmetro.tips;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garmetro.tips.banner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmetro.tips.banner.BannerImageAdapter;
import com.garmetro.tips.banner.BannerItem;
import com.garmetro.tips.banner.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片弹窗，多张图片时自动轮播
 */
public class GarmeTroDialogFragment<T extends BannerItem> extends BaseDialogFragment {

    /**
     * Set in initViews from the view with id root; applyThemeMode walks it, so it stays null until
     * the views are built.
     */
    public FrameLayout rootView;// 最外层的view
    /**
     * imageView, leftView and closeView are looked up only in single-image mode and stay null in
     * banner mode.
     */
    public ImageView imageView;
    public View leftView;
    public View closeView;
    public BGABanner banner;
    public OnBannerActionListener listener;
    /**
     * Close button placement code read by setupCloseView: 0 hides it, 1 shows it where the layout
     * puts it, 2 aligns it to the end, 5 to the bottom centre, and any other value hides it.
     */
    public int closePosition;
    /**
     * Hex colour string handed to the banner's indicator dots in onBannerReady.
     */
    public String pointColor = "#000000";
    /**
     * When true, a tap on the root view cancels the dialog, and isCanceledOnTouchOutside also
     * returns true.
     */
    public boolean dismissOnBannerClick;
    /**
     * When true, a tap on the single image or on a banner page cancels the dialog after the
     * listener is told.
     */
    public boolean dismissOnImageClick;
    /**
     * Read when the single image finishes loading, to decide whether leftView is shown and how it
     * is sized.
     */
    public boolean showLeftView;
    public String backgroundColor;
    /**
     * Returned as the background alpha; setDimAmount only accepts values from 0 to 1.
     */
    public float dimAmount;
    /**
     * Compared case-insensitively in applyThemeMode; the empty default matches no branch, so no
     * theme change is made.
     */
    public String themeMode;
    /**
     * Makes onBannerReady run once, whether it is triggered by the last image load or by the
     * ten-second fallback.
     */
    public boolean bannerInitialized = false;

    /**
     * 弹窗展示的图片项
     */
    public List<T> banners = new ArrayList<>();

    /**
     * Defaults: a dark background, 0.4 dim, image taps that do not dismiss, and no theme mode.
     */
    public GarmeTroDialogFragment() {
        backgroundColor = "#111111";
        dimAmount = 0.4f;
        dismissOnImageClick = false;
        themeMode = "";
    }


    /**
     * 背景颜色
     * 传入颜色eg："#FFFFFF"  color_type:background color
     */
    public GarmeTroDialogFragment setBackgroundColor2(String color_type) {

        // Accepts six hex digits without '#' or seven characters starting with '#'; for example
        // "FFFFFF" becomes "#FFFFFF", while "#FFF", null or empty input leave the current colour
        // untouched.
        if (TextUtils.isEmpty(color_type)) return this;
        if (color_type.length() == 6 && !color_type.startsWith("#")) {
            backgroundColor = "#" + color_type;
        } else if (color_type.length() == 7 && color_type.startsWith("#")) {
            backgroundColor = color_type;
        }
        return this;
    }

    public GarmeTroDialogFragment setBanners(List<T> objects) {

        // A null or empty list is rejected up front, because loadAndShow and getLayoutId work from
        // at least one item.
        if (objects == null || objects.size() == 0) {
            throw new NullPointerException("banner list must not null!");
        }
        // The caller's list object itself is kept, and later filtering removes items from it, so
        // the caller sees those removals too.
        this.banners = objects;
        return this;
    }

    public GarmeTroDialogFragment setDismissOnBannerClick(boolean enable) {
        this.dismissOnBannerClick = enable;
        return this;
    }

    public GarmeTroDialogFragment setDismissOnImageClick(boolean enable) {
        this.dismissOnImageClick = enable;
        return this;
    }

    public GarmeTroDialogFragment setClosePosition(int position) {
        this.closePosition = position;
        return this;
    }

    public GarmeTroDialogFragment setPointColor(String pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public void setListener(OnBannerActionListener listener) {
        this.listener = listener;
    }

    public void applyThemeMode() {
        try {
            // Only the night value changes anything, by recolouring the built view tree; this
            // needs rootView, so it has an effect only after initViews. Exceptions during
            // recolouring are swallowed.
            if ("kYBThemeModeNight".equalsIgnoreCase(themeMode)) {
                if (rootView != null) {
                    applyNightTheme(rootView);
                }
            } else if ("kYBThemeModeDayEye".equalsIgnoreCase(themeMode)) {
            } else if ("kYBThemeModeDayTraditional".equalsIgnoreCase(themeMode)) {
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 控制背景的亮度  0-1
     *
     * @param dimAmount
     */
    public GarmeTroDialogFragment setDimAmount(float dimAmount) {
        // Values outside the range are ignored; for example setDimAmount(1.5f) keeps the previous
        // 0.4.
        if (dimAmount <= 1.0f && dimAmount >= 0.0f) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    /**
     * 先加载所有图片，全部结束后再显示弹窗
     */
    public void loadAndShow(Context context, final FragmentManager manager, final String tag) {
        // Without a context nothing is loaded and the dialog never shows; an empty item list
        // likewise shows nothing.
        if (context == null) {
            return;
        }
        if (banners != null && banners.size() > 0) {
            // One slot per item: null means its load is pending, TRUE loaded, FALSE failed. Each
            // callback fills its slot and then asks showIfAnyLoaded whether every slot is filled.
            final Boolean[] statuses = new Boolean[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i) != null) {
                    String url = banners.get(i).bannerUrl();
                    final int index = i;
                    // An empty URL falls back to the item's resource id; the application context
                    // is passed to Glide.with.
                    Glide.with(context.getApplicationContext()).load(TextUtils.isEmpty(url) ? banners.get(i).resId() : url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            statuses[index] = Boolean.FALSE;
                            showIfAnyLoaded(statuses, manager, tag);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            statuses[index] = Boolean.TRUE;
                            showIfAnyLoaded(statuses, manager, tag);
                        }
                    });
                } else {
                    // A null item counts as failed at once, so it cannot keep the dialog waiting.
                    statuses[i] = Boolean.FALSE;
                    showIfAnyLoaded(statuses, manager, tag);
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        // More than one item gives the banner layout, otherwise the simple one, so banners must be
        // settled before the view is created.
        return isBannerMode() ? R.layout.widget_dialog_list : R.layout.widget_dialog_simple;
    }

    @Override
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public float getBackgroundAlpha() {
        return dimAmount;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside touches cancel the dialog in banner mode regardless of the flag; in single-image
        // mode they do so only when dismissOnBannerClick is set.
        return isBannerMode() || dismissOnBannerClick;
    }

    @Override
    public void initViews(ViewGroup rootView) {
        // The mode-specific views are wired first; the root listener and the theme follow because
        // they need the full tree.
        if (isBannerMode()) {
            setupBannerView(rootView);
        } else {
            setupImageView(rootView);
        }
        this.rootView = rootView.findViewById(R.id.root);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnBannerClick) {
                    cancelDialogFromBanner();
                }
            }
        });
        // apply theme mode after all initialized
        applyThemeMode();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener hears about dismissals that go through this callback, including those from
        // cancelDialogFromBanner, since cancelling a dialog also dismisses it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 所有图片都有结果后，去掉加载失败的项，剩余不为空时显示弹窗
     *
     * @param statuses 每个图片项的加载结果，已经按照顺序
     */
    public final void showIfAnyLoaded(Boolean[] statuses, FragmentManager manager, String tag) {
        try {
            if (statuses != null) {
                List<BannerItem> shouldRemove = new ArrayList<>();
                boolean allLoaded = true;
                // Stops at the first pending slot, so nothing happens until the last result
                // arrives. For three items with results TRUE, FALSE, TRUE, the second item is
                // removed and the dialog shows two items in banner mode; with FALSE, FALSE, FALSE
                // nothing is shown.
                for (int i = 0; i < statuses.length; i++) {
                    if (statuses[i] == null) {
                        allLoaded = false;
                        break;
                    }
                    if (!statuses[i]) {
                        shouldRemove.add(banners.get(i));
                    }
                }
                if (allLoaded) {
                    // The items to drop are collected by index before the list changes, so each
                    // index still matches its slot in statuses.
                    banners.removeAll(shouldRemove);
                    if (banners.size() >= 1) {
                        show(manager, tag);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 关闭对话框
     */
    public final void cancelDialogFromBanner() {
        // getDialog() returns null until the dialog is created, so this relies on being called
        // from listeners on views the dialog shows.
        this.getDialog().cancel();
    }

    public final String getTextColorHex(TextView textView) {
        // Drops the alpha byte and formats the rest as six uppercase hex digits, e.g. 0xFF4A4A4A
        // gives "#4A4A4A", which applyNightTheme compares against.
        return String.format("#%06X", (0xFFFFFF & textView.getCurrentTextColor()));
    }

    public void setupBannerView(View rootView) {
        banner = (BGABanner) rootView.findViewById(R.id.banner_content);
        // Only starts the loads; the banner itself is configured later, in onBannerReady.
        loadBannersInto(banner, banners);

    }

    public void setupImageView(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.img);
        leftView = rootView.findViewById(R.id.left_view);
        closeView = rootView.findViewById(R.id.close);
        if (banners != null && banners.size() > 0) {
            // Only the first item is used in this layout.
            loadSingleImage(imageView, banners.get(0));
        }
        setupCloseView();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick();
                }
                if (dismissOnImageClick) {
                    cancelDialogFromBanner();
                }
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftViewClick();
                }
            }
        });
    }

    /**
     * 按 closePosition 决定关闭按钮是否显示及其位置
     */
    public final void setupCloseView() {
        if (closePosition == 0) {
            closeView.setVisibility(View.GONE);
        } else if (closePosition == 1) {
            closeView.setVisibility(View.VISIBLE);
        } else if (closePosition == 2) {
            closeView.setVisibility(View.VISIBLE);
            // The cast expects the close view's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
            layoutParams.gravity = Gravity.END;
            closeView.setLayoutParams(layoutParams);
        } else if (closePosition == 5) {
            closeView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            closeView.setLayoutParams(layoutParams);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels first, then notifies the listener.
                cancelDialogFromBanner();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    public final boolean isBannerMode() {
        // Two or more items select banner mode; a single item uses the single-image layout.
        return banners.size() > 1;
    }

    public final void loadBannersInto(final View view, List<T> urls) {
        // These params are shared by every callback, and only the first image to arrive sets them.
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final boolean[] first = {true};
        final int count = urls.size();
        final int[] loadedCount = {0};
        // loadedCount counts only successes, so after a failed load the total is never reached and
        // the fallback below drives setup.
        for (final T url : urls) {
            Glide.with(getContext().getApplicationContext())
                    .load(TextUtils.isEmpty(url.bannerUrl()) ? url.resId() : url.bannerUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                if (first[0]) {
                                    first[0] = false;
                                    int intrinsicWidth = resource.getIntrinsicWidth();
                                    int intrinsicHeight = resource.getIntrinsicHeight();
                                    // Width scales the image's intrinsic width by screen width
                                    // over 1080, and height keeps the aspect ratio; e.g. a
                                    // 1080x540 image on a 720-pixel-wide screen gives width 720
                                    // and height 720 / 2.0 = 360.
                                    int width = ScreenUtils.getScreenWidth(getContext()) * intrinsicWidth / 1080;
                                    params.width = width;
                                    params.height = (int) (width / ((float) intrinsicWidth / (float) intrinsicHeight));
                                    Log.d("GarmeTroDialogFragment", "onResourceReady and size: " + width);
                                    view.setLayoutParams(params);
                                }
                                // The drawable is stored on the item so onBannerReady can tell
                                // loaded items (non-null resource) from the rest.
                                url.setResource(resource);
                                loadedCount[0]++;
                                if (count == loadedCount[0]) {
                                    onBannerReady();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                    });
        }
        // 加载banner图容错机制
        // 等待banner图加载完成，10s没加载完成，强制进行加载
        banner.postDelayed(new Runnable() {
            // Ten seconds after the loads start, setup is forced with whatever has loaded; if
            // setup already ran, the bannerInitialized check makes this a no-op.
            @Override
            public void run() {
                Log.d("mBanner", "run");
                onBannerReady();
            }
        }, 10 * 1000);
    }

    /**
     * 加载单张图片
     *
     * @param imageView 图片容器View
     * @param res       图片项
     */
    public final void loadSingleImage(final ImageView imageView, T res) {

        // A null item leaves the image view empty.
        if (res == null) {
            return;
        }
        final View target = imageView;
        final ViewGroup.LayoutParams params = target.getLayoutParams();
        Glide.with(getContext().getApplicationContext())
                .load(TextUtils.isEmpty(res.bannerUrl()) ? res.resId() : res.bannerUrl())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        try {
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // Same sizing as in loadBannersInto, applied to the single image view.
                            int width = ScreenUtils.getScreenWidth(getContext()) * intrinsicWidth / 1080;
                            params.width = width;
                            params.height = (int) (width / ((float) intrinsicWidth / (float) intrinsicHeight));
                            Log.d("GarmeTroDialogFragment", "onResourceReady and size: " + width);
                            target.setLayoutParams(params);
                            if (showLeftView) {
                                ViewGroup.LayoutParams layoutParams = leftView.getLayoutParams();
                                leftView.setVisibility(View.VISIBLE);
                                // The left view is half the image width with a 140:120
                                // width-to-height ratio; e.g. a 720-wide image gives 360 by 308.
                                int leftViewWidth = width / 2;
                                layoutParams.width = leftViewWidth;
                                layoutParams.height = (leftViewWidth * 120) / 140;
                                leftView.setLayoutParams(layoutParams);
                            } else {
                                leftView.setVisibility(View.GONE);
                            }
                            // The drawable is set after the new size has been applied.
                            imageView.setImageDrawable(resource);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void onBannerReady() {
        if (bannerInitialized) {
            return;
        }
        // Set before any work, so a second trigger returns at once.
        bannerInitialized = true;
        // 去除未加载出图片的项
        for (int i = banners.size() - 1; i >= 0; i--) {
            // Walking backwards keeps indices valid while removing; items whose load failed or had
            // not finished are dropped, and positions later reported to the listener refer to this
            // filtered list.
            if (banners.get(i).getResource() == null) {
                banners.remove(i);
            }
        }
        banner.setAutoPlayAble(true);
        banner.setPointDrawableColor(pointColor);
        banner.setAdapter(new BannerImageAdapter<>());
        banner.setData(banners, null);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (listener != null) {
                    // A page tap reports its position, and dismissOnImageClick then decides
                    // whether the dialog closes.
                    listener.onPageSelected(position);
                }
                if (dismissOnImageClick) {
                    cancelDialogFromBanner();
                }
            }
        });
    }

    public final void applyNightTheme(ViewGroup viewGroup) {
        String colorStr = "";
        // Recurses into nested groups; leaf TextViews with certain greys get other greys, images
        // are tinted grey, and plain views tagged "line" get a dark background.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                applyNightTheme((ViewGroup) viewGroup.getChildAt(i));
            } else if (viewGroup.getChildAt(i) instanceof TextView) {

                TextView textView = (TextView) viewGroup.getChildAt(i);
                colorStr = getTextColorHex(textView);

                // 4a4a4a and 333333 become 999999, and 999999 becomes 666666; any other text
                // colour is left unchanged.
                if (colorStr.equalsIgnoreCase("#4a4a4a")) {
                    textView.setTextColor(Color.parseColor("#999999"));
                } else if (colorStr.equalsIgnoreCase("#999999")) {
                    textView.setTextColor(Color.parseColor("#666666"));
                } else if (colorStr.equalsIgnoreCase("#333333")) {
                    textView.setTextColor(Color.parseColor("#999999"));
                }
            } else if (viewGroup.getChildAt(i) instanceof ImageView) {
                final ImageView imageView = (ImageView) viewGroup.getChildAt(i);
                if (imageView != null) {
                    // The tint is posted to the view's message queue rather than applied at once.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }
                    });
                }
            } else if (viewGroup.getChildAt(i) instanceof View && viewGroup.getChildAt(i).getTag() != null
                    && viewGroup.getChildAt(i).getTag().toString().equalsIgnoreCase("line")) {
                // Matches views whose tag text equals "line", ignoring case.
                viewGroup.getChildAt(i).setBackgroundColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Callbacks for user actions and dismissal; every call comes from a view click listener or
     * from onDismiss.
     */
    public interface OnBannerActionListener {
        void onImageClick();

        void onCloseClick();

        void onLeftViewClick();

        /**
         * Called when a banner page is tapped, not when the page changes, with the index in the
         * filtered list.
         */
        void onPageSelected(int position);

        void onDismiss();
    }

}
