package com.garmetro.ccbd.module.exam;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.storage.ExamDbManager;

import static org.robolectric.Shadows.shadowOf;

/** J6: practising from the chapter list and the special list. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Test
    public void chapterPractice() {
        ShadowLog.stream = System.out;
        PracticeSupport.newUser("13800138601");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DONE " + ((TextView) main.findViewById(R.id.doneCountText)).getText());
        main.findViewById(R.id.rll_chapter_exercise).performClick();
        ChapterActivity chapters = PracticeSupport.follow(ChapterActivity.class);
        RecyclerView list = chapters.findViewById(R.id.rcv_view);
        System.out.println("ROWS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        System.out.println("DIALOG " + PracticeSupport.latestDialog());
        PracticeSupport.payQuestionBank();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamActivity exam = PracticeSupport.follow(ExamActivity.class);
        System.out.println("EXAM " + exam.examDataList.size() + " title " + exam.config.mTitle);
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " " + f.isResumed());
        }
        ExamFragment page = (ExamFragment) exam.getSupportFragmentManager().getFragments().get(0);
        View a = page.examView.findViewById(R.id.rl_answer_a);
        System.out.println("A shown " + a.isShown() + " da " + page.examData.getDa() + " tx " + page.examData.getTx());
        a.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ANALYSIS " + page.examView.findViewById(R.id.exam_result_layout).getVisibility()
                + " " + ((TextView) page.examView.findViewById(R.id.tv_right_result)).getText()
                + " " + ((TextView) page.examView.findViewById(R.id.tv_ref_answer)).getText());
        System.out.println("USERDA " + page.examData.getUserDa() + " wrongs " + ExamDbManager.getInstance().getExamDataByType("6080", 0).size()
                + " cur " + exam.currentPosition);
        exam.bottomView.findViewById(R.id.cb_collect).performClick();
        System.out.println("COLLECT " + ExamDbManager.getInstance().getCollectExamData("6080", 0).size());
        exam.bottomView.findViewById(R.id.iv_note).performClick();
        Dialog d = PracticeSupport.latestDialog();
        System.out.println("SETTINGS " + d + " " + d.isShowing());
        exam.bottomView.findViewById(R.id.exam_sheet_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView grid = exam.findViewById(R.id.gridView);
        System.out.println("GRID " + grid.getAdapter().getCount() + " children " + grid.getChildCount() + " shown " + grid.isShown());
    }
}
