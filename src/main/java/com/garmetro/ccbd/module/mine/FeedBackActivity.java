package com.garmetro.ccbd.module.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.SubmitResultBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.mine.adapter.FeedBackImageAdapter;
import com.garmetro.ccbd.module.mine.adapter.SpaceItemDecoration;
import com.garmetro.ccbd.module.mine.bean.ImgsBean;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybactionsheet.ActionSheetView;

import app.observer.ObserverAdapter;
import app.http.ApiRequests;
import app.event.PageSize;
import app.event.Position;
import app.util.ImageUploader;
import app.util.ToastHelper;
import app.util.FileUtils;
import app.util.BitmapUtils2;
import app.util.JsonUtils;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import lib.actionsheet.ActionSheetBuilder;
import lib.actionsheet.ActionSheetItem;
import lib.actionsheet.ActionSheetItems;
import lib.actionsheet.OnActionSheetClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    public static String EXTRA_DATA = "extra";
    public static String EXTRA_TYPE = "extra_type";
    public static String EXTRA_CONTENT = "extra_content";
    public static String EXTRA_SCREENSHOT_PATH = "extra_auto_screenshot_path";
    public static String EXTRA_TITLE = "extra_title";
    public Uri photoUri;
    public Uri captureUri;
    public ArrayList<String> selectedPaths = null;
    public ArrayList<String> imgPaths;
    public String extra;
    public int type = 1;
    public String content;
    public String screenshotPath;
    public ImageView backButton;
    public TextView submitButton;
    public EditText contactEdit;
    public EditText contentEdit;
    public TextView contentNumInput;
    public TextView titleView;
    public String titleStr = "意见反馈";
    public RecyclerView rvImages;
    public TextView tvImgNum;
    public FeedBackImageAdapter adapter;
    public List<String> titleList;
    public TextView titleNumInput;

    public void hideKeyboard(Context ct, View v) {
        InputMethodManager imm = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void initData() {
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_complete));
        if (StringUtils.isEmpty(titleStr)) {
            titleView.setText("意见反馈");
        } else {
            titleView.setText(titleStr);
        }
        if (!StringUtils.isEmpty(content)) {
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        contentEdit.setFocusable(true);
        // 清空选中图片
        selectedPaths = new ArrayList<>();
        titleList = new ArrayList<>();
        if (UserInfoDefault.isLoggedIn() && !StringUtils.isEmpty(UserInfoDefault.getMobileTel2())) {
            contactEdit.setText(UserInfoDefault.getMobileTel2());
        }
        if (!TextUtils.isEmpty(contactEdit.getText().toString()) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_complete));
            submitButton.setTypeface(Typeface.DEFAULT_BOLD);//加粗
            submitButton.setTextColor(Color.parseColor("#333333"));
        } else {
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_not_complete));
            submitButton.setTypeface(Typeface.DEFAULT);
            submitButton.setTextColor(Color.parseColor("#999ea8"));
        }
        initImageList();
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contactEdit.addTextChangedListener(new TextWatcher() {
            public String oldString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 100) {
                    contactEdit.setText(oldString);
                    ToastHelper.createDefault(FeedBackActivity.this).showText("超过长度!");
                } else {
                    titleNumInput.setText(s.toString().length() + "/100");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_complete));
                    submitButton.setTextColor(Color.parseColor("#333333"));
                    submitButton.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_not_complete));
                    submitButton.setTypeface(Typeface.DEFAULT);
                    submitButton.setTextColor(Color.parseColor("#999ea8"));
                }
            }

        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            public String oldString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 500) {
                    contentEdit.setText(oldString);
                    ToastHelper.createDefault(FeedBackActivity.this).showText("超过长度!");
                } else {
                    contentNumInput.setText(s.toString().length() + "/500");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(contactEdit.getText().toString())) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_complete));
                    submitButton.setTypeface(Typeface.DEFAULT_BOLD);
                    submitButton.setTextColor(Color.parseColor("#333333"));
                } else {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.shape_fk_not_complete));
                    submitButton.setTypeface(Typeface.DEFAULT);
                    submitButton.setTextColor(Color.parseColor("#999ea8"));
                }
            }

        });
    }

    public void findViews() {
        contentEdit = findViewById(R.id.content_input);
        contactEdit = findViewById(R.id.title_input);
        backButton = findViewById(R.id.backIBtn);
        submitButton = findViewById(R.id.et_search);
        titleView = findViewById(R.id.title);
        contentNumInput = findViewById(R.id.content_num);
        titleNumInput = findViewById(R.id.title_num);
        rvImages = findViewById(R.id.recycler_view_images);
        tvImgNum = findViewById(R.id.tv_img_num);
        tvImgNum.setText("0/3");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                String pstr = contentEdit.getText().toString();
                String tstr = contactEdit.getText().toString();
                if (pstr.trim().length() == 0) {
                    ToastHelper.createDefault(this).showText("请输入您的宝贵建议");
                } else if (tstr.trim().length() == 0) {
                    ToastHelper.createDefault(this).showText("请填写您的联系方式，便于我们与您及时联系");
                } else {
                    hideKeyboard(this, submitButton);
                    uploadAndSubmit();
                }
                break;
            case R.id.backIBtn:
                finishWithAnim();
                break;
        }
    }

    public final void uploadAndSubmit() {
        String pstr = contentEdit.getText().toString();
        final String tstr = contactEdit.getText().toString();
        Variable.appDir = tstr;
        Variable.dataDir = pstr;
        Variable.tempDir = extra;
        ImageUploader.uploadImages("bos_fb", imgPaths, new ObserverAdapter<List<ImgsBean>>() {
            @Override
            public void onNext(List<ImgsBean> imgsBeans) {
                StringBuilder sb = new StringBuilder();
                for (ImgsBean m : imgsBeans) {
                    sb.append("https://images.example/" + m.getN() + ",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String s = sb.toString();
                String sqh = JsonUtils.toJson2(imgsBeans);

                final String f = Variable.appDir;
                final String t = Variable.dataDir;
                final String e = Variable.tempDir;
                Variable.appDir = null;
                Variable.dataDir = null;
                Variable.tempDir = null;
                callSubmitFeedback(f, t, s, e, sqh);
                ToastHelper.createDefault(FeedBackActivity.this).show("感谢您的反馈~");
                finishWithAnim();
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.createDefault(FeedBackActivity.this).showText("图片上传失败，请重试");
            }
        });
    }

    public final void callSubmitFeedback(final String f, final String t, String s, final String e, final String sqh) {
        ApiRequests.submitResult(f, t, String.valueOf(type), s, e, new ObserverAdapter<SubmitResultBean>() {
            @Override
            public void onNext(SubmitResultBean submitResultBean) {
                markImageUploaded(sqh, true);
            }

            @Override
            public void onError(Throwable e) {
                markImageUploaded(sqh, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_feedback);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extra = bundle.getString(EXTRA_DATA);
            type = bundle.getInt(EXTRA_TYPE, 1);
            content = bundle.getString(EXTRA_CONTENT);
            titleStr = bundle.getString(EXTRA_TITLE);
            screenshotPath = bundle.getString(EXTRA_SCREENSHOT_PATH, null);
        }
        findViews();
        initListeners();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 233:
                if (resultCode == RESULT_OK) {
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos == null) {
                        ToastHelper.createDefault(context).showText("获取图片错误");
                        return;
                    }
                    if (photos.size() > 0) {
                        selectedPaths.clear();
                        selectedPaths.addAll(photos);
                        final List<String> picked = new ArrayList<>(selectedPaths);
                        Observable.create(new ObservableOnSubscribe<List<String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<String>> e) throws Throwable {
                                List<String> p = new ArrayList<>();
                                for (String path : picked) {
                                    p.add(BitmapUtils2.getCachedJpeg(path));
                                }
                                e.onNext(p);
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverAdapter<List<String>>() {
                            @Override
                            public void deliver(List<String> strings) {
                                titleList.clear();
                                titleList.addAll(strings);
                                refreshImageCount();
                                adapter.notifyDataSetChanged();
                                compressImages(selectedPaths);
                            }
                        });
                    }
                }
                break;
            case 2:
                if (resultCode == -1) {
                    try {
                        String path = captureUri.getPath();
                        selectedPaths.add(path);
                        final List<String> picked = new ArrayList<>(selectedPaths);
                        Observable.create(new ObservableOnSubscribe<List<String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<String>> e) throws Throwable {
                                List<String> p = new ArrayList<>();
                                for (String path : picked) {
                                    p.add(BitmapUtils2.getCachedJpeg(path));
                                }
                                e.onNext(p);
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverAdapter<List<String>>() {
                            @Override
                            public void deliver(List<String> strings) {
                                titleList.clear();
                                titleList.addAll(strings);
                                refreshImageCount();
                                adapter.notifyDataSetChanged();
                                compressImages(selectedPaths);
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    public final void compressImages(final List<String> paths) {
        final List<String> pathList = new ArrayList<>(paths);
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Throwable {
                List<String> nps = new ArrayList<>();
                for (String path : pathList) {
                    try {
                        Bitmap bitmap = BitmapUtils2.decodeFile(path);
                        double size2 = FileUtils.getFileSize(path, 2);
                        if(bitmap != null){
                            if (bitmap.getWidth() < 1100 && size2 < 512) {
                                nps.add(path);
                            } else {
                                String fp = BitmapUtils2.compressAndSave(path, 512, false);
                                nps.add(fp);
                            }
                        } else {
                            nps.add(path);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        nps.add(path);
                    }

                }

                emitter.onNext(nps);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverAdapter<List<String>>() {
            @Override
            public void deliver(List<String> strings) {
                // A pick removed or added meanwhile: compress the current picks instead.
                if (!pathList.equals(paths)) {
                    compressImages(paths);
                    return;
                }
                if (strings != null) {
                    imgPaths.clear();
                    imgPaths.addAll(strings);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSize pageSize) {
        ActionSheetBuilder itemActionSheet = new ActionSheetBuilder();
        itemActionSheet.setTextColor("#111111");
        List items = ActionSheetItems.fromTitles(new String[]{"拍照", "我的相册"});
        itemActionSheet.setItems(items);               //添加item列表
        ActionSheetItem cancelItem = new ActionSheetItem();
        cancelItem.applyDefaultStyle();
        cancelItem.setText("取消");                              //设置取消按钮
        itemActionSheet.setCancelItem(cancelItem);
        itemActionSheet.setOnItemClickListener(new OnActionSheetClickListener() {          // 实现item列表的回调
            @Override
            public void onItemClick(int position, ActionSheetView actionSheet) {
                actionSheet.dismiss();
                checkAndOpenImageSource(position);
            }

            @Override
            public void onCancel(ActionSheetView actionSheet) {
                actionSheet.dismiss();

            }
        });
        itemActionSheet.build(this).show();
    }

    public final void checkAndOpenImageSource(final int index) {
        boolean hasPermission = PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission) {
            launchImageSource(index);
        } else {
            boolean shouldAsk = PermissionUtil.shouldAskPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldAsk) {
                PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            launchImageSource(index);
                        } else if (permissionResult == null || !permissionResult.shouldShowRequestPermissionRationale) {
                            PermissionUtil.showPermissionDialog(FeedBackActivity.this, "存储");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PermissionUtil.showPermissionDialog(FeedBackActivity.this, "存储");
            }
        }
    }

    public final void launchImageSource(int index) {
        try {
            if (index == 1) {
                PermissionUtil.pickImagesFromActivity(this, 3, true, selectedPaths);
                return;
            }
            File outputImage;
            File file = new File(Environment.getExternalStorageDirectory(), "/ccbd");
            if (!file.exists()) {
                file.mkdirs();
            }
            outputImage = new File(file, "pic" + System.currentTimeMillis());
            if (!outputImage.exists()) {
                outputImage.createNewFile();
            }
            //把文件地址转换成Uri格式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(context, "com.garmetro.ccbd.fileProvider", outputImage);
            } else {
                photoUri = Uri.fromFile(outputImage);
            }
            captureUri = Uri.fromFile(outputImage);
            // 1: pick from the album, otherwise take a photo
            if (index == 1) {
                PermissionUtil.pickImagesFromActivity(this, 3, true, selectedPaths);
            } else {
                PermissionUtil.captureImageFromActivity(this, photoUri, 2);
            }
        } catch (Exception e) {
            Log.d("HandlerPicError", "处理图片出现错误");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Position position) {
        int i = position.index;
        if (i < selectedPaths.size()) {
            selectedPaths.remove(i);
        }
        if (i < imgPaths.size()) {
            imgPaths.remove(i);
        }
        if (i < titleList.size()) {
            titleList.remove(i);
        }
        refreshImageCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initImageList() {
        imgPaths = new ArrayList<>();
        LinearLayoutManager imgLayoutManager = new LinearLayoutManager(context);
        imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImages.setLayoutManager(imgLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(1, DensityUtil.dp2px(FeedBackActivity.this, 20));
        rvImages.addItemDecoration(decoration);
        if (!TextUtils.isEmpty(screenshotPath)) {
            titleList.add(screenshotPath);
            selectedPaths.add(screenshotPath);
            imgPaths.add(screenshotPath);
        }
        adapter = new FeedBackImageAdapter(context, titleList);
        rvImages.setAdapter(adapter);
        refreshImageCount();
    }

    public final void refreshImageCount() {
        tvImgNum.setText(titleList.size() + "/3");
    }

    public final void markImageUploaded(String uuid, boolean success) {
        ImageUploader.clearTmpImages(uuid, success, new ObserverAdapter<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
