// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a map's state (status, own-location setting, markers); nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
	private MapStatus status;
	private MyLocationConfiguration locationConfiguration;
	private final List<MarkerOptions> overlays = new ArrayList<>();

	BaiduMap(MapStatus status) {
		this.status = status != null ? status : new MapStatus.Builder().build();
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}
}
