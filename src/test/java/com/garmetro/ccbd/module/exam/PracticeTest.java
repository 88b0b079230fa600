/*
 * One long test walks through chapter practice. It opens the first chapter from the practice tab
 * and hits the pay box, then pays and gets a 12-question paper. It then checks a wrong answer's
 * marks and wrong-book entry, the favourite star, an automatic move on after a right answer and a
 * jump from the answer sheet. It also checks the settings sheet for font size and auto-next.
 * Finally it leaves the chapter and checks the chapter row's counters, the answers kept on
 * reopening and the scoring of a multiple choice. The steps build on each other's state, so their
 * order matters.
 */
package com.garmetro.ccbd.module.exam;

import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.adapter.ChapterListAdapter;
import com.garmetro.ccbd.module.exam.widget.ExamView;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog2.ExamConfigDialog;
import app.storage.ExamDbManager;
import app.ui.pay.ActivationCodeDialog;

import static com.garmetro.ccbd.module.exam.PracticeSupport.answer;
import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static com.garmetro.ccbd.module.exam.PracticeSupport.latestDialog;
import static com.garmetro.ccbd.module.exam.PracticeSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: practising a chapter from the home tab: pay box, answering, wrong book, star, answer sheet, settings, kept answers. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void chapterPractice() {
        PracticeSupport.newUser("13800138601");
        // The database is queried directly to see the wrong book and the favourites that the
        // screen writes.
        ExamDbManager db = ExamDbManager.getInstance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_practice).performClick();
        main.findViewById(R.id.rll_chapter_exercise).performClick();
        // The controller is kept so the chapter screen can be stopped now and restarted later to
        // rebind its row counters.
        ActivityController<ChapterActivity> chapterScreen = PracticeSupport.followController(ChapterActivity.class);
        ChapterActivity chapters = chapterScreen.get();
        RecyclerView list = chapters.findViewById(R.id.rcv_view);
        View firstChapter = list.findViewHolderForAdapterPosition(0).itemView;
        firstChapter.performClick();
        // While the bank is unpaid, opening a chapter shows the activation code box.
        assertTrue(latestDialog() instanceof ActivationCodeDialog);

        PracticeSupport.payQuestionBank();
        // After payment, the same row view is clicked again and now starts the exam.
        firstChapter.performClick();
        chapterScreen.pause().stop();
        ExamActivity exam = follow(ExamActivity.class);
        // The first chapter has 12 questions, the denominator of the "3/12" checked later.
        assertEquals(12, exam.examDataList.size());

        // a wrong answer: marked, analysed, stays on the page, goes to the wrong book and the sheet
        ExamView page = answer(exam, 0, false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.exam_result_layout).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_right_result)).getText().toString().startsWith("正确答案："));
        // A wrong answer keeps the pager on question 0.
        assertEquals(0, exam.currentPosition);
        // After one wrong answer, the wrong book holds exactly one entry.
        assertEquals(1, db.getExamDataByType("6080", 0).size());
        // A status of -1 marks a wrong answer on the answer sheet, and 1 marks a right one, as
        // checked after reopening.
        assertEquals(-1, exam.bottomView.getChapterInfo(0).getStatus());

        // the star adds and removes a favourite
        tap(exam.bottomView.findViewById(R.id.cb_collect));
        assertEquals(1, db.getCollectExamData("6080", 0).size());
        tap(exam.bottomView.findViewById(R.id.cb_collect));
        assertEquals(0, db.getCollectExamData("6080", 0).size());

        // a right answer moves on by itself
        answer(exam, 1, true);
        // With auto-next on by default, the right answer at position 1 moves the pager to 2.
        assertEquals(2, exam.currentPosition);

        // the answer sheet jumps to a question
        exam.bottomView.findViewById(R.id.exam_sheet_bar).performClick();
        GridView grid = exam.findViewById(R.id.gridView);
        // The grid item at position 5 is clicked, and the idle that follows lets the pager reach
        // that page.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        PracticeSupport.idle();
        assertEquals(5, exam.currentPosition);

        // the settings sheet: the largest font, and no moving on after a right answer
        exam.bottomView.findViewById(R.id.iv_note).performClick();
        ExamConfigDialog sheet = (ExamConfigDialog) latestDialog();
        SeekBar size = sheet.findViewById(R.id.seek_bar);
        size.setProgress(100);
        // setProgress alone does not call onStopTrackingTouch, which Android calls only for a
        // touch, so the listener is called by hand to apply the font size.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // Clicking this switch turns off moving on after a right answer.
        sheet.findViewById(R.id.sv_autonext).performClick();
        sheet.dismiss();
        page = answer(exam, 5, true);
        // The largest setting gives the stem 26 sp, converted to pixels with scaledDensity for the
        // comparison.
        assertEquals(26f * page.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) page.findViewById(R.id.tv_stem)).getTextSize(), 0.01f);
        // With auto-next off, a right answer at 5 leaves the pager at 5.
        assertEquals(5, exam.currentPosition);

        // the chapter list counts them; the answers are kept when the chapter is opened again
        exam.finish();
        chapterScreen.restart().start().resume();
        PracticeSupport.idle();
        ChapterListAdapter.ViewHolder row = (ChapterListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        // Three questions were answered, at positions 0, 1 and 5, out of 12.
        assertEquals("3/12题", row.binding.firstText.getText().toString());
        // Two of the three are right. 2/3 shows as 66%, so the fraction is cut off, not rounded to
        // 67.
        assertEquals("66%", row.binding.fourthText.getText().toString());
        firstChapter = row.itemView;
        firstChapter.performClick();
        ExamActivity again = follow(ExamActivity.class);
        // On reopening, question 0 is still wrong (-1), question 1 is still right (1), and page 0
        // shows its analysis again.
        assertEquals(-1, again.bottomView.getChapterInfo(0).getStatus());
        assertEquals(1, again.bottomView.getChapterInfo(1).getStatus());
        assertEquals(View.VISIBLE, PracticeSupport.page(again, 0).findViewById(R.id.exam_result_layout).getVisibility());

        // a multiple choice (ABC): D picked, study mode on and off, then the right options: only they count
        ExamView multi = PracticeSupport.page(again, 11);
        // Type 3 is the multiple choice, the type for which answer also taps the submit view.
        assertEquals(3, again.examDataList.get(11).getTx());
        // D is tapped first, as an option outside the right answer.
        tap(multi.findViewById(R.id.rl_answer_d));
        tap(again.titleView.findViewById(R.id.cb_title_collect));
        tap(again.titleView.findViewById(R.id.cb_title_collect));
        answer(again, 11, true);
        // The stored answer is exactly the three letters that answer tapped, with no D in it.
        assertEquals("ABC", again.examDataList.get(11).getUserDa());
        // The multiple choice counts as right on the answer sheet.
        assertEquals(1, again.bottomView.getChapterInfo(11).getStatus());
    }
}
