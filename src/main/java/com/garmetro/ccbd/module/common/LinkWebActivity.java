/*
 * Hosts a web page in a WebView inside an activity, wrapped with a title bar, pull-to-refresh, a
 * failure placeholder, a photo chooser, fullscreen video, a PDF reader and a share menu. onCreate
 * reads the Intent, builds the views and WebView settings, then loadPage sends the start URL with
 * request headers built by updateHeaders. After each page finishes, pageClient resets the per-page
 * share and style fields and injects JavaScript that reads meta tags and calls back into the
 * methods this activity exposes to the page as window.success; those methods refill the fields and
 * restyle the bars. URL decisions go through handleUrl, while EventBus messages posted by the
 * bridge methods and other screens drive reloads, payment refreshes and share image downloads.
 * Most state sits in public fields that the clients, bridge methods and click handler all read and
 * write.
 */
package com.garmetro.ccbd.module.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import app.dialog.CommonDialog;
import app.event.NamedValue;
import app.event.NetworkSettings;
import app.http.RequestInterceptor;
import app.share.ShareDialog;
import app.share.layout.FullScreenAdjuster;
import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.LocationHelper;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.SchemeRouter;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.TaskRunner;
import app.util.ToastHelper;
import app.util.VipHelper;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.LatitudeLongitudeBean;
import com.garmetro.ccbd.common.ShareBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.common.slide.SlideBean;
import com.garmetro.ccbd.module.common.slide.SlideImageActivity;
import com.garmetro.ccbd.module.common.slide.SlideImageMiniActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.weight.ScrollWebView;
import com.garmetro.ccbd.weight.ptr.CustomCommonHeader;
import com.garmetro.ccbd.weight.web.LinkeWebHeadView;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.garmetro.ybplaceholder.YBPlaceholderPage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.tbruyelle.rxpermissions2.Permission;

import ui.placeholder.PlaceholderHelper;
import ui.placeholder.PlaceholderListener;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the click listener for the title bar and chooser buttons. Its two onMessageEvent
 * overloads are EventBus subscribers, so they run only while the instance is registered with
 * EventBus.
 */
public class LinkWebActivity extends BaseActivity implements View.OnClickListener{

    {
        new Random().nextInt();
    }

    /**
     * 通过 Intent data 打开（无 _URL 参数）
     */
    public boolean isDeepLink;
    /**
     * 底部文件选择弹窗布局（拍摄/相册/取消）
     */
    public LinearLayout popupLayout;
    /**
     * Despite its name, initViews binds this to the take-photo item of the chooser layout, so its
     * click reaches onClick as tv_take_photo.
     */
    public TextView copyButton;
    /**
     * Bound to the select-photo item of the chooser layout, so its click reaches onClick as
     * tv_select_photo and opens the gallery.
     */
    public TextView refreshButton;
    /**
     * Bound to the chooser's cancel item; dismissing the chooser makes its dismiss listener answer
     * any pending file callback with null.
     */
    public TextView cancelButton;
    /**
     * JSON with the keys share_intro, share_url, share_img, share_title, share_type and
     * share_dataurl. When it is non-empty, the share click builds the dialog from it instead of
     * from the meta-derived fields. onPageStarted clears it for each new page.
     */
    public String shareDataJson;
    /**
     * Holds the last dialog built by ybalert; its button dismisses whichever dialog this field
     * refers to when tapped.
     */
    public CommonDialog alertDialog;
    /**
     * Created in bindListeners; its retry action posts REFRESH_WEBVIEW with no value, so the
     * current effective URL is reloaded.
     */
    public PlaceholderHelper placeholderHelper;
    /**
     * 底部文件选择弹窗
     */
    public Dialog chooserDialog;
    public TextView titleView;
    /**
     * URI handed to the camera by openCamera. onActivityResult and handleFileResult rebuild the
     * photo file from photoDir plus this URI's last path segment, so both must stay set between
     * the capture request and its result.
     */
    public Uri cameraImageUri;
    public ImageView backButton;
    /**
     * Folder named ccbd under external storage, created on first use by openCamera; photos are
     * written here before being compressed.
     */
    public File photoDir;
    public ImageView shareButton;
    /**
     * 全屏视频容器
     */
    public FrameLayout fullscreenContainer;
    /**
     * Non-null only while a fullscreen video view is attached to fullscreenContainer;
     * hasCustomView and onBackPressed test it.
     */
    public View customView;
    public View overlayView;
    /**
     * Callback from onShowCustomView; onHideCustomView calls it so the engine knows the fullscreen
     * view was removed.
     */
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public WindowManager windowManager;
    /**
     * 标题栏布局
     */
    public RelativeLayout titleBarLayout;
    /**
     * Read from the extra_is_vip_key extra; when true, applyStatusBarStyle leaves the status bar
     * strip unpadded and hidden.
     */
    public boolean isVip;
    /**
     * Created on a RE_LOCATION event and stopped in onStop; its callback is locationListener.
     */
    public LocationHelper locationClient;
    /**
     * H5 创建新窗口时的弹出 WebView（用于处理 window.open）
     */
    public WebView popupWebView;
    /**
     * Non-null while a PDF is open; onBackPressed closes the reader before doing anything else.
     */
    public TbsReaderView pdfReaderView;
    public FrameLayout pdfContainer;
    /**
     * web视图 根布局 协调控制布局
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * ptr 下拉刷新控件
     */
    public PtrFrameLayout ptrFrame;
    public ScrollWebView webView;
    public TextView rightItemView;
    /**
     * 起始 URL
     */
    public String url;
    /**
     * Starts as the _TITLE extra; setWebTitle resets it from pageTitle and may turn it into
     * "origin" for URLs asking for the document title.
     */
    public String intentTitle;
    /**
     * True when the start URL is empty or a file URL; such pages get no pull-to-refresh header and
     * no more icon.
     */
    public boolean isLocalFile;
    /**
     * From the hide_header extra; when true setTitleBarVisible keeps the title bar hidden whatever
     * it is asked.
     */
    public boolean hideHeader;
    /**
     * From the wk_url extra; when true configureWebSettings leaves the WebView's user agent
     * unchanged.
     */
    public boolean isWkUrl;
    public IWXAPI wxApi;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * "1" when the WeChat app is installed, otherwise "0"; sent as the Garmetro-WX request header.
     */
    public String wxStatus;
    /**
     * Headers sent with loadUrl calls. loadPage and the NetworkSettings handler build a fresh map;
     * updateHeaders edits it in place, so it must exist before updateHeaders is called.
     */
    public HashMap<String, String> extraHeaders;
    /**
     * From the url_tag extra; the value privacy_tag keeps the share button hidden in every place
     * that shows it.
     */
    public String urlTag;
    /**
     * 预览栏
     */
    public LinearLayout previewLayout;
    /**
     * 当前 H5 页面 URL（错误页除外）
     */
    public String currentUrl;
    public TextView leftButtonText;
    /**
     * Set true in loadPage; the reload paths check it to choose between loadUrl with extraHeaders
     * and plain loadUrl.
     */
    public boolean useHeaders;
    public TextView moreButton;
    /**
     * 占位页面容器
     */
    public RelativeLayout placeholderContainer;
    public Dialog moreDialog;
    /**
     * 加载失败重试布局
     */
    public LinearLayout retryLayout;
    public ShareDialog shareDialog;
    /**
     * Set by onReceivedError and cleared before each reload. While true, onPageFinished leaves the
     * failure placeholder up, including when the error page itself finishes loading.
     */
    public boolean isLoadError;
    public ShareDialog menuDialog;

    /**
     * Static accessor pair for shareDialog, which the share click replaces each time it opens a
     * new dialog.
     */
    public static ShareDialog getShareDialog(LinkWebActivity activity) {
        return activity.shareDialog;
    }

    public static void setShareDialog(LinkWebActivity activity, ShareDialog dialog) {
        activity.shareDialog = dialog;
    }

    /**
     * 状态栏填充布局
     */
    public RelativeLayout statusBarLayout;
    public ProgressBar progressBar;
    public TextView subTitleView;
    /**
     * 文件选择回调（单文件）
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Action URL from the page's yb_rightItem meta. When non-empty, taps on the right text item or
     * the share button go to handleUrl instead of opening the share dialog. It is cleared on each
     * page start and finish.
     */
    public String actionUrl;
    /**
     * 文件选择回调（多文件）
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * 菜单按钮图标 R.drawable
     */
    public List<Integer> buttonIcons = new ArrayList<Integer>();
    /**
     * Parallel to buttonIcons: index i pairs a label with an icon. The share menu's click listener
     * matches on these label strings, so they must stay in step with the checks there.
     */
    public List<String> buttonNames = new ArrayList<String>();
    public LayoutInflater layoutInflater = null;
    /**
     * 加载完成后是否清除缓存和历史
     */
    public boolean needRefresh=false;
    /**
     * 页面加载完成后是否清除历史（支付完成或重试后）
     */
    public boolean payRefresh=false;
    /**
     * 分享图片下载到本地的路径
     */
    public String shareImage = "";
    /**
     * Unchanged copy of the _TITLE extra, used by setWebTitle to restore intentTitle before each
     * title decision.
     */
    public String pageTitle = "";

    /**
     * WebChromeClient：处理全屏、进度条、文件选择等
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        /**
         * 显示文件选择弹窗，保存单文件回调
         */
        private void showChooserDialog(ValueCallback<Uri> valueCallback){
            // Stores the single-file callback; the chooser's dismiss listener answers it with null
            // if no file comes back.
            filePathCallback=valueCallback;
            Window window = chooserDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
            chooserDialog.show();
            chooserDialog.setContentView(popupLayout);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only one popup WebView exists at a time; the previous one is destroyed before a new
            // window is created.
            if (popupWebView != null) {
                popupWebView.destroy();
            }
            // The popup view is never shown. Its client sends the first URL it would load to a new
            // LinkWebActivity and returns true so the popup loads nothing.
            popupWebView=new WebView(view.getContext());

            popupWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    launchUrl(LinkWebActivity.this, url);
                    return true;
                }
            });

            // Handing the view over through the transport message is what attaches the new window;
            // returning true tells the engine a window was supplied.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * 地理位置权限：直接同意
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String arg0,
                                                       GeolocationPermissionsCallback arg1) {
            // Grants the request for this origin only: the third argument false means the grant is
            // not retained.
            arg1.invoke(arg0, true, false);
            super.onGeolocationPermissionsShowPrompt(arg0, arg1);
        }

        /**
         * 退出全屏播放：移除自定义视图，恢复 WebView
         */
        @Override
        public void onHideCustomView() {

            // Nothing to undo when no fullscreen view is attached.
            if (customView == null) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);                    //恢复竖屏
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            // Tells the engine the fullscreen view is gone, after which the page view is shown
            // again.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * 进度变化回调：结束下拉刷新 + 控制进度条显示
         */
        @Override
        public void onProgressChanged(WebView arg0, int arg1) {
            super.onProgressChanged(arg0, arg1);
            // Any progress report ends a running pull-to-refresh animation; onRefreshBegin relies
            // on this to close its header.
            ptrFrame.refreshComplete();
            // Above 90 the bar is hidden after 300 ms; at 90 or below it is shown again, so the
            // next load brings it back. Example: 95 schedules the hide, and a later report of 40
            // from a new page makes the bar visible again.
            if(arg1>90){
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 300L); // 300毫秒后隐藏
            }else{
                if(progressBar.getVisibility()==View.INVISIBLE){
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(arg1);

            // needRefresh is set by the NetworkSettings handler. Waiting for 100 means cache and
            // history are cleared only once that reload has finished, so back cannot return to
            // pages loaded before it. The flag is reset so this happens once.
            if (arg1 == 100 && needRefresh) {                                                                //加载完成后根据标志决定是否清除缓存
                if(webView!=null) {
                    webView.clearCache(true);
                    webView.clearHistory();
                }
                needRefresh=false;
            }
        }

        /**
         * 视频全屏播放：进入自定义全屏视图，隐藏 WebView
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Forced to landscape before the fullscreen view is added; onHideCustomView restores
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);                  //横屏
            webView.setVisibility(View.GONE);

            // If a fullscreen view already exists, the new one is refused at once through its own
            // callback rather than stacked over the first.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks2, FileChooserParams fileChooserParams) {
            // Multi-file requests are answered in handleFileResult, or with null by the chooser's
            // dismiss listener. Returning true keeps the request pending until one of those
            // happens.
            filePathCallbacks = filePathCallbacks2;
            Window window = chooserDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);                                                                  //窗口底部显示
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
            chooserDialog.show();
            chooserDialog.setContentView(popupLayout);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Older engines call this single-Uri variant; it shares the same chooser dialog as
            // onShowFileChooser.
            showChooserDialog(valueCallback);
        }
    };

    /**
     * Per-page share values: onPageFinished resets them and the bridge getters refill them from
     * the page's meta tags.
     */
    public String shareTitle = "";
    public String shareIntro = "";
    public String shareImg = "";
    public String shareUrl = "";
    public String shareDescription = "";
    public String shareCallback = "";
    /**
     * Set by getBackAction: "close" finishes the page, an http URL is loaded. onBackPressed checks
     * it before the WebView history.
     */
    public String backAction = "";
    public String webTitle = "";
    public String shareTypeUrl;
    /**
     * "0" selects the light status bar mode and "1" the dark one. It starts empty, so onResume
     * changes nothing before the first page finishes.
     */
    public String statusStyle = "";
    public String pendingTitle;
    public String pendingUrl;
    public String vipTag;
    /**
     * document.title of the current page, stored by setWebTitle; used as the share title fallback.
     */
    public String defaultTitle = "";
    /**
     * "1" hides the share button; set by getRightItemHide.
     */
    public String rightItemHide = "";
    public String shareType;
    /**
     * Color of the status strip and toolbar in fullscreen mode; the bgColor extra overrides it,
     * and onBackPressed resets it to defaultBarColor when going back.
     */
    public String bgColor = "#000000";
    /**
     * Set when model is "fade" or "d"; applyStatusBarStyle may clear it again for a white bar
     * color.
     */
    public boolean isFullScreen = false;
    /**
     * Display mode from the model extra, trimmed; only "fade" and "d" are checked.
     */
    public String model = "";
    /**
     * Toolbar color applied when going back in history.
     */
    public String defaultBarColor = "#20C9A7";

    /**
     * Page client attached in loadPage; it tracks the current URL, resets and re-reads per-page
     * settings, and routes navigation through handleUrl.
     */
    public WebViewClient pageClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // payRefresh is set by the retry button and the payment events; clearing history here
            // keeps back from returning to the page before that reload.
            if (payRefresh) {
                webView.clearHistory();
                payRefresh = false;
            }
            // The bundled error page is never recorded, so currentUrl keeps the last real page,
            // which the retry button reloads.
            if(!"file:///android_asset/web/error.html".equals(url)){
                currentUrl=url;
            }
            // The per-page fields are reset before the meta queries below refill them, so values
            // from the previous page don't carry over. A page without a given meta tag leaves its
            // field reset, because querySelector returns null and the getAttribute call throws in
            // the page before the callback runs.
            shareTitle="";
            shareIntro="";
            shareImg="";
            shareUrl="";
            shareDescription="";
            shareCallback="";
            shareType = "";
            shareTypeUrl = "";
            backAction = "";
            statusStyle = "0";
            pendingTitle = "";
            pendingUrl = "";
            vipTag = "";
            webTitle = "";
            defaultTitle = "";
            rightItemHide="";
            actionUrl = "";
            // Called directly with "0", so every new page starts in light status bar mode until
            // its yb_status_style meta says otherwise.
            getStatusStyle(statusStyle);
            titleView.setText(webTitle);
            titleView.setTextColor(Color.parseColor("#4A4A4A"));
            subTitleView.setText(webTitle);
            coordinatorLayout.setBackgroundColor(StringUtils.parseColor("#F7F7F7","#F7F7F7"));

            // Each call injects JavaScript that reads one meta tag and passes its content to the
            // bridge method named second; for example, yb_share_title reaches getShareTitle. The
            // values arrive after this method returns.
            callJsMetaValue("yb_share_title", "getShareTitle");
            callJsMetaValue("yb_share_intro", "getShareIntro");
            callJsMetaValue("yb_share_img", "getShareImg");
            callJsMetaValue("yb_share_url", "getShareUrl");
            callJsMetaValue("description", "getDescription");
            callJsMetaValue("yb_share_callback", "getShareCallback");
            callJsMetaValue("yb_rightItem", "getRightItem");
            callJsMetaValue("yb_share_type", "getShareType");
            callJsMetaValue("yb_share_dataurl", "getShareTypeUrl");
            callJsMetaValue("yb_back_action", "getBackAction");
            callJsMetaValue("yb_status_style", "getStatusStyle");
            callJsMetaValue("yb_nav_titleColor", "getNavTitleColor");
            callJsMetaValue("yb_page_bgColor", "getPageBgColor");
            callJsMetaValue("yb_vipclass_km", "getVipClassKm");
            callJsMetaValue("yb_rightItem_hide", "getRightItemHide");
            // Triggers setWebTitle with document.title; setWebTitle then prefers the page's
            // yb_vtitle meta when present.
            webView.loadUrl("javascript:window.success.setWebTitle(document.title);");
            String pageUrl = StringUtils.nullToEmpty(url);
            // Local file pages never show the share button. Remote pages show it unless the
            // privacy tag or rightItemHide hides it; getRightItem may change it again when its
            // meta value arrives.
            if (pageUrl.startsWith("file://")) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                if(TextUtils.equals(urlTag,"privacy_tag")){
                    shareButton.setVisibility(View.GONE);
                }
                if("1".equals(rightItemHide)){
                    shareButton.setVisibility(View.GONE);
                }
            }
            shareButton.setEnabled(true);
            super.onPageFinished(view, url);
            // The placeholder is hidden only after a successful load; after a failure the error
            // page also finishes here, and isLoadError keeps the placeholder showing.
            if (!isLoadError && !"file:///android_asset/web/error.html".equals(url)) {
                retryLayout.setVisibility(View.GONE);
                placeholderHelper.hide();
                placeholderContainer.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            rightItemView.setEnabled(true);
            resetMenuItems();
            // LinkWebActivity.this.url is the start URL, because the url parameter shadows the
            // field. The close button appears only when history exists, the page is not the start
            // page and the network is connected, the same condition onBackPressed uses for goBack.
            if (webView.canGoBack() && !webView.getUrl().equals(LinkWebActivity.this.url) && AppUtils.isNetworkConnected()) {
                closeButton.setVisibility(View.VISIBLE);
            }else {
                closeButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The share button stays hidden while loading; onPageFinished decides its visibility
            // again.
            shareButton.setVisibility(View.GONE);
            shareDataJson = "";
            // The image preview bar is shown only for pages under one fixed sqh_ path prefix; the
            // dohide and doshow bridge calls can toggle it afterwards.
            if(url.startsWith("https://hd.exam-site.example/coachmp/sqh_")){
                previewLayout.setVisibility(View.VISIBLE);
            } else {
                previewLayout.setVisibility(View.GONE);
            }
            actionUrl = "";
            shareButton.setImageResource(R.drawable.public_icon_web_more);
            if(TextUtils.equals(urlTag,"privacy_tag")){
                shareButton.setVisibility(View.GONE);
            }
            rightItemView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String s, String url) {
            super.onReceivedError(view, errorCode, s, url);
            // Replaces the failed page with the bundled error page and switches the container to
            // the retry placeholder; the retry button later reloads currentUrl.
            webView.loadUrl("file:///android_asset/web/error.html");
            placeholderContainer.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            placeholderHelper.show(YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeLoadFail, null);
            isLoadError = true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops loading a page whose certificate failed, instead of continuing.
            sslErrorHandler.cancel();
        }

        /**
         * URL 加载拦截
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true means handleUrl took the URL (including http loads it starts itself with
            // headers); false lets the engine handle it.
            return handleUrl(url);
        }

    };

    /**
     * 定位结果回调：重新计算请求头并重新加载当前页面
     */
    public LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {

        @Override
        public void onLocation(BDLocation location) {
            wxStatus = "0";
            if(wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId,
                        false);
            }
            if(wxApi!=null && wxApi.isWXAppInstalled()) {
                wxStatus = "1";
            }
            // Recomputes headers for the page being reloaded, so the server sees the WeChat status
            // and Appinfo values as of this fix. extraHeaders must already exist from loadPage.
            updateHeaders(getEffectiveUrl());
            extraHeaders.put("Garmetro-WX", StringUtils.nullToEmpty(wxStatus));
            isLoadError = false;
            if (webView == null) return;
            if(useHeaders){
                webView.loadUrl(getEffectiveUrl(),extraHeaders);
            }else{
                webView.loadUrl(getEffectiveUrl());
            }
        }
    };

    /**
     * Passed to each TbsReaderView created in handleUrl; reader events are ignored.
     */
    public TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
        }
    };

    /**
     * 跳转到该 Activity 的入口
     * @param context 上下文
     * @param url     待加载的 URL
     */
    public static void launchUrl(Context context, String url) {
        // Only _URL is set, so the new page takes its title from the page and runs in the default,
        // non-fullscreen mode.
        Intent intent = new Intent(context, LinkWebActivity.class);
        intent.putExtra("_URL", url);
        context.startActivity(intent);
    }

    /**
     * 设置状态栏背景渐变透明度
     */
    public final void setBarAlpha(int alpha) {
        int rgb;
        try {
            // An unparseable bgColor falls back to black instead of throwing.
            rgb = Color.parseColor(bgColor);
        } catch (Exception e) {
            rgb = Color.parseColor("#000000");
        }
        // The top stop is the opaque color and the bottom uses the same RGB with the given alpha.
        // Example: bgColor #000000 with alpha 0 fades from black to transparent, and alpha 255
        // gives a solid black strip.
        int[] colors = {rgb, Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb))};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        statusBarLayout.setBackgroundDrawable(gradientDrawable);
    }

    @JavascriptInterface
    public void YBClipboardGet(String cbName) {
        // The clipboard text is JSON-encoded so it becomes a string literal when callJsFunction
        // splices it into cbName(...).
        String pbContent = JsonUtils.toJson2(AppUtils.getClipboardText(context));
        callJsFunction(cbName, pbContent);
    }

    @JavascriptInterface
    public void YBClipboardPut(String string) {
        // Called by the page to put a string on the system clipboard.
        AppUtils.copyToClipboard(context, string);
    }

    @JavascriptInterface
    public void YBSaveImg(String encodedUrl) {
        // The page sends the image URL percent-encoded; it is decoded before being saved to the
        // gallery.
        final String url = URLDecoder.decode(encodedUrl);
        // Skips the save when the activity is closing.
        if (isFinishing()) {
            return;
        }
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.saveImageToGallery(context, url);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void YBSaveImgConfirm(String imgUrl) {
        runOnUiThread(new ShareImageTask(this, imgUrl));
    }

    @JavascriptInterface
    public void YBSlide(String title, String url, String current, String shareInfo) {
        // url carries the image list, not a single page URL; an empty value does nothing.
        if (StringUtils.isEmpty(url)) return;
        int idx = -1;
        String[] imgs;
        int imgIndex = 0;
        String[] imgIntros = null;
        // Three accepted forms: a JSON array of SlideBean objects (detected by a brace), a
        // pipe-separated list, or a single URL. Only the JSON form carries intros; otherwise
        // image_intros is null.
        if (url.contains("{")) {
            List<?> slideBeans = JsonUtils.fromJsonToList(url, new TypeToken<ArrayList<SlideBean>>(){});
            imgs = new String[slideBeans.size()];
            imgIntros = new String[slideBeans.size()];
            for (int i = 0; i < slideBeans.size(); i++) {
                imgs[i] = ((SlideBean) slideBeans.get(i)).getImg();
                imgIntros[i] = ((SlideBean) slideBeans.get(i)).getIntro();
            }
        }
        else if (url.contains("|")) {
            imgs = url.split("\\|");
        } else {
            imgs = new String[]{url};
        }
        // Looks for current in the list: with duplicates the last match wins, and no match keeps
        // index 0. Example: "a.jpg|b.jpg" with current "b.jpg" opens at index 1.
        if (!StringUtils.isEmpty(current)) {
            for (int i = 0; i < imgs.length; i++) {
                if (TextUtils.equals(imgs[i], current)) {
                    idx = i;
                }
            }
            if (idx >= 0) {
                imgIndex = idx;
            }
        }
        Intent intent = new Intent(this.context, SlideImageActivity.class);
        intent.putExtra("image_urls", imgs);
        intent.putExtra("image_intros", imgIntros);
        intent.putExtra("image_index", imgIndex);
        intent.putExtra("image_title", title);
        intent.putExtra("image_share", shareInfo);
        // share_url is added only for http(s) pages, so images from local pages get no link.
        if (currentUrl != null && currentUrl.startsWith("http")) {
            intent.putExtra("share_url", currentUrl);
        }
        startActivity(intent);
        // Fade transition between this page and the viewer.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @JavascriptInterface
    public void YBSlideMini(String title, String url, String current, String shareInfo) {
        if (StringUtils.isEmpty(url)) return;
        int idx = -1;
        String[] imgs;
        int imgIndex = 0;
        // Input containing a brace is parsed as a JSON list of plain strings; the pipe and
        // single-URL forms work as in YBSlide. Only the URLs and start index are passed.
        if (url.contains("{")) {
            List<?> slideBeans = JsonUtils.fromJsonToList(url, new TypeToken<ArrayList<String>>(){});
            imgs = new String[slideBeans.size()];
            for (int i = 0; i < slideBeans.size(); i++) {
                imgs[i] = (String) slideBeans.get(i);
            }
        }
        else if (url.contains("|")) {
            imgs = url.split("\\|");
        } else {
            imgs = new String[]{url};
        }
        if (!StringUtils.isEmpty(current)) {
            for (int i = 0; i < imgs.length; i++) {
                if (TextUtils.equals(imgs[i], current)) {
                    idx = i;
                }
            }
            if (idx >= 0) {
                imgIndex = idx;
            }
        }
        Intent intent = new Intent(this.context, SlideImageMiniActivity.class);
        intent.putExtra("image_urls", imgs);
        intent.putExtra("image_index", imgIndex);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 检查存储权限后打开相册（type=0）或相机（type=1）
     */
    public final void requestStoragePermission(final int type) {
        // The storage permission gates both the gallery and the camera, since openCamera creates
        // its folder and photo file under external storage.
        if(!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            // When PermissionUtil says not to ask, the settings prompt appears instead of a system
            // request.
            if(!PermissionUtil.shouldAskPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                PermissionUtil.showPermissionDialog(this, "存储");
            }else{
                PermissionUtil.requestPermissionsWithObserver(LinkWebActivity.this, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission result) {
                        // Granted runs openCamera with the type captured from the caller. A null
                        // result, or a denial where the system will not show a rationale again,
                        // shows the settings prompt; an ordinary denial does nothing.
                        if (result != null && result.granted) {
                            openCamera(type);
                        } else if (result == null || !result.shouldShowRequestPermissionRationale) {
                            PermissionUtil.showPermissionDialog(LinkWebActivity.this, "存储");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }else{
            openCamera(type);
        }
    }

    /**
     * 查找当前页面中名为 name 的 meta 标签，返回其 content 属性值
     */
    public final void evaluateMetaContent(String name, ValueCallback<String> callback) {
        WebView view = webView;
        // evaluateJavascript exists only from KITKAT, so on older versions the callback never runs
        // and setWebTitle sets no title there. The returned string is JSON-encoded, which is why
        // setWebTitle strips quotes.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("document.querySelector('meta[name=\"" + name +"\"]').getAttribute('content')", callback);
        }
    }

    /**
     * 通过 window.success.XXX() 将 meta content 值回传给端
     */
    public final void callJsMetaValue(String metaName, String resultName) {
        WebView view = webView;
        if (view != null) {
            // A javascript: URL returns nothing to Java; the page calls
            // window.success.<resultName>, which is this activity as registered in
            // configureWebSettings. metaName and resultName are spliced into the script unescaped,
            // so callers pass fixed identifiers.
            view.loadUrl("javascript:window.success." + resultName + "(document.querySelector('meta[name=\"" + metaName + "\"]').getAttribute('content'));");
        }
    }

    public final String getDefaultTitle() {
        return defaultTitle;
    }

    @JavascriptInterface
    public void doSuccess(String url) {
        // Posts DO_JS_RELOAD; onMessageEvent then opens the URL with ACTION_VIEW on the main
        // thread rather than in this WebView.
        NamedValue event = new NamedValue("DO_JS_RELOAD", url);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void dohide() {
        // The preview bar change goes through EventBus, so onMessageEvent applies it on the main
        // thread.
        EventBus.getDefault().post(new NamedValue("SET_WEB_IMAGE_PREVIEW_VISIBLE","hide"));
    }

    @JavascriptInterface
    public void doshow() {
        EventBus.getDefault().post(new NamedValue("SET_WEB_IMAGE_PREVIEW_VISIBLE","visible"));
    }

    /**
     * 当前页面 URL，WebView 为空或处于错误页时返回 currentUrl
     */
    public final String getEffectiveUrl() {
        String lastUrl = this.currentUrl;
        WebView view = webView;
        // Example: after a failed load the WebView shows the error page, so this returns
        // currentUrl, the last real page that finished loading.
        return view != null && !"file:///android_asset/web/error.html".equals(view.getUrl()) ? webView.getUrl() : lastUrl;
    }

    /**
     * 按屏幕密度缩小图片并另存为 vipphoto.png
     */
    public final File compressImage(File file) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float density = displayMetrics.density;
        // Ratios are taken against density times 90 px. A 1080x1920 image at density 3 gives
        // 1080/270=4 and 1920/270=7, so inSampleSize is 7, which the decoder rounds down to a
        // power of two, 4. Images under 270 px give 0, which the decoder treats as 1.
        int widthRatio = (int) (outWidth / (density * DEFAULT_MAX_PHOTO_SIZE));
        int heightRatio = (int) (outHeight / (density * DEFAULT_MAX_PHOTO_SIZE));
        options.inSampleSize = widthRatio < heightRatio ? heightRatio : widthRatio;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The output is always named vipphoto.png next to the source, replacing any earlier one;
        // if saving fails the original file is returned.
        File compressed = new File(file.getParentFile(), "vipphoto.png");
        if (!FileUtils.saveBitmap(compressed.getAbsolutePath(), bitmap, false)) {
            return file;
        }
        return compressed;
    }

    /**
     * Target size in dp that compressImage scales by the display density.
     */
    private static final int DEFAULT_MAX_PHOTO_SIZE = 90;

    /**
     * 打开相册（type=0）或相机（其他）
     */
    public final void openCamera(int type){
        try {
            // Created on first use; mkdirs also creates missing parent folders.
            if (photoDir == null) {
                photoDir = new File(Environment.getExternalStorageDirectory(), "/ccbd");
            }
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // Request codes 4 (gallery) and 3 (camera) must match the branches in onActivityResult
            // and handleFileResult.
            if (type == 0) {
                PermissionUtil.openGalleryFromActivity(this, 4);
            } else {
                // A timestamp name gives each capture its own file.
                File photo = new File(photoDir, System.currentTimeMillis() + ".png");
                if (!photo.exists()) {
                    photo.createNewFile();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraImageUri = FileProvider.getUriForFile(context, "com.garmetro.ccbd.fileProvider", photo);
                } else {
                    cameraImageUri = Uri.fromFile(photo);
                }
                PermissionUtil.captureImageFromActivity(this, cameraImageUri, 3);
            }
        }catch (Exception e){
            ToastHelper.createDefault(context).showText("打开失败，请稍后重试");
        }

    }

    /**
     * 页面返回按钮行为：close 关闭当前页 / http url 跳转指定的 url
     */
    @JavascriptInterface
    public void getBackAction(String backAction) {
        // A null value is ignored; an empty string clears the action, and onBackPressed then falls
        // back to history.
        if (backAction == null) return;
        this.backAction = backAction;
    }

    @JavascriptInterface
    public void getDescription(String share_description) {
        this.shareDescription = share_description;
    }

    @JavascriptInterface
    public void getNavTitleColor(String navTitleColor) {
        // The page sends the color without '#': "FF0000" becomes "#FF0000". #4A4A4A is passed as
        // the fallback, and an empty value leaves the color unchanged.
        final String tempColor = "#" + navTitleColor;
        if(!StringUtils.isEmpty(navTitleColor)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setTextColor(StringUtils.parseColor(tempColor, "#4A4A4A"));
                }
            });
        }
    }

    @JavascriptInterface
    public void getPageBgColor(final String pageBgColor) {
        // Unlike the title color, this value is used as given, with no '#' added; #F7F7F7 is the
        // fallback argument.
        if(!StringUtils.isEmpty(pageBgColor)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coordinatorLayout.setBackgroundColor(StringUtils.parseColor(pageBgColor,"#F7F7F7"));
                }
            });
        }

    }

    @JavascriptInterface
    public void getRightItem(final String rightItem) {
        // The meta content is JSON with icon, action, title and color fields. actionUrl is
        // assigned at once, so it also redirects the share button whichever branch below runs.
        JsonObject obj=(JsonObject) JsonUtils.fromJsonToObject(rightItem,JsonObject.class);
        final String icon=JsonUtils.getStringField(obj,"icon");
        actionUrl=JsonUtils.getStringField(obj,"action");
        final String title=JsonUtils.getStringField(obj,"title");
        final String titleColor=JsonUtils.getStringField(obj,"color");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A title turns the right slot into a text item and hides the share button.
                // Without one, the share button returns (still hidden for privacy_tag), and an
                // icon starting with http is loaded remotely, while any other value is looked up
                // as a drawable name in this package.
                if(!StringUtils.isEmpty(title)){
                    rightItemView.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.GONE);
                    rightItemView.setText(title);
                    if(!StringUtils.isEmpty(titleColor)){
                        rightItemView.setTextColor(StringUtils.parseColor(titleColor));
                    }
                    rightItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtils.isEmpty(actionUrl)){
                                handleUrl(actionUrl);
                            }
                        }
                    });
                }else{
                    rightItemView.setVisibility(View.GONE);
                    shareButton.setVisibility(View.VISIBLE);
                    if(TextUtils.equals(urlTag,"privacy_tag")){
                        shareButton.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(icon)) {
                        if(icon.startsWith("http")){
                            ImageLoader.loadInto(getApplicationContext(),icon,shareButton);
                        }else{
                            try {
                                // Errors from the lookup are swallowed so a bad icon name cannot
                                // break the page.
                                int idShareBtn = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                                shareButton.setImageResource(idShareBtn);
                            }catch (Exception e){

                            }
                        }
                    }
                }
            }
        });

    }

    @JavascriptInterface
    public void getRightItemHide(final String isHide) {
        // Stored before posting so onPageFinished's later check also sees it; only "1" hides the
        // button.
        rightItemHide=isHide;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if("1".equals(rightItemHide)){
                    shareButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void getShareCallback(String shareCallback) {
        this.shareCallback = shareCallback;
    }

    @JavascriptInterface
    public void getShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    @JavascriptInterface
    public void getShareIntro(final String shareIntro) {
        // Empty values are ignored, so the field keeps the empty value from the onPageFinished
        // reset.
        if (!StringUtils.isEmpty(shareIntro)) {
            this.shareIntro = shareIntro;
        }
    }

    @JavascriptInterface
    public void getShareTitle(final String shareTitle) {
        if (!StringUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
    }

    @JavascriptInterface
    public void getShareType(String shareType) {
        if (shareType == null) return;
        this.shareType = shareType;
    }

    @JavascriptInterface
    public void getShareTypeUrl(final String shareTypeUrl) {
        if (StringUtils.isEmpty(shareTypeUrl)) {
            return;
        }
        // After decoding, SHOW_SHARETYPEURL is posted, which downloads the image into the cache
        // for sharing.
        this.shareTypeUrl = URLDecoder.decode(shareTypeUrl);
        EventBus.getDefault().post(new NamedValue("SHOW_SHARETYPEURL"));
    }

    @JavascriptInterface
    public void getShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @JavascriptInterface
    public void getStatusStyle(final String statusStyle2) {
        // Empty values are ignored. "0" sets light mode and "1" dark mode, passing the light-mode
        // call's return value as its second argument; other values are stored but change nothing.
        // onResume reapplies the stored style.
        if (!StringUtils.isEmpty(statusStyle2)) {
            statusStyle = statusStyle2;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(statusStyle.equals("0")) {
                        StatusBarUtil.statusBarLightMode((BaseActivity)context);
                    }else if(statusStyle.equals("1")) {
                        StatusBarUtil.statusBarDarkMode((BaseActivity)context, StatusBarUtil.statusBarLightMode((BaseActivity)context));
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void getWebVtitle(String webTitle) {
        // Stores a title sent by the page; setWebTitle clears it before reading the yb_vtitle
        // meta.
        this.webTitle = webTitle;
    }

    /**
     * URL 加载决策：http(s) 在 WebView 加载 / 支付宝链接跳客户端 / 协议链接内部分发 / 本地 pdf 用阅读器打开 / 其他交给系统
     */
    public final boolean handleUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // headers is the same map that updateHeaders edits, so this load carries the headers
            // computed for this url.
            HashMap<String, String> headers = extraHeaders;
            updateHeaders(url);
            webView.loadUrl(url, headers);
        } else if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
            // Scheme URLs are parsed as intent URIs; clearing component and selector stops the URL
            // from naming a specific component, leaving SchemeRouter to dispatch it. A malformed
            // URI returns false so the engine handles it.
            if (SchemeRouter.isSchemeUrl(url)) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return false;
                }
                intent.setComponent(null);
                intent.setSelector(null);
                SchemeRouter.dispatchIntent(context, intent);
            } else if (url.startsWith("file://") && url.endsWith("pdf")) {
                pdfReaderView = new TbsReaderView(this, readerCallback);
                pdfContainer.addView(pdfReaderView);
                openPdf(url);
            }  else {                                                                                    //其他：尝试用系统打开
                // Other schemes, such as tel: or mailto:, go to the system; if no app can take
                // them, false hands the URL back to the engine.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            try {
                Intent action = new Intent(Intent.ACTION_VIEW ,Uri.parse(url));
                context.startActivity(action);
            } catch (Exception e) {
                // When no app can open the link, startActivity throws, and this dialog offers to
                // open the client's download page in a browser.
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
        // Reached by every branch that did not fail, including the http branch that started its
        // own load.
        return true;
    }

    public void hideCustomView() {
        // Routes through the chrome client so back-press handling restores orientation and the
        // page view as on a normal exit.
        chromeClient.onHideCustomView();
    }

    @JavascriptInterface
    public void isLandscape(String landscape) {
        // "yes" (case-insensitive) selects landscape; any other value, including null, selects
        // portrait. yb_isLandscape behaves the same.
        if ("yes".equalsIgnoreCase(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    /**
     * 从 Intent 参数中解析 URL / 标题 / VIP 标记 / 显示模式等配置
     */
    public void parseIntentExtras() {
        Bundle extras = getIntent().getExtras();
        String modelStr = "";
        if (extras != null) {
            url = extras.getString("_URL");
            // _TITLE is kept in both intentTitle and pageTitle because setWebTitle overwrites
            // intentTitle.
            intentTitle = extras.getString("_TITLE");
            pageTitle = extras.getString("_TITLE");
            urlTag = extras.getString("url_tag","");
            isVip = extras.getBoolean("extra_is_vip_key", false);
            hideHeader = extras.getBoolean("hide_header", false);                                     //是否隐藏标题栏
            isWkUrl = extras.getBoolean("wk_url", false);                                         //为 true 时不修改 UserAgent
            extras.getBoolean("extra_is_shopping_male", false);
            modelStr = extras.getString("model", "");
            String bgColor2 = extras.getString("bgColor");
            // A color without '#' gains one: "FF0000" becomes "#FF0000". An absent or empty extra
            // keeps the black default.
            if (!StringUtils.isEmpty(bgColor2)) {
                if (!bgColor2.startsWith("#")) {
                    bgColor2 = "#" + bgColor2;
                }
                bgColor = bgColor2;
            }
        }
        // "fade" or "d", compared case-insensitively after trimming, enables fullscreen; other
        // values are stored but only compared against later.
        if(!StringUtils.isEmpty(modelStr)){
            modelStr = modelStr.trim();
            model = modelStr;
            if(modelStr.equalsIgnoreCase("fade") || "d".equalsIgnoreCase(modelStr)){
                isFullScreen = true;
            }
        }
        // Without an _URL extra, the Intent's data URI becomes the start URL and the page counts
        // as a deep link.
        if (!getIntent().hasExtra("_URL") && StringUtils.isEmpty(url)) {
            Uri data = getIntent().getData();
            if (data != null) {
                url  = data.toString();
                isDeepLink = true;
            }
        }
        // An empty start URL is treated like a local file, so no pull-to-refresh header is set up.
        if (StringUtils.isEmpty(url) || url.startsWith("file://")) {
            isLocalFile = true;
        }
    }

    @JavascriptInterface
    public void ksyylocation(final String loctaionUrl) {
        if(StringUtils.isEmpty(loctaionUrl)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads the page-supplied URL directly, without extraHeaders and without going
                // through handleUrl.
                webView.loadUrl(loctaionUrl);
            }
        });
    }

    /**
     * 组装请求头并加载起始 URL
     */
    public void loadPage() {
        // Must run after initViews, since it uses shareButton and webView; the clients are
        // attached here, just before the first load.
        useHeaders = true;
        // The more icon is shown only for remote pages opened through the _URL extra.
        if (!isLocalFile && !isDeepLink) {
            shareButton.setImageResource(R.drawable.public_icon_web_more);
        }
        wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
        // Null values from UserInfoDefault become empty strings so the headers always carry a
        // value.
        String sqh = UserInfoDefault.getSqh() != null ? UserInfoDefault.getSqh() : "";
        String sqhKey = UserInfoDefault.getSqhKey() != null ? UserInfoDefault.getSqhKey() : "";
        wxStatus = "0";
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            wxStatus = "1";
        }
        // The header map is rebuilt from scratch: updateHeaders sets or removes Garmetro-Appinfo
        // for the start URL, then the identity, referer and WeChat headers are added, and
        // removeSignHeaders runs on the finished map.
        extraHeaders = new HashMap<>();
        updateHeaders(url);
        extraHeaders.put("Garmetro-Appinfo-SQH", sqh);
        extraHeaders.put("Garmetro-Appinfo-SQHKEY", sqhKey);
        extraHeaders.put("referer", "http://" + Variable.imageCachePath + "/");
        extraHeaders.put("Garmetro-WX", StringUtils.nullToEmpty(wxStatus));
        RequestInterceptor.removeSignHeaders(extraHeaders, url);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        if (useHeaders) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
        // Menu items are filled before the first share tap; applyStatusBarStyle runs last because
        // it reads isFullScreen, bgColor and model.
        resetMenuItems();
        applyStatusBarStyle();
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logoff() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the stored user data on the UI thread when the page asks to log out.
                    AppUtils.clearUserData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定监听器：标题栏按钮 / 文件选择弹窗 / 占位页 / WebView 滚动
     */
    public void bindListeners() {

        // These two views are found by id here; the rest come from fields set in initViews, which
        // must run first.
        findViewById(R.id.view_top_textview_left).setOnClickListener(this);
        findViewById(R.id.view_top_imageview_share).setOnClickListener(this);
        leftButtonText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);                                                           //菜单项（分享）
        backButton.setOnClickListener(this);                                                            //菜单项（回退）
        closeButton.setOnClickListener(this);                                                            //菜单项（关闭）
        copyButton.setOnClickListener(this);                                                            //底部弹窗（拍摄）
        refreshButton.setOnClickListener(this);                                                         //底部弹窗（相册）
        cancelButton.setOnClickListener(this);                                                          //底部弹窗（取消）
        retryLayout.setOnClickListener(this);
        // Retry posts REFRESH_WEBVIEW without a URL, so the handler reloads the effective URL with
        // fresh headers.
        placeholderHelper=new PlaceholderHelper(context, retryLayout, new PlaceholderListener() {
            @Override
            public void onRetry() {
                EventBus.getDefault().post(new NamedValue("REFRESH_WEBVIEW"));
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        chooserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {                   //底部弹窗消失回调：取消文件选择，释放回调
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                }
            }
        });
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only fullscreen modes other than "d" fade the status strip, since "d" leaves it
                // hidden.
                if (isFullScreen && !"d".equalsIgnoreCase(model)) {

                    int alpha;
                    // Example: t=400 gives 400/800=0.5, and 0.5*255=127.5, truncated to 127. Up to
                    // 5 px stays fully transparent, and beyond 800 the strip is solid.
                    if (t <= 5) {
                        alpha = 0;
                    } else if (t <= 800) {
                        //滚动 0-800 时透明度按比例变化到 255
                        float f = t / (float) 800;
                        Float gradient = (f * 255);
                        alpha = gradient.intValue();

                    } else {
                        alpha = 255;
                    }
                    setBarAlpha(alpha);
                }
            }

            @Override
            public void onPageEnd(int left, int top, int oldLeft, int oldTop) {

            }

            @Override
            public void onPageTop(int x, int y, int oldX, int oldY) {

            }
        });
    }

    /**
     * 重置菜单按钮：复制链接 / 刷新 / 在浏览器中打开
     */
    public final void resetMenuItems() {
        // Both lists are cleared first so repeated calls don't grow them. The share menu matches
        // these exact labels, including the line break, so a label change must be made there too.
        buttonNames.clear();
        buttonIcons.clear();
        buttonNames.add("复制链接");
        buttonNames.add("刷新");
        buttonNames.add("在浏览器中\n打开");
        buttonIcons.add(R.drawable.ic_share_copy);
        buttonIcons.add(R.drawable.ic_share_refresh);
        buttonIcons.add(R.drawable.ic_share_browser);
    }

    /**
     * 应用状态栏样式：Android 6 以下设置透明状态栏，以上设置颜色和图标深浅
     *
     * @param acticity       当前 activity
     * @param colorResource  状态栏颜色资源
     * @param statusFontIcon 是否深色图标
     */
    public void applyStatusBarMode(Activity acticity, int colorResource, boolean statusFontIcon, float barAlpha) {
        // onResume calls this with a transparent color resource and dark icons unless model is
        // "d".
        if (Build.VERSION.SDK_INT < 23) {
            StatusBarUtil.setTranslucent(acticity);
        } else {
            StatusBarUtil.setStatusBarColor(acticity, colorResource, statusFontIcon);
        }
    }

    /**
     * Activity 返回结果：处理相机拍照/相册图片选择结果
     *
     * @param requestCode 请求码（3=拍照，4=相册）
     * @param resultCode  结果代码
     * @param intent      返回结果的Intent对象
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The chooser is still open while the picker runs. Dismissing it runs its dismiss
        // listener, which answers null to any callback not consumed below, for example after a
        // cancelled result.
        chooserDialog.dismiss();
        // 相册图片返回
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (filePathCallback == null && filePathCallbacks == null) {
                return;
            }
            Uri result = intent == null ? null : intent.getData();
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (filePathCallback != null && result != null){
                String path = FileUtils.getPathFromIntent(intent, this);
                File file = compressImage(new File(path));
                Uri resultUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultUri = FileProvider.getUriForFile(context, "com.garmetro.ccbd.fileProvider", file);
                }else{
                    resultUri = Uri.fromFile(file);
                }

                filePathCallback.onReceiveValue(resultUri);
                filePathCallback = null;
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {                                       //拍照返回
            // Multi-file requests are answered in handleFileResult, which also handles a capture
            // that returned no Intent.
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, resultCode, intent);
                return;
            }
            Boolean useNewWay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            if (filePathCallback == null && useNewWay) {
                return;
            }

            // The photo is found again as photoDir plus the last segment of cameraImageUri, which
            // is the timestamped file name created in openCamera.
            File photo = new File(photoDir, cameraImageUri.getLastPathSegment());                     //拍照路径
            Uri resultUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resultUri = FileProvider.getUriForFile(context, "com.garmetro.ccbd.fileProvider", compressImage(photo));
            }else{
                resultUri = Uri.fromFile(compressImage(photo));
            }
            if (resultUri != null) {
                filePathCallback.onReceiveValue(resultUri);
                filePathCallback = null;
            }
        }
    }

    /**
     * 返回键：关闭 pdf 阅读器 / 隐藏全屏视频 / 执行页面 backAction / WebView 回退
     */
    @Override
    public void onBackPressed() {
        // Each press undoes one layer and returns: first an open PDF reader, which is stopped and
        // removed from pdfContainer, then fullscreen video.
        TbsReaderView readerView = pdfReaderView;
        if (readerView != null) {
            readerView.onStop();
            pdfContainer.removeView(pdfReaderView);
            pdfReaderView = null;
            return;
        }
        if (hasCustomView()) {
            hideCustomView();
            return;
        }
        // A page backAction overrides history: "close" finishes, an http URL is loaded, and any
        // other non-empty value makes back do nothing.
        if (!StringUtils.isEmpty(backAction)) {
            if (backAction.equals("close")) { //退出页面
                finishWithAnim();
            } else if (backAction.startsWith("http")) {
                webView.loadUrl(backAction);
            }
            return;
        }

        // Same condition as the close button in onPageFinished. Going back shows the close button
        // and resets the toolbar to defaultBarColor.
        if (webView.canGoBack() && !webView.getUrl().equals(url) && AppUtils.isNetworkConnected()) {             //WebView 可回退且不在起始URL：回退到上一个页面
            needRefresh=false;
            webView.goBack();
            closeButton.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(defaultBarColor)) {
                bgColor = defaultBarColor;
                ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(Color.parseColor(bgColor));
            }
        } else {
            this.finishWithAnim();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The title bar's back arrow behaves exactly like the system back key.
            case R.id.view_top_imageview_left: {                                                         //回退
                onBackPressed();
                break;
            }
            case R.id.iv_close:
            case R.id.view_top_textview_left: {
                finishWithAnim();
                break;
            }
            // The share icon and the right text item share this path, and an actionUrl from
            // getRightItem takes priority over the share dialog.
            case R.id.view_top_imageview_right:
            case R.id.view_top_imageview_share: {
                if(!StringUtils.isEmpty(actionUrl)){
                    handleUrl(actionUrl);
                    return;
                }
                Map<String, String> containerMap = new HashMap<>();
                // Without shareDataJson the values are built by fallback: intro from the meta
                // intro, then the description, then a random default entry from
                // share_info_default; URL from the meta or the current page; image preferring the
                // file downloaded for SHOW_SHARETYPEURL; title from the meta, then document.title,
                // then the random entry. Chosen values are written back to the fields, so later
                // taps reuse them.
                if(StringUtils.isEmpty(shareDataJson)){
                    String DataJson = FileUtils.readRawText(this.getApplicationContext(), R.raw.share_info_default, "utf-8");
                    // An empty or unreadable default list means no dialog opens.
                    if(StringUtils.isEmpty(DataJson)) return;
                    List shareBeans = JsonUtils.fromJsonToList(DataJson, new TypeToken<ArrayList<ShareBean>>(){});
                    if(shareBeans == null || shareBeans.size() == 0) return;
                    ShareBean shareBean = (ShareBean) shareBeans.get(new Random().nextInt(shareBeans.size()));
                    if (StringUtils.isEmpty(shareIntro)) {
                        shareIntro = shareDescription;
                    }
                    if (StringUtils.isEmpty(shareIntro) && shareBean != null) {
                        shareIntro = shareBean.getText();
                    }
                    containerMap.put("share_text", StringUtils.nullToEmpty(shareIntro));
                    if (StringUtils.isEmpty(shareUrl)) {
                        shareUrl = getEffectiveUrl();
                    }
                    containerMap.put("share_url", StringUtils.nullToEmpty(shareUrl));

                    if (TextUtils.isEmpty(shareImage)) {
                        containerMap.put("share_image_url", StringUtils.nullToEmpty(shareImg));
                    } else {
                        containerMap.put("share_image_url", shareImage);
                    }

                    if (StringUtils.isEmpty(shareTitle)) {
                        shareTitle = getDefaultTitle();
                    }
                    if (StringUtils.isEmpty(shareTitle) && shareBean != null) {
                        shareTitle = shareBean.getTitle();
                    }
                    containerMap.put("share_title", StringUtils.nullToEmpty(shareTitle));
                    containerMap.put("share_type", shareType);
                    containerMap.put("share_type_url", shareTypeUrl);
                }else{
                    JsonObject obj=(JsonObject) JsonUtils.fromJsonToObject(shareDataJson,JsonObject.class);
                    containerMap.put("share_text", JsonUtils.getStringField(obj,"share_intro"));
                    containerMap.put("share_url", JsonUtils.getStringField(obj,"share_url"));
                    containerMap.put("share_image_url", JsonUtils.getStringField(obj,"share_img"));
                    containerMap.put("share_title", JsonUtils.getStringField(obj,"share_title"));
                    containerMap.put("share_type", JsonUtils.getStringField(obj,"share_type"));
                    containerMap.put("share_type_url", JsonUtils.getStringField(obj,"share_dataurl"));
                }

                // Any open share dialog is closed before a new one replaces it.
                if (this.shareDialog != null && this.shareDialog.isShowing()) {
                    this.shareDialog.dismiss();
                }
                List<Map<String, Object>> mutiMap = new ArrayList<>();
                // Each entry gets its own listener that captures its index and looks up the label
                // when clicked.
                for(int i = 0,s=buttonIcons.size();i < s;i++) {
                    Map<String, Object> obtainMap = new HashMap<>();
                    obtainMap.put("buttonName", buttonNames.get(i));
                    obtainMap.put("buttonDrawable", buttonIcons.get(i));
                    final int index = i;
                    obtainMap.put("onClickListener", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                            // Also stores the current URL in Variable.imageDir, which the
                            // NetworkSettings handler uses as its reload target before clearing
                            // it.
                            String pageUrl = Variable.imageDir = getEffectiveUrl();
                            if (StringUtils.isEmpty(shareTitle)) {
                                shareTitle = getDefaultTitle();
                            }
                            if (StringUtils.isEmpty(shareTitle)) {
                                shareTitle = pageUrl;
                            }
                            long currTime = new Date().getTime() / 1000;
                            if ("复制链接".equals(buttonNames.get(index))) {
                                // Copy works only when shareUrl was set, either from the meta or
                                // by an earlier share tap that fell back to the page URL.
                                if (!StringUtils.isEmpty(shareUrl)) {
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                                    ToastHelper.createDefault(context).showText("内容复制成功");
                                }
                            } else if("刷新".equals(buttonNames.get(index))) {
                                // Posts REFRESH_WEBVIEW without a URL, so the current effective
                                // page reloads with fresh headers.
                                EventBus.getDefault().post(new NamedValue("REFRESH_WEBVIEW"));
                            }else if("在浏览器中\n打开".equals(buttonNames.get(index))
                                    && !StringUtils.isEmpty(shareUrl)
                                    && (shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))){
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(shareUrl);
                                intent.setData(content_url);
                                context.startActivity(intent);
                            }
                            // Rebuilds the menu lists after each action.
                            resetMenuItems();
                        }
                    });
                    mutiMap.add(obtainMap);
                }
                shareDialog = new ShareDialog(this.context, containerMap, mutiMap);
                shareDialog.show();
                break;
            }
            case R.id.ll_load_retry: {
                // payRefresh makes onPageFinished clear history, so back does not return to the
                // error page; the reload targets currentUrl, the last real page.
                isLoadError = false;
                payRefresh = true;
                webView.clearCache(true);
                webView.clearFormData();
                if(useHeaders){
                    webView.loadUrl(currentUrl,extraHeaders);
                    break;
                }
                webView.loadUrl(currentUrl);
                break;
            }
            case R.id.img_more: {
                // Opens a share dialog with empty content and no button list, closing any previous
                // one first.
                Dialog dialog = this.moreDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.moreDialog.dismiss();
                }
                HashMap<String, String> containerMap = new HashMap<>();
                this.moreDialog = new ShareDialog(this.context, containerMap, null);
                this.moreDialog.show();
                break;
            }
            // 拍摄
            case R.id.tv_take_photo: {
                // Type 1 makes openCamera start a capture after the storage permission check.
                requestStoragePermission(1);
                break;
            }
            // 相册
            case R.id.tv_select_photo: {
                // Type 0 makes openCamera open the gallery after the storage permission check.
                requestStoragePermission(0);
                break;
            }
            // 取消
            case R.id.tv_cancel: {
                // Dismissing runs the chooser's dismiss listener, which answers any pending file
                // callback with null.
                chooserDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 横/竖屏切换时控制标题栏显隐
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape, such as fullscreen video, hides the title bar; portrait shows it again unless
        // hideHeader is set.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTitleBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTitleBarVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntentExtras runs first because the window flag, FullScreenAdjuster and initViews
        // depend on the fields it sets. initViews, bindListeners and loadPage must keep this
        // order, since each uses views or fields set by the one before.
        super.onCreate(savedInstanceState);
        parseIntentExtras();
        if (isFullScreen && Build.VERSION.SDK_INT <= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_web);
        if(isFullScreen){
            FullScreenAdjuster.assist(this);
        }
        initViews();
        bindListeners();
        loadPage();
    }

    /**
     * 销毁：清空并销毁 WebView，移除悬浮视图，停止 pdf 阅读器
     */
    @Override
    public void onDestroy() {
        // Cache and history are cleared before destroy, and the field is set to null so callbacks
        // arriving later, such as callJsFunction's posted runnable, see null and skip.
        WebView mainView = webView;
        if (mainView != null) {
            mainView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        WebView popupView = popupWebView;
        if (popupView != null) {
            popupView.clearCache(true);
            popupWebView.clearHistory();
            popupWebView.destroy();
            popupWebView = null;
        }
        // The overlay is removed only when a window manager was recorded for it.
        WindowManager manager = windowManager;
        if (manager != null) {
            manager.removeView(overlayView);
            overlayView.setVisibility(View.GONE);
            overlayView = null;
            windowManager = null;
        }
        TbsReaderView readerView = pdfReaderView;
        if (readerView != null) {
            readerView.onStop();
        }

        // super.onDestroy runs after the local cleanup.
        super.onDestroy();
    }

    /**
     * 事件总线消息：预览栏显隐 / JS 跳转 / 重新定位 / 刷新 / 弹窗跳转 / 支付刷新 / 分享成功回调 / 分享图片下载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NamedValue event) {
        // Every branch sits in one try whose catch discards exceptions, so a failing branch fails
        // silently.
        try {
            if ("SET_WEB_IMAGE_PREVIEW_VISIBLE".equals(event.name)) {
                // Any value other than "hide", including null, makes the preview bar visible.
                String flagStr = event.value != null ? (String) event.value : "";
                if ("hide".equals(flagStr)) {
                    previewLayout.setVisibility(View.GONE);
                } else {
                    previewLayout.setVisibility(View.VISIBLE);
                }
            } else if ("DO_JS_RELOAD".equals(event.name)) {
                // The URL is opened with ACTION_VIEW through startActivityWithAnim rather than
                // loaded in this WebView.
                if (event.value != null) {
                    Uri contentUrl = Uri.parse((String) event.value);
                    Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl);
                    startActivityWithAnim(intent);
                }
            } else if ("RE_LOCATION".equals(event.name)) {                                                     //重新定位（距上次超15分钟时）
                // A new fix is requested only when location is ready and the stored fix is missing
                // or older than 15*60*1000 = 900000 ms; locationListener then reloads the page
                // with new headers.
                LatitudeLongitudeBean latitudeLongitudeBean = (LatitudeLongitudeBean) ExamDbManager.getInstance().getObjectByClass("location_info", null, LatitudeLongitudeBean.class);
                if (Variable.isLocationReady) {
                    if (latitudeLongitudeBean == null || (System.currentTimeMillis() - latitudeLongitudeBean.getTimeStamp() > 15 * 60 * 1000)) {
                        LocationHelper.Builder builder = new LocationHelper.Builder(this);
                        builder.setCallback(locationListener);
                        locationClient = builder.build();
                        locationClient.requestPermissionAndLocate();
                    }
                }
            } else if ("REFRESH_WEBVIEW".equals(event.name)) {                                                 //清缓存重新加载URL
                // With a URL value, that URL also becomes the start url, which changes the back
                // and close checks; without one, the effective page reloads. Headers are
                // recomputed for the target.
                isLoadError = false;
                webView.clearCache(true);
                webView.clearFormData();
                String url = (String) event.value;
                if (StringUtils.isEmpty(url)) {
                    url = getEffectiveUrl();
                } else {
                    this.url = url;
                }
                if (useHeaders) {
                    updateHeaders(url);
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }
            } else if ("TIP_POPUP".equals(event.name)) {
                // The value is parsed as an intent URI; only intents with data are dispatched, and
                // a parse failure is just logged.
                String url = (String) event.value;
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    boolean hasURI = intent.getData() != null;
                    if (hasURI) {
                        SchemeRouter.dispatchIntent(this, intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if ("WECHAT_PAY_REFRESH_WEB".equals(event.name)) {                                          //微信支付完成（0=成功）
                // payRefresh is set first so the next finished page clears history. Value 0 loads
                // the URL in Variable.userToken and any other value the one in Variable.sessionId,
                // each only when non-empty; a non-Integer value throws and is swallowed.
                payRefresh = true;
                if ((Integer) event.value == 0) {
                    if (!StringUtils.isEmpty(Variable.userToken)) {
                        isLoadError = false;
                        if (useHeaders) {
                            updateHeaders(Variable.sessionId);
                            webView.loadUrl(Variable.userToken, extraHeaders);
                        } else {
                            webView.loadUrl(Variable.userToken);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(Variable.sessionId)) {
                        isLoadError = false;
                        if (useHeaders) {
                            updateHeaders(Variable.sessionId);
                            webView.loadUrl(Variable.sessionId, extraHeaders);
                        } else {
                            webView.loadUrl(Variable.sessionId);
                        }
                    }
                }
            } else if ("ALIPAY_PAY_REFRESH_WEB".equals(event.name)) {                                          //支付宝支付完成（9000=成功）
                // Same flow as the WeChat branch, but keyed on the string "9000" instead of the
                // integer 0.
                payRefresh = true;
                if (TextUtils.equals((String) event.value, "9000")) {
                    if (!StringUtils.isEmpty(Variable.userToken)) {
                        isLoadError = false;
                        if (useHeaders) {
                            updateHeaders(Variable.sessionId);
                            webView.loadUrl(Variable.userToken, extraHeaders);
                        } else {
                            webView.loadUrl(Variable.userToken);
                        }

                    }
                } else {
                    if (!StringUtils.isEmpty(Variable.sessionId)) {
                        isLoadError = false;
                        if (useHeaders) {
                            updateHeaders(Variable.sessionId);
                            webView.loadUrl(Variable.sessionId, extraHeaders);
                        } else {
                            webView.loadUrl(Variable.sessionId);
                        }

                    }
                }
            } else if ("SHARE_SUCCESS".equals(event.name)) {                                                   //分享成功后执行 JS 回调
                // Runs the page-supplied callback as JavaScript once a share succeeds; an empty
                // callback does nothing.
                if (!StringUtils.isEmpty(shareCallback)) {
                    webView.loadUrl("javascript:" + shareCallback);
                }
            } else if ("SHOW_SHARETYPEURL".equals(event.name)) {                                               //分享图片下载到本地
                // Runs after 300 ms. It picks shareTypeUrl when non-empty, otherwise shareImg,
                // downloads it into the cache and stores the local path in shareImage for the
                // share dialog.
                TaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isEmpty(shareImg)) {
                            shareImg = FileUtils.getCacheDirPath(LinkWebActivity.this.context)+ Variable.shareImage9Path;
                        }
                        // Download happens when shareImg is an http URL, or when shareTypeUrl is
                        // http and the type is "img". Example: shareImg http with shareTypeUrl set
                        // and type "link" still downloads shareTypeUrl, because the non-empty
                        // shareTypeUrl wins below.
                        if ((shareImg != null && shareImg.startsWith("http")) ||
                                ((shareTypeUrl != null && shareTypeUrl.startsWith("http")) && "img".equals(shareType))) {
                            String imageUrl;
                            if (StringUtils.isEmpty(shareTypeUrl)) {
                                imageUrl = shareImg;
                            } else {
                                imageUrl = shareTypeUrl;
                            }
                            // The MD5 of the URL gives a stable file name; an existing file is
                            // deleted first, so the image is always fetched fresh.
                            String imageName = CryptoUtil.md5(imageUrl) + ".png";
                            shareImage = new File(FileUtils.getCacheDirPath(LinkWebActivity.this.context), imageName).getAbsolutePath();
                            File file = new File(shareImage);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (!file.exists()) {
                                ImageLoader.downloadIfAbsent(LinkWebActivity.this.context.getApplicationContext(), imageUrl, shareImage);
                            }
                        }
                    }
                }, 300L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停：暂停 WebView，页面内容为空且无法回退时关闭页面
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        WebView view = webView;
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The body HTML comes back JSON-quoted, so an empty body arrives as the two characters
            // "". A page with content sets Variable.isLoggedIn to false; an empty page with no
            // history sets it true and closes the activity.
            view.evaluateJavascript("document.getElementsByTagName('body')[0].innerHTML", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null && !"\"\"".equals(value) && !StringUtils.isEmpty(value)) {
                        Variable.isLoggedIn = false;
                    } else {
                        try {
                            if (webView != null && !webView.canGoBack() && !isFinishing()) {
                                Variable.isLoggedIn = true;
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Reapplies the page's last status style on return; before the first page finishes
        // statusStyle is empty and nothing changes.
        if(statusStyle.equals("0")) {
            StatusBarUtil.statusBarLightMode((BaseActivity)context);
        }else if(statusStyle.equals("1")) {
            StatusBarUtil.statusBarDarkMode((BaseActivity)context, StatusBarUtil.statusBarLightMode((BaseActivity)context));
        }
        super.onResume();
        // Mode "d" keeps its own status bar setup; other modes get a transparent bar with dark
        // icons.
        if(!"d".equalsIgnoreCase(model)) {
            applyStatusBarMode(this, R.color.color_00000000, true, 0.0f);
        }

        webView.onResume();
        // Re-reads the yb_vipclass_km meta on each resume, so getVipClassKm gets the value again.
        callJsMetaValue("yb_vipclass_km", "getVipClassKm");
    }

    /**
     * 停止：停止定位
     */
    @Override
    public void onStop() {
        super.onStop();
        LocationHelper helper = locationClient;
        if (helper != null) {
            // Stops location updates started by a RE_LOCATION event; nothing happens if none were
            // started.
            helper.stopLocation();
        }
    }

    /**
     * 根据显示模式设置标题栏背景、状态栏填充和标题栏显隐
     */
    public void applyStatusBarStyle() {
        View owner = findViewById(R.id.ll_root);
        // A white bar color (#FFFFFF or #FFF) turns fullscreen off when statusBarLightMode(this)
        // returns 0.
        if((("#FFFFFF".equalsIgnoreCase(bgColor)) || ("#FFF".equalsIgnoreCase(bgColor))) && StatusBarUtil.statusBarLightMode(this) == 0){
            isFullScreen = false;
        }
        if(isFullScreen){
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            int rgb;
            try {
                rgb = Color.parseColor(bgColor);
            } catch (Exception e) {
                rgb = Color.parseColor("#000000");
            }
            toolbar.setBackgroundColor(rgb);

            // Mode "d" hides the toolbar; "fade" lets content extend under the status bar, while
            // other fullscreen modes fit system windows.
            if("d".equalsIgnoreCase(model)) {
                toolbar.setVisibility(View.GONE);
            }
            if("fade".equalsIgnoreCase(model)){
                owner.setFitsSystemWindows(false);
            }else{
                owner.setFitsSystemWindows(true);
            }
            // The status strip is padded by the status bar height and shown unless the user is VIP
            // or the mode is "d".
            if (!isVip && !"d".equalsIgnoreCase(model)) {
                statusBarLayout.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
                statusBarLayout.setVisibility(View.VISIBLE);
            }
            setTitleBarVisible(false);
        }else{
            owner.setFitsSystemWindows(false);
            statusBarLayout.setVisibility(View.GONE);
            setTitleBarVisible(true);
        }
        // Starts the strip at alpha 0, a fade to transparent; the scroll listener raises it as the
        // page scrolls.
        setBarAlpha(0);
    }

    @JavascriptInterface
    public void paySuccess(String transactionId) {
       if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        // Lower-casing makes the check case-insensitive: "ORDER_CLOSE" becomes "order_close" and
        // closes the page after the VIP info refresh starts.
        String lowerCase = transactionId.toLowerCase();
        VipHelper.fetchVipInfo();
        if (lowerCase.contains("_close")) {
            finishWithAnim();
        }
    }

    /**
     * 初始化布局控件：标题栏 / WebView / 文件选择弹窗 / 全屏容器 / 占位页 / 下拉刷新
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.view_top_textview_title);                                              //标题
        subTitleView = (TextView) findViewById(R.id.web_title);
        backButton = (ImageView) findViewById(R.id.view_top_imageview_left);                                 //左返回按钮
        shareButton = (ImageView) findViewById(R.id.view_top_imageview_right);                               //右侧分享按钮
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_web);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.refresh_scrollview);
        webView = (ScrollWebView) findViewById(R.id.details_web_view);
        previewLayout = (LinearLayout) findViewById(R.id.details_all_web_layout);
        leftButtonText = (TextView) findViewById(R.id.txt_more);
        moreButton = (TextView) findViewById(R.id.img_more);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);                                                   //进度条
        closeButton = (ImageView) findViewById(R.id.iv_close);                                               //关闭按钮
        rightItemView = (TextView) findViewById(R.id.view_top_textview_right);                               //右侧文本菜单项
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The chooser content is inflated without a parent and is attached only when a file
        // chooser request shows the dialog.
        popupLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_choose_phone, null);     //底部文件选择弹窗
        copyButton = (TextView) popupLayout.findViewById(R.id.tv_take_photo);                                        //拍摄
        refreshButton = (TextView) popupLayout.findViewById(R.id.tv_select_photo);                                   //相册
        cancelButton = (TextView) popupLayout.findViewById(R.id.tv_cancel);                                            //取消

        chooserDialog = new Dialog(this);
        fullscreenContainer = (FrameLayout) findViewById(R.id.fl_fullscreen_container);                                      //全屏视频容器
        titleBarLayout = (RelativeLayout) findViewById(R.id.web_top_nav_layout);                              //标题栏布局
        placeholderContainer = (RelativeLayout) findViewById(R.id.yb_placeholder_container);                          //占位页面容器
        retryLayout = (LinearLayout) findViewById(R.id.ll_load_retry);                                                  //加载失败重试布局
        statusBarLayout = (RelativeLayout) findViewById(R.id.web_status_root_layout);                             //状态栏填充布局
        pdfContainer = (FrameLayout) findViewById(R.id.pdf_root_layout);
        // Needs webView from the lookup above and isWkUrl and isFullScreen from parseIntentExtras.
        configureWebSettings();
        // Pull-to-refresh is set up only for remote pages; VIP users get a header that shows the
        // URL being refreshed.
        if (!isLocalFile) {
            final LinkeWebHeadView headView = new LinkeWebHeadView(context);
            if(VipHelper.hasAnyVip()){
                ptrFrame.setHeaderView(headView);
                ptrFrame.addPtrUIHandler(headView);
            }else{
                CustomCommonHeader customCommonHeader = new CustomCommonHeader(this);
                customCommonHeader.setPadding(0, 40, 0, 40);
                ptrFrame.setHeaderView(customCommonHeader);
                ptrFrame.addPtrUIHandler(customCommonHeader);
            }
            // The header takes 1500 ms to close after refreshComplete, which onProgressChanged
            // calls.
            ptrFrame.setDurationToCloseHeader(1500);
            ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Clears the error flag and reloads the effective URL, so a page showing the
                    // error page retries currentUrl.
                    isLoadError = false;
                    if(VipHelper.hasAnyVip()){
                        if(StringUtils.isEmpty(currentUrl)){
                            headView.setHeadText(url);
                        } else {
                            headView.setHeadText(currentUrl);
                        }
                    }
                    try{
                        if(useHeaders){
                            webView.loadUrl(getEffectiveUrl(), extraHeaders);   //重新加载当前 URL
                        }else{
                            webView.loadUrl(getEffectiveUrl());
                        }
                    }catch(Exception e){

                    }
                }


                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh starts only when the content is scrolled to the top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // Horizontal drags do not start a refresh.
            ptrFrame.disableWhenHorizontalMove(true);
        }

    }

    /**
     * 在 UI 线程调用页面 JS 函数 name(value)
     */
    public final void callJsFunction(final String name, final String value) {
        // Posted through TaskRunner so the load happens on the UI thread. value is spliced into
        // the script as raw source, so callers pass an already encoded literal, as YBClipboardGet
        // does.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:" + name + "(" + value + ");");
                }
            }
        });
    }

    /**
     * 处理多文件选择回调：拍照/相册返回结果交给 filePathCallbacks
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileResult(int requestCode, int resultCode, Intent intent) {
        // Runs only for the camera (3) and gallery (4) codes with a pending multi-file callback.
        if (requestCode != 4 && requestCode != 3 || filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // The camera returns no Intent when given an output URI, so the saved photo is checked
            // instead; if it is missing, null is sent.
            if (intent == null) {                                                                           //无返回数据时使用拍照路径
                File cameraFile = new File(photoDir, cameraImageUri.getLastPathSegment());
                if (cameraFile.exists()) {
                    results = new Uri[]{cameraImageUri};
                }
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // When both clip data and a data string are present, the single data string wins
                // because it is assigned last. A cancelled result sends null.
                if (clipData != null) {                                                                      //多选返回
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {                                                                    //单选返回
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is answered once and then cleared, which the chooser's dismiss listener
        // relies on to skip it.
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    @JavascriptInterface
    public void scanResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the scanner screen for a result with request code 10003.
                Intent intent = new Intent(LinkWebActivity.this.context, MipcaActivityCapture.class);
                LinkWebActivity.this.startActivityForResult(intent, 10003);
            }
        });
    }

    /**
     * 设置web视图的标题：优先 meta yb_vtitle，其次 Intent 标题或页面标题
     *
     * @param title 页面 document.title
     */
    @JavascriptInterface
    public void setWebTitle(final String title) {
        // The UI thread is used because evaluateJavascript must run there. intentTitle is reset
        // from pageTitle each time, since an earlier page may have set it to "origin"; a URL
        // containing showOriginTitle=y switches to document.title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defaultTitle = title;
                intentTitle = pageTitle;
                if (!StringUtils.isEmpty(getEffectiveUrl()) && getEffectiveUrl().contains("showOriginTitle=y")) {
                    intentTitle = "origin";
                }
                webTitle = "";
                evaluateMetaContent("yb_vtitle", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!StringUtils.isEmpty(value)) {
                            String str = value;
                            // evaluateJavascript returns JSON, so a string comes back quoted:
                            // "\"Exam\"" becomes "Exam". A lone quote character starts and ends
                            // with a quote but is kept as is.
                            if (value.startsWith("\"") && value.endsWith("\"")) {
                                if (value.length() < 2) {
                                    str = value;
                                } else {
                                    str = value.substring(1, value.length() - 1);
                                }
                            }
                            webTitle = str;
                            if (!TextUtils.isEmpty(webTitle)) {
                                titleView.setText(webTitle);
                                subTitleView.setText(webTitle);
                            }
                        } else if (!StringUtils.isEmpty(intentTitle)) {
                            if ("origin".equalsIgnoreCase(intentTitle)) {
                                if (!StringUtils.isEmpty(defaultTitle)) {
                                    titleView.setText(defaultTitle);
                                    subTitleView.setText(defaultTitle);
                                }
                            } else {
                                titleView.setText(intentTitle);
                                subTitleView.setText(intentTitle);
                            }
                        } else {
                            titleView.setText("");
                            subTitleView.setText("");
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void startRullRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-enables pull-to-refresh after stopRullRefresh; the yb_ prefixed pair behaves
                // the same.
                ptrFrame.setEnabled(true);
            }
        });
    }

    @JavascriptInterface
    public void stopRullRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ptrFrame.setEnabled(false);
            }
        });
    }

    /**
     * 将 assets 中的 pdf 复制出来并用 TbsReaderView 打开
     */
    public final void openPdf(String path) {
        // The asset path after the android_asset prefix is copied to a file named from
        // Variable.userSqh plus "pdfFile.pdf". A failed copy is logged, and if the file does not
        // exist nothing opens.
        File file = new File(Variable.userSqh + "pdfFile.pdf");
        try {
            FileUtils.copyStreamToFile(getAssets().open(path.replace("file:///android_asset/", "")), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!file.exists()) {
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen checks whether the reader supports the extension; for ".../guide.pdf" it
        // receives "pdf", and openFile runs only when preOpen returns true.
        if (pdfReaderView.preOpen(getFileExtension(getFileName(path)), false)) {
            pdfReaderView.openFile(bundle);
        }
    }

    public final String getFileExtension(String fileName) {
        // Example: "report.v2.pdf" gives "pdf"; a name with no dot has lastIndexOf -1, so the
        // whole name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public final String getFileName(String url) {
        String fileName;
        try {
            fileName = url.substring(url.lastIndexOf("/")+1);
        } catch (Throwable throwable) {
            if (TextUtils.isEmpty(null)) {
                String.valueOf(System.currentTimeMillis());
            }
            throw throwable;
        }

        return TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
    }

    /**
     * 根据 URL 的 _ait 参数更新 Garmetro-Appinfo 请求头
     */
    public final void updateHeaders(String url) {
        // Examples: no _ait parameter removes the Garmetro-Appinfo header; _ait=easy encodes
        // "easy"; an unknown value such as _ait=x7 is stored in Variable.params under this URL and
        // encoded as "free". An empty url skips straight to removeSignHeaders.
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String params = null;
            try {
                params = uri.getQueryParameter("_ait");
            } catch (Exception e) {
            }
            if (StringUtils.isEmpty(params)) {
                params = "nothing";
            } else if (!params.equals("nothing") && !params.equals("easy") && !params.equals("base") && !params.equals("adv")) {
                Variable.params.put(url,params);
                params = "free";
            }
            if (!"nothing".equals(params)) {
                extraHeaders.put("Garmetro-Appinfo", RequestInterceptor.encodeAppInfo(params,url));
            } else {
                extraHeaders.remove("Garmetro-Appinfo");
            }
        }
        RequestInterceptor.removeSignHeaders(extraHeaders, url);
    }

    /**
     * 控制标题栏显隐（hideHeader 时始终隐藏）
     */
    public final void setTitleBarVisible(boolean visible) {
        // hideHeader overrides every caller, including orientation changes.
        if (hideHeader) {
            titleBarLayout.setVisibility(View.GONE);
        } else {
            titleBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * WebView 设置：JS 交互 / 存储 / 缩放 / 文件访问 / 用户代理 / 下载监听
     */
    public final void configureWebSettings() {
        final WebSettings webSettings = webView.getSettings();

        //noinspection SetJavaScriptEnabled
        webSettings.setJavaScriptEnabled(true);
        // Registers this activity as window.success, matching the scripts injected by
        // callJsMetaValue and onPageFinished; every @JavascriptInterface method here can be called
        // by loaded pages.
        webView.addJavascriptInterface(this, "success");
        webSettings.setLoadsImagesAutomatically(true);                                                      //自动加载图片
        webSettings.setUseWideViewPort(true);                                                               //支持 viewport meta 标签
        webSettings.setLoadWithOverviewMode(true);                                                          //适配屏幕宽度加载页面
        webSettings.setSaveFormData(true);                                                                  //保存表单数据
        // Enables window.open, which is then handled by onCreateWindow.
        webSettings.setSupportMultipleWindows(true);                                                        //支持多窗口（由 onCreateWindow 处理）
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);                                                            //启用地理定位
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);                                                           //支持手势缩放
        webSettings.setDisplayZoomControls(false);                                                           //不显示缩放按钮
        // A fixed 100% text zoom keeps page text from following the system font scale.
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 16) {                                                                  //禁止 file:// 页面访问其他文件或跨域
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                                       //同时允许 http 和 https 内容
            // Pages loaded over https may also load http resources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        webView.setDownloadListener(new DownloadStarter());                                                 //下载请求交给系统处理

        // The user agent becomes "MozillaMobile/10.17 " plus the default agent plus an app suffix
        // with RBBrowser, the cache path value, version name and build number; fullscreen pages
        // append /RBBrowserFullScreen.
        if (!isWkUrl) {
            String ua = "com.garmetro.app/1.0 "
                    + "(Garmetro)" + " RBBrowser/1.0.1 "+ Variable.imageCachePath+"/"+ Variable.versionName +"/"+Variable.buildNumber;      //拼接 APP 标识和版本号
            ua = "MozillaMobile/10.17 " + webSettings.getUserAgentString() + ua;
            if (isFullScreen) {
                ua = ua + "/RBBrowserFullScreen";
            }
            webSettings.setUserAgentString(ua);
        }

        if (getIntent().getExtras() != null) {
            getIntent().getExtras().clear();
        }
    }

    @JavascriptInterface
    public void yb_doSuccess(String url) {
        // Same as doSuccess under the prefixed bridge name.
        NamedValue event = new NamedValue("DO_JS_RELOAD", url);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void yb_dohide() {
        // Same as dohide under the prefixed bridge name.
        EventBus.getDefault().post(new NamedValue("SET_WEB_IMAGE_PREVIEW_VISIBLE","hide"));
    }

    @JavascriptInterface
    public void yb_doshow() {
        // Same as doshow under the prefixed bridge name.
        EventBus.getDefault().post(new NamedValue("SET_WEB_IMAGE_PREVIEW_VISIBLE","visible"));
    }

    @JavascriptInterface
    public void yb_getBackAction(String backAction) {
        // Same as getBackAction: null is ignored and any other value replaces the stored action.
        if (backAction == null) return;
        this.backAction = backAction;
    }

    @JavascriptInterface
    public void yb_getDescription(String share_description) {
        // Same as getDescription, storing the fallback share intro.
        this.shareDescription = share_description;
    }

    @JavascriptInterface
    public void yb_getShareCallback(String shareCallback) {
        // Same as getShareCallback; SHARE_SUCCESS runs this string as JavaScript.
        this.shareCallback = shareCallback;
    }

    @JavascriptInterface
    public void yb_getShareImg(String shareImg) {
        // Same as getShareImg; the SHOW_SHARETYPEURL download may replace an empty value with a
        // cache path.
        this.shareImg = shareImg;
    }

    @JavascriptInterface
    public void yb_getShareIntro(final String shareIntro) {
        // Same as getShareIntro: empty values are ignored.
        if (!StringUtils.isEmpty(shareIntro)) {
            this.shareIntro = shareIntro;
        }
    }

    @JavascriptInterface
    public void yb_getShareTitle(final String shareTitle) {
        // Same as getShareTitle: empty values are ignored.
        if (!StringUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
    }

    @JavascriptInterface
    public void yb_getShareType(String shareType) {
        // Same as getShareType: null is ignored.
        if (shareType == null) return;
        this.shareType = shareType;
    }

    @JavascriptInterface
    public void yb_getShareTypeUrl(final String shareTypeUrl) {
        // Same as getShareTypeUrl: decodes the value and posts SHOW_SHARETYPEURL.
        if (StringUtils.isEmpty(shareTypeUrl)) {
            return;
        }
        this.shareTypeUrl = URLDecoder.decode(shareTypeUrl);
        EventBus.getDefault().post(new NamedValue("SHOW_SHARETYPEURL"));
    }

    @JavascriptInterface
    public void yb_getShareUrl(String shareUrl) {
        // Same as getShareUrl.
        this.shareUrl = shareUrl;
    }

    @JavascriptInterface
    public void yb_getWebVtitle(String webTitle) {
        // Same as getWebVtitle.
        this.webTitle = webTitle;
    }

    @JavascriptInterface
    public void yb_handleBackAction() {
        try {
            // Runs the full back sequence on the UI thread, so backAction, the PDF reader and
            // fullscreen video are all taken into account.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void yb_isLandscape(String landscape) {
        // Same as isLandscape.
        if ("yes".equalsIgnoreCase(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    public void yb_ksyylocation(final String loctaionUrl) {
        if(StringUtils.isEmpty(loctaionUrl)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as ksyylocation: loads the URL without extraHeaders.
                webView.loadUrl(loctaionUrl);
            }
        });
    }

    @JavascriptInterface
    public void yb_scanResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as scanResult, with request code 10003.
                Intent intent = new Intent(LinkWebActivity.this.context, MipcaActivityCapture.class);
                LinkWebActivity.this.startActivityForResult(intent, 10003);
            }
        });
    }

    @JavascriptInterface
    public void yb_share() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Simulates a tap on the share button, so onClick's share path runs, including
                    // the actionUrl redirect.
                    shareButton.performClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void yb_startRullRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as startRullRefresh.
                ptrFrame.setEnabled(true);
            }
        });
    }

    @JavascriptInterface
    public void yb_stopRullRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as stopRullRefresh.
                ptrFrame.setEnabled(false);
            }
        });
    }

    @JavascriptInterface
    public void yb_vip_auth() {
        // Triggers a VIP check through VipHelper with false as its argument.
        VipHelper.checkVip(false);
    }

    @JavascriptInterface
    public void ybalert(final String message) {
        if (StringUtils.isEmpty(message)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a single-button notice whose button dismisses the dialog; tapping outside
                // does not close it.
                CommonDialogBean commonDialogBean = new CommonDialogBean();
                commonDialogBean.setTitle("温馨提示");
                commonDialogBean.setContent(message);
                commonDialogBean.setLeftButton("我知道了");
                commonDialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = new CommonDialog(context, commonDialogBean);
                alertDialog.setSingleButton(true);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void yb_handleBackAction(String backAction) {
        // "close" (case-insensitive) finishes at once; any other value runs the normal back
        // sequence on the UI thread, which may still finish the page.
        if ("close".equalsIgnoreCase(backAction)) {
            finishWithAnim();
        } else {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            } catch (Exception e) {
            }

        }
    }

    /**
     * 重新组装请求头并加载待打开的 URL（无则使用 Intent 中的 _URL）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkSettings networkSettings) {
        try {
            // The reload target is the URL a share menu action stored in Variable.imageDir, or the
            // Intent's _URL when none was stored.
            String targetUrl = Variable.imageDir;
            String baseUrl = getIntent().getStringExtra("_URL");
            // Makes onProgressChanged clear cache and history once this reload reaches 100%.
            needRefresh = true;
            if (StringUtils.isEmpty(targetUrl)) {
                targetUrl = baseUrl;
            }

            String sqh = UserInfoDefault.getSqh() != null ? UserInfoDefault.getSqh() : "";
            String sqhKey = UserInfoDefault.getSqhKey() != null ? UserInfoDefault.getSqhKey() : "";
            wxStatus = "0";
            // Creates the WeChat API object if loadPage has not done so.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
            }
            if (wxApi.isWXAppInstalled()) {
                wxStatus = "1";
            }
            // Headers are rebuilt from scratch for the target, in the same order as in loadPage.
            extraHeaders = new HashMap<>();
            updateHeaders(targetUrl);
            extraHeaders.put("Garmetro-Appinfo-SQH", sqh);
            extraHeaders.put("Garmetro-Appinfo-SQHKEY", sqhKey);
            extraHeaders.put("referer", "http" + "://" + Variable.imageCachePath + "/");
            extraHeaders.put("Garmetro-WX", StringUtils.nullToEmpty(wxStatus));
            RequestInterceptor.removeSignHeaders(extraHeaders, targetUrl);
            isLoadError = false;
            if(useHeaders){
                webView.loadUrl(targetUrl, extraHeaders);
            }else{
                webView.loadUrl(targetUrl);
            }
            // Cleared so a later event without a new menu action falls back to the Intent's _URL;
            // Variable.logDir is cleared as well.
            Variable.imageDir = null;
            Variable.logDir = null;
        } catch (Exception e) {
        }
    }

    /**
     * 下载请求交给系统打开
     */
    public class DownloadStarter implements DownloadListener {
        public DownloadStarter(){

        }

        @Override
        public void onDownloadStart(String url, String userAgent, String s1,
                                                       String mimeType, long contentLength){
            // Hands the download URL to any app that can view it; user agent, disposition, MIME
            // type and length are ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            LinkWebActivity.this.startActivity(intent);
        }
    }
}
