/*
 * Pairs an int id and a name string with an int image reference, each behind a plain getter and
 * setter.
 */
package com.belnobex.tymy.bean.juyuan;

public class PlazaTypeBean {

    /**
     * Reads 0 until setImgResource is called, so callers must treat 0 as unset.
     */
    private int imgResource;
    private String plazaName;
    private int plazaId;

    public int getImgResource() {
        return imgResource;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }
}
