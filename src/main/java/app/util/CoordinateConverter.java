/*
 * Corrects a latitude/longitude pair by subtracting a position-dependent offset. Each adjust
 * method shifts the point by 105 in longitude and 35 in latitude and feeds it into its
 * polynomial-plus-sine offset function. It then divides that raw offset by a latitude-dependent
 * factor built from fixed constants. The two axes are computed independently, so a caller
 * converting one point passes the same original lat and lng to both.
 */
package app.util;

public class CoordinateConverter {

	// 减去按经纬度计算出的偏移量，得到修正后的纬度
	public static double adjustLatitude(double lat, double lng) {
		double dlat = latitudeOffset(lng - 105.0, lat - 35.0);

		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - 0.00669342162296594323 * magic * magic;
		double sqrtMagic = Math.sqrt(magic);

		// The divisor grows with magic^-1.5, so the same raw offset yields a slightly different
		// latitude change at different latitudes.
		dlat = (dlat * 180.0) / ((6378245.0 * (1 - 0.00669342162296594323)) / (magic * sqrtMagic) * Math.PI);

		return lat - dlat;
	}

	public static double latitudeOffset(double x, double y) {
		// At the reference point x = 0, y = 0 every sine and root term is zero, so this returns
		// -100.
		double value = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y;
		value += 0.2 * Math.sqrt(Math.abs(x));
		value += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		value += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		value += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return value;
	}

	// 减去按经纬度计算出的偏移量，得到修正后的经度
	public static double adjustLongitude(double lat, double lng) {
		double dLng = lonOffset(lng - 105.0, lat - 35.0);

		double radLat = lat / 180.0 * Math.PI;
		double magicTemp = Math.sin(radLat);
		double magic = 1.0 - 0.00669342162296594323 * magicTemp * magicTemp;
		double sqrtMagic = Math.sqrt(magic);

		// Unlike latitude, the divisor includes cos(radLat), so a given raw offset becomes a
		// larger longitude change farther from the equator.
		dLng = (dLng * 180.0) / (6378245.0 / sqrtMagic * Math.cos(radLat) * Math.PI);

		return lng - dLng;
	}

	public static double lonOffset(double x, double y) {
		// At x = 0, y = 0 only the base term survives, giving 300.
		double value = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y;
		value += 0.1 * Math.sqrt(Math.abs(x));
		value += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		value += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		value += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return value;
	}
}
