/*
 * Drives one special-practice session end to end. A new user pays for the question bank, opens the
 * special practice screen from the practice tab and picks its second category. Every question is
 * answered, one of them wrong, which leads to the practice result screen. That screen's counts,
 * share dialog, saved image, wrong-answer review and redo of the done questions are checked. Last,
 * the special screen is resumed so its done count can be checked. Each screen is built from the
 * next started intent by PracticeSupport.follow, so every follow has to come after the click that
 * starts that screen.
 */
package com.garmetro.ccbd.module.exam;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.share.ShareDialog;
import app.util.FileUtils;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10 (reached through J6's special practice): the practice result, its reviews and the shared result image. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultTest {
    static {
        // The static block runs once, when the class loads, so the shared environment is ready
        // before any test method runs.
        AppTestSupport.init();
    }

    @Test
    public void specialPracticeEndsOnTheResult() {
        PracticeSupport.newUser("13800138606");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        // The bank is marked paid before the special screen is entered, so its questions open
        // without a pay step.
        PracticeSupport.payQuestionBank();
        main.findViewById(R.id.rll_special_exercise).performClick();
        // The controller is kept, not just the activity, because the screen is restarted at the
        // end to re-read its done count.
        ActivityController<SpecialActivity> specialScreen = PracticeSupport.followController(SpecialActivity.class);
        SpecialActivity special = specialScreen.get();
        // The 49 here is the starting total that the remaining count below is worked out from.
        assertEquals("共 49 题", text(special, R.id.undone_count_text));
        RecyclerView pictures = special.findViewById(R.id.recyclerView1);
        RecyclerView.ViewHolder cell = pictures.findViewHolderForAdapterPosition(1);
        // The number on the chosen cell's badge is how many questions the exam should load,
        // checked against examDataList two steps later.
        int count = Integer.parseInt(((TextView) cell.itemView.findViewById(R.id.item_check_tv)).getText().toString());
        cell.itemView.performClick();
        // The special screen is paused and stopped as it would be when the exam covers it, so the
        // later restart runs its resume path.
        specialScreen.pause().stop();
        ExamActivity exam = follow(ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_ZXLX, exam.config.mExamType);
        assertEquals(count, exam.examDataList.size());
        // Only question 1 gets a wrong answer (i != 1). With a count of 5, that is 4 right and 1
        // wrong, which is why the review below holds exactly 1 question.
        for (int i = 0; i < count; i++) {
            answer(exam, i, i != 1);
        }
        // Pressing next on the last page ends the practice and starts the result screen.
        PracticeSupport.page(exam, count - 1).findViewById(R.id.tv_next).performClick();

        ExerciseResultActivity result = follow(ExerciseResultActivity.class);
        assertEquals(count + "", text(result, R.id.tv_count));
        assertEquals("累计答题 " + count + " 题", text(result, R.id.tv_exam_done));
        // The remaining count is 49 minus the questions done. A count of 12 would show 37.
        assertEquals("剩余未做 " + (49 - count) + " 题", text(result, R.id.tv_exam_remain));
        result.findViewById(R.id.share_btn).performClick();
        Dialog share = PracticeSupport.latestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The practice result's share image goes under the image directory, whereas the mock exam
        // result writes to the storage directory.
        assertTrue(new File(FileUtils.getImageDir(result), Variable.shareImageName).length() > 0);
        share.dismiss();

        RecyclerView items = result.findViewById(R.id.rv_result_list);
        // The first row of the result list opens the wrong-answer review.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamActivity wrongs = follow(ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_CTHG, wrongs.config.mExamType);
        assertEquals(1, wrongs.examDataList.size());
        // Tapping the done count reopens every question answered in this session.
        result.findViewById(R.id.tv_exam_done).performClick();
        assertEquals(count, follow(ExamActivity.class).examDataList.size());

        // Replaying restart, start and resume makes the special screen show the questions done.
        specialScreen.restart().start().resume();
        assertEquals("共 " + count + " 题", text(special, R.id.done_count_text));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
