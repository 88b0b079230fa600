package com.garmetro.ccbd.module.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.pay.ActivationCodeDialog;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static com.garmetro.ccbd.module.exam.PracticeSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J7: the mock exam from the home tab: rules, pay box, timed paper, hand in, result and history. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @Test
    public void mockExam() {
        PracticeSupport.newUser("13800138602");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        main.findViewById(R.id.selCarLayout).performClick();
        ExamReadyActivity ready = follow(ExamReadyActivity.class);
        System.out.println("READY " + text(ready, R.id.running_exam_ready_count_tv) + " | " + text(ready, R.id.running_exam_ready_pass_score_tv)
                + " | " + text(ready, R.id.running_exam_ready_score_tv));
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        assertTrue(latestDialog() instanceof ActivationCodeDialog);

        PracticeSupport.payQuestionBank();
        ready.findViewById(R.id.exam_ready_start_tv).performClick();
        ExamActivity exam = follow(ExamActivity.class);
        System.out.println("PAPER " + exam.examDataList.size() + " time " + exam.session.examTime);
        int[] tx = new int[4];
        for (com.garmetro.ccbd.module.exam.bean.ExamData d : exam.examDataList) tx[d.getTx()]++;
        System.out.println("TX " + tx[1] + " " + tx[2] + " " + tx[3]);
        String time = text(exam, R.id.tv_exam_time);
        PracticeSupport.idle();
        System.out.println("TIME " + time + " -> " + text(exam, R.id.tv_exam_time));
        answer(exam, 0, true);
        System.out.println("POS after right " + exam.currentPosition);
        answer(exam, 1, false);
        exam.findViewById(R.id.status_button).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ExamResultActivity result = follow(ExamResultActivity.class);
        System.out.println("RESULT " + text(result, R.id.tv_exam_result_use_time) + " | " + text(result, R.id.tv_exam_result_level)
                + " | " + result.score);
        ready.onResume();
        System.out.println("READY2 " + text(ready, R.id.running_exam_ready_score_tv));
        main.findViewById(R.id.bottom_practice).performClick();
        PracticeSupport.idle();
        System.out.println("HOME " + text(main, R.id.scoreText) + " " + text(main, R.id.examButton));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
