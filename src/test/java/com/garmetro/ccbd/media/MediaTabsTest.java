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
        // A video of the grid opens the player with the whole list.
        RecyclerView grid = first.binding.video2;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 3000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.garmetro.ccbd.module.video.VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("cur_item", -1));
        assertEquals(5, ((java.util.List<?>) started.getSerializableExtra("play_list")).size());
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
    public void searchFindsQuestions() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 0; i < 50 && a.allQuestions.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse(a.allQuestions.isEmpty());
        String key = a.allQuestions.get(0).getBaseID();
        a.searchInput.setText(key);
        a.doSearch(key);
        assertTrue(a.searchResults.size() > 0);
        assertTrue(a.historyKeywords.contains(key));
    }
}
