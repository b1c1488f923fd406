/*
 * Province and its nested City hold the data of a two-level picker: each Province owns its list of
 * City, and both carry an opt flag that the picker sets. opt is client state and is not derived
 * from anything here. Setting it on one item does not clear it on others, so the caller must
 * enforce a single choice.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * A province with its cities; opt is the pick state of a picker.
 */
public class Province {

    private String name;
    /**
     * A null or empty list leaves the province with no city to pick.
     */
    private List<City> cities;
    private boolean opt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }

    /**
     * A city; a located city also carries the address and the coordinates.
     */
    public static class City {

        /**
         * The code and the coordinates are strings. Turning latitude or longitude into numbers
         * with Double.parseDouble throws NumberFormatException on empty or malformed text, and
         * NullPointerException on null.
         */
        private String code;
        private String name;
        private String address;
        private String latitude;
        private String longitude;
        private boolean opt;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public boolean isOpt() {
            return opt;
        }

        public void setOpt(boolean opt) {
            this.opt = opt;
        }
    }
}
