/*
 * Fragment base for subclasses that build their own view. It replaces BaseFragment's layout
 * inflation and step hooks with no-ops, and keeps only StatService page tracking and EventBus
 * registration, which BaseFragment.onDestroyView still ends.
 */
package com.garmetro.ccbd.global;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBindingFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatService.onPageStart(context, this.getClass().getSimpleName());
        EventBus.getDefault().register(this);
        return null;
    }

    @Deprecated
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Deprecated
    @Override
    public void bindViews(View inflate) {
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {

    }
}
