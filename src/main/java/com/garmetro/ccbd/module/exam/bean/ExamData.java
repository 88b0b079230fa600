/*
 * Holds one question as the exam screens use it, built from raw question data. The full
 * constructor turns the raw text into a question stem plus up to six options and escapes angle
 * brackets in the stem. It also rewrites the picture name and routes it into either the video
 * field or the image field. The user's answers, the mark type and the clear flag are filled in
 * later through setters and public fields. getId gives each instance a numeric id based on its
 * identity.
 */
package com.garmetro.ccbd.module.exam.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;

@Keep
public class ExamData implements Serializable {

    public String baseId;// 题目ID
    public int sortId;// 章节ID
    public int tx;// 题型
    public String da;// 答案
    public String tm;// 问题
    public String optionA = "";// 选项A 判断题也用
    public String optionB = "";// 选项B
    public String optionC = "";// 选项C
    public String optionD = "";// 选项D
    public String optionE = "";// 选项E
    public String optionF = "";// 选项F
    public String tp;// 图片
    public String videoFile;// 视频文件
    public String imageFile;// 图片
    public String userDa;// 用户选择的答案
    public String tempUserDa;// 用户临时选择的答案
    /**
     * How many questions this entry counts as, such as 1, 2, 3 or 4.
     */
    public int RC;// 题数量 1,2,3,4等
    public BigDecimal fen;// 分数
    /**
     * Uses -1 for no mark, 0 for a question mark, 1 for no action and 2 for a saved mark. As a
     * primitive int it defaults to 0 when never set.
     */
    public int EC;// 打标记类型 -1.不标记,0.标记疑问,1.什么都没做，2.标记收藏
    /**
     * Changes the value getId returns for the same object.
     */
    public boolean clear = false;// 为了区分id
    public String carType;// 车型
    public String subjectType;// 科目类型
    public Integer easyRank;// 难易分级，1，2，3星，

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getTx() {
        return tx;
    }

    public void setTx(int tx) {
        this.tx = tx;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getUserDa() {
        return userDa;
    }

    public void setUserDa(String userDa) {
        this.userDa = userDa;
    }

    public int getRC() {
        return RC;
    }

    public void setRC(int RC) {
        this.RC = RC;
    }

    public BigDecimal getFen() {
        return fen;
    }

    public void setFen(BigDecimal fen) {
        this.fen = fen;
    }

    public int getEC() {
        return EC;
    }

    public void setEC(int EC) {
        this.EC = EC;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    /**
     * The class does not override hashCode, so the result is the identity hash plus 1 when clear
     * is true. Two equal-looking questions therefore get different ids, and flipping clear changes
     * the id of the same instance.
     */
    public long getId() {
        return this.hashCode() + (clear?1:0);
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public ExamData() {
    }

    /**
     * The constructor first copies all arguments, then parses tm and tp in place. The options stay
     * "" unless the parsing below fills them.
     */
    public ExamData(String baseId, int sortId, int tx, String da, String tm, String tp, String carType, String subjectType, Integer easyRank) {
        this.baseId = baseId;
        this.sortId = sortId;
        this.tx = tx;
        this.da = da;
        this.tm = tm;
        this.tp = tp;
        this.carType = carType;
        this.subjectType = subjectType;
        this.easyRank = easyRank;

        if(!TextUtils.isEmpty(this.tm)) {
            // A judgment question (tx 1) is not split. The whole text is escaped and all six
            // options keep their "" default.
            if(tx == 1) {
                //判断题
                this.tm = this.tm.replace("<", "&lt;").replace(">", "&gt;");
            } else {
                // 去掉选项前缀后按换行拆出题干和各选项
                this.tm = this.tm.replace("<br/>A、", "<br/>");
                this.tm = this.tm.replace("<br/>B、", "<br/>");
                this.tm = this.tm.replace("<br/>C、", "<br/>");
                this.tm = this.tm.replace("<br/>D、", "<br/>");
                this.tm = this.tm.replace("<br/>E、", "<br/>");
                this.tm = this.tm.replace("<br/>F、", "<br/>");
                // String.split drops trailing empty strings, and any parts past the seventh are
                // ignored. If the text begins with "<br/>", part 0 is empty, which leaves tm empty
                // and skips the escaping step.
                String[] arr = this.tm.split("<br/>");

                // Escaping runs only after the split; escaping earlier would turn "<br/>" into
                // "&lt;br/&gt;" and nothing would split. Options are not escaped.
                this.tm = arr[0];
                if(!TextUtils.isEmpty(this.tm)) {
                    this.tm = this.tm.replace("<", "&lt;").replace(">", "&gt;");
                }
                if(arr.length > 1) {
                    this.optionA = arr[1];
                }
                if(arr.length > 2) {
                    this.optionB = arr[2];
                }
                if(arr.length > 3) {
                    this.optionC = arr[3];
                }
                if(arr.length > 4) {
                    this.optionD = arr[4];
                }
                if(arr.length > 5) {
                    this.optionE = arr[5];
                }
                if(arr.length > 6) {
                    this.optionF = arr[6];
                }
            }
        }

        // The three replacements act on every occurrence, in this order. For example, "t_tp12.jpg"
        // becomes "tp12.jpg" and then "p12.jpg".
        if(!TextUtils.isEmpty(this.tp)) {
            this.tp = this.tp.replace("aq_", "");
            this.tp = this.tp.replace("t_", "");
            this.tp = this.tp.replace("tp", "p");

            // After the rename, a name ending in ".mp4" fills videoFile and any other name fills
            // imageFile, so at most one of the two is set. tp keeps the rewritten name in both
            // cases.
            boolean flag = this.tp.endsWith(".mp4");
            if(flag) {
                this.videoFile = this.tp;
            } else {
                this.imageFile = this.tp;
            }
        }
    }
}
