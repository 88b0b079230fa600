/*
 * Base dialog fragment whose subclasses supply a layout, an outside-tap cancel policy, a
 * background color and a background alpha. Lifecycle callbacks apply these in order: onCreate sets
 * the no-title style, onCreateView inflates the layout and installs the cancel and key handling,
 * onViewCreated passes the root to initViews, and onStart restyles the window. getColorWithAlpha
 * merges the subclass color and alpha into one ARGB string for the window background. show adds
 * the fragment through a transaction that may be committed even after the host state is saved.
 */
package com.garmetro.tips;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * DialogFragment 基类
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 获取布局 ID
     *
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 窗口是否可点击其他地方关闭
     *
     */
    public abstract boolean isCanceledOnTouchOutside();

    /**
     * 背景色
     */
    public abstract String getBackgroundColor();

    /**
     * 背景透明度
     */
    public abstract float getBackgroundAlpha();


    /**
     * 初始化View
     *
     * @param rootView view
     */
    public abstract void initViews(ViewGroup rootView);

    /**
     * 10进制数转成两位16进制
     *
     * @param value num
     * @return string
     */
    public final String toHexPair(int value) {
        // Prefixes "00" and keeps the last two characters, so single digits get a leading zero.
        // For example 10 gives "000a" and then "0a", and 255 gives "ff"; values above 255 keep
        // only their low two hex digits.
        String hexString = "00".concat(Integer.toHexString(value));
        return hexString.substring(hexString.length() - 2, hexString.length());
    }

    /**
     * 计算背景色
     *
     * @return 带透明alpha的背景色
     */
    public final String getColorWithAlpha() {
        // The alpha in the 0 to 1 range is scaled to 0 to 255 and placed right after "#". For
        // example, alpha 0.5 gives (int) 127.5 = 127, which is "7f", so "#000000" becomes
        // "#7f000000" in the #AARRGGBB form that Color.parseColor accepts.
        String pairedHex = toHexPair((int) (255 * getBackgroundAlpha()));
        return getBackgroundColor().replace("#", "#" + pairedHex);
    }

    /**
     * 设置Window样式
     */
    public final void applyWindowStyle() {
        Dialog dialog = getDialog();

        // 获取 Window 对象
        final Window window = dialog.getWindow();

        // 设置背景
        int backgroundColor = Color.parseColor(getColorWithAlpha());
        // The tint is drawn on the decor view; dimAmount is set to 0 below so the system dim adds
        // nothing on top of this color.
        window.getDecorView().setBackgroundColor(backgroundColor);

        // 设置动画
        window.setWindowAnimations(R.style.dialog_animation);

        // 设置背景黑暗度 0-1
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0;
        window.setAttributes(windowParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tips_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        //设置点击其他地方是否可退出
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // A back press closes the dialog only when outside-tap cancelling is allowed, because
        // returning false lets the default handling run. Every other key returns true and is
        // consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isCanceledOnTouchOutside()) {
                        //按BACK退出
                        return false;
                    } else {
                        //BACK不能退出
                        return true;
                    }
                } else {
                    return true;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews((ViewGroup) view);
    }

    /**
     * 通过反射重置 mDismissed、mShownByMe，然后以允许状态丢失的方式提交
     *
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Resets the base class's shown and dismissed flags by reflection before adding. If a
        // field lookup or write fails, the trace is printed and the transaction still runs.
        try {
            Class<?> dialogFragmentClass = DialogFragment.class;
            Object dialogFragmentObj = this;
            Field mDismiss = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(dialogFragmentObj, false);
            Field mShownByMe = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragmentObj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss avoids an exception when show is called after the host has saved
        // its state, but the addition may then be lost on restore.
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        mFragmentTransaction.add(this, tag);
        mFragmentTransaction.commitAllowingStateLoss();
    }
}
