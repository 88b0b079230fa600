/*
 * Shows one exam question in an ExamView and keeps the answer state of its ExamData in sync with
 * the host ExamActivity's config. newInstance packs the question and position into arguments.
 * setListeners unpacks them, restores a saved answer from ExamDbManager for non-mock exam types,
 * decrypts the answer field, and renders. When the user answers, loadData's callback stores the
 * answer, persists it unless the exam type is EXAM_TYPE_MNKS, and posts a QuestionEvent. EventBus
 * events are matched to this exam by comparing their id with getExamId().
 */
package com.garmetro.ccbd.module.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamQuestionInfo;
import com.garmetro.ccbd.module.exam.bean.ExamRecord;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.widget.ExamView;

import app.storage.ExamDbManager;
import app.event.QuestionEvent;
import app.event.SubmitEvent;
import app.event.PagingConfig;
import app.event.VisibilityEvent;
import app.util.CryptoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ExamFragment extends BaseFragment implements View.OnClickListener {

    public ExamView examView;
    public ExamData examData;

    public static ExamFragment newInstance(ExamData examData, int position) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putSerializable("examData", examData);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exam_fragment_layout;
    }

    @Override
    public void bindViews(View view) {
        examView = view.findViewById(R.id.examView);
    }

    @Override
    public void setListeners() {
        // Reads back the arguments written in newInstance. With no data or an empty base id, the
        // fragment stays unrendered.
        examData = (ExamData) getArguments().getSerializable("examData");
        if(examData == null || TextUtils.isEmpty(examData.getBaseId())){
            return;
        }
        examData.setSubjectType(getExamConfig().mSubjectType.name);
        //尝试从本地拿历史纪录
        if(getExamConfig() != null && getExamConfig().mExamType != ExamType.EXAM_TYPE_MNKS) {
            // A record is looked up by subject, car type and base id. When found, it restores the
            // user's answer and the EC and RC values before the first render.
            ExamRecord examRecord = ExamDbManager.getInstance().getExamRecord(examData.getSubjectType(), examData.getCarType(), examData.getBaseId());
            if (examRecord != null) {
                examData.setUserDa(examRecord.getUserDa());
                examData.setEC(examRecord.getEC());
                examData.setRC(examRecord.getRC());
            }
        }
        // The answer is decrypted with a key derived from the question's base id. Later code in
        // updateView shows getDa() directly as the correct answer, so it relies on this step
        // having run.
        examData.setDa(CryptoUtil.decryptWithDerivedKey(examData.getDa(), examData.getBaseId()));
        updateView();
    }

    @Override
    public void loadData() {
        examView.setRespondCallBack(new ExamView.RespondCallBack() {

            @Override
            public void onAnswerChecked(ExamQuestionInfo info, boolean isCorrect) {
                // The static accessor is used because this anonymous callback reads the fragment's
                // current examData, not a copy.
                getExamData(ExamFragment.this).setUserDa(info.getAnswer2User());
                if(getExamConfig()!= null && !getExamConfig().showAnswerNotes){
                    // With answer notes hidden, the answer is also kept in tempUserDa. updateView
                    // then redraws it from there, because its first branch only replays
                    // getUserDa() when notes are shown.
                    getExamData(ExamFragment.this).tempUserDa=info.getAnswer2User();
                }
                if (getExamConfig() != null && getExamConfig().mExamType != ExamType.EXAM_TYPE_MNKS) {
                    ExamDbManager.getInstance().saveAnswerRecord(getExamData(ExamFragment.this));
                }
                info.setScore(getExamData(ExamFragment.this).getFen());
                // The exam id lets listeners tell which exam session the answer belongs to.
                EventBus.getDefault().post(new QuestionEvent(isCorrect, info, getExamId()));
            }

            @Override
            public void onNextRequested() {
                EventBus.getDefault().post(new SubmitEvent(getExamId()));
            }


        });
    }


    @Override
    public void onClick(View view) {

    }

    public ExamActivity getExamActivity() {
        // Throws ClassCastException if the host is not an ExamActivity. Both getters below catch
        // that.
        return (ExamActivity) context;
    }

    public ExamConfig getExamConfig() {
        // Falls back to a default ExamConfig when the host activity cannot be reached.
        ExamConfig config = new ExamConfig();
        try {
            config = getExamActivity().config;
        } catch (Exception ignored) {
        }
        return config;
    }

    public long getExamId() {
        // Returns 0 when the host config is unavailable, so events are then matched against id 0.
        long id = 0L;
        try {
            id = getExamActivity().config.id;
        } catch (Exception ignored) {
        }
        return id;
    }

    public void updateView() {
        examView.setExamData(examData);
        if (examView != null) {
            // A set clear flag resets the view's options and the temp answer once, then clears
            // itself so later redraws keep the new state.
            if (examData.clear) {
                examView.answered = false;
                examData.clear = false;
                examView.resetOptions();
                examData.tempUserDa="";
            }
        }
        // Branch priority: a saved answer with notes shown, then a temp answer, then study mode,
        // then review and CTHG types. Review and CTHG show the decrypted correct answer. Only the
        // first two branches mark the view answered.
        if (!TextUtils.isEmpty(examData.getUserDa()) && getExamConfig() != null && getExamConfig().showAnswerNotes) {
            examView.answerQuestion(examData.getUserDa());
            examView.answered = true;
        } else if(!TextUtils.isEmpty(examData.tempUserDa)){
            examView.answerQuestion(examData.tempUserDa);
            examView.answered = true;
        } else if (getExamConfig() != null && getExamConfig().studyMode) {
            examView.setStudyMode(getExamActivity().config.studyMode);
            examData.clear = false;
        } else if(getExamConfig().mExamType == ExamType.EXAM_TYPE_REVIEW || getExamConfig().mExamType == ExamType.EXAM_TYPE_CTHG){
            examView.answerQuestion(examData.getDa());
        }
        if (examView != null && getExamConfig() != null) {
            examView.setTextSize(getExamConfig().configFontSize);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(VisibilityEvent event) {
        if(examData == null){
            return;
        }
        // VisibilityEvent.timestamp carries the exam id. Events from other exam sessions are
        // ignored.
        if (getExamId() != event.timestamp) {
            return;
        }
        if (TextUtils.isEmpty(examData.getUserDa()) || (getExamConfig() != null && !getExamConfig().showAnswerNotes)) {
            // Study-mode toggling never overrides a question already answered in this view.
            if (!examView.answered) {
                examView.setStudyMode(event.visible);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PagingConfig event) {
        //修改字体大小
        examView.setTextSize(event.pageSize);
    }

    @Override
    public void onDestroyView() {
        // A page the pager drops must stop its looping video and let go of the surface.
        if (examView != null) {
            examView.releaseVideo();
        }
        super.onDestroyView();
    }

    public static ExamData getExamData(ExamFragment examFragment) {
        return examFragment.examData;
    }
}
