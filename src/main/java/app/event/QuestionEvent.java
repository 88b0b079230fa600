/*
 * Timed event carrying an exam question and a selected flag. Note that the constructor takes the
 * flag first and the time last.
 */
package app.event;

import com.garmetro.ccbd.module.exam.bean.ExamQuestionInfo;

/**
 * 问题
 */
public class QuestionEvent extends TimedEvent {
    /**
     * 问题信息
     */
    public ExamQuestionInfo question;
    /**
     * 勾选标志
     */
    public boolean selected;
    
    public QuestionEvent(boolean flag, ExamQuestionInfo info, long time) {
        super(time);
        this.question = info;
        this.selected = flag;
    }
}
