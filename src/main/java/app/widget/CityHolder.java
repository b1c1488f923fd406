/*
 * Declares a holder with a single setter taking a list of Province.City values.
 */
package app.widget;

import com.belnobex.tymy.bean.Province;

import java.util.List;

public class CityHolder {

    public void setCities(List<Province.City> cities) {
        throw null;
    }

}
