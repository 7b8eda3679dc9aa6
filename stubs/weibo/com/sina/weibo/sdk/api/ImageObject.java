// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the picture of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}
}
