/*
 * Builds a wrong-question book and a favourites list by answering questions in ExamActivity, then
 * checks CtjAndCollectActivity in both of its modes. Two wrong answers, at positions 0 and 20, and
 * one favourite fill the data. The book is then drilled by chapter and by today's questions with
 * the "答对 1 次自动移除" rule, and cleared. The favourites, reached from the mine tab, are practised and
 * cleared too. The book's ActivityController is paused and stopped while another screen runs, then
 * restarted, and its counts are checked once it is back.
 */
package com.garmetro.ccbd.module.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static com.garmetro.ccbd.module.exam.PracticeSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9: the wrong-question book and the favourites: lists, practising them, auto-remove, reset. */
@RunWith(RobolectricTestRunner.class)
public class CtjAndCollectTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before MainActivity
        // is built.
        AppTestSupport.init();
    }

    @Test
    public void wrongBookAndFavourites() {
        PracticeSupport.newUser("13800138604");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        PracticeSupport.payQuestionBank();
        main.findViewById(R.id.ksks).performClick();
        ExamActivity exam = follow(ExamActivity.class);
        // Both answers are given with false; the counts below treat them as two wrong answers.
        // Question 0 is also marked as a favourite while it is on screen.
        answer(exam, 0, false);
        // Ticking the collect box on question 0 gives the single favourite that the mine tab later
        // shows as "共1题".
        PracticeSupport.tap(exam.bottomView.findViewById(R.id.cb_collect));
        answer(exam, 20, false);
        exam.finish();

        main.findViewById(R.id.rll_collect_activity).performClick();
        ActivityController<CtjAndCollectActivity> book = PracticeSupport.followController(CtjAndCollectActivity.class);
        CtjAndCollectActivity wrongs = book.get();
        // Both wrong answers were made today, so today's count and the total agree at 2 and the
        // today badge is visible.
        assertEquals("新增2题", text(wrongs, R.id.tv_ctj_today_count));
        assertEquals("共2题", text(wrongs, R.id.tv_ctj_all_count));
        assertEquals(View.VISIBLE, wrongs.findViewById(R.id.v_ctj_today_badge).getVisibility());
        // The row at adapter position 1 must already be laid out; it holds one of the two wrong
        // questions, and opening it gives a one-question exam.
        View secondChapter = ((RecyclerView) wrongs.findViewById(R.id.rv_ctj_reports)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1题", ((TextView) secondChapter.findViewById(R.id.item_check_tv)).getText().toString());
        secondChapter.performClick();
        ExamActivity chapterWrongs = follow(ExamActivity.class);
        assertEquals(1, chapterWrongs.examDataList.size());
        chapterWrongs.finish();

        // answered right once, a question leaves the book
        wrongs.findViewById(R.id.llyt_ctj_setting).performClick();
        // Selects the rule that removes a question after one right answer; the drill below depends
        // on it.
        PracticeSupport.click(latestDialog().getWindow().getDecorView(), "答对 1 次自动移除");
        wrongs.findViewById(R.id.btn_xxl).performClick();
        // The book is paused and stopped before the drill is followed, as it would be when the
        // drill screen covers it.
        book.pause().stop();
        ExamActivity today = follow(ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_CTJ, today.config.mExamType);
        assertEquals(2, today.examDataList.size());
        // With the rule set to one, a single right answer on question 0 takes it out of the book:
        // the total drops from 2 to 1 and the today badge hides.
        answer(today, 0, true);
        today.finish();
        // Restarting and resuming the book brings it back, and its counts are read again below.
        book.restart().start().resume();
        assertEquals("共1题", text(wrongs, R.id.tv_ctj_all_count));
        assertEquals(View.GONE, wrongs.findViewById(R.id.v_ctj_today_badge).getVisibility());

        wrongs.findViewById(R.id.btn_ctj_setting).performClick();
        // Confirming the reset dialog clears the book; idling lets the clearing finish before the
        // total reads "共0题".
        PracticeSupport.click(latestDialog().getWindow().getDecorView(), "确定");
        PracticeSupport.idle();
        assertEquals("共0题", text(wrongs, R.id.tv_ctj_all_count));

        // the favourites, from the mine tab
        main.findViewById(R.id.bottom_mine).performClick();
        PracticeSupport.idle();
        main.findViewById(R.id.rl_scj).performClick();
        // The same activity class, opened from the mine tab, shows the favourites under the title
        // "我的收藏".
        CtjAndCollectActivity favourites = follow(CtjAndCollectActivity.class);
        assertEquals("我的收藏", text(favourites, R.id.tv_ctj_title));
        assertEquals("共1题", text(favourites, R.id.tv_ctj_all_count));
        favourites.findViewById(R.id.btn_qbl).performClick();
        ExamActivity collected = follow(ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_SCJ, collected.config.mExamType);
        assertEquals(1, collected.examDataList.size());
        // The practised favourite opens with its collect box already ticked, matching the mark
        // made in the first exam.
        assertTrue(((CheckBox) collected.bottomView.findViewById(R.id.cb_collect)).isChecked());
        favourites.findViewById(R.id.btn_ctj_setting).performClick();
        PracticeSupport.click(latestDialog().getWindow().getDecorView(), "确定");
        PracticeSupport.idle();
        // Clearing the favourites uses the same setting button and confirm text as clearing the
        // book.
        assertEquals("共0题", text(favourites, R.id.tv_ctj_all_count));
    }

    /**
     * Reads the text of a view on the given screen; the cast fails if the id names a view that is
     * not a TextView.
     */
    private static String text(CtjAndCollectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
