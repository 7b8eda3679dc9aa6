package com.brariro.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.brariro.chat.utils.ImageFileUtils;
import com.brariro.utils.AvatarCache;
import com.easemob.chat.EMMessage;

import java.io.File;

/** Decodes a picture message's thumbnail (or, when it has none, the full picture) off the UI thread and shows it. */
class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

	private final String thumbnailPath;
	private final String fullSizePath;
	private final ImageView imageView;

	LoadImageTask(ChatPictureMessageView view, String thumbnailPath, EMMessage message, String fullSizePath, ImageView imageView) {
		this.thumbnailPath = thumbnailPath;
		this.fullSizePath = fullSizePath;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (new File(thumbnailPath).exists()) {
			return ImageFileUtils.decodeScaleImage(thumbnailPath, 160, 160);
		}
		if (fullSizePath != null && new File(fullSizePath).exists()) {
			return ImageFileUtils.decodeScaleImage(fullSizePath, 160, 160);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Without a picture the row keeps its placeholder.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			AvatarCache.getInstance().put(thumbnailPath, bitmap);
		}
	}
}
