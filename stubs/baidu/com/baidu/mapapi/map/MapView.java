// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain FrameLayout with a blank map surface and a logo slot.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(null);
		addLayers();
	}

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		map = new BaiduMap(options.status);
		addLayers();
	}

	/** Child 0 is the map surface, child 1 the logo (callers remove it with removeViewAt(1)). */
	private void addLayers() {
		View surface = new View(getContext());
		surface.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
		addView(surface);
		addView(new View(getContext()));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
