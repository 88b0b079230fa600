/*
 * Sends one WeChat share, login or mini-program request from intent extras and receives the WeChat
 * OpenSDK callbacks that come back. onCreate checks storage permission, and once it is held,
 * initWeChat registers the API and reads the scene, share type, URL and image path from the launch
 * intent. prepareThumbnail loads the image on a worker thread into the shared image and thumbnail
 * fields, then posts message 10001. The handler runs dispatchShare, which reads the remaining
 * extras for the type, calls the matching send method and closes the activity. onResp closes after
 * share results and stores login codes in Variable.
 */
package com.garmetro.ccbd.wxapi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.tbruyelle.rxpermissions2.Permission;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    
    // IWXAPI是第三方app和微信通信的openapi接口
    public IWXAPI api;
    
    /**
     * Comes from the "wxModel" extra. Each send method except sendMiniProgram maps 0, 1 and 2 to a
     * SendMessageToWX scene, and any other value leaves req.scene unset.
     */
    public int scene = 0;
    
    /**
     * Written by the worker thread in prepareThumbnail and read on the main thread only after
     * message 10001. It is null when the image could not be decoded or loaded.
     */
    public Bitmap thumbnail;
    /**
     * Full-size bitmap behind thumbnail; sendImage sends it as the image itself.
     */
    public Bitmap image;
    
    /**
     * Picks the branch in dispatchShare. It is null when the extra is missing, which is why every
     * comparison checks for null or starts from a literal.
     */
    public String sentType = "";
    
    public String shareTitle = "";
    
    public String authCode;
    
    public String sentText = "";
    public String url = "";
    public Intent intent = null;
    public String shareImage = "";
    
    /**
     * Filled from the "xcxid" extra. When it is empty, sendMiniProgram and launchMiniProgram use a
     * fixed user name instead.
     */
    public String miniProgramId = "";
    
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the
     * main thread. That lets the worker in prepareThumbnail hand control to dispatchShare, which
     * calls the API and finishes the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            
            // 缩略图准备完成后发起分享
            if (msg.what == 10001) {
                
                dispatchShare();
            }
            
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Nothing is sent until this check passes, because initWeChat is reached only when storage
        // permission is held or has just been granted.
        checkStoragePermission();
    }
    
    public final void checkStoragePermission() {
        
        // Already held goes straight to initWeChat. If shouldAskPermission returns false, a
        // PermissionUtil dialog is shown and the activity closes when it is dismissed. Otherwise
        // the permission is requested and the result decides.
        if (!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!PermissionUtil.shouldAskPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtil.showPermissionDialogWithListener(this, "存储", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            } else {
                PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission permissionResult) {
                        
                        // Granted continues to initWeChat. A denial that can still show a
                        // rationale closes the activity at once. Any other denial, including a
                        // null result, shows the dialog and closes on dismiss.
                        if (permissionResult != null && permissionResult.granted) {
                            initWeChat();
                        } else if (permissionResult != null && permissionResult.shouldShowRequestPermissionRationale) {
                            finish();
                        } else {
                            PermissionUtil.showPermissionDialogWithListener(WXEntryActivity.this, "存储", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            initWeChat();
        }
    }
    
    public void initWeChat() {
        // The same Variable.wxAppId is used here and in registerApp.
        api = WXAPIFactory.createWXAPI(this, Variable.wxAppId, false);
        // Without the WeChat client nothing can be sent, so the activity closes with a fade. The
        // return stops the intent extras from being read.
        if (!api.isWXAppInstalled()) {
            ToastHelper.createDefault(this).showText("操作失败，没有安装微信客户端");
            finish();
            overridePendingTransition(R.anim.activity_anim_alpha_in, R.anim.activity_anim_alpha_out);
            return;
        }
        
        api.registerApp(Variable.wxAppId);
        // If the launch intent carries a WeChat callback, this hands it to onReq or onResp before
        // any share extras are read.
        api.handleIntent(getIntent(), this);
        
        intent = getIntent();
        // A missing extra defaults to WXSceneSession.
        scene = intent.getIntExtra("wxModel", SendMessageToWX.Req.WXSceneSession);
        //wxModel==0:分享到微信好友，1：分享到微信朋友圈，2：收藏
        
        sentType = intent.getStringExtra("sentType");
        url = intent.getStringExtra("url");
        
        // Only types that carry a picture read "shareImage". Text, login and the others keep the
        // empty string and get the bundled default path below.
        if (sentType != null && (sentType.equals("web") || sentType
                .equals("image") || sentType
                .equals("music") || sentType
                .equals("video") || sentType.equals("mini_project"))) {
            shareImage = intent.getStringExtra("shareImage");
        }
        
        // For example, a "text" share ends up with storageDir + shareImage9Path. prepareThumbnail
        // still runs for every type, because dispatchShare is reached only through its message.
        if (StringUtils.isEmpty(shareImage)) {
            shareImage = Variable.storageDir + Variable.shareImage9Path;
        }
        
        prepareThumbnail();
    }
    
    public final void prepareThumbnail() {
        // Decoding a file or fetching a URL can be slow, so the work runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                
                if (!StringUtils.isEmpty(shareImage)) {
                    if (!shareImage.startsWith("http://") && !shareImage.startsWith("https://")) {
                        
                        image = BitmapFactory.decodeFile(shareImage);
                        
                        if (image == null) {
                            thumbnail = null;
                        } else if ("mini_project".equals(sentType)) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            image.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            if (bos.toByteArray().length > 400 * 1024) {
                                thumbnail = ImageLoader.compressToSize(image, 400 * 1024);
                            } else {
                                thumbnail = image;
                            }
                        } else {
                            thumbnail = ImageLoader.compressToSize(image, 32 * 1024);
                        }
                        
                    } else {
                        
                        // Remote URLs are loaded by ImageLoader.loadThumbnail and then follow the
                        // same size rules as local files.
                        image = ImageLoader.loadThumbnail(WXEntryActivity.this, shareImage);
                        
                        if (image == null) {
                            thumbnail = null;
                        } else if ("mini_project".equals(sentType)) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            image.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            if (bos.toByteArray().length > 400 * 1024) {
                                thumbnail = ImageLoader.compressToSize(image, 400 * 1024);
                            } else {
                                thumbnail = image;
                            }
                        } else {
                            thumbnail = ImageLoader.compressToSize(image, 32 * 1024);
                        }
                        
                    }
                }
                
                // Posted even when shareImage is empty or loading fails, so dispatchShare always
                // runs, in that case with thumbnail null.
                handler.sendEmptyMessage(10001);
            }
        }).start();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. handleIntent delivers the
        // callback to onResp, and the activity then closes.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
    
    @Override
    public void onReq(BaseReq req) {
        
    }
    
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Every send method sets a transaction, so a non-empty transaction or any non-auth
                // response counts as a finished share. An auth response with an empty transaction
                // comes from sendLoginRequest, which sets none.
                if (!TextUtils.isEmpty(resp.transaction) || !(resp instanceof SendAuth.Resp)) {
                    finish();
                } else {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    authCode = authResp.code;
                    if (!TextUtils.isEmpty(authCode)) {
                        // Variable.wxLoginCode is how the code reaches the rest of the app. An
                        // empty code leaves the previous value in place.
                        Variable.wxLoginCode = authCode;
                    }
                }
                
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // The toast is shown only for responses without a transaction, which are login
                // responses. Cancelled shares close without a message.
                if (TextUtils.isEmpty(resp.transaction)) {
                    ToastHelper.createDefault(this).showText("微信登录取消啦！");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (TextUtils.isEmpty(resp.transaction)) {
                    ToastHelper.createDefault(this).showText("登录被拒绝啦！");
                }
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Runs on the main thread after the thumbnail step. Exceptions from the send methods, such as
     * the IOException that toThumbData may throw, are caught so that finish below still runs.
     */
    public final void dispatchShare() {
        
        try {
            
            if (sentType != null && sentType.equals("text")) {
                
                sentText = intent.getStringExtra("sentText");
                
                sendText();
            } else if (sentType != null && sentType
                    .equals("image")) {
                intent.getStringExtra("imageUrl");
                sendImage();
            } else if (sentType != null && sentType
                    .equals("web")) {
                url = intent.getStringExtra("url");
                
                // Only the web branch passes sentText through StringUtils.sanitize. The url is
                // read from the extras again here.
                sentText = StringUtils.sanitize(intent.getStringExtra("sentText"));
                shareTitle = intent.getStringExtra("title");
                
                if (StringUtils.isEmpty(shareTitle)) {
                    
                    // This fixed title is used when the "title" extra is null or empty. The music,
                    // video and mini_project branches use the same fallback.
                    shareTitle = "叉车宝典—示例在手，驾考无忧！";
                    
                }
                
                sendWebpage();
                
            } else if (sentType != null && sentType.equals("login")) {
                sendLoginRequest();
                // Returns without finishing, so the activity stays open for the SendAuth response
                // that arrives in onNewIntent.
                return;
            } else if (sentType != null && sentType
                    .equals("jumpToPublicCode")) {
                intent.getStringExtra("publicCode");
                jumpToPublicAccount();
            } else if (sentType != null && sentType
                    .equals("music")) {
                
                shareTitle = intent.getStringExtra("title");
                
                sentText = intent.getStringExtra("sentText");
                
                if (StringUtils.isEmpty(shareTitle)) {
                    
                    shareTitle = "叉车宝典—示例在手，驾考无忧！";
                    
                }
                
                sendMusic();
            } else if (sentType != null && sentType.equals("video")) {
                
                shareTitle = intent.getStringExtra("title");
                
                if (StringUtils.isEmpty(shareTitle)) {
                    
                    shareTitle = "叉车宝典—示例在手，驾考无忧！";
                    
                }
                
                sentText = intent.getStringExtra("sentText");
                
                sendVideo();
            } else if (sentType != null && sentType
                    .equals("mini_project")) {
                
                miniProgramId = intent.getStringExtra("xcxid");
                
                shareTitle = intent.getStringExtra("title");
                
                if (StringUtils.isEmpty(shareTitle)) {
                    
                    shareTitle = "叉车宝典—示例在手，驾考无忧！";
                    
                }
                
                sendMiniProgram();
            } else if (sentType != null && sentType.equals("to_mini_program")) {
                
                miniProgramId = intent.getStringExtra("xcxid");
                
                launchMiniProgram();
            }
            
        } catch (Exception e) {
            
        }
        
        // Every branch except login ends here, including unknown or null types and sends that
        // threw.
        finish();
    }
    
    
    public final void sendLoginRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        // The state is echoed back in SendAuth.Resp.state, which onResp does not check.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }
    
    
    public final void sendImage() throws IOException {
        
        // The full bitmap becomes the shared image, and the separately compressed thumbnail
        // becomes thumbData.
        WXImageObject imgObj = new WXImageObject(image);
        
        WXMediaMessage msg = new WXMediaMessage();
        
        msg.mediaObject = imgObj;
        
        msg.thumbData = FileUtils.toThumbData(thumbnail, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        
        req.transaction = createTransaction("img");
        
        req.message = msg;
        
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        
        api.sendReq(req);
        
    }
    
    public final void sendMiniProgram() {
        
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // userName falls back when miniProgramId is empty, and path is the "url" extra. Unlike the
        // other share methods, req.scene is set to WXSceneSession here whatever scene holds.
        miniProgramObj.webpageUrl = "https://m.app.example";
        
        if (StringUtils.isEmpty(miniProgramId)) {
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        } else {
            miniProgramObj.userName = miniProgramId;
        }
        
        miniProgramObj.path = this.url;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;
        msg.description = "";
        // Receives the thumbnail prepared under the 400 KB mini-program rule, which may be null.
        msg.setThumbImage(thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        
        // Shares the "webpage" prefix with sendWebpage; onResp treats both the same way.
        req.transaction = createTransaction("webpage");
        req.message = msg;
        
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        
    }
    
    
    public final void sendMusic() throws IOException {
        
        WXMusicObject musicObj = new WXMusicObject();
        // The "url" extra read in initWeChat is sent as the music link.
        musicObj.musicUrl = url;
        
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = musicObj;
        msg.title = shareTitle;
        msg.description = sentText;
        
        msg.thumbData = FileUtils.toThumbData(thumbnail, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("music");
        
        req.message = msg;
        
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        
        api.sendReq(req);
        
        finish();
    }
    
    
    public final void sendText() {
        
        // Empty or null text returns without sending, and dispatchShare still finishes the
        // activity.
        if (sentText == null || sentText.length() == 0) {
            
            return;
            
        }
        
        WXTextObject textObj = new WXTextObject();
        
        textObj.text = sentText;
        
        WXMediaMessage msg = new WXMediaMessage();
        
        msg.mediaObject = textObj;
        
        // The same text serves as both the content and the description.
        msg.description = sentText;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        
        req.transaction = createTransaction("text");
        
        req.message = msg;
        
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        
        api.sendReq(req);
    }
    
    
    public final void sendVideo() throws IOException {
        
        WXVideoObject videoObj = new WXVideoObject();
        videoObj.videoUrl = url;
        
        WXMediaMessage msg = new WXMediaMessage(videoObj);
        msg.title = shareTitle;
        msg.description = sentText;
        
        msg.thumbData = FileUtils.toThumbData(thumbnail, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("video");
        req.message = msg;
        
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        
        api.sendReq(req);
        
    }
    
    public final void sendWebpage() throws MalformedURLException, IOException {
        
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // A null title becomes "" and then every space is removed, so "My Title" becomes
        // "MyTitle".
        shareTitle = shareTitle == null || "".equals(shareTitle) ? "" : shareTitle;
        shareTitle = shareTitle.replace(" ", "");
        // Only the session scene carries sentText as the description. Timeline and favorite get an
        // empty description.
        if (scene == 1) {
            msg.title = shareTitle;
            msg.description = "";
        } else if (scene == 0) {
            msg.title = shareTitle;
            msg.description = sentText;
        } else if (scene == 2) {
            msg.title = shareTitle;
            msg.description = "";
        }
        
        // thumbData is set only for a non-null thumbnail. The other send methods pass thumbnail to
        // toThumbData whatever its value.
        if (thumbnail != null)
            msg.thumbData = FileUtils.toThumbData(thumbnail, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//该代码将分享到微信朋友
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        
        api.sendReq(req);
    }
    
    
    public final void jumpToPublicAccount() {
        
    }
    
    /**
     * 唤醒小程序
     */
    public final void launchMiniProgram() {
        // The fallback rule for miniProgramId is the same as in sendMiniProgram.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if (StringUtils.isEmpty(miniProgramId)) {
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        } else {
            req.userName = miniProgramId; // 填小程序原始id
        }
        req.path = url;                  // 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    
    /**
     * Returns the type followed by the current time in milliseconds, for example "img" plus that
     * number, or the number alone for a null type. A non-empty result is what makes onResp treat a
     * response as a share.
     */
    public final String createTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
