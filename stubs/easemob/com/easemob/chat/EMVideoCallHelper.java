// Stand-in for the EaseMob SDK: video call surface helper; no media flows, so surfaces are only accepted.
package com.easemob.chat;

import android.view.SurfaceView;

public class EMVideoCallHelper {
	private static final EMVideoCallHelper instance = new EMVideoCallHelper();

	public static EMVideoCallHelper getInstance() {
		return instance;
	}

	public void setSurfaceView(SurfaceView view) {
	}

	public void onWindowResize(int width, int height, int format) {
	}

	public void setRenderFlag(boolean flag) {
	}

	/** A local camera frame (NV21) for the peer; dropped, as no media flows. */
	public void processPreviewData(int height, int width, byte[] data) {
	}
}
