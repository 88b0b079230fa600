/*
 * Runs question search from the enrol tab for a new user. The first tap on the search entry brings
 * up a dialog whose "去购买" button leads on to paying for the question bank; after that, the same
 * entry opens SearchActivity. An empty search, a keyword search whose results open in
 * ExamActivity, and a search with no match are checked in turn. A fresh SearchActivity must then
 * list both typed keywords in the order they were searched, without the empty one.
 */
package com.garmetro.ccbd.module.enroll;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.PracticeSupport;
import com.garmetro.ccbd.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11: question search from the enrol tab: the pay prompt, keywords, opening a result, kept words, no result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before MainActivity
        // is built.
        AppTestSupport.init();
    }

    @Test
    public void searchFindsAndOpensQuestions() {
        PracticeSupport.newUser("13800138607");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_enroll).performClick();
        // Lets the switch to the enrol tab finish on the main looper before its search entry is
        // clicked.
        PracticeSupport.idle();
        main.findViewById(R.id.ll_search).performClick();
        // The assertion fails if no view with that text is found in the dialog to click.
        assertTrue(PracticeSupport.click(PracticeSupport.latestDialog().getWindow().getDecorView(), "去购买"));
        PracticeSupport.payQuestionBank();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = PracticeSupport.follow(SearchActivity.class);
        // Questions load asynchronously, so searching before the list is filled would match
        // nothing.
        AppTestSupport.await("the question list", () -> !search.allQuestions.isEmpty());

        // A search with empty input must leave the result list hidden and record no keyword.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.resultList.getVisibility());
        assertTrue(search.historyKeywords.isEmpty());

        search.searchInput.setText("叉车");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.resultList.getVisibility());
        int found = search.searchResults.size();
        // The count must be above zero and below 49, the total the practice tab reports, so the
        // keyword truly narrows the bank.
        assertTrue(found > 0 && found < 49);
        // Idling lets the RecyclerView lay out its rows; otherwise
        // findViewHolderForAdapterPosition can return null.
        PracticeSupport.idle();
        search.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamActivity exam = PracticeSupport.follow(ExamActivity.class);
        // Opening one result hands the whole result list to ExamActivity, in the same order as the
        // search results.
        assertEquals(found, exam.examDataList.size());
        assertEquals(search.searchResults.get(0).getBaseID(), exam.examDataList.get(0).getBaseId());

        search.searchInput.setText("没有这样的题");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.noResultLayout.getVisibility());
        // Finishing this instance means the history checked below must survive into a newly
        // created SearchActivity.
        search.finish();

        main.findViewById(R.id.ll_search).performClick();
        SearchActivity again = PracticeSupport.follow(SearchActivity.class);
        assertEquals("[叉车, 没有这样的题]", again.historyKeywords.toString());
    }
}
