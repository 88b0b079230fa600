/*
 * Fragment base whose onCreateView inflates the layout from getLayoutId, then calls bindViews,
 * setListeners and loadData in that order, so views exist before listeners are attached and data
 * is loaded. Each created view starts StatService page tracking and EventBus registration, and
 * onDestroyView ends both. The context field is the host activity, captured in onCreate.
 */
package com.garmetro.ccbd.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmetro.ccbd.R;

import com.baidu.mobstat.StatService;

import app.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once; the inflation in onCreateView and the StatService calls all rely on this
        // value.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied against any container.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        bindViews(rootView);
        setListeners();
        loadData();
        StatService.onPageStart(context, this.getClass().getSimpleName());
        // Registering once per created view matches the unregister in onDestroyView, so a view
        // rebuilt from the back stack registers again without a duplicate.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatService.onPageEnd(context, this.getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    public abstract void setListeners();

    public abstract void loadData();

    /**
     * Empty subscriber so every subclass has one, as EventBus requires for register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(Object object) {
    }

    /**
     * Silently does nothing when parents lacks a viewTopSystemBar view.
     */
    public void fixSystemBarHeight(View parents) {
        try {
            View inflate = parents.findViewById(R.id.viewTopSystemBar);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
            inflate.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Needs the fragment to be attached, since getActivity is dereferenced without a check.
     */
    public void startActivityWithAnim(final Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void startActivityForResultWithAnim(final Intent intent, final int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

}
