/*
 * Drives the bottom panel of an exam screen: a grid of question cells backed by one shared chapter
 * list, answered and total counters with a two-layer progress bar, a collect checkbox, a
 * clear-records button, share and note buttons, and a sliding bottom bar. Construction inflates
 * the layout and wires the listeners. setExamConfig must run next to pick the grid adapter,
 * because the progress, count and list methods skip all adapter work while adapter is null. User
 * actions leave the view as EventBus events tagged with examConfig.id. The host pushes state back
 * in through setExamChapterInfoList, updateProgress, updateCounts and setCollectStatus.
 */
package com.garmetro.ccbd.module.exam.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.bean.ExamChapterInfo;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.widget.stickygridheaders.StickyGridHeadersGridView;
import com.garmetro.ybalert.AlertView;

import app.core.alert.AlertDialogFragment;
import app.storage.ExamDbManager;
import app.event.LoadEvent;
import app.event.ProgressEvent;
import app.event.ResetEvent;
import app.event.StopEvent;
import app.event.ToggleEvent;
import app.common.core.ui.exam.adapter.ExamHeaderAdapter;
import app.common.core.ui.exam.adapter.ExamListAdapter;
import app.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExamBottomView extends FrameLayout {

    public Context context;
    public FrameLayout gridPanel;
    public RelativeLayout loadingPanel;
    public StickyGridHeadersGridView gridView;
    public TextView answeredText;
    public TextView totalText;
    public TextView answeredSummaryText;
    public TextView totalSummaryText;
    public TextView progressText;
    public CheckBox collectCheckBox;
    public TextView clearButton;
    public ProgressBar progressBar;
    /**
     * Non-null from the moment a tip is shown until the delayed task in showCollectTip dismisses
     * it and sets it back to null.
     */
    public PopupWindow tipPopup;
    public ImageView shareButton;
    public ImageView noteButton;
    public RelativeLayout bottomBar;

    public BaseAdapter adapter;
    /**
     * Starts as an empty config so the listeners can read id and mExamType before setExamConfig
     * replaces it.
     */
    public ExamConfig examConfig = new ExamConfig();

    public ObjectAnimator slideInAnimator;
    public ObjectAnimator slideOutAnimator;

    /**
     * The same list instance is handed to whichever adapter setExamConfig creates. Within this
     * class it is only changed in place (clear/addAll, remove, setStatus), followed by
     * notifyDataSetChanged, and is never replaced.
     */
    public List<ExamChapterInfo> chapterInfoList = new ArrayList<>();

    public ExamBottomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExamBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExamBottomView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor funnels here. The listeners installed below read examConfig at click time,
     * so they pick up whatever config setExamConfig installs later.
     */
    public final void initView(Context context) {
        this.context = context;
        View rootView = FrameLayout.inflate(context, R.layout.view_exam_bottom, this);
        gridPanel = rootView.findViewById(R.id.grid_panel);
        loadingPanel = rootView.findViewById(R.id.loading_panel);
        gridView = rootView.findViewById(R.id.gridView);
        answeredText = rootView.findViewById(R.id.tv_finish_count);
        totalText = rootView.findViewById(R.id.tv_count);
        answeredSummaryText = rootView.findViewById(R.id.tv_summary_finish_count);
        totalSummaryText = rootView.findViewById(R.id.tv_summary_total_count);
        progressText = rootView.findViewById(R.id.tv_progress);
        collectCheckBox = rootView.findViewById(R.id.cb_collect);
        clearButton = rootView.findViewById(R.id.tv_clear_record);
        progressBar = rootView.findViewById(R.id.progress_bar);
        shareButton = rootView.findViewById(R.id.iv_share);
        noteButton = rootView.findViewById(R.id.iv_note);
        bottomBar = rootView.findViewById(R.id.bottom_bar);

        gridView.setOnItemClickListener(new StickyGridHeadersGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position, long id) {
                // position is the clicked cell as reported by the sticky-header grid; it is
                // forwarded unchanged together with the exam id.
                EventBus.getDefault().post(new ProgressEvent(examConfig.id, position));
            }
        });
        collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so the setChecked call in
                // setCollectStatus updates the box without posting a ToggleEvent back to the host.
                if (buttonView.isPressed()) {
                    EventBus.getDefault().post(new ToggleEvent(examConfig.id, isChecked));
                }
            }
        });
        collectCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip text is chosen from the state the box has already switched to. For
                // EXAM_TYPE_SCJ no tip is shown, though the ToggleEvent above is still posted.
                if (examConfig.mExamType != ExamType.EXAM_TYPE_SCJ) {
                    showCollectTip(collectCheckBox.isChecked() ? "收藏成功" : "已取消");
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClear();
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LoadEvent(examConfig.id));
            }
        });
        noteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StopEvent(examConfig.id));
            }
        });

        // Grid height is 72% of Variable.screenHeight minus dpToPx(120), truncated by the int
        // cast; e.g. a 2000 px screen and a 360 px result give 1440 - 360 = 1080 px.
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = (int) (((double) Variable.screenHeight) * 0.72 -
                DensityUtil.dpToPx(this.context, 120));
        gridView.setLayoutParams(layoutParams);
    }

    public void setExamConfig(ExamConfig examConfig) {
        this.examConfig = examConfig;
        // The header adapter is chosen only for EXAM_TYPE_SXLX with empty baseIds outside the
        // daily extra type. confirmClear tests this same condition, so the two must stay in step.
        if (this.examConfig.mExamType == ExamType.EXAM_TYPE_SXLX
                && TextUtils.isEmpty(this.examConfig.baseIds)
                && examConfig.mExamExtraType != ExamExtraType.EXAM_TYPE_DAILY) {
            adapter = new ExamHeaderAdapter(context, chapterInfoList);
        } else {
            adapter = new ExamListAdapter(context, chapterInfoList);
        }
        // These type checks only hide or show views and never undo an earlier change, so what is
        // visible depends on the layout's initial state plus these calls.
        if (this.examConfig.mExamType == ExamType.EXAM_TYPE_CTHG) {
            answeredText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
        if (this.examConfig.mExamType == ExamType.EXAM_TYPE_REVIEW) {
            clearButton.setVisibility(View.GONE);
        }
        if (this.examConfig.mExamType == ExamType.EXAM_TYPE_MNKS) {
            answeredText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            this.noteButton.setVisibility(View.VISIBLE);
            // For EXAM_TYPE_MNKS the collect box gets a 102 dp right margin to make room for the
            // note button shown above; showCollectTip shifts its popup for the same type.
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) collectCheckBox.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dpToPx(context, 102);
            collectCheckBox.setLayoutParams(layoutParams);
        }
        // Setting the adapter last is what lets updateProgress, updateCounts and setSelection
        // start acting on the grid.
        this.gridView.setAdapter(adapter);
    }

    /**
     * id is an index into chapterInfoList; an out-of-range index throws IndexOutOfBoundsException
     * from List.get.
     */
    public ExamChapterInfo getChapterInfo(int id) {
        return chapterInfoList.get(id);
    }

    public void removeChapter(int id) {
        // Indexes at or past the end are ignored; only the upper bound is checked.
        if (id < chapterInfoList.size()) {
            chapterInfoList.remove(id);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * current is 1-based: the label shows it as given, e.g. 3/50, while the adapter receives index
     * current - 1 = 2. The label update is queued with post and runs after the adapter index has
     * been set.
     */
    public void updateProgress(final int current, final int total) {
        // Nothing happens, the label included, until setExamConfig has created an adapter.
        if (progressText != null && adapter != null) {
            progressText.post(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(current + "/" + total);
                }
            });
            if (adapter instanceof ExamListAdapter) {
                ((ExamListAdapter) adapter).setCurrentIndex(current - 1);
            } else if (adapter instanceof ExamHeaderAdapter) {
                ((ExamHeaderAdapter) adapter).setCurrentIndex(current - 1);
            }
        }
    }

    /**
     * The four text views are always updated. The percentages use adapter.getCount() as the
     * denominator, so they are measured against the number of grid items, not against totalCount.
     */
    public void updateCounts(int answeredCount, int totalCount) {
        answeredText.setText(answeredCount + "");
        totalText.setText(totalCount + "");
        answeredSummaryText.setText(answeredCount + "");
        totalSummaryText.setText(totalCount + "");
        try {
            if (adapter != null) {
                int answeredPercent = 0;
                int totalPercent = 0;
                // A zero item count leaves both percentages at 0 and avoids dividing by zero.
                if (adapter.getCount() != 0) {
                    answeredPercent = answeredCount * 100 / adapter.getCount();
                    totalPercent = totalCount * 100 / adapter.getCount();
                }
                // Show at least 1% as soon as there is any count
                if (answeredPercent < 1 && answeredCount > 0) {
                    answeredPercent = 1;
                }
                if (totalPercent < 1 && totalCount > 0) {
                    totalPercent = 1;
                }
                progressBar.setProgress(answeredPercent);
                // Secondary progress stacks the total share on top of the answered share, capped
                // at 100. For example, 3 answered and 250 total of 500 items give 0 raised to 1,
                // and 50, so primary is 1 and secondary is min(51, 100) = 51.
                progressBar.setSecondaryProgress(Math.min(totalPercent + answeredPercent, 100));
            }
        } catch (Exception ignored) {
        }
    }

    public void setCollectStatus(boolean isCollected) {
        if (collectCheckBox != null) {
            collectCheckBox.setChecked(isCollected);
        }
    }

    /**
     * A null list is ignored and keeps the current items. Otherwise the contents are replaced in
     * place, so the adapter keeps reading the same list.
     */
    public void setExamChapterInfoList(List<ExamChapterInfo> list) {
        if (list != null) {
            chapterInfoList.clear();
            chapterInfoList.addAll(list);
            notifyAdapterChanged();
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The selection runs later on the UI thread through gridView.post, after any pending adapter
     * or layout change. The catch covers only the post call itself.
     */
    public void setSelection(final int position) {
        try {
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    // Positions 0 to 5 are selected directly. From 6 on, the list adapter scrolls
                    // to the cell six places earlier, and a position past the end of the list
                    // takes that same path.
                    if (position >= 6) {
                        ExamChapterInfo info = position < chapterInfoList.size()
                                ? chapterInfoList.get(position) : null;
                        if (info != null) {
                            if (adapter instanceof ExamHeaderAdapter) {
                                // Account for the header rows inserted by the sectioned adapter
                                int rawPosition = position + (info.getHeaderId() - 1) * 6 + info.getHeaderId() / 5 * 6;
                                // With position 20 and header id 2 the raw position above is 20 +
                                // 1*6 + 2/5*6 = 26; with header id 5 it is 20 + 24 + 6 = 50.
                                // Unlike the list branch, six is not subtracted.
                                gridView.setSelection(rawPosition);
                            } else {
                                gridView.setSelection(position - 6);
                            }
                        } else {
                            gridView.setSelection(position - 6);
                        }
                    } else {
                        gridView.setSelection(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showGrid and showLoading keep the grid panel and the loading panel mutually exclusive.
     */
    public void showGrid() {
        gridPanel.setVisibility(VISIBLE);
        loadingPanel.setVisibility(GONE);
    }

    public void showLoading() {
        gridPanel.setVisibility(GONE);
        loadingPanel.setVisibility(VISIBLE);
    }

    /**
     * The box stays disabled while a tip is up. A second call during that time returns early
     * without a new popup and relies on the first call's delayed task to re-enable the box.
     */
    public final void showCollectTip(String text) {
        collectCheckBox.setEnabled(false);
        if (tipPopup != null && tipPopup.isShowing()) {
            return;
        }
        View contentView = View.inflate(context, R.layout.view_exam_selector_tip, null);
        TextView textView = contentView.findViewById(R.id.tv_tip);
        textView.setText(text);
        tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tipPopup.setBackgroundDrawable(new BitmapDrawable());
        // Measuring the content unconstrained gives its width and height before the popup is
        // shown, so the offsets below can use them.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Only for EXAM_TYPE_MNKS, the popup is shifted left so the point at 63/91 of its width
        // sits over the box's centre; e.g. a 91 px popup over a 40 px box gives 63 - 20 = 43 px.
        int offsetW = 0;
        if (examConfig.mExamType == ExamType.EXAM_TYPE_MNKS) {
            offsetW = contentView.getMeasuredWidth() * 63 / 91 -
                    collectCheckBox.getMeasuredWidth() / 2;
        }
        // The negative y offset lifts the popup from below the box to above it: up by the box
        // height plus the popup height, then back down by dpToPx(10).
        tipPopup.showAsDropDown(collectCheckBox, -offsetW,
                -(collectCheckBox.getHeight() + contentView.getMeasuredHeight()) +
                        DensityUtil.dpToPx(this.context, 10));
        collectCheckBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                // context is cast to ExamActivity, so this view must live in that activity. The
                // popup and the box are reset only while the activity is not finishing.
                if (tipPopup != null && tipPopup.isShowing() &&
                        context != null && !((ExamActivity) context).isFinishing() &&
                        collectCheckBox != null) {
                    tipPopup.dismiss();
                    tipPopup = null;
                    collectCheckBox.setEnabled(true);
                }
            }
        }, 1500);
    }

    /**
     * Confirming clears stored records by a rule picked from the config, then posts ResetEvent;
     * cancelling only dismisses the dialog. The listener reads examConfig when the user confirms,
     * not when the dialog is built.
     */
    public void confirmClear() {
        AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
        builder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
            @Override
            public void onCancel(AlertView v) {
                v.dismiss();
            }

            @Override
            public void onConfirm(AlertView v) {
                v.dismiss();
                if (examConfig == null) {
                    return;
                }
                // Branch order matters. The first case is the header-adapter condition from
                // setExamConfig, so a daily or baseIds-based EXAM_TYPE_SXLX session falls through
                // to the id-based reset below.
                if (examConfig.mExamType == ExamType.EXAM_TYPE_SXLX
                        && TextUtils.isEmpty(examConfig.baseIds)
                        && examConfig.mExamExtraType != ExamExtraType.EXAM_TYPE_DAILY) {
                    ExamDbManager.getInstance().resetRecords(examConfig.mSubjectType.name);
                } else if (examConfig.mExamType == ExamType.EXAM_TYPE_ZJLX) {
                    ExamDbManager.getInstance().resetLx(examConfig.mSubjectType.name,
                            examConfig.sortId);
                } else if (examConfig.mExamType == ExamType.EXAM_TYPE_ZXLX ||
                        examConfig.mExamType == ExamType.EXAM_TYPE_YZT ||
                        examConfig.mExamType == ExamType.EXAM_TYPE_WZT ||
                        !TextUtils.isEmpty(examConfig.baseIds) ||
                        examConfig.mExamExtraType == ExamExtraType.EXAM_TYPE_DAILY) {
                    // Only items with a non-zero status are reset. When none qualify, the database
                    // call is skipped, but ResetEvent is still posted.
                    List<String> baseIdList = new ArrayList<>();
                    for (ExamChapterInfo item : chapterInfoList) {
                        if (item.getStatus() != 0) {
                            baseIdList.add(item.getBaseId());
                        }
                    }
                    if (baseIdList.size() > 0) {
                        ExamDbManager.getInstance().resetByIds(examConfig.mSubjectType.name, baseIdList);
                    }
                }
                // Posted for every non-null config, including types that match no branch and clear
                // nothing.
                EventBus.getDefault().post(new ResetEvent(examConfig.id));
            }
        });
        builder.build(this.context, "温馨提示", "您确定要清空当前做题记录并重新开始吗？", "取消", "清空")
                .show();
    }

    /**
     * Clears statuses only in memory, without touching storage; updateCounts(0, 0) then zeroes the
     * labels and both progress layers.
     */
    public void resetStatus() {
        for (ExamChapterInfo item : chapterInfoList) {
            item.setStatus(0);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCounts(0, 0);
    }

    /**
     * Ignored while the bar is visible, which covers the whole slide-in, pause and slide-out, so
     * repeated calls cannot stack animations.
     */
    public void showBottomBar() {
        if (bottomBar.getVisibility() == VISIBLE) {
            return;
        }
        int offset = DensityUtil.dpToPx(this.context, 50);
        bottomBar.setVisibility(VISIBLE);
        // Both animators are rebuilt on each run. The bar slides up from 50 dp below over 300 ms,
        // waits 700 ms, slides back down over 300 ms and is then set GONE, about 1.3 s in all.
        slideInAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", offset, 0);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideInAnimator.setDuration(300);

        slideOutAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, offset);
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(300);

        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slideOutAnimator.setStartDelay(700);
                slideOutAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomBar.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideInAnimator.start();
    }

    /**
     * Returns the live list the adapter reads, not a copy, so a caller's changes need
     * notifyAdapterChanged to reach the grid.
     */
    public List<ExamChapterInfo> getExamChapterInfoList() {
        return chapterInfoList;
    }
}
