/*
 * Drives the city picker end to end under Robolectric. A shadowed Geocoder answers every reverse
 * lookup with one address whose locality is "苏州市", and a simulated network location is fed to the
 * LocationManager, so the page's own locating step has something to resolve. The single test
 * checks the sectioned list, the letter bar, the hot cities and a search, then waits for the
 * located city label and taps it. That choice must finish the picker, store the city name and pca
 * locally, reach users.json in the replacement server's store, and show in an enrol fragment and a
 * video fragment hosted by a separate activity.
 */
package com.garmetro.ccbd.module.common;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.enroll.EnrollFragment;
import com.garmetro.ccbd.module.video.VideoMainFragment;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.storage.ExamDbManager;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: choose a city from the list with its letter bar, search, hot cities or the located city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectCityActivityTest.DeviceGeocoder.class)
public class SelectCityActivityTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before Robolectric
        // builds any activity in this class.
        AppTestSupport.init();
    }

    /** The device's geocoder service: the fix is in Suzhou. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Robolectric uses this in place of the framework method, so Geocoder.isPresent() answers
         * true and nothing that checks it skips the reverse lookup.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and the max count are ignored, so every lookup yields the same single
         * address. The assertions below expect the page to show "苏州", not the raw "苏州市" locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("苏州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void listSearchHotCitiesAndLocatedCityChosenAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh logged-in user exists before any screen reads user state or sends the chosen
        // city to the server.
        AppTestSupport.loginAsNewUser("13800138501");
        // Both location permissions are granted up front, so the page's locating step can read a
        // location without asking.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // The coordinates only reach the shadowed geocoder, which ignores them; the time is set to
        // the current clock so the location carries a present-day timestamp.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.3);
        fix.setLongitude(120.6);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands this location to the shadow LocationManager as the current
        // location for the network provider.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        // A bare FragmentActivity keeps both listening fragments alive while the picker runs. They
        // are committed with commitNow before the picker is built, so they already exist when the
        // city is chosen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EnrollFragment enroll = new EnrollFragment();
        VideoMainFragment video = new VideoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, enroll).add(android.R.id.content, video).commitNow();

        // setup() takes the picker through create, start and resume; the city list loads later, so
        // the test polls the letter bar rather than asserting at once.
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        AppTestSupport.await("the city list and letter bar", () -> city.letterBar.getChildCount() > 1);
        // 18 places in 12 letter sections, each headed by its letter; the bar: "#" and the 12 letters
        assertEquals(30, city.filteredCities.size());
        // Each section starts with a header row carrying only its letter, so index 0 is the "B"
        // header and index 1 the first city beneath it.
        assertEquals("B", city.filteredCities.get(0).getDiquName());
        assertEquals("北京", city.filteredCities.get(1).getDiquName());
        assertEquals(13, city.letterBar.getChildCount());
        // The hot-city list is read at index 0, while the grid is checked through its adapter
        // count of 15.
        assertEquals("北京", city.hotCities.get(0).getDiquName());
        assertEquals(15, city.hotCityRecycler.getAdapter().getItemCount());
        // A romanized query still gives at least one result, so the search matches on more than
        // the displayed Chinese name.
        city.searchInput.setText("suzhou");
        assertTrue(city.searchResultList.getAdapter().getCount() > 0);
        // The query is cleared again so the located-city row is checked on the page's normal list
        // rather than on search results.
        city.searchInput.setText("");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page starts locating after 500 ms
        // Waits until the geocoded locality shows in the label in its short form "苏州".
        AppTestSupport.await("the located city", () -> "苏州".equals(city.locateText.getText().toString()));
        // Tapping the located-city row is the selection under test; the picker must be finishing
        // right after the click.
        city.locateLayout.performClick();
        assertTrue(city.isFinishing());
        // The choice is stored in two places: the "user_cityName" app value and the pca kept by
        // UserInfoDefault, which the test expects to read "3205".
        assertEquals("苏州", ExamDbManager.getInstance().getAppVal("user_cityName", null));
        assertEquals("3205", UserInfoDefault.getPca());
        // The server copy is written asynchronously, so the test polls the stored users.json. A
        // read that throws, for example before the file exists, counts as not yet written.
        AppTestSupport.await("the server's copy", () -> {
            try {
                return new String(Files.readAllBytes(ReplacementServer.storeDir().resolve("users.json")), "UTF-8").contains("\"pca\":\"3205\"");
            } catch (Exception e) {
                return false;
            }
        });
        // Running the main looper for 100 ms lets the city change reach both fragments before
        // their labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("苏州", enroll.cityText.getText().toString());
        // The video fragment shows the city as its title_text, looked up on its view at the moment
        // of the check.
        assertEquals("苏州", ((TextView) video.getView().findViewById(R.id.title_text)).getText().toString());
    }
}
