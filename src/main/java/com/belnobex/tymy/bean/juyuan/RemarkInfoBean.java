/*
 * Holds one detail object of type Testy.DataBean.DetailBean; the nested DetailBean declared in
 * this class, with desc and remark strings, is a separate type that getDetail and setDetail do not
 * use.
 */
package com.belnobex.tymy.bean.juyuan;

public class RemarkInfoBean {

    private Testy.DataBean.DetailBean detail;

    public Testy.DataBean.DetailBean getDetail() {
        return detail;
    }

    public void setDetail(Testy.DataBean.DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String desc;
        private String remark;

        public String getDesc() {
            return desc;
        }

        public String getRemark() {
            return remark;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
