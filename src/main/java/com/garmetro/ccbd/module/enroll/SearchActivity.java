/*
 * Searches the locally stored question bank by keyword and keeps a saved search history. onCreate
 * binds views, then loadHistory restores saved keywords, adds the fixed hot keywords, pre-fills
 * any "search" extra and starts the background load of all questions. initAdapters builds the
 * history, hot and result lists, and bindListeners wires up input and buttons. doSearch runs from
 * the keyboard search action or a tapped keyword chip. It records the keyword and writes the
 * history under the search_question_history_keyword cache key, then filters allQuestions by
 * substring and switches between the result list and the empty placeholder. refreshHistory copies
 * historyKeywords into displayHistory, the list the history adapter shows.
 */
package com.garmetro.ccbd.module.enroll;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.enroll.adapter.SearchFlowAdapter;
import com.garmetro.ccbd.module.enroll.adapter.SearchResultAdapter;
import com.garmetro.ccbd.module.enroll.bean.QuestionResultBean;
import com.garmetro.ccbd.util.KeyboardUtils;
import com.garmetro.ccbd.weight.FlowLayoutManager;
import com.garmetro.ybplaceholder.YBPlaceholderPage;

import app.storage.ExamDbManager;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import ui.placeholder.PlaceholderHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;
    public ImageView clearButton;
    public TextView searchButton;

    public LinearLayout hotLayout;
    public LinearLayout noResultLayout;
    public RecyclerView resultList;
    public RecyclerView historyList;
    public RecyclerView hotList;

    public SearchFlowAdapter historyAdapter;
    public FrameLayout historyContainer;
    public SearchResultAdapter resultAdapter;

    /**
     * The list handed to historyAdapter; it holds at most the first 10 entries of historyKeywords.
     */
    public List<String> displayHistory = new ArrayList<>();
    public List<String> hotKeywords = new ArrayList<>();
    /**
     * Full saved history in insertion order; doSearch trims it to the newest 10 before saving.
     */
    public List<String> historyKeywords = new ArrayList<>();
    /**
     * Taken from the "search" intent extra and may be null; loadHistory only pre-fills the input
     * when it is non-empty.
     */
    public String initialKeyword;
    public List<QuestionResultBean> searchResults = new ArrayList<>();
    /**
     * Empty until loadAllQuestions' UI-thread callback fills it, and cleared in onDestroy.
     */
    public ArrayList<QuestionResultBean> allQuestions = new ArrayList<>();

    public PlaceholderHelper placeholderView;
    public ImageView deleteButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        initialKeyword = getIntent().getStringExtra("search");
        searchInput = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        searchButton = (TextView) findViewById(R.id.tv_search_cancel);
        hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
        noResultLayout = (LinearLayout) findViewById(R.id.ll_search_result_empty);
        resultList = (RecyclerView) findViewById(R.id.rv_question_result);
        historyList = (RecyclerView) findViewById(R.id.rv_expand_search_history);
        hotList = (RecyclerView) findViewById(R.id.rv_expand_search_hot);
        historyContainer = (FrameLayout) findViewById(R.id.fl_search_history);
        deleteButton = (ImageView) findViewById(R.id.tv_clear);
        // loadHistory must run before initAdapters, because the adapters are built on
        // displayHistory and hotKeywords as they stand at that moment.
        loadHistory();
        initAdapters();
        bindListeners();
    }

    public void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible exactly when the input holds text, so clearing the
                // input programmatically also hides it.
                if (StringUtils.isEmpty(searchInput.getText().toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL is also accepted because it is the action id passed when the Enter key
                // triggers the editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    doSearch(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int keyboardHeight) {
                try {
                    // A keyboard height of zero or less is treated as the keyboard being closed,
                    // which drops focus from the input; any exception here is swallowed.
                    if (keyboardHeight <= 0) {
                        if (searchInput != null) {
                            searchInput.clearFocus();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void loadHistory() {
        // The null default means nothing is cached, which the else branch turns into an empty
        // list; the TypeToken gives Gson the generic ArrayList<String> type.
        List<String> cached = (List<String>) ExamDbManager.getCachedObject("search_question_history_keyword", null, new TypeToken<ArrayList<String>>() {
        });
        historyKeywords = cached;
        if (historyKeywords != null) {
            displayHistory.clear();
            displayHistory.addAll(historyKeywords);
            // Example: with 14 saved keywords, displayHistory keeps indices 0 to 9, the oldest
            // ten.
            if (displayHistory.size() > 10) {
                displayHistory = displayHistory.subList(0, 10);
            }
        } else {
            historyKeywords = new ArrayList<String>();
        }
        // These hot keywords are fixed and are added on every call; onCreate is the only shown
        // caller.
        hotKeywords.add("叉车司机");
        hotKeywords.add("交通标志");
        hotKeywords.add("内燃发动机");
        hotKeywords.add("废气排出");
        hotKeywords.add("蓄电池");
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchInput.setText(initialKeyword + "");
            // Puts the cursor after the pre-filled keyword.
            searchInput.setSelection(searchInput.getText().length());
        }
        // Loading starts here, so a search fired before the background load finishes returns early
        // in doSearch without doing anything.
        loadAllQuestions();
    }

    public void initAdapters() {
        // The adapter keeps the displayHistory list it is given, so refreshHistory's in-place
        // clear and addAll reach it through notifyDataSetChanged.
        historyAdapter = new SearchFlowAdapter(context, displayHistory);
        historyAdapter.setReversed(true);
        historyList.setLayoutManager(new FlowLayoutManager());
        historyList.setAdapter(historyAdapter);
        historyAdapter.setListener(new SearchFlowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String str) {
                // A chip tap sets the text, shows the clear button, moves the cursor to the end
                // and searches at once; the hot-keyword listener below does the same.
                searchInput.setText(str);
                clearButton.setVisibility(View.VISIBLE);
                searchInput.setSelection(searchInput.getText().length());
                doSearch(str);
            }
        });
        // The whole history block is hidden when no keyword has been saved.
        if (displayHistory.size() == 0) {
            historyList.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            historyContainer.setVisibility(View.VISIBLE);
        }
        SearchFlowAdapter hotAdapter = new SearchFlowAdapter(context, hotKeywords);
        hotList.setLayoutManager(new FlowLayoutManager());
        hotList.setAdapter(hotAdapter);
        hotAdapter.setListener(new SearchFlowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String str) {
                searchInput.setText(str);
                clearButton.setVisibility(View.VISIBLE);
                searchInput.setSelection(searchInput.getText().length());
                doSearch(str);
            }
        });
        // The placeholder is attached to noResultLayout and is used only for the no-result state.
        placeholderView = new PlaceholderHelper(context, noResultLayout, null);
        // resultAdapter keeps searchResults, which doSearch refills in place rather than
        // replacing.
        resultAdapter = new SearchResultAdapter(context, searchResults);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loaded questions and detaches the keyboard listener registered in
        // bindListeners.
        if (allQuestions != null) {
            allQuestions.clear();
        }
        KeyboardUtils.removeKeyboardListener(getWindow());
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_search_cancel:
                    finishWithAnim();
                    break;
                case R.id.iv_clear:
                    // Resets to the hot-keyword view; the TextWatcher hides the clear button once
                    // the text is empty.
                    searchInput.setText("");
                    hotLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    placeholderView.hide();
                    break;
                case R.id.tv_clear:
                    // Empties both lists in memory and stores an empty list under the same cache
                    // key; refreshHistory then hides the history block.
                    historyKeywords.clear();
                    displayHistory.clear();
                    ArrayList arrayList = new ArrayList();
                    ExamDbManager.getInstance().putJsonValue("search_question_history_keyword", arrayList);
                    refreshHistory();
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while handling a click closes the screen.
            finishWithAnim();
        }
    }

    public void doSearch(String searchKey) {
        // An empty key, or a question set that has not loaded yet, returns before any history is
        // saved.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        if (allQuestions == null || allQuestions.size() == 0) {
            return;
        }
        // Whitespace-only keys and keys already in the list are not recorded; a repeated key keeps
        // its old position.
        if (!TextUtils.isEmpty(searchKey.trim()) && !historyKeywords.contains(searchKey)) {
            // The stored value is the current input text; both callers shown make it equal to
            // searchKey before calling.
            historyKeywords.add(searchInput.getText().toString());
        }
        // Keeps the newest 10: with 11 entries, subList(1, 11) drops the oldest one.
        if (historyKeywords.size() > 10) {
            historyKeywords = historyKeywords.subList(historyKeywords.size() - 10, historyKeywords.size());
        }
        // The history is copied into a new ArrayList before it is written to the cache.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(historyKeywords);
        ExamDbManager.getInstance().putJsonValue("search_question_history_keyword", arrayList);
        KeyboardUtils.hideKeyboard(searchInput);

        List<QuestionResultBean> filtered = new ArrayList<>();
        if (!TextUtils.isEmpty(searchKey.trim())) {
            for (QuestionResultBean questionResult : allQuestions) {
                // A question matches only when all three fields are non-empty and any one of them
                // contains the untrimmed key, using case-sensitive String.contains. Example: a key
                // of "  " never reaches this loop, so filtered stays empty and the no-result
                // placeholder is shown.
                if (!TextUtils.isEmpty(questionResult.getQuestion())
                        && !TextUtils.isEmpty(questionResult.getBaseID())
                        && !TextUtils.isEmpty(questionResult.getDa())
                        && (questionResult.getQuestion().contains(searchKey) || questionResult.getBaseID().contains(searchKey) || questionResult.getDa().contains(searchKey))) {
                    filtered.add(questionResult);
                }
            }
        }
        // The list is refilled in place so resultAdapter keeps seeing the same list instance.
        searchResults.clear();
        searchResults.addAll(filtered);
        if (searchResults == null || searchResults.size() == 0) {
            hotLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            placeholderView.show(YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeNoSearchResult, null);
        } else {
            noResultLayout.setVisibility(View.GONE);
            placeholderView.hide();
            hotLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // The adapter receives the trimmed key, and the list scrolls back to the top for each
            // new result set.
            resultAdapter.setKeyword(searchKey.trim());
            resultAdapter.notifyDataSetChanged();
            resultList.scrollToPosition(0);
        }
        // Runs after each search so a newly recorded keyword shows up in the history chips.
        refreshHistory();
    }

    /**
     * Reads every question from ExamDbManager on a new thread, then replaces allQuestions with them
     * on the main thread, where doSearch reads the list.
     */
    public synchronized void loadAllQuestions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The synchronized modifier only covers creating and starting the thread; the
                // database read itself runs unguarded on that thread.
                if (allQuestions != null) {
                    final List<QuestionResultBean> questions = ExamDbManager.getInstance().getQuestionResults();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allQuestions.clear();
                            allQuestions.addAll(questions);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Does nothing until initAdapters has created historyAdapter; otherwise it rebuilds
     * displayHistory with the same 10-entry cap that loadHistory uses.
     */
    public void refreshHistory() {
        if (historyAdapter != null && displayHistory != null) {
            if (historyKeywords != null) {
                displayHistory.clear();
                displayHistory.addAll(historyKeywords);
                if (displayHistory.size() > 10) {
                    displayHistory = displayHistory.subList(0, 10);
                }
            }
            historyAdapter.notifyDataSetChanged();
            // The history block's visibility follows whether any keyword is left to show.
            if (displayHistory.size() == 0) {
                historyList.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
            } else {
                historyList.setVisibility(View.VISIBLE);
                historyContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
