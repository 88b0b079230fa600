/*
 * Supplies the activity's prebuilt fragment list to ViewPager2, returning the stored instance for
 * each position.
 */
package com.garmetro.ccbd.module.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garmetro.ccbd.global.BaseFragment;

import java.util.ArrayList;

/**
 * MainAdapter：主页适配器
 */

public class MainAdapter extends FragmentStateAdapter {
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public MainAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> array) {
        super(fragmentActivity);
        // Keeps the caller's list by reference, so later changes to it change the page count.
        fragments = array;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


}
