// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): how a new MapView starts.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus status;

	public BaiduMapOptions mapStatus(MapStatus status) {
		this.status = status;
		return this;
	}
}
