/*
 * Shares text, an image and a web-page card to Weibo, using data passed in the launching intent's
 * extras. onCreate registers the SDK client and then checks storage write permission. Once the
 * permission is held, readShareExtras stores the extras in fields and loadThumbnail decodes
 * bitmaps on a background thread. The thread then posts message 10001 to handler, which runs
 * sendMultiMessage on the main thread. The builders read the imageBitmap and thumbnail fields that
 * the thread filled in and fall back to the app icon when either is null. onActivityResult feeds
 * results back to the SDK; only onComplete reacts, showing a toast and finishing.
 */
package com.garmetro.ccbd.wbapi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

import com.tbruyelle.rxpermissions2.Permission;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.StringUtils;
import app.util.ToastHelper;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class WBShareActivity extends AppCompatActivity implements WbShareCallback {
    public Bitmap imageBitmap;
    public Bitmap thumbnail;
    public String shareText;
    public String shareUrl;
    public AuthInfo authInfo;
    public IWBAPI ssoHandler = null;

    public String shareImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bindRedirectUrl = StringUtils.isEmpty("")?Variable.weiboRedirectUrl:"";
        authInfo = new AuthInfo(WBShareActivity.this, Variable.weiboAppKey, bindRedirectUrl, Variable.weiboScope);
        ssoHandler = WBAPIFactory.createWBAPI(WBShareActivity.this);
        ssoHandler.registerApp(WBShareActivity.this, authInfo);
        // Nothing is shared until this permission flow reaches readShareExtras; every other branch
        // only finishes the activity.
        checkStoragePermission(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // Passes the share result back to the SDK, which calls this activity's WbShareCallback
            // methods; the null check guards calls that arrive before onCreate has set the client.
            ssoHandler.doResultIntent(data, this);
        }
    }

    @Override
    public void onComplete() {
        ToastHelper.createDefault(WBShareActivity.this).showText("分享成功");
        finish();
    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * 检测存储空间权限
     */
    public final void checkStoragePermission(Bundle savedInstanceState) {
        if(!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When shouldAskPermission returns false, no request is made; a dialog naming the
            // storage permission is shown, and the activity finishes when it is dismissed.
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
                        // Granted continues the share. Denied while a rationale can still be shown
                        // finishes silently. A null result, or a denial without rationale, shows
                        // the dialog and then finishes.
                        if (permissionResult != null && permissionResult.granted) {
                            readShareExtras();
                        } else if (permissionResult != null && permissionResult.shouldShowRequestPermissionRationale) {
                            finish();
                        } else {
                            PermissionUtil.showPermissionDialogWithListener(WBShareActivity.this, "存储", new DialogInterface.OnDismissListener() {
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
            readShareExtras();
        }
    }

    /**
     * 读取分享信息
     */
    public final void readShareExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            shareText = bundle.getString("shareText");
            shareUrl = bundle.getString("shareUrl");
            // If the intent has no extras, shareImagePath stays "" and the text and URL stay null,
            // so loadThumbnail falls back to the local image file.
            shareImagePath = bundle.getString("shareImage");
        }
        loadThumbnail();
    }

    public final void loadThumbnail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                  // Three cases: a remote URL loads only imageBitmap at 150dp by 150dp and leaves
                  // thumbnail null. A local path decodes the file and passes it to compressToSize
                  // with 81920. An empty path tries a fixed file in the app directory and leaves
                  // both null if it is missing.
                  if(!StringUtils.isEmpty(shareImagePath)) {
                      if(shareImagePath.startsWith("http://") || shareImagePath.startsWith("https://")) {
                          imageBitmap = ImageLoader.loadSized(WBShareActivity.this, shareImagePath, DensityUtil.dpToPx(WBShareActivity.this, 150.0F), DensityUtil.dpToPx(WBShareActivity.this, 150.0F));
                      } else {
                          imageBitmap = BitmapFactory.decodeFile(shareImagePath);
                          thumbnail = ImageLoader.compressToSize(imageBitmap, 81920);
                      }
                  } else {
                      File shareLocalImage = new File(FileUtils.getAppDirPath(WBShareActivity.this) + File.separator + Variable.weiboShareImageName);
                      if (shareLocalImage.exists()) {
                          imageBitmap = BitmapFactory.decodeFile(FileUtils.getAppDirPath(WBShareActivity.this) + File.separator + Variable.weiboShareImageName);
                          thumbnail = ImageLoader.compressToSize(imageBitmap, 81920);
                      }
                  }
                // The message is sent whatever happened above, so sharing always goes ahead and
                // the builders fill any gaps with the app icon.
                handler.sendEmptyMessage(10001);
            }
        }).start();
    }
    /**
     * Created during activity construction on the main thread, so handleMessage runs there; this
     * keeps the SDK call off the loader thread.
     */
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                sendMultiMessage();
            }
        }
    };

    /**
     * 分享内容
     * */
    public final void sendMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject();
        // The same Weibo message carries the text, the full image and a web-page card together.
        weiboMessage.imageObject = buildImageObject();//分享 图片
        weiboMessage.mediaObject = buildWebpageObject();//分享网页

        if (ssoHandler != null) {
            ssoHandler.shareMessage(WBShareActivity.this, weiboMessage, false);
        }
    }

    public final TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = shareText;

        return textObject;
    }

    public final ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        if (imageBitmap == null) {
            // Falls back to the bundled app icon when no image could be loaded.
            imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_app);
        }
        imageObject.setImageData(imageBitmap);

        return imageObject;
    }

    public final WebpageObject buildWebpageObject() {
        WebpageObject webPageObject = new WebpageObject();
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_app);
        }
        // A fresh random identifier is generated for every share.
        webPageObject.identify = UUID.randomUUID().toString();
        webPageObject.title = "叉车宝典";
        webPageObject.description = shareText;
        // 设置缩略图
        ByteArrayOutputStream out2 = null;
        try {
            out2 = new ByteArrayOutputStream();
            // Encodes the thumbnail as JPEG at quality 85; if this throws, the stack trace is
            // printed and thumbData stays unset.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, out2);
            webPageObject.thumbData = out2.toByteArray();//压缩图片
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out2 != null) {
                    out2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // shareUrl may be null when the intent had no extras.
        webPageObject.actionUrl = shareUrl;
        webPageObject.defaultText = "Webpage 默认文案";

        return webPageObject;
    }
}
