/*
 * Holds one question search result: its ID, question text, a "da" string, image, numeric type,
 * easyRank and errorRate, with a getter and setter for each. @Keep preserves the class and its
 * members through code shrinking, so their names stay as written.
 */
package com.garmetro.ccbd.module.enroll.bean;

import androidx.annotation.Keep;

@Keep
public class QuestionResultBean {

    public String baseID;
    public String question;
    public String da;
    public String image;
    /**
     * SearchResultAdapter maps types 1, 2 and 3 to icons. Being an Integer, the type may be null.
     */
    public Integer type;
    public Integer easyRank;
    public float errorRate;

    /**
     * No accessor exists for noBuy and neither constructor sets it, so it stays false unless the
     * public field is written directly.
     */
    public boolean noBuy = false;

    public QuestionResultBean() {
    }

    /**
     * This constructor leaves da null and noBuy false.
     */
    public QuestionResultBean(String baseID, String question, String image, Integer type, Integer easyRank, float errorRate) {
        this.baseID = baseID;
        this.question = question;
        this.image = image;
        this.type = type;
        this.easyRank = easyRank;
        this.errorRate = errorRate;

    }

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    public float getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(float errorRate) {
        this.errorRate = errorRate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
