// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils): converts a point to Baidu's BD-09 coordinates.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	private LatLng point;
	private CoordType from;

	public enum CoordType {
		COMMON
	}

	public CoordinateConverter coord(LatLng point) {
		this.point = point;
		return this;
	}

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	/** COMMON is GCJ-02 (the Chinese map datum); it is shifted to BD-09. */
	public LatLng convert() {
		if (from != CoordType.COMMON) {
			return point;
		}
		double x = point.longitude;
		double y = point.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
