/*
 * Runs a barcode and QR code scanning screen that decodes either frames from the live camera
 * preview or an image picked from the gallery, and hands the decoded text back to the caller as
 * the "result" extra with RESULT_OK. Camera start waits for two things, the preview surface and
 * the camera permission: surfaceCreated asks for the permission, and once it is granted hasSurface
 * is set and initCamera opens the camera and builds the CaptureActivityHandler, which reports hits
 * through handleDecodeResult. A gallery pick goes through onActivityResult, is decoded on a worker
 * thread and is posted back to resultHandler on the main thread. onPause tears down the handler,
 * camera and torch and onResume rebuilds them, so the two must stay paired. Camera scans are also
 * saved, newest first, in a persisted history list.
 */
package com.garmetro.ccbd.zxing;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.zxing.decoding.CaptureActivityHandler;
import com.garmetro.ccbd.zxing.view.ViewfinderView;

import app.dialog.CommonDialog;
import app.storage.ExamDbManager;
import app.util.ImageLoader;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import shared.app.base.zxing.camera.CameraManager;
import shared.app.base.zxing.decoding.InactivityTimer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * @name MipcaActivityCapture.java
 * @description 扫描二维码
 */
public class MipcaActivityCapture extends BaseActivity
        implements Callback {
    /**
     * Built lazily by initCamera and quit and cleared in onPause, so each resume gets a fresh
     * handler; it is null whenever the camera is not running.
     */
    public CaptureActivityHandler captureHandler;
    public ViewfinderView viewfinderView;
    /**
     * True only once the preview surface exists and the camera permission has been confirmed;
     * onResume uses it to choose between opening the camera at once and waiting for
     * surfaceCreated.
     */
    public boolean hasSurface;
    /**
     * Reset to null on every resume and passed unchanged to the CaptureActivityHandler
     * constructor.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume from the ringer mode; it is false in silent or vibrate mode, so
     * the beep follows the phone's sound setting.
     */
    public boolean playBeep;
    public boolean vibrate;
    public TextView flashlightText;
    public ProgressDialog progressDialog;
    /**
     * Newest entry first, with no duplicates as kept by handleDecodeResult; it is loaded in
     * initViews and written back under "testToolUrlHistory" after each camera scan.
     */
    public ArrayList<String> urlHistory;
    public CommonDialog resultDialog;
    /**
     * While this dialog is showing, onResume skips camera and beep setup.
     */
    public CommonDialog permissionDialog;

    /**
     * 处理扫描结果
     */
    public void handleDecodeResult(Result rawResult, Bitmap barcode) {
        // Tells the inactivity timer that the screen is still in use.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = rawResult.getText();
        // A camera hit with empty text counts as "no code found"; here the dialog's button also
        // closes the screen, unlike the gallery dialogs, whose buttons only dismiss.
        if (result.equals("")) {
            CommonDialogBean dialogBean = new CommonDialogBean();
            dialogBean.setContent("未发现二维码/条码");
            dialogBean.setLeftButton("我知道了");
            dialogBean.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    finish();
                }
            });
            resultDialog = new CommonDialog(this, dialogBean);
            // Back press and outside touches are blocked, so the button is the only way out of
            // this dialog.
            resultDialog.setBackPressDisabled(true);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.show();
            return;
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);

            //更新历史数据
            if (urlHistory.contains(result)) {
                urlHistory.remove(result);
                urlHistory.add(0, result);
            } else {
                urlHistory.add(0, result);
            }
            // The whole list is written back on every scan, not just the new entry.
            ExamDbManager.getInstance().putJsonValue("testToolUrlHistory", urlHistory);

            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        // Reached only after a result is set. The empty-text branch returns earlier: its dialog
        // stays on screen, and closing it finishes with the default cancelled result.
        MipcaActivityCapture.this.finish();
    }

    /**
     * Must run after setContentView because it looks up views; CameraManager.init comes first so
     * that later CameraManager.get() calls have an instance.
     */
    public final void initViews() {
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        flashlightText = (TextView) findViewById(R.id.tv_light);

        TextView mTopTitle = (TextView) findViewById(R.id.righicon);
        mTopTitle.setText("扫一扫");
        TextView cameraText = (TextView) findViewById(R.id.tv_camera);
        cameraText.setText("相册");
        cameraText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startAlbumActivity();
            }
        });
        ImageView mBack = (ImageView) findViewById(R.id.left_res);
        mBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Stays false until surfaceCreated and the permission check both succeed.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        flashlightText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The label and icon always show the action the next tap will perform, so they are
                // swapped at the same time as the light.
                if (!flashOn) {
                    flashlightText.setText("关闭手电筒");
                    Drawable top = getResources().getDrawable(R.drawable.icon_light_close);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    flashlightText.setCompoundDrawables(null, top, null, null);
                    CameraManager.get().openLight();
                    flashOn = true;
                } else {
                    flashlightText.setText("打开手电筒");
                    Drawable top = getResources().getDrawable(R.drawable.icon_light);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    flashlightText.setCompoundDrawables(null, top, null, null);
                    CameraManager.get().offLight();
                    flashOn = false;
                }
            }
        });
        // Read as a raw ArrayList and cast without checks; when nothing has been stored yet the
        // default null gives an empty list.
        Object result = ExamDbManager.getInstance().getObjectByClass("testToolUrlHistory", null, ArrayList.class);
        if (result == null) {
            urlHistory = new ArrayList<>();
        } else {
            urlHistory = (ArrayList) result;
        }
    }

    /**
     * Tracks the torch state for the toggle; onPause sets it back to false because the camera is
     * closed there.
     */
    public boolean flashOn = false;
    /**
     * Created as a field on the main thread, so handleMessage runs there. what 300 carries decoded
     * text and 303 means nothing was decoded; both cases first dismiss the progress dialog shown
     * by onActivityResult.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case 300:
                    String result = (String) msg.obj;
                    // returnScanResult still checks for empty text, so a decoded but empty code
                    // shows the not-found dialog.
                    returnScanResult(result);
                    break;
                // The 303 dialog only dismisses itself and leaves the scanner open so the user can
                // try again.
                case 303:

                    CommonDialogBean dialogBean = new CommonDialogBean();
                    dialogBean.setContent("未发现二维码/条码");
                    dialogBean.setLeftButton("我知道了");
                    dialogBean.setLeftClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    resultDialog = new CommonDialog(MipcaActivityCapture.this, dialogBean);
                    resultDialog.setBackPressDisabled(true);
                    resultDialog.setCanceledOnTouchOutside(false);
                    resultDialog.show();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches startAlbumActivity; other requests and cancelled picks go
        // straight to super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final Uri imageUri = data.getData();
            if (imageUri != null) {
                // getImagePath may return null or fall back to the raw URI path, so the result is
                // checked before it is decoded.
                String selectedImagePath = getImagePath(imageUri);
                if (!StringUtils.isEmpty(selectedImagePath)) {
                    final String path = selectedImagePath;
                    // Not cancelable, so input stays blocked until resultHandler dismisses it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // File decoding and QR decoding run off the main thread; the outcome is handed
                    // back only through resultHandler messages.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap mBitmap = BitmapFactory.decodeFile(path);
                            Result rawResult = ImageLoader.decodeQrCode(mBitmap);

                            // The bitmap is recycled only after decodeQrCode has read it, since
                            // pixels of a recycled bitmap cannot be read.
                            if (mBitmap != null) {
                                if (!mBitmap.isRecycled()) mBitmap.recycle();
                            }

                            if (rawResult != null) {
                                Message m = resultHandler.obtainMessage();
                                m.what = 300;
                                m.obj = rawResult.getText();
                                resultHandler.sendMessage(m);
                            } else {
                                // The failure text placed in obj is never read by the 303 case.
                                Message m = resultHandler.obtainMessage();
                                m.what = 303;
                                m.obj = "Scan failed!";
                                resultHandler.sendMessage(m);
                            }
                        }
                    }).start();
                } else {
                    // An empty path shows the not-found dialog right away, without a progress
                    // dialog or worker thread.
                    CommonDialogBean dialogBean = new CommonDialogBean();
                    dialogBean.setContent("未发现二维码/条码");
                    dialogBean.setLeftButton("我知道了");
                    dialogBean.setLeftClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    resultDialog = new CommonDialog(MipcaActivityCapture.this, dialogBean);
                    resultDialog.setBackPressDisabled(true);
                    resultDialog.setCanceledOnTouchOutside(false);
                    resultDialog.show();
                }
            }

        }
        // Runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_capture);
        StatusBarUtil.setStatusBarColor(this, R.color.black, false);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Stops the inactivity timer and frees the beep player; the field is set to null so a
        // later initBeepSound would build a new one.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    public final void startAlbumActivity() {
        // Request code 1 must stay in step with the check in onActivityResult.
        PermissionUtil.openGalleryFromActivity(this, 1);
    }

    /**
     * Resolves a picked image URI to a file path by reading the MediaStore DATA column of the
     * first row. A null cursor gives null, and any exception, for example a missing column, falls
     * back to uri.getPath(); the cursor is closed in every case by the finally block.
     */
    public String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = this.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            path = uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera is closed, and nulling it lets
        // initCamera create a new one on resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        // The camera is closed here, so the torch state and its label and icon are reset to "off"
        // to match the next resume.
        flashOn = false;
        flashlightText.setText("打开手电筒");
        Drawable top = getResources().getDrawable(R.drawable.icon_light);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        flashlightText.setCompoundDrawables(null, top, null, null);
        CameraManager.get().offLight();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // Returns early while the permission dialog is up, so neither the camera nor the beep is
        // set up behind it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is still true only if the surface survived the pause and the permission was
        // granted; otherwise this registers for surfaceCreated, which runs the permission check.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // This surface type has been ignored since API 11 and only matters on older devices.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only the normal ringer mode allows the beep; vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must come after playBeep is set, because initBeepSound builds the player only when
        // playBeep is true.
        initBeepSound();
        vibrate = true;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from starting a second permission check while the
        // camera is already set up.
        if (!hasSurface) {
            //初始化相机前，必须动态获取相机权限
            ensureCameraPermission(holder);
        }
    }

    /**
     * ensureCameraPermission
     *
     * @param holder
     * @description 确保获取到相机权限
     */
    public final void ensureCameraPermission(final SurfaceHolder holder) {
        // Three outcomes: already granted opens the camera directly; otherwise, if
        // shouldAskPermission is true, a runtime request is made through an observer; if not, the
        // settings dialog is shown without asking.
        if (!PermissionUtil.hasPermissions(Manifest.permission.CAMERA)) {
            if (PermissionUtil.shouldAskPermission(this, Manifest.permission.CAMERA)) {
                PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {

                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            hasSurface = true;
                            initCamera(holder);
                        } else {
                            // A denial that still allows a rationale asks again by recursion, so
                            // each such denial starts a new request; a denial without one falls
                            // through to the settings dialog.
                            if (permissionResult != null && permissionResult.shouldShowRequestPermissionRationale) {
                                hasSurface = false;
                                ensureCameraPermission(holder);
                            } else {
                                hasSurface = false;
                                CommonDialogBean dialogBean = new CommonDialogBean();
                                dialogBean.setTitle(getString(R.string.hint));
                                dialogBean.setContent("当前应用缺少【相机】权限。\n请在系统设置中打开");
                                dialogBean.setLeftButton("确定");
                                dialogBean.setLeftClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent localIntent = new Intent();
                                        // Opens the system app-details settings screen; NEW_TASK,
                                        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out
                                        // of this task's back stack and recents list.
                                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        localIntent.addCategory("android.intent.category.DEFAULT");
                                        localIntent.setData(Uri.parse("package:" + Variable.imageCachePath));
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(localIntent);

                                        // Dismissed after the settings screen starts, so onResume
                                        // on return no longer exits early.
                                        permissionDialog.dismiss();
                                    }
                                });
                                permissionDialog = new CommonDialog(MipcaActivityCapture.this, dialogBean);
                                permissionDialog.show();
                            }
                        }
                    }
                }, Manifest.permission.CAMERA);
            } else {
                hasSurface = false;
                CommonDialogBean dialogBean = new CommonDialogBean();
                dialogBean.setTitle(getString(R.string.hint));
                dialogBean.setContent("当前应用缺少【相机】权限。\n请在系统设置中打开");
                dialogBean.setLeftButton("确定");
                dialogBean.setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.addCategory("android.intent.category.DEFAULT");
                        localIntent.setData(Uri.parse("package:" + Variable.imageCachePath));
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(localIntent);

                        permissionDialog.dismiss();
                    }
                });
                permissionDialog = new CommonDialog(MipcaActivityCapture.this, dialogBean);
                permissionDialog.show();

            }
        } else {
            // Permission already granted: the camera opens immediately with no dialog.
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surfaceCreated rather than
        // opening the camera on a dead surface.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Failures to open the camera return quietly without creating a handler, so no decoding starts
     * until a later resume succeeds.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            // The handler is created at most once per resume cycle, with "utf-8" as its character
            // set.
            captureHandler = new CaptureActivityHandler(MipcaActivityCapture.this, decodeFormats, "utf-8");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    public final void playBeepAndVibrate() {
        // The player is null when playBeep was false when it was built or when preparing it
        // failed; in both cases only the vibration runs.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    public final OnCompletionListener beepListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding lets the next start() replay the sound from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    public final void initBeepSound() {
        // The player is built only once; it is built again only after onDestroy or a failed
        // prepare has set the field back to null.
        if (playBeep && mediaPlayer == null) {
            MipcaActivityCapture.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has taken it.
                file.close();
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the field is nulled so playBeepAndVibrate skips the sound instead of
                // calling into an unprepared player.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 处理扫描结果
     *
     * @param result
     */
    public final void returnScanResult(String result) {
        // Used by the gallery path; unlike handleDecodeResult it leaves the history unchanged, and
        // its not-found dialog only dismisses, leaving the scanner open.
        if (TextUtils.isEmpty(result)) {
            CommonDialogBean dialogBean = new CommonDialogBean();
            dialogBean.setContent("未发现二维码/条码");
            dialogBean.setLeftButton("我知道了");
            dialogBean.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog = new CommonDialog(MipcaActivityCapture.this, dialogBean);
            resultDialog.setBackPressDisabled(true);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.show();
            return;
        }
        // 返回码扫描结果
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        MipcaActivityCapture.this.finish();
    }

}
