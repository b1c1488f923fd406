/*
 * Maps a nested memo answer, data then detail, onto a remark and a description held as two plain
 * strings.
 */
package com.belnobex.tymy.bean.juyuan;

/**
 * The memo answer: data.detail holds the remark (a phone or note) and the description saved for a user.
 */
public class Testy {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each level stays null until its setter runs, so callers must check getData() and then
     * getDetail() before reading remark or desc.
     */
    public static class DataBean {

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            private String remark;
            private String desc;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
