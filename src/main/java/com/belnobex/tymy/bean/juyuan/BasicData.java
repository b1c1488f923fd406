/*
 * Groups ten lists of option beans, one per category, each behind a plain getter and setter pair.
 * No field is initialised, so every getter returns null until its setter has been called, and
 * callers must check for null before iterating.
 */
package com.belnobex.tymy.bean.juyuan;

import java.util.List;

public class BasicData{


    /**
     * The only snake_case field; its accessors keep the underscore, so renaming it means updating
     * every caller of getDeclaration_love and setDeclaration_love.
     */
    private List<DeclarationLoveBean> declaration_love;
    private List<EducationBean> education;
    /**
     * education1 is a separate list of Education1Bean, kept apart from education and its
     * EducationBean type.
     */
    private List<Education1Bean> education1;
    private List<HobbyBean> hobby;
    private List<IncomeBean> income;
    private List<MarriageBean> marriage;
    private List<MarriageTimeBean> marriageTime;
    private List<MonthlyIncomeBean> monthlyIncome;
    private List<Tag1Bean> tag1;
    private List<Tag2Bean> tag2;

    public List<DeclarationLoveBean> getDeclaration_love() {
        return declaration_love;
    }

    public List<EducationBean> getEducation() {
        return education;
    }

    public List<Education1Bean> getEducation1() {
        return education1;
    }

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public List<IncomeBean> getIncome() {
        return income;
    }

    public List<MarriageBean> getMarriage() {
        return marriage;
    }

    public List<MarriageTimeBean> getMarriageTime() {
        return marriageTime;
    }

    public List<MonthlyIncomeBean> getMonthlyIncome() {
        return monthlyIncome;
    }

    public List<Tag1Bean> getTag1() {
        return tag1;
    }

    public List<Tag2Bean> getTag2() {
        return tag2;
    }

    /**
     * Setters store the given list reference without copying, so later changes to the caller's
     * list show through the getters, and passing null clears the field.
     */
    public void setDeclaration_love(List<DeclarationLoveBean> declaration_love) {
        this.declaration_love = declaration_love;
    }

    public void setEducation(List<EducationBean> education) {
        this.education = education;
    }

    public void setEducation1(List<Education1Bean> education1) {
        this.education1 = education1;
    }

    public void setHobby(List<HobbyBean> hobby) {
        this.hobby = hobby;
    }

    public void setIncome(List<IncomeBean> income) {
        this.income = income;
    }

    public void setMarriage(List<MarriageBean> marriage) {
        this.marriage = marriage;
    }

    public void setMarriageTime(List<MarriageTimeBean> marriageTime) {
        this.marriageTime = marriageTime;
    }

    public void setMonthlyIncome(List<MonthlyIncomeBean> monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setTag1(List<Tag1Bean> tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(List<Tag2Bean> tag2) {
        this.tag2 = tag2;
    }

}
