/*
 * Builds and shows a small toast view in one of five styles: text only, image only, image with
 * title, animation only, or animation above a title. Constructors store the title, animation and
 * image source first, then initViews inflates the layout, hides it, and picks exactly one show
 * method from which of those three values are present. Remote Lottie animations are downloaded on
 * background threads and handed back to the UI thread with post, or cached as JSON files in the
 * app cache directory for a later call. dismiss sets a flag that showTextLayout reads to shrink
 * the vertical margins.
 */
package com.garmetro.ybtoast;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ToastView extends FrameLayout {

    /**
     * Inflating with this as the attach root makes rootView the ToastView itself, so toggling its
     * visibility shows or hides the whole toast.
     */
    public View rootView;
    public YBToastLayout toastLayout;
    public TextView titleView;
    public ImageView iconView;
    public LottieAnimationView animView;
    public String title = "", animation = "";
    /**
     * Handed unchanged to Glide's load, so it can be any model Glide accepts; null means no image
     * style is chosen.
     */
    public Object imageSource = null;
    /**
     * Passed to Lottie's setRepeatCount; 0 plays the animation once.
     */
    public int repeatCount = 0;
    public RelativeLayout rootLayout = null;
    public Context context;
    public int screenWidth;
    /**
     * Set only by dismiss and read only by showTextLayout, where true selects 6dp instead of 11dp
     * top and bottom margins.
     */
    public boolean compact = false;

    public ToastView(Context context) {
        super(context);
        initViews(context);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToastView(Context context, String title) {
        super(context);
        // The title has to be stored before initViews, because initViews reads it to decide
        // visibility and layout style.
        this.title = title;
        initViews(context);
    }

    /**
     * toast动画和gif
     */
    public ToastView(Context context, String title, String animOrGif,int repeatCount, Object imgSource) {
        super(context);
        // All three content fields are assigned before initViews runs, since its branch selection
        // is based entirely on them.
        this.title = title;
        this.animation = animOrGif;
        this.imageSource = imgSource;
        this.repeatCount = repeatCount;
        initViews(context);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The Lottie animation is stopped before the children are detached, so it does not keep
        // running with no view on screen.
        if (animView != null)
            animView.cancelAnimation();
        removeAllViews();
    }


    public static String getCacheDirPath(Context context){
        // Uses the external cache when storage is mounted or not removable, and otherwise falls
        // back to the internal app cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            //获取sd卡缓存目录
            return context.getExternalCacheDir().getPath();
        } else {
            //获取系统缓存目录
            return context.getCacheDir().getPath();
        }
    }

    public File getCachedJsonFile(String url){
        String fileName = url.replaceAll("\\W+", "");
        File cacheDir = new File(getCacheDirPath(context), fileName+".json");
        // Returning null instead of a File signals a cache miss, and readCachedJson responds by
        // starting a download.
        if(!cacheDir.exists()){
            return null;
        }
        return cacheDir;
    }

    /**
     * Gives back the cached JSON right away when present; on a miss it starts a background
     * download and returns the empty string, so the content only becomes available on a later
     * call.
     */
    public String readCachedJson(String url) {
        String json = "";
        try {
            // An empty or null URL skips both the cache lookup and the download.
            if(TextUtils.isEmpty(url)){
                return json;
            }
            File file = getCachedJsonFile(url);
            if(file != null){
                FileInputStream fis = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine drops line breaks, so the stored JSON is concatenated into one line,
                // which is fine for parsing JSON.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                json = sb.toString();
                fis.close();
            }else {
                // The download runs off the calling thread, which is the UI thread when reached
                // from initViews, because Android forbids network access on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            URL l = new URL(url);
                            conn = (HttpURLConnection) l.openConnection();
                            conn.setRequestMethod("GET");
                            //2.设置超时时间
                            conn.setConnectTimeout(5000);
                            //3.连接服务器
                            conn.connect();
                            //4.处理服务器返回的数据
                            if (conn.getResponseCode() == 200) {
                                InputStream is = conn.getInputStream();
                                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                                StringBuilder sb = new StringBuilder();
                                String str = null;
                                while ((str = br.readLine()) != null) {
                                    sb.append(str);
                                }
                                br.close();
                                //保存到本地
                                String fileName = url.replaceAll("\\W+", "");
                                // Writing goes first to a ".json.tmp" file, and only the finished
                                // file is renamed to the ".json" name that getCachedJsonFile looks
                                // for, so a partly written download is never read as cached JSON.
                                File file = new File(getCacheDirPath(getToastContext(ToastView.this)), fileName + ".json.tmp");
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    }catch (Exception e){
                                    }
                                }
                                FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
                                fos.write(sb.toString().getBytes());
                                fos.close();
                                file.renameTo(new File(getCacheDirPath(getToastContext(ToastView.this)), fileName + ".json"));
                            }
                        } catch (Exception e) {
                            // Network and file errors are logged and dropped; the caller has
                            // already returned the empty string and shown the placeholder.
                            Log.e("ToastView", "Failed to cache animation json", e);
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * 加载Layout，设置相关数据
     */
    public void initViews(Context context) {
        // Passing this as the root attaches the inflated layout to this FrameLayout, and the id
        // lookups that follow depend on that layout's ids.
        rootView = FrameLayout.inflate(context, R.layout.yb_toast_default_layout, this);
        toastLayout = (YBToastLayout) rootView.findViewById(R.id.yb_toast_layout);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.ybtoast_root);
        titleView = (TextView) rootView.findViewById(R.id.yb_toast_title);
        iconView = (ImageView) rootView.findViewById(R.id.yb_toast_img);
        animView = (LottieAnimationView) rootView.findViewById(R.id.yb_toast_anim);
        this.context = context;

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
        // The toast starts hidden, and only a show method below makes it visible; a combination
        // that matches no branch leaves it hidden.
        rootView.setVisibility(GONE);

        // 测量屏幕的宽
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // The five conditions are mutually exclusive on the pattern (title present, image present,
        // animation present), so at most one runs. For example, title "Saved" with no image or
        // animation takes the text branch. Having both an image and an animation matches none.
        try {

            // 纯文本
            if (!TextUtils.isEmpty(title) && imageSource == null && TextUtils.isEmpty(animation)) {
                showTextLayout();
            }

            // 纯图片
            if (TextUtils.isEmpty(title) && imageSource != null && TextUtils.isEmpty(animation)) {
                showImageLayout();
            }

            // 图文Toast
            if (!TextUtils.isEmpty(title) && imageSource != null && TextUtils.isEmpty(animation)) {
                showImageWithTitle();
            }

            // No-Title Animation
            if (TextUtils.isEmpty(title) && imageSource == null && !TextUtils.isEmpty(animation)) {
                showAnimationLayout();
            }

            // 动画在上,主标题以下的布局
            if (!TextUtils.isEmpty(title) && imageSource == null && !TextUtils.isEmpty(animation)) {
                showAnimationWithTitle();
            }

        }catch (Exception e){
            // If a show method throws, a non-empty title still gets the plain text layout as a
            // fallback.
            if(!TextUtils.isEmpty(title)){
                showTextLayout();
            }
        }
    }

    /**
     * Delegates to YBToastLayout; nothing happens if the layout was never inflated.
     */
    public void setLayoutContent(String layout, double progress) {
        if (toastLayout != null) {
            toastLayout.setContent(layout, progress);
        }
    }

    public void dismiss() {
        if (toastLayout != null) {
            toastLayout.dismiss();
        }
        compact = true;
    }

    /**
     * 显示动画
     */
    public final void showAnimationLayout() {
        // 设置容器大小为正方形
        float size120 = YBToast.dp2px(context, 120.0f);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = (int) size120;
        params.height = (int) size120;
        rootLayout.setLayoutParams(params);

        rootView.setVisibility(VISIBLE);

        // The inner container is centred in the square, so the animation sits in the middle.
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_root);
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(rootParams);

        if (!TextUtils.isEmpty(animation)) {
            //联网请求加载json
            if (animation.startsWith("http")) {
                // Unlike showAnimationWithTitle, this path downloads the JSON again on every call
                // and never uses readCachedJson.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            URL url = new URL(getAnimationPath(ToastView.this));
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(5000);
                            conn.setRequestMethod("GET");

                            // No status check is made here; for an error status, getInputStream
                            // throws IOException, which is caught below, and no animation is
                            // shown.
                            InputStream in = conn.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(in));
                            StringBuilder content = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) {
                                content.append(line);
                            }
                            br.close();
                            // Posting to rootView moves the Lottie calls back to the UI thread,
                            // which view updates require.
                            getRootView(ToastView.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The URL is passed as Lottie's cache key for the parsed
                                    // composition.
                                    getAnimView(ToastView.this).setAnimationFromJson(content.toString(), getAnimationPath(ToastView.this));
                                    getAnimView(ToastView.this).setVisibility(VISIBLE);
                                    getAnimView(ToastView.this).setRepeatCount(getRepeatCount(ToastView.this));
                                    getAnimView(ToastView.this).playAnimation();
                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }).start();
            } else {
                animView.setAnimation(animation);
                animView.setVisibility(VISIBLE);
                animView.setRepeatCount(repeatCount);
                animView.playAnimation();
            }
        }
    }

    /**
     * These static accessors give the anonymous Runnables access to the instance's fields through
     * ToastView.this.
     */
    public static Context getToastContext(ToastView toastView) {
        return toastView.context;
    }

    public static View getRootView(ToastView toastView) {
        return toastView.rootView;
    }

    public static LottieAnimationView getAnimView(ToastView toastView) {
        return toastView.animView;
    }

    public static String getAnimationPath(ToastView toastView) {
        return toastView.animation;
    }

    public static int getRepeatCount(ToastView toastView) {
        return toastView.repeatCount;
    }

    public final void showImageLayout() {
        // 设置容器大小为正方形
        float size120 = YBToast.dp2px(context, 120.0f);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = (int) size120;
        params.height = (int) size120;
        rootLayout.setLayoutParams(params);

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_root);
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(rootParams);

        // 加载Image
        if (imageSource != null) {
            // Glide loads asynchronously, so the icon can appear after the container is already
            // visible.
            Glide.with(context).load(imageSource).into(iconView);
        }
        iconView.setVisibility(VISIBLE);

        // 显示layout
        rootView.setVisibility(VISIBLE);
    }

    /**
     * 显示文字布局
     */
    public void showTextLayout() {
        // 根据文本长度设置layout的width
        // toast最小宽为屏幕的1/4,最大宽比例为61.8%
        titleView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        // For a 1080px screen, bigF is 667 and smallP is 270.
        int bigF = (int) (screenWidth * 0.618);
        int smallP = (int) (screenWidth * 0.25);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView
                .getLayoutParams();

        if (titleView != null) {
            // The 42dp added here is the two 21dp side margins. At density 3 that is 126px, so a
            // 700px title totals 826, which is over 667, and is narrowed to 541px with 63px
            // margins on each side.
            if ((titleView.getMeasuredWidth() + (int) (YBToast.dp2px(getContext(), 42.0f))) > bigF) {
                params.width = bigF
                        - (int) (YBToast.dp2px(getContext(), 42.0f));
                params.leftMargin = (int) (YBToast.dp2px(getContext(),
                        21.0f));
                params.rightMargin = (int) (YBToast.dp2px(getContext(),
                        21.0f));
            } else if ((titleView.getMeasuredWidth() + (int) (YBToast.dp2px(getContext(), 42.0f))) < smallP) {
                params.width = smallP;
            } else {
                // A width in range keeps the measured width and gets the standard 21dp margins.
                params.width = titleView.getMeasuredWidth();
                params.leftMargin = (int) (YBToast.dp2px(getContext(),
                        21.0f));
                params.rightMargin = (int) (YBToast.dp2px(getContext(),
                        21.0f));
            }
            // After dismiss, the text layout uses tighter vertical padding.
            if (compact) {
                params.topMargin = (int) (YBToast.dp2px(getContext(),
                        6.0f));
                params.bottomMargin = (int) (YBToast.dp2px(getContext(),
                        6.0f));
            } else {
                params.topMargin = (int) (YBToast.dp2px(getContext(),
                        11.0f));
                params.bottomMargin = (int) (YBToast.dp2px(getContext(),
                        11.0f));
            }
            titleView.setLayoutParams(params);
        }

        rootView.setVisibility(VISIBLE);
    }

    public final void showAnimationWithTitle() {
        float size120 = YBToast.dp2px(context, 120.0f);
        // 设置容器大小为正方形
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = (int) size120;
        params.height = (int) size120;
        rootLayout.setLayoutParams(params);

        // The 18dp top and 2dp bottom margins push the animation down and keep it close to the
        // title below.
        LinearLayout.LayoutParams animParams = (LinearLayout.LayoutParams) animView
                .getLayoutParams();
        animParams.topMargin = (int) (YBToast.dp2px(getContext(),
                18.0f));
        animParams.bottomMargin = (int) (YBToast.dp2px(getContext(),
                2.0f));
        animView.setLayoutParams(animParams);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView
                .getLayoutParams();

        titleParams.leftMargin = (int) (YBToast.dp2px(getContext(), 14.0f));
        titleParams.rightMargin = (int) (YBToast.dp2px(getContext(), 14.0f));
        titleView.setLayoutParams(titleParams);

        if (!TextUtils.isEmpty(animation)) {
            if (animation.startsWith("http")) {
                // On the first use of a URL the cache misses and returns empty, so the bundled
                // "toast_icon_load.json" asset plays while the download fills the cache for later
                // toasts.
                String animJson = readCachedJson(animation);
                if (!TextUtils.isEmpty(animJson)) {
                    //加载动画文件
                    animView.setAnimationFromJson(animJson, animation);
                } else {
                    // The placeholder plays with the same repeatCount as the requested animation
                    // would.
                    animView.setAnimation("toast_icon_load.json");
                }

                animView.setVisibility(VISIBLE);
                animView.setRepeatCount(repeatCount);
                rootView.setVisibility(VISIBLE);
                animView.playAnimation();

            } else {
                animView.setAnimation(animation);
                animView.setRepeatCount(repeatCount);
                animView.playAnimation();
                rootView.setVisibility(VISIBLE);
                animView.setVisibility(VISIBLE);

            }
        }
    }

    /**
     * 显示包含图片的样式
     */
    public final void showImageWithTitle() {
        float size120 = YBToast.dp2px(context, 120.0f);
        // 设置容器大小为正方形
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = (int) size120;
        params.height = (int) size120;
        rootLayout.setLayoutParams(params);

        // 显示加载图片
        if (imageSource != null) {
            // The icon and title margins match those in showAnimationWithTitle, so the image and
            // animation styles line up the same way.
            Glide.with(context).load(imageSource).into(this.iconView);
        }
        iconView.setVisibility(VISIBLE);

        // 微调图片位置
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView
                .getLayoutParams();
        iconParams.topMargin = (int) (YBToast.dp2px(getContext(),
                18.0f));
        iconParams.bottomMargin = (int) (YBToast.dp2px(getContext(),
                2.0f));
        iconView.setLayoutParams(iconParams);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView
                .getLayoutParams();
        titleParams.leftMargin = (int) (YBToast.dp2px(getContext(), 14.0f));
        titleParams.rightMargin = (int) (YBToast.dp2px(getContext(), 14.0f));
        titleView.setLayoutParams(titleParams);

        rootView.setVisibility(VISIBLE);
    }

    /**
     * 主体文字大小
     */
    public void setTextSize(int textSize) {
        if (titleView != null) {
            // The size is interpreted in dp, not sp, so it does not follow the system font scale.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    /**
     * 主体文字
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTitleColor(String color) {
        if (titleView != null) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            titleView.setTextColor(Color.parseColor(color));
        }
    }
}
