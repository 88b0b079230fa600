package com.garmetro.ccbd.exam;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.ExamFragment;
import com.garmetro.ccbd.module.exam.ExamResultActivity;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.event.ProgressEvent;
import app.event.ToggleEvent;
import app.storage.ExamDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question screen: answering keeps the answer and fills the wrong-question book, the star
 * adds a favourite, the answer sheet jumps, a reopened chapter shows the old answer, and a
 * handed-in mock paper is scored, saved to the history and opens the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    /** The manager is a process-wide singleton; each test gets one bound to its own application's files. */
    @Before
    public void freshDatabases() {
        ExamDbManager.instance = null;
    }

    private static Intent intent(ExamType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("exam_type", type);
        return intent;
    }

    @Test
    public void chapterPractice() {
        ExamDbManager db = ExamDbManager.getInstance();
        db.initDb();
        Intent intent = intent(ExamType.EXAM_TYPE_ZJLX);
        intent.putExtra("exam_sortid", 3);
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, intent).setup();
        ExamActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, activity.pageAdapter.getItemCount());

        // question 3 of chapter 3 is a true/false question whose answer is 错误; answer 正确 (option A)
        activity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ExamData data = activity.examDataList.get(2);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment && ((ExamFragment) f).examData == data) {
                ((ExamFragment) f).examView.findViewById(R.id.rl_answer_a).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正确", data.getUserDa());
        assertEquals(1, db.getRecords("6080").size());
        assertEquals(1, db.getExamDataByType("6080", 0).size());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        EventBus.getDefault().post(new ToggleEvent(activity.config.id, true));
        assertEquals(1, db.getCollectExamData("6080", 0).size());
        EventBus.getDefault().post(new ProgressEvent(activity.config.id, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, activity.currentPosition);
        controller.pause().stop().destroy();

        ExamActivity again = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, again.bottomView.getChapterInfo(2).getStatus());
    }

    @Test
    public void sequentialAnswerSheetHasChapterHeaders() {
        ExamDbManager.getInstance().initDb();
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent(ExamType.EXAM_TYPE_SXLX)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView);
        // 4 chapter header rows of 6 cells plus 12, 12, 13 (padded to 18) and 12 questions
        assertEquals(78, grid.getAdapter().getCount());
    }

    @Test
    public void mockExamHandIn() {
        ExamDbManager.getInstance().initDb();
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent(ExamType.EXAM_TYPE_MNKS)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, activity.examDataList.size());
        activity.examDataList.get(0).setUserDa("X");
        activity.handIn();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0f, result.getFloatExtra(ExamResultActivity.EXTRA_SCORE, -1f), 0.001f);
        assertEquals(40f, result.getFloatExtra(ExamResultActivity.EXTRA_FULL, -1f), 0.001f);
        assertEquals(1, ((java.util.ArrayList<?>) result.getSerializableExtra(ExamResultActivity.EXTRA_USER_EXAM_WRONG_DATA)).size());
        assertTrue(activity.isFinishing());
        assertEquals(1, ExamDbManager.getInstance().getExaminations(SubjectType.CC_6080, 0).size());
    }
}
