/*
 * Pairs an int id with a name string; the id reads 0 and the name null until their setters run.
 */
package com.belnobex.tymy.bean.juyuan;

public class TimeTypeBean {

    private int timeId;
    private String timeName;

    public int getTimeId() {
        return timeId;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
