// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): how a map shows the user's own location.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	final LocationMode mode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.mode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
