/*
 * Exercises the practice tab of MainActivity for a new user. It checks the first counts and button
 * labels, then checks eight entry points against the activity each one starts. One
 * sequential-practice answer must then change the counts, and a switch to Shanghai resets the
 * count and shows a 30-point score. MainActivity is held in an ActivityController, so it can be
 * stopped while another screen runs and restarted to show refreshed values. Paying for the
 * question bank in between hides the VIP panel.
 */
package com.garmetro.ccbd.module.exam;

import android.view.View;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the practice home tab: its entry points, the counts that follow what was answered, the VIP panel, the subject. */
@RunWith(RobolectricTestRunner.class)
public class ExamMainFragmentTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before MainActivity
        // is built.
        AppTestSupport.init();
    }

    @Test
    public void homeTab() {
        PracticeSupport.newUser("13800138603");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.bottom_practice).performClick();
        PracticeSupport.idle();
        // The expected text keeps two spaces before the slash, so any change to the tab's count
        // format breaks this check.
        assertEquals("0  /49题", text(main, R.id.doneCountText));
        assertEquals("开始练习", text(main, R.id.practiceButton));
        assertEquals("开始考试", text(main, R.id.examButton));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_layout).getVisibility());

        // Entries and screens pair by index. The last two entries both open LinkWebActivity, so
        // these checks tell them apart only by position.
        int[] entries = {R.id.rll_chapter_exercise, R.id.rll_special_exercise, R.id.rll_collect_activity,
                R.id.rll_daily_practice, R.id.selCarLayout, R.id.city_name, R.id.drzl, R.id.kqmj};
        Class<?>[] screens = {ChapterActivity.class, SpecialActivity.class, CtjAndCollectActivity.class,
                ExamDailyActivity.class, ExamReadyActivity.class, SelectCityActivity.class, LinkWebActivity.class, LinkWebActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Dropping earlier starts each time means getNextStartedActivity returns the start
            // caused by this tap.
            PracticeSupport.dropStarts();
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        // sequential practice is open to everyone; one answer there shows on the tab when it is back
        main.findViewById(R.id.ksks).performClick();
        // Home is stopped before the exam is followed, so the restart below runs its return path.
        home.pause().stop();
        ExamActivity exam = follow(ExamActivity.class);
        // Before payment, sequential practice still opens all 49 questions.
        assertEquals(49, exam.examDataList.size());
        answer(exam, 0, false);
        exam.finish();
        // Paying while home is stopped means the VIP panel must be hidden once home returns.
        PracticeSupport.payQuestionBank();
        home.restart().start().resume();
        // One answered question gives "1  /49题", and the practice button switches to "继续练习".
        assertEquals("1  /49题", text(main, R.id.doneCountText));
        assertEquals("继续练习", text(main, R.id.practiceButton));
        assertEquals(View.GONE, main.findViewById(R.id.vip_layout).getVisibility());

        // Shanghai has its own question bank and exam rule (30 points)
        main.findViewById(R.id.city_name).performClick();
        SelectCityActivity city = follow(SelectCityActivity.class);
        // click returns true only if a hot-city item with that text is found and clicked; the
        // picker must then be finishing.
        assertTrue(PracticeSupport.click(city.hotCityRecycler, "上海"));
        assertTrue(city.isFinishing());
        // Pausing and resuming home refreshes the tab. The done count goes back to 0 for
        // Shanghai's bank, and the score line reads "0  /30分".
        home.pause().resume();
        assertEquals("上海", text(main, R.id.city_name));
        assertEquals("0  /49题", text(main, R.id.doneCountText));
        assertEquals("0  /30分", text(main, R.id.scoreText));
    }

    /**
     * Reads the text of a view in MainActivity; the cast fails if the id names a view that is not
     * a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
