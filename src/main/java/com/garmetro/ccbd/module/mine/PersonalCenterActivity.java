/*
 * Lets the signed-in user view and change their profile: showUserInfo fills the screen from
 * UserInfoDefault, and tapping a row opens an action sheet, an editor or the account manager. A
 * new avatar goes from the camera or gallery to the system crop activity and then to uploadAvatar.
 * onActivityResult links these steps by request code, and they share the captureUri, cropUri and
 * uploadFile fields. A sex change goes through updateUserInfoField. When either server call
 * succeeds, it stores the returned UserInfo, caches the raw JSON and posts a SearchFilter event,
 * which onMessageEvent turns into a screen refresh.
 */
package com.garmetro.ccbd.module.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybactionsheet.ActionSheetView;
import com.garmetro.ybtoast.YBToast;
import com.tbruyelle.rxpermissions2.Permission;

import lib.actionsheet.ActionSheetBuilder;
import lib.actionsheet.ActionSheetItem;
import lib.actionsheet.ActionSheetItems;
import lib.actionsheet.OnActionSheetClickListener;
import app.event.SearchFilter;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.TaskRunner;
import app.util.ToastHelper;

import java.io.File;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout avatarLayout;
    public ImageView avatarImage;
    public LinearLayout nicknameLayout;
    public TextView nicknameText;
    public TextView accountText;
    public LinearLayout sexLayout;
    public TextView sexText;
    public LinearLayout accountManagerLayout;
    /**
     * Holds the type of the field last opened in EditActivity, matching the extra_type extra sent
     * with it.
     */
    public String editType;
    public ImageView backButton;
    public TextView logoutText;
    /**
     * Where the camera writes its photo: a FileProvider content URI on API 24 and above, a file
     * URI below. It is set in launchImagePicker and used as the crop input for camera shots.
     */
    public Uri captureUri;
    /**
     * Always a file URI to the same upload.png as captureUri, so onActivityResult can turn its
     * getPath() into the File to upload; the crop activity gets it as its output.
     */
    public Uri cropUri;
    /**
     * The cropped image handed to uploadAvatar; it is set in onActivityResult just before the
     * upload starts.
     */
    public File uploadFile;

    public void findViews() {
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.avatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
        this.avatarImage = (ImageView) findViewById(R.id.avatar_img);
        this.nicknameLayout = (LinearLayout) findViewById(R.id.nickname_layout);
        this.nicknameText = (TextView) findViewById(R.id.nickname_text);
        this.accountText = (TextView) findViewById(R.id.account_text);
        this.sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        this.sexText = (TextView) findViewById(R.id.sex_text);
        this.accountManagerLayout = (LinearLayout) findViewById(R.id.plat_layout);
        this.logoutText = (TextView) findViewById(R.id.logout_text);
    }

    /**
     * Crop settings for a camera photo: 1:1 aspect, 600x600 output, and JPEG written to cropUri
     * instead of returned in the result Intent. Flag 3 combines the read and write URI grant
     * flags, which are needed on API 24 and above because captureUri is then a content URI.
     */
    public final void putCropExtras(Intent intent) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(3);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", this.cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * Fills the rows from the stored user info. Glide crops the avatar to a circle and shows the
     * default background while loading or when the load fails. Nickname and sex pass through
     * safeText before display.
     */
    public final void showUserInfo() {
        this.accountText.setText(UserInfoDefault.getSqh());
        Glide.with(this).load(UserInfoDefault.getAvatarUrl()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avater_bg).error(R.drawable.default_avater_bg)).into(this.avatarImage);
        this.nicknameText.setText(StringUtils.safeText(UserInfoDefault.getNickName2()));
        this.sexText.setText(StringUtils.safeText(UserInfoDefault.getSex2()));
    }

    /**
     * Crop request for gallery picks: the same 1:1 JPEG output to cropUri as putCropExtras, but at
     * 320x320 and with the data also requested in the result. It returns with request code 0,
     * where cropUri is read for the upload.
     */
    public void startImageCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(3);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("output", this.cropUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 0:
                try {
                    // cropUri is always a file URI, so getPath() gives the filesystem path of
                    // upload.png.
                    if (i2 == -1 && this.cropUri != null) {
                        this.uploadFile = new File(this.cropUri.getPath());
                        uploadAvatar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (i2 == -1) {
                    try {
                        cropCapturedImage();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            case 3:
                if (i2 == -1) {
                    // The picked image can live anywhere, so its path is read from the result and
                    // wrapped again: a FileProvider content URI on API 24 and above, where file
                    // URIs cannot be handed to other apps, and a file URI below.
                    File file = new File(FileUtils.getPathFromIntent(intent, this));
                    if (Build.VERSION.SDK_INT >= 24) {
                        startImageCrop(FileProvider.getUriForFile(this.context, "com.garmetro.ccbd.fileProvider", file));
                    } else {
                        startImageCrop(Uri.fromFile(file));
                    }
                }
                break;
            default:
                break;
        }
        // Checked outside the switch because 1792 falls to the default case; an OK result from the
        // account manager screen closes this screen too.
        if (i == 1792 && i2 == -1) {
            finishWithAnim();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishWithAnim();
                break;
            case R.id.plat_layout:
                // 1792 is matched in onActivityResult to close this screen when the account
                // manager returns OK.
                startActivityForResultWithAnim(new Intent(this.context, AccountManagerActivity.class), 1792);
                break;
            case R.id.nickname_layout: {
                // EditActivity receives the field type, the current nickname and the prompt title
                // as extras.
                Intent intent = new Intent(this.context, EditActivity.class);
                this.editType = "NickName";
                intent.putExtra("extra_type", "NickName");
                intent.putExtra("extra_value", UserInfoDefault.getNickName2());
                intent.putExtra("extra_title", "请编辑您的昵称");
                startActivityWithAnim(intent);
                break;
            }
            case R.id.avatar_layout: {
                // Index 0 is take photo and index 1 is the album, matching launchImagePicker,
                // where 1 opens the gallery.
                String[] texts = {"拍照", "我的相册"};
                ActionSheetItem[] items = new ActionSheetItem[2];
                for (int index = 0; index < 2; index++) {
                    ActionSheetItem item = new ActionSheetItem();
                    item.applyDefaultStyle();
                    item.setText(texts[index]);
                    items[index] = item;
                }
                ActionSheetBuilder builder = new ActionSheetBuilder();
                builder.setTextColor("#111111");
                builder.setItems(Arrays.asList(items));
                ActionSheetItem cancelItem = new ActionSheetItem();
                cancelItem.applyDefaultStyle();
                cancelItem.setText("取消");
                builder.setCancelItem(cancelItem);
                builder.setOnItemClickListener(new OnActionSheetClickListener() {
                    @Override
                    public void onItemClick(int i, ActionSheetView sheetView) {
                        // The sheet index passes straight through, so the order of texts above
                        // decides camera versus gallery.
                        PersonalCenterActivity.this.pickImageWithPermission(i);
                    }

                    @Override
                    public void onCancel(ActionSheetView sheetView) {
                        sheetView.dismiss();
                    }
                });
                builder.build(this).show();
                break;
            }
            case R.id.sex_layout: {
                ActionSheetBuilder builder = new ActionSheetBuilder();
                builder.setTextColor("#111111");
                ActionSheetItem titleItem = new ActionSheetItem();
                titleItem.asTitle();
                titleItem.setText("请选择性别");
                builder.setTitleItem(titleItem);
                builder.setItems(ActionSheetItems.fromTitles(new String[]{"男", "女"}));
                ActionSheetItem cancelItem = new ActionSheetItem();
                cancelItem.applyDefaultStyle();
                cancelItem.setText("取消");
                builder.setCancelItem(cancelItem);
                builder.setOnItemClickListener(new OnActionSheetClickListener() {
                    @Override
                    public void onItemClick(int i, ActionSheetView sheetView) {
                        // Index 0 sends the Chinese text for male and any other index the text for
                        // female; the sheet closes after the request starts.
                        String str = i == 0 ? "男" : "女";
                        PersonalCenterActivity.this.updateUserInfoField("Sex", str);
                        sheetView.dismiss();
                    }

                    @Override
                    public void onCancel(ActionSheetView sheetView) {
                        sheetView.dismiss();
                    }
                });
                builder.build(this).show();
                break;
            }
            case R.id.logout_text:
                try {
                    ActionSheetBuilder builder = new ActionSheetBuilder();
                    builder.setTextColor("#111111");
                    ActionSheetItem titleItem = new ActionSheetItem();
                    titleItem.asTitle();
                    titleItem.setText("退出后不会删除任何历史数据，下次登录依然可以使用本账号");
                    builder.setTitleItem(titleItem);
                    ActionSheetItem[] items = new ActionSheetItem[1];
                    ActionSheetItem logoutItem = new ActionSheetItem();
                    logoutItem.applyDefaultStyle();
                    logoutItem.setText("退出登录");
                    logoutItem.setTextColor("#ff595b");
                    items[0] = logoutItem;
                    builder.setItems(Arrays.asList(items));
                    ActionSheetItem cancelItem = new ActionSheetItem();
                    cancelItem.applyDefaultStyle();
                    cancelItem.setText("取消");
                    builder.setCancelItem(cancelItem);
                    builder.setOnItemClickListener(new OnActionSheetClickListener() {
                        @Override
                        public void onItemClick(int i, ActionSheetView sheetView) {
                            sheetView.dismiss();
                            // Logout is posted with a 250 ms delay, after dismiss() has already
                            // been called on the sheet.
                            TaskRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UserInfoDefault.logout(PersonalCenterActivity.this);
                                }
                            }, 250L);
                        }

                        @Override
                        public void onCancel(ActionSheetView sheetView) {
                            sheetView.dismiss();
                        }
                    });
                    builder.build(this).show();
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_center);
        StatusBarUtil.setStatusBarColor(this, R.color.color_ffff, true);
        findViews();
        setListeners();
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchFilter searchFilter) {
        showUserInfo();
    }

    /**
     * Sends one changed field with the account's SQH. LinkedHashMap keeps SQH as the first
     * parameter. The blocking "saving" toast is dismissed in handleResult and handleError.
     */
    public final void updateUserInfoField(String str, String str2) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("SQH", UserInfoDefault.getSqh());
        linkedHashMap.put(str, str2);
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("正在保存...");
        ApiRequests.postWithParams("https://auth.license-service.example/api/chguserinfo", linkedHashMap, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
                ToastHelper.createDefault(PersonalCenterActivity.this.context).dismiss();
                // Only a success result whose data parses into a UserInfo updates the stored user,
                // caches the raw JSON under a per-SQH key and posts the refresh event. The key
                // uses the SQH read after setUserInfo.
                if (JsonUtils.isResultSuccess(jsonObject)) {
                    UserInfo userInfo = (UserInfo) JsonUtils.fromJsonToObject(jsonObject.get("data").toString(), UserInfo.class);
                    if (userInfo != null) {
                        UserInfoDefault.setUserInfo(userInfo);
                        ExamDbManager.getInstance().putJsonValue("user_jsonInfo_sqh_" + UserInfoDefault.getSqh(), jsonObject);
                        EventBus.getDefault().post(new SearchFilter());
                    }
                }
                // The server's resume text is shown whether or not the call succeeded. With no
                // text, the generic update-failed message is used, even after a success.
                String stringField = JsonUtils.getStringField(jsonObject, "resume");
                if (StringUtils.isEmpty(stringField)) {
                    stringField = "用户信息更新失败，请稍后再试";
                }
                ToastHelper.createDefault(PersonalCenterActivity.this.context).showText(stringField);
            }

            @Override
            public void handleError(Throwable th) {
                ToastHelper.createDefault(PersonalCenterActivity.this.context).dismiss();
                // NetException and ConnectException count as network trouble; any other error gets
                // the generic failure text.
                if ((th instanceof NetException) || (th instanceof ConnectException)) {
                    ToastHelper.createDefault(PersonalCenterActivity.this.context).showText("当前网络似乎出了点问题，更新未成功");
                } else {
                    ToastHelper.createDefault(PersonalCenterActivity.this.getApplicationContext()).showText("用户信息更新失败，请稍后再试");
                }
            }
        });
    }

    public final void uploadAvatar() {
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("正在上传...");
        // Uploads uploadFile for the current SQH; the Retrofit callback repeats the success path
        // of updateUserInfoField.
        ApiRequests.uploadFileWithUrl(UserInfoDefault.getSqh(), this.uploadFile, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ToastHelper.createDefault(PersonalCenterActivity.this.context).dismiss();
                // With a null response, the progress toast is dismissed and no message appears.
                if (response != null) {
                    JsonObject body = response.body();
                    if (JsonUtils.isResultSuccess(body)) {
                        UserInfo userInfo = (UserInfo) JsonUtils.fromJsonToObject(body.get("data").toString(), UserInfo.class);
                        if (userInfo != null) {
                            UserInfoDefault.setUserInfo(userInfo);
                            ExamDbManager.getInstance().putJsonValue("user_jsonInfo_sqh_" + UserInfoDefault.getSqh(), body);
                            EventBus.getDefault().post(new SearchFilter());
                        }
                    }
                    // Here the fallback text is the network-problem message, not the update-failed
                    // one.
                    String stringField = JsonUtils.getStringField(body, "resume");
                    if (StringUtils.isEmpty(stringField)) {
                        stringField = "当前网络似乎出了点问题，更新未成功";
                    }
                    ToastHelper.createDefault(PersonalCenterActivity.this.context).showText(stringField);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                ToastHelper.createDefault(PersonalCenterActivity.this.context).dismiss();
                ToastHelper.createDefault(PersonalCenterActivity.this.getApplicationContext()).showText("当前网络似乎出了点问题，更新未成功");
            }
        });
    }

    /**
     * Crops the photo the camera just wrote to captureUri; the result returns as request code 0.
     */
    public final void cropCapturedImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.captureUri, "image/*");
        putCropExtras(intent);
        startActivityForResult(intent, 0);
    }

    /**
     * i is the sheet index, carried through to launchImagePicker. If the storage permission is
     * already held, it launches at once; if shouldAskPermission is false, it shows the storage
     * permission dialog. Otherwise it asks: a grant launches the picker, a denial with no
     * rationale to show (or a null result) shows that dialog, and a denial with a rationale does
     * nothing.
     */
    public final void pickImageWithPermission(final int i) {
        if (PermissionUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            launchImagePicker(i);
        } else if (!PermissionUtil.shouldAskPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtil.showPermissionDialog(this, "存储");
        } else {
            PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {
                @Override
                public void onResult(Permission permission) {
                    if (permission != null && permission.granted) {
                        PersonalCenterActivity.this.launchImagePicker(i);
                    } else if (permission == null || !permission.shouldShowRequestPermissionRationale) {
                        PermissionUtil.showPermissionDialog(PersonalCenterActivity.this, "存储");
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    public final void launchImagePicker(int i) {
        try {
            // Camera and crop share one fixed file, ccbd/upload.png in external storage, which is
            // created on first use, so each new pick overwrites the last.
            File file = new File(Environment.getExternalStorageDirectory(), "/ccbd");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, "upload.png");
            if (!file2.exists()) {
                file2.createNewFile();
            }
            // On API 24 and above the camera gets a FileProvider content URI, because file URIs
            // passed to other apps are refused there.
            if (Build.VERSION.SDK_INT >= 24) {
                this.captureUri = FileProvider.getUriForFile(this.context, "com.garmetro.ccbd.fileProvider", file2);
            } else {
                this.captureUri = Uri.fromFile(file2);
            }
            this.cropUri = Uri.fromFile(file2);
            // 1 picks from the gallery, anything else takes a photo
            if (i == 1) {
                PermissionUtil.openGalleryFromActivity(this, 3);
            } else {
                PermissionUtil.captureImageFromActivity(this, this.captureUri, 1);
            }
        } catch (Exception e) {
            // Any failure while creating the file or starting the picker is only logged; the user
            // sees no message.
            Log.d("HandlerPicError", "处理图片出现错误");
        }
    }

    /**
     * Reads only locally stored values; no network request is made here.
     */
    public void loadUserInfo() {
        showUserInfo();
    }

    /**
     * Every row uses this activity as its listener, and onClick dispatches on the view id.
     */
    public void setListeners() {
        this.backButton.setOnClickListener(this);
        this.avatarLayout.setOnClickListener(this);
        this.nicknameLayout.setOnClickListener(this);
        this.sexLayout.setOnClickListener(this);
        this.accountManagerLayout.setOnClickListener(this);
        this.logoutText.setOnClickListener(this);
    }
}
