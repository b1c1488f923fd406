/*
 * Wraps one Serializable InfoBean holding four profile choices, each a single bean of the type
 * BasicData lists for that category. The outer class is not Serializable, so only the inner
 * InfoBean can be passed where Serializable is required.
 */
package com.belnobex.tymy.bean.juyuan;

import java.io.Serializable;

public class UserOtherInfo {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {

        /**
         * Each of these fields is null until its setter is called, and the setters keep the given
         * object reference.
         */
        private EducationBean education;
        private IncomeBean income;
        private MarriageBean marriage;
        private MarriageTimeBean marriageTime;

        public EducationBean getEducation() {
            return education;
        }

        public IncomeBean getIncome() {
            return income;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }

        public MarriageTimeBean getMarriageTime() {
            return marriageTime;
        }

        public void setEducation(EducationBean education) {
            this.education = education;
        }

        public void setIncome(IncomeBean income) {
            this.income = income;
        }

        public void setMarriage(MarriageBean marriage) {
            this.marriage = marriage;
        }

        public void setMarriageTime(MarriageTimeBean marriageTime) {
            this.marriageTime = marriageTime;
        }
    }
}
