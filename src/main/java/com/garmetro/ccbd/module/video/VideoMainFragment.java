/*
 * Hosts the video tabs in a ViewPager under a scroll menu and a city title. onCreateView sets the
 * binding, and loadData wires the title click and page-change listener. initPages then builds
 * three VideoFragments of types CDKS, CNDL and KST and the pager adapter, and setListeners fills
 * the tab titles and selects tab 0. setListeners needs initPages to have run first, because it
 * uses pageAdapter and fragments.get(0). A UserPreferences event resets the menu and runs
 * setListeners and loadData again. The number of pages the adapter reports depends on the subject
 * type.
 */
package com.garmetro.ccbd.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.databinding.FragmentVideoMainBinding;
import com.garmetro.ccbd.global.BaseBindingFragment;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.util.PCAUtils;

import app.event.UserPreferences;
import app.util.TaskRunner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class VideoMainFragment extends BaseBindingFragment implements View.OnClickListener {

    public FragmentVideoMainBinding binding;


    public VideoPageAdapter pageAdapter;
    public ArrayList<VideoFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVideoMainBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);
        fixSystemBarHeight(binding.getRoot());
        loadData();
        initPages();
        setListeners();
        return binding.getRoot();
    }

    @Override
    public void setListeners() {
        binding.titleText.setText(PCAUtils.getCurrentCityName());
        // Makes the pager read getCount again, which can change after the subject type changes.
        pageAdapter.notifyDataSetChanged();
        List<String> titles = new ArrayList<>();
        titles.add("场地考试");
        titles.add("场内道路");
        // The third title is added only for CC_608031; other subject types get two titles.
        if (Variable.getSubjectType() == SubjectType.CC_608031) {
            titles.add("口述题");
        }
        binding.scrollMenu.setTitle(titles);
        binding.scrollMenu.setViewPager(binding.viewPager);
        binding.scrollMenu.setItem(0);
        binding.viewPager.setCurrentItem(0);
        // Gives the shared scrolling layout the first page's scroll view, matching the tab
        // selected just above.
        binding.scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
    }

    @Override
    public void loadData() {
        binding.titleText.setOnClickListener(this);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The container switch is posted to run later, and any error is dropped, which
                // leaves the previous container in place.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            binding.scrollableLayout.getHelper().setCurrentScrollableContainer(pageAdapter.getItem(position));
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    public void initPages() {
        binding.bannerView.setIndicator(binding.indicatorView);
        binding.bannerView.setBannerName("sc");

        // Clearing keeps a repeat call from appending a second set of pages to the old list.
        fragments.clear();
        VideoFragment cdksFragment = new VideoFragment();
        // The type is set on the new instance before the pager creates its view, since
        // VideoFragment reads it in onCreateView.
        cdksFragment.videoType = VideoType.CDKS;
        fragments.add(cdksFragment);

        VideoFragment cndlFragment = new VideoFragment();
        cndlFragment.videoType = VideoType.CNDL;
        fragments.add(cndlFragment);

        VideoFragment kstFragment = new VideoFragment();
        kstFragment.videoType = VideoType.KST;
        fragments.add(kstFragment);

        pageAdapter = new VideoPageAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pageAdapter);
        // A limit equal to the page count (3) keeps every page alive instead of destroying pages
        // that are swiped off-screen.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }


    @Override
    public void onClick(View v) {
        // Only the title click is handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.title_text:
                startActivity(new Intent(context, SelectCityActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPreferences event) {
        // Resets to tab 0 and detaches the pager, after which setListeners sets the titles again
        // and reattaches it.
        binding.scrollMenu.setItem(0);
        binding.scrollMenu.setViewPager(null);
        setListeners();
        loadData();
    }

    public static class VideoPageAdapter extends FragmentStatePagerAdapter {
        public ArrayList<VideoFragment> fragmentList = new ArrayList<>();

        @Override
        public int getCount() {
            // CC_6080 shows only CDKS and CNDL; the KST fragment still exists at index 2 but is
            // never shown.
            if (Variable.getSubjectType() == SubjectType.CC_6080) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        @NonNull
        public VideoFragment getItem(int position) {
            // Returns the prebuilt instance, so position 0 is CDKS, 1 is CNDL and 2 is KST.
            return fragmentList.get(position);
        }

        public VideoPageAdapter(FragmentManager fm, ArrayList<VideoFragment> fragments) {
            super(fm);
            // Keeps the caller's list object itself rather than a copy.
            this.fragmentList = fragments;
        }
    }

    /**
     * CDKS and CNDL select a JSON asset and HTML folder in VideoFragment; KST selects its built-in
     * section list.
     */
    public enum VideoType {
        CDKS,
        CNDL,
        KST
    }
}
