/*
 * Two tests of the mock exam reached from the practice tab. mockExam checks the ready screen's
 * rules, then the pay box that blocks the start until the bank is paid. It then checks the paper's
 * mix of question types and the running clock, and a hand-in through the confirm dialog after one
 * right and one wrong answer. Next come the result's score, level, share image and wrong review,
 * and finally the history once the ready and home screens are resumed. timeUpHandsInThePaper lets
 * the 30 minutes run out, so the paper is handed in by itself. It then checks that the
 * unanswered-first option changes the next paper's questions. Both tests get each new screen from
 * the started intent, through follow.
 */
package com.garmetro.ccbd.module.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.share.ShareDialog;
import app.ui.pay.ActivationCodeDialog;
import app.util.FileUtils;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static com.garmetro.ccbd.module.exam.PracticeSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 (and J10's exam result image): the mock exam from the home tab: rules, pay box, timed paper, hand in, result, history. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void mockExam() {
        PracticeSupport.newUser("13800138602");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.bottom_practice).performClick();
        home.get().findViewById(R.id.selCarLayout).performClick();
        // The home screen is stopped here so that restarting it later refreshes the average score
        // and the button text.
        home.pause().stop();
        ActivityController<ExamReadyActivity> readyScreen = PracticeSupport.followController(ExamReadyActivity.class);
        ExamReadyActivity ready = readyScreen.get();
        assertEquals("40题，30分钟", text(ready, R.id.running_exam_ready_count_tv));
        assertEquals("36分及格（满分40分）", text(ready, R.id.running_exam_ready_pass_score_tv));
        assertEquals("您今天还没有进行模拟考试哦~", text(ready, R.id.running_exam_ready_score_tv));
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        // Without a paid bank, the start button opens the activation code box instead of a paper.
        assertTrue(latestDialog() instanceof ActivationCodeDialog);

        PracticeSupport.payQuestionBank();
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        readyScreen.pause().stop();
        ExamActivity exam = follow(ExamActivity.class);
        // Questions are counted by type, using getTx as the index, which must be 0 to 3 for this
        // array. The expected 16 + 18 + 6 makes the 40 that the ready screen promises, with none
        // of type 0.
        int[] types = new int[4];
        for (ExamData data : exam.examDataList) {
            types[data.getTx()]++;
        }
        assertEquals("[0, 16, 18, 6]", Arrays.toString(types));
        String time = text(exam, R.id.tv_exam_time);
        // One second of main-looper time must change the clock text, which shows that the timer is
        // ticking.
        PracticeSupport.idle();
        assertNotEquals(time, text(exam, R.id.tv_exam_time));
        // Only question 0 is right and question 1 is wrong, and the other 38 are left unanswered.
        answer(exam, 0, true);
        answer(exam, 1, false);
        // a far jump drops the first page; made again, it keeps the true/false answer that scores it
        PracticeSupport.page(exam, 30);
        PracticeSupport.page(exam, 0);
        // The status button asks for confirmation, and the positive button of that dialog hands
        // the paper in.
        exam.findViewById(R.id.status_button).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ExamResultActivity result = follow(ExamResultActivity.class);
        // One right answer gives a score of 1.
        assertEquals(1f, result.score, 0.001f);
        assertEquals("叉车新手", text(result, R.id.tv_exam_result_level));
        result.findViewById(R.id.iv_exam_result_share).performClick();
        assertTrue(latestDialog() instanceof ShareDialog);
        // The exam result image is written under the storage directory before the share dialog
        // shows.
        assertTrue(new File(FileUtils.getStorageDir(result), Variable.shareImageName).length() > 0);
        latestDialog().dismiss();
        RecyclerView items = result.findViewById(R.id.rv_exam_result_info);
        // The review holds just the one wrong answer. The 38 unanswered questions are not in it.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamActivity review = follow(ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_CTHG, review.config.mExamType);
        assertEquals(1, review.examDataList.size());

        // the history: today's best on the ready screen, the average on the home tab
        result.findViewById(R.id.tv_exam_result_exit).performClick();
        // The exit button finishes the result screen, leaving the stopped ready screen under it.
        assertTrue(result.isFinishing());
        // After a restart, the ready screen shows today's best, which is the 1 point just scored.
        readyScreen.restart().start().resume();
        assertEquals("您今天的最好成绩为1分", text(ready, R.id.running_exam_ready_score_tv));
        home.restart().start().resume();
        // The home tab shows the score out of 40, and the exam button changes its label once a
        // mock exam has been taken.
        assertEquals("1  /40分", text(home.get(), R.id.scoreText));
        assertEquals("继续考试", text(home.get(), R.id.examButton));
    }

    @Test
    public void timeUpHandsInThePaper() {
        PracticeSupport.newUser("13800138608");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        // The bank is paid before the ready screen opens, so its start button goes straight to the
        // paper.
        PracticeSupport.payQuestionBank();
        main.findViewById(R.id.selCarLayout).performClick();
        ExamReadyActivity ready = follow(ExamReadyActivity.class);
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        ExamActivity exam = follow(ExamActivity.class);
        answer(exam, 0, true);
        // Advancing 30 minutes, the paper's full time, makes the timer hand the paper in with no
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(exam.isFinishing());
        // The automatic hand-in scores the same as a manual one: one right answer gives 1 point.
        assertEquals(1f, follow(ExamResultActivity.class).score, 0.001f);

        // "优先未做题": the next paper takes first the 9 questions the last one left out
        ready.findViewById(R.id.yxwz_view).performClick();
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        ExamActivity second = follow(ExamActivity.class);
        Set<String> first = new HashSet<>();
        Set<String> next = new HashSet<>();
        // The base ids of both 40-question papers are collected into sets so they can be compared.
        for (int i = 0; i < 40; i++) {
            first.add(exam.examDataList.get(i).getBaseId());
            next.add(second.examDataList.get(i).getBaseId());
        }
        // A set size of 40 shows the second paper has no repeated question.
        assertEquals(40, next.size());
        next.removeAll(first);
        // After the first paper's ids are removed, 9 ids are left. So 31 of the 40 questions also
        // appeared in the first paper.
        assertEquals(9, next.size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
