/*
 * Throttles runtime permission requests per permission using counts and times kept in PrefsUtil,
 * and runs the requests through RxPermissions. On top of that it places phone calls, picks photos,
 * captures pictures and opens the gallery. Each of these acts at once when permissions are held,
 * asks when the throttle allows, and otherwise shows a dialog leading to the app's system
 * settings. recordPermissionRequest writes the throttle state each time a permission joins a
 * request. One static dialog reference stops a second settings dialog from opening over the first.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;

import java.util.ArrayList;
import java.util.List;

import app.dialog.CommonDialog;
import app.observer.ObserverAdapter;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.iwf.photopicker.PhotoPicker;

public class PermissionUtil {
    /**
     * Points at the settings dialog while it is shown and is cleared by its dismiss listener.
     */
    public static CommonDialog dialog;

    public static CommonDialog getDialog() {
        return dialog;
    }

    // Ask at most three times, and not again within a day
    public static boolean shouldAskPermission(Context context, String permission) {
        // Keys are the permission name plus "_count" and "_time", both 0 when unset, so the first
        // ask passes. With count 2 and the last ask 25 hours ago this returns true; once count
        // reaches 3 it stays false. Math.abs makes a last-ask time in the future count by its
        // distance as well.
        return PrefsUtil.getInt2(context, permission + "_count") < 3 && Math.abs(System.currentTimeMillis() - PrefsUtil.getLong2(context, permission + "_time")) > 86400000;
    }

    public static void requestPermissions(FragmentActivity activity, ObserverAdapter<Boolean> observer, String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && shouldAskPermission(activity, permission)) {
                permissionList.add(permission);
                // The ask is recorded when the permission is queued, before any prompt, so it
                // counts even if the request then throws.
                recordPermissionRequest(activity, permission);
            }
        }
        int size = permissionList.size();
        try {
            RxPermissions permissionManager = new RxPermissions(activity);
            String[] array = new String[size];
            // With nothing left to ask, the observer gets null at once and no prompt is shown.
            // Exceptions also end in deliver(null).
            if (size == 0) {
                observer.deliver(null);
            } else {
                // request emits one combined Boolean for all the listed permissions.
                permissionManager.request((String[]) permissionList.toArray(array)).subscribe(observer);
            }
        } catch (Exception exception) {
            observer.deliver(null);
        }
    }

    public static void requestPermissionsWithObserver(FragmentActivity activity, PermissionResultObserver observer, String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && shouldAskPermission(activity, permission)) {
                permissionList.add(permission);
                recordPermissionRequest(activity, permission);
            }
        }
        int size = permissionList.size();
        try {
            RxPermissions permissionManager = new RxPermissions(activity);
            String[] array = new String[size];
            if (size == 0) {
                observer.onResult(null);
            } else {
                // requestEach emits one Permission per name, so onResult can run several times for
                // one call.
                permissionManager.requestEach((String[]) permissionList.toArray(array)).subscribe(observer);
            }
        } catch (Exception ignored) {
            observer.onResult(null);
        }
    }

    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            // -1 is PERMISSION_DENIED. The check runs against the application instance, and an
            // empty argument list returns true.
            if (ContextCompat.checkSelfPermission(GarmetroApplication.getInstance(), permission) == -1) {
                return false;
            }
        }
        return true;
    }

    public static void callPhone(FragmentActivity activity, final String phone) {
        // The same toast shows for an empty number and for one that fails both StringUtils.j and
        // StringUtils.a.
        if (StringUtils.h(phone)) {
            ToastHelper.createDefault(activity).showText("您所拨的号码是空号！");
            return;
        }
        if (!StringUtils.j(phone) && !StringUtils.a(phone)) {
            ToastHelper.createDefault(activity).showText("您所拨的号码是空号！");
            return;
        }
        if (!hasPermissions("android.permission.CALL_PHONE")) {
            // When the permission is missing and the throttle blocks asking, only the settings
            // dialog is offered.
            if (!shouldAskPermission(activity, "android.permission.CALL_PHONE")) {
                showPermissionDialog(activity, "电话");
                return;
            } else {
                requestPermissionsWithObserver(activity, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + phone));
                            activity.startActivity(intent);
                        } else if (permissionResult == null || !permissionResult.shouldShowRequestPermissionRationale) {
                            PermissionUtil.showPermissionDialog(activity, "电话");
                        }
                    }
                }, "android.permission.CALL_PHONE");
                return;
            }
        }
        // ACTION_CALL dials without further confirmation, which is why CALL_PHONE must be held to
        // reach here.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static void pickImages(final Fragment fragment, final FragmentActivity activity, final int count, final boolean multiSelect, final ArrayList<String> selected) {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!hasPermissions(permissions)) {
            // permissionText collects each permission that is missing and can no longer be asked,
            // joined by "、". For example, both throttled gives "相机、存储".
            String permissionText = "";
            if (!shouldAskPermission(activity, "android.permission.CAMERA") && !hasPermissions("android.permission.CAMERA")) {
                permissionText = permissionText + "相机";
            }
            if (!shouldAskPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && !hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (!TextUtils.isEmpty(permissionText)) {
                    permissionText = permissionText + "、";
                }
                permissionText = permissionText + "存储";
            }
            // If any permission is blocked this way, only the dialog shows and nothing is
            // requested, even when the other permission could still be asked.
            if (!TextUtils.isEmpty(permissionText)) {
                showPermissionDialog(activity, permissionText);
            } else {
                requestPermissionsWithObserver(activity, new PermissionResultObserver() {
                    // With requestEach the granted results may arrive one by one. The picker
                    // starts on the first one, and this flag stops a later grant from starting it
                    // again.
                    private boolean launched;

                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            if (launched) {
                                return;
                            }
                            launched = true;
                            if (fragment != null) {
                                PhotoPicker.PhotoPickerBuilder pickerBuilder = PhotoPicker.builder();
                                pickerBuilder.setPhotoCount(count);
                                pickerBuilder.setShowCamera(multiSelect);
                                pickerBuilder.setSelected(selected);
                                pickerBuilder.start(activity, fragment);
                            } else {
                                PhotoPicker.PhotoPickerBuilder pickerBuilder = PhotoPicker.builder();
                                pickerBuilder.setPhotoCount(count);
                                pickerBuilder.setShowCamera(multiSelect);
                                pickerBuilder.setSelected(selected);
                                pickerBuilder.start(activity);
                            }
                        } else if (permissionResult != null && permissionResult.shouldShowRequestPermissionRationale) {
                        } else {
                            // A denial that can no longer show a rationale names that permission
                            // in the settings dialog. A null result, from an error, shows nothing
                            // here.
                            if (permissionResult != null) {
                                if ("android.permission.CAMERA".equals(permissionResult.name)) {
                                    PermissionUtil.showPermissionDialog(activity, "相机");
                                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissionResult.name)) {
                                    PermissionUtil.showPermissionDialog(activity, "存储");
                                }
                            }
                        }
                    }
                }, permissions);
            }
        } else if (fragment != null) {
            PhotoPicker.PhotoPickerBuilder pickerBuilder = PhotoPicker.builder();
            pickerBuilder.setPhotoCount(count);
            pickerBuilder.setShowCamera(multiSelect);
            pickerBuilder.setSelected(selected);
            pickerBuilder.start(activity, fragment);
        } else {
            PhotoPicker.PhotoPickerBuilder pickerBuilder = PhotoPicker.builder();
            pickerBuilder.setPhotoCount(count);
            pickerBuilder.setShowCamera(multiSelect);
            pickerBuilder.setSelected(selected);
            pickerBuilder.start(activity);
        }
    }

    public static void pickImagesFromActivity(FragmentActivity activity, int count, boolean multiSelect, ArrayList<String> selected) {
        pickImages(null, activity, count, multiSelect, selected);
    }

    public static void captureImage(final Fragment fragment, final FragmentActivity activity, final Uri outputUri, final int requestCode) {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!hasPermissions(permissions)) {
            String permissionText = "";
            if (!shouldAskPermission(activity, "android.permission.CAMERA") && !hasPermissions("android.permission.CAMERA")) {
                permissionText = permissionText + "相机";
            }
            if (!shouldAskPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && !hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (!TextUtils.isEmpty(permissionText)) {
                    permissionText = permissionText + "、";
                }
                permissionText = permissionText + "存储";
            }
            if (!TextUtils.isEmpty(permissionText)) {
                showPermissionDialog(activity, permissionText);
            } else {
                requestPermissionsWithObserver(activity, new PermissionResultObserver() {
                    private boolean launched;

                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            if (launched) {
                                return;
                            }
                            launched = true;
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // "output" is the MediaStore.EXTRA_OUTPUT key, the URI where the
                            // camera app writes the photo.
                            intent.putExtra("output", outputUri);
                            // From API 24, flag 1 (FLAG_GRANT_READ_URI_PERMISSION) grants the
                            // receiving app read access to outputUri.
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.addFlags(1);
                            }
                            // Starting from the fragment routes onActivityResult to the fragment
                            // rather than to the activity.
                            if (fragment != null) {
                                fragment.startActivityForResult(intent, requestCode);
                            } else {
                                activity.startActivityForResult(intent, requestCode);
                            }
                        } else if (permissionResult != null && permissionResult.shouldShowRequestPermissionRationale) {
                        } else {
                            if (permissionResult != null) {
                                if ("android.permission.CAMERA".equals(permissionResult.name)) {
                                    PermissionUtil.showPermissionDialog(activity, "相机");
                                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissionResult.name)) {
                                    PermissionUtil.showPermissionDialog(activity, "存储");
                                }
                            }
                        }
                    }
                }, permissions);
            }
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", outputUri);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(1);
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void captureImageFromActivity(FragmentActivity activity, Uri outputUri, int requestCode) {
        captureImage(null, activity, outputUri, requestCode);
    }

    public static void openGallery(final Fragment fragment, final FragmentActivity activity, final int requestCode) {
        if (!hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!shouldAskPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionDialog(activity, "存储");
            } else {
                requestPermissionsWithObserver(activity, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission permissionResult) {
                        if (permissionResult != null && permissionResult.granted) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction("android.intent.action.PICK");
                            if (fragment != null) {
                                fragment.startActivityForResult(intent, requestCode);
                            } else {
                                activity.startActivityForResult(intent, requestCode);
                            }
                        } else if (permissionResult == null || !permissionResult.shouldShowRequestPermissionRationale) {
                            PermissionUtil.showPermissionDialog(activity, "存储");
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.PICK");
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void openGalleryFromActivity(FragmentActivity activity, int requestCode) {
        openGallery(null, activity, requestCode);
    }

    public static void showPermissionDialog(Activity activity, String permissionName) {
        showPermissionDialogWithListener(activity, permissionName, null);
    }

    public static void showPermissionDialogWithListener(final Activity activity, String permissionName, final DialogInterface.OnDismissListener listener) {
        // While a dialog is showing, later calls return at once and their listener is never
        // invoked.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        CommonDialogBean dialogBean = new CommonDialogBean();
        // The title comes from a string resource looked up by its id.
        dialogBean.setTitle(activity.getString(2131820677));
        dialogBean.setContent("当前应用缺少【" + permissionName + "】权限。\n请在系统设置中打开");
        dialogBean.setLeftButton("确定");
        dialogBean.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + Variable.imageCachePath));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                // Dismissing also clears the static reference, through the listener set below.
                getDialog().dismiss();
            }
        });
        dialog = new CommonDialog(activity, dialogBean);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The field is cleared only if it still refers to this dialog. The event is then
                // passed on to the caller's listener, if any.
                if (dialog == dialogInterface) {
                    dialog = null;
                }
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
            }
        });
    }

    public static void recordPermissionRequest(Context context, String permission) {
        int count = PrefsUtil.getInt2(context, permission + "_count");
        // apply writes in the background, but SharedPreferences updates its in-memory copy at
        // once, so an immediate shouldAskPermission sees the new count and time.
        PrefsUtil.putInt(context, permission + "_count", count + 1);
        PrefsUtil.putLong(context, permission + "_time", System.currentTimeMillis());
    }
}
