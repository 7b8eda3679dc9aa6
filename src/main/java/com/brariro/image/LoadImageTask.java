/*
 * Decodes a local image, scaled toward the requested width and height, off the main thread and
 * shows it in a PhotoView. onPreExecute hides the view when the file reports a nonzero rotation,
 * doInBackground hands off to decodeImage, and onPostExecute passes the result to showBitmap.
 * showBitmap makes the view visible again, caches a decoded bitmap under its path, or shows a
 * placeholder drawable when decoding returned null.
 */
package com.brariro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.brariro.R;
import com.brariro.chat.utils.ImageFileUtils;
import com.brariro.utils.AvatarCache;

import uk.co.senab.photoview.PhotoView;

/**
 * 加载imageView图片的异步任务
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

	private PhotoView photoView;
	/**
	 * 图片的本地os路径
	 */
	private String imagePath;

	private Context context;

	/**
	 * 压缩尺寸
	 */
	private int reqWidth;
	private int reqHeight;

	public LoadImageTask(Context context, String imagePath, PhotoView photoView, int reqWidth, int reqHeight) {
		this.context = context;
		this.imagePath = imagePath;
		this.photoView = photoView;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	/**
	 * 获取解码后的图片
	 */
	protected Bitmap decodeImage(Void... params) {
		return ImageFileUtils.decodeScaleImage(imagePath, reqWidth, reqHeight);
	}

	/**
	 * 显示bitmap,解码失败时显示默认图片
	 * @param bitmap
	 */
	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		photoView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			AvatarCache.getInstance().put(imagePath, bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(context.getResources(),	R.drawable.fault_image_icon);
		}
		photoView.setImageBitmap(bitmap);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The rotation is read on the main thread before decoding starts; a rotated image stays
		// invisible until showBitmap sets the view visible again.
		int degree = ImageFileUtils.readPictureDegree(imagePath);
		if (degree != 0) {
			photoView.setVisibility(View.INVISIBLE);
		} else {
			photoView.setVisibility(View.VISIBLE);
		}
	}
}
