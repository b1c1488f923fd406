/*
 * Wraps one InfoBean holding range limits and choices: age, height and weight as int min and max
 * pairs, plus a city string and single education, income and marriage beans. Only InfoBean is
 * Serializable; the outer wrapper is not, so only the inner object can be passed where
 * Serializable is required.
 */
package com.belnobex.tymy.bean.juyuan;

import java.io.Serializable;

public class MateRequireInfo {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {

        /**
         * Each min and max pair is stored as given; nothing checks that the minimum is not above
         * the maximum, and unset ints read as 0, which callers cannot tell apart from an explicit
         * 0.
         */
        private int ageMax;
        private int ageMin;
        private String city;
        /**
         * Holds one Education1Bean, the same type as the entries of BasicData's education1 list;
         * null until set.
         */
        private Education1Bean education1;
        private int heightMax;
        private int heightMin;
        /**
         * income and marriage reuse the IncomeBean and MarriageBean types of BasicData's lists and
         * stay null until their setters run.
         */
        private IncomeBean income;
        private MarriageBean marriage;
        private int weightMax;
        private int weightMin;

        public int getAgeMax() {
            return ageMax;
        }

        public int getAgeMin() {
            return ageMin;
        }

        public String getCity() {
            return city;
        }

        public Education1Bean getEducation1() {
            return education1;
        }

        public int getHeightMax() {
            return heightMax;
        }

        public int getHeightMin() {
            return heightMin;
        }

        public IncomeBean getIncome() {
            return income;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }

        public int getWeightMax() {
            return weightMax;
        }

        public int getWeightMin() {
            return weightMin;
        }

        public void setAgeMax(int ageMax) {
            this.ageMax = ageMax;
        }

        public void setAgeMin(int ageMin) {
            this.ageMin = ageMin;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setEducation1(Education1Bean education1) {
            this.education1 = education1;
        }

        public void setHeightMax(int heightMax) {
            this.heightMax = heightMax;
        }

        public void setHeightMin(int heightMin) {
            this.heightMin = heightMin;
        }

        public void setIncome(IncomeBean income) {
            this.income = income;
        }

        public void setMarriage(MarriageBean marriage) {
            this.marriage = marriage;
        }

        public void setWeightMax(int weightMax) {
            this.weightMax = weightMax;
        }

        public void setWeightMin(int weightMin) {
            this.weightMin = weightMin;
        }
    }
}
