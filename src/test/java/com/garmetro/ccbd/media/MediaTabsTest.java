package com.garmetro.ccbd.media;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.module.common.ImageDetailActivity;
import com.garmetro.ccbd.module.enroll.EnrollFragment;
import com.garmetro.ccbd.module.enroll.SearchActivity;
import com.garmetro.ccbd.module.video.VideoFragment;
import com.garmetro.ccbd.module.video.VideoMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {

    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void videoTabShowsPages() {
        FragmentActivity a = host();
        VideoMainFragment f = new VideoMainFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        VideoFragment first = f.fragments.get(0);
        assertEquals(5, first.videoList.size());
    }

    @Test
    public void kstPageListsSections() {
        FragmentActivity a = host();
        VideoFragment f = new VideoFragment();
        f.videoType = VideoMainFragment.VideoType.KST;
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(2, f.sections.size());
        assertEquals(2, f.kstAdapter.getItemCount());
    }

    @Test
    public void enrollTabOpens() {
        FragmentActivity a = host();
        EnrollFragment f = new EnrollFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.cityText);
    }

    @Test
    public void searchOpens() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertNotNull(a);
    }
}
