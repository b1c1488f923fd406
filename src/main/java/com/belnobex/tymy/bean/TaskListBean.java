/*
 * Holds two lists of tasks, novice and daily, that share one item type. ListBean implements
 * MultiItemEntity so a multi-type adapter can call getItemType() to choose a layout; itemType is a
 * plain field, so section titles and tasks are told apart only by what is set there. viewType and
 * status are further ints, used as sent.
 */
package com.belnobex.tymy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * The task lists.
 */
public class TaskListBean {

    /**
     * Both lists are null when their keys are missing, so merging them for display needs a null
     * check on each.
     */
    private List<ListBean> noviceList;
    private List<ListBean> dailyList;

    public List<ListBean> getNoviceList() {
        return noviceList;
    }

    public void setNoviceList(List<ListBean> noviceList) {
        this.noviceList = noviceList;
    }

    public List<ListBean> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<ListBean> dailyList) {
        this.dailyList = dailyList;
    }

    /**
     * One task, or (itemType 1) a section title. viewType 1 novice, 2 daily;
     * status 1 to do, 2 reward to collect, 3 collected, 4 under review.
     */
    public static class ListBean implements MultiItemEntity {

        /**
         * The adapter dispatches on this value; left at its default of 0, a row counts as a task
         * rather than a section title.
         */
        private int itemType;
        private int viewType;
        private int type;
        private String title;
        /**
         * The reward is stored as a whole number.
         */
        private int reward;
        private int status;
        /**
         * Both progress values are ints: 3 / 5 gives 0 in integer division, and an overallProgress
         * of 0 throws ArithmeticException, so a ratio needs float math and a zero check.
         */
        private int currentProgress;
        private int overallProgress;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        public int getOverallProgress() {
            return overallProgress;
        }

        public void setOverallProgress(int overallProgress) {
            this.overallProgress = overallProgress;
        }
    }
}
