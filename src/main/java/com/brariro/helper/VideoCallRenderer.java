package com.brariro.helper;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.easemob.chat.EMVideoCallHelper;

/**
 * The local side of a video call: shows the front camera on the local surface and, while capturing, hands
 * each preview frame to the call helper. Also remembers whether this side has placed its call.
 */
public class VideoCallRenderer implements Camera.PreviewCallback {

	private final EMVideoCallHelper callHelper;
	private final SurfaceHolder localHolder;
	private Camera camera;
	private boolean capturing;
	private boolean callStarted;

	public VideoCallRenderer(EMVideoCallHelper callHelper, SurfaceHolder localHolder) {
		this.callHelper = callHelper;
		this.localHolder = localHolder;
	}

	/** Opens the front camera (the first one when there is none) and starts its preview on the local surface. */
	public void startPreview() {
		try {
			if (camera == null) {
				int id = 0;
				Camera.CameraInfo info = new Camera.CameraInfo();
				for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
					Camera.getCameraInfo(i, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						id = i;
						break;
					}
				}
				camera = Camera.open(id);
			}
			camera.stopPreview();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewFormat(ImageFormat.NV21);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(localHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// no usable camera: the call goes on without local video
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (capturing) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			callHelper.processPreviewData(size.height, size.width, data);
		}
	}

	public void setCapturing(boolean capturing) {
		this.capturing = capturing;
	}

	public boolean isCallStarted() {
		return callStarted;
	}

	public void setCallStarted(boolean callStarted) {
		this.callStarted = callStarted;
	}

	/** Stops the preview and frees the camera. */
	public void release() {
		capturing = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
