/*
 * Walks the enrol tab of MainActivity for a new user: banners filtered from the server's list, the
 * four guide tiles, a search entry that offers the pay box to an unpaid user, and the city label's
 * round trip through SelectCityActivity. Each tap is checked through the next activity started on
 * the MainActivity shadow. The queue of started activities is therefore drained first and then
 * consumed one tap at a time, in order. The fragment is taken from main.fragments at index 0 once
 * its bottom tab has been clicked.
 */
package com.garmetro.ccbd.module.enroll;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.module.mine.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.alert.AlertDialogFragment;
import app.ui.pay.ActivationCodeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the enrol tab: banner from the server, guide pages, the search entry (unpaid) and the city label. */
@RunWith(RobolectricTestRunner.class)
public class EnrollFragmentTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before MainActivity
        // is started.
        AppTestSupport.init();
    }

    @Test
    public void bannerGuidesSearchAndCity() {
        // The test relies only on MainActivityTest.startMain returning a running MainActivity for
        // a new user, with the two arguments as given.
        MainActivity main = MainActivityTest.startMain("13800138601", "32");
        main.findViewById(R.id.bottom_enroll).performClick();
        EnrollFragment enroll = (EnrollFragment) main.fragments.get(0);
        // Drains every queued start so the later getNextStartedActivity calls see only the starts
        // caused by the taps below. Without this, the feedback assertion would read a start-up
        // screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up's own screens
        }

        // banner/bm.json: of eight banners, the rules (status, time, channel, build, province, type, VIP) keep two
        AppTestSupport.await("the banners", () -> enroll.banner2.dataLoaded);
        assertEquals(2, enroll.banner2.displayBanners.size());
        assertEquals("ccbd://about", enroll.banner2.displayBanners.get(1).getUrl());
        assertEquals(View.VISIBLE, enroll.banner2.emptyView.getVisibility());
        // Clicking the image in the pager's first child page must open FeedBackActivity.
        enroll.banner2.viewPager.getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The tiles and page names pair by index, so both arrays must keep the same length and
        // order. Each tile opens LinkWebActivity with a bundled page in the "_URL" extra.
        int[] tiles = {R.id.ll_bkfg, R.id.ll_flow, R.id.ll_cp, R.id.ll_nzzn};
        String[] pages = {"bktj.html", "bmlc.html", "ksglLsit.html", "nzzn.html"};
        for (int i = 0; i < tiles.length; i++) {
            enroll.getView().findViewById(tiles[i]).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(LinkWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/enroll/" + pages[i], page.getStringExtra("_URL"));
        }

        // search needs the question bank: an unpaid user is offered the pay box
        enroll.searchHint.performClick();
        // Idling lets the alert's fragment transaction commit, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment alert = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        // After confirming, 250 ms of main-looper time must be enough for the ActivationCodeDialog
        // to show.
        alert.getAlertDialog().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);

        // The city label starts SelectCityActivity. The picker is then built from that same
        // intent, so any extras the fragment sent reach it.
        enroll.cityText.performClick();
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), select.getComponent().getClassName());
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, select).setup().get();
        AppTestSupport.await("the city list", () -> city.letterBar.getChildCount() > 1);
        city.searchInput.setText("suzhou");
        // Clicks the first search result at position 0 with id 0. No row view is passed, so the
        // selection goes only through the list's item-click handling.
        city.searchResultList.performItemClick(null, 0, 0);
        assertTrue(city.isFinishing());
        // Idling delivers the picker's result back to the enrol fragment before its label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("苏州", enroll.cityText.getText().toString());
    }
}
