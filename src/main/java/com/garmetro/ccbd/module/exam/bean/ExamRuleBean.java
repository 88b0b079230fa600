/*
 * Holds a rule set for an exam: a SQL string, a nested RuleBean of seven integer settings, and
 * three further strings tk, cx and pca. It only stores values; nothing here runs the SQL or checks
 * the numbers.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

@Keep
public class ExamRuleBean {

    public String sql;

    /**
     * Stays null until setRule is called, so callers that read settings through getRule must check
     * it first.
     */
    public RuleBean rule;
    public String tk;
    public String cx;
    public String pca;


    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setRule(RuleBean rule) {
        this.rule = rule;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public String getSql() {
        return sql;
    }

    public RuleBean getRule() {
        return rule;
    }

    public String getTk() {
        return tk;
    }

    public String getCx() {
        return cx;
    }

    public String getPca() {
        return pca;
    }

    /**
     * All seven settings are primitive ints, so a setting never filled reads as 0, and an absent
     * value cannot be told apart from an explicit 0.
     */
    @Keep
    public static class RuleBean {
        public int total;
        public int full;
        public int pass;
        public int time;
        public int pdt;
        public int xzt;
        public int dxt;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setFull(int full) {
            this.full = full;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setPdt(int pdt) {
            this.pdt = pdt;
        }

        public void setXzt(int xzt) {
            this.xzt = xzt;
        }

        public void setDxt(int dxt) {
            this.dxt = dxt;
        }

        public int getTotal() {
            return total;
        }

        public int getFull() {
            return full;
        }

        public int getPass() {
            return pass;
        }

        public int getTime() {
            return time;
        }

        public int getPdt() {
            return pdt;
        }

        public int getXzt() {
            return xzt;
        }

        public int getDxt() {
            return dxt;
        }
    }
}
