/*
 * A full-screen, focusable preview of one image that closes on any tap of its content view. The
 * constructor inflates the layout, then configures the window and loads the image, then binds the
 * tap. The image comes from a cached file when ImageCacheUtils returns a path for the URL, and
 * otherwise straight from the URL through Universal Image Loader. An empty URL shows a default
 * drawable.
 */
package com.brariro.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePreviewPopup extends PopupWindow implements View.OnClickListener {
	private View contentView;
	private String imageUrl;
	private ImageView previewImage;

	public ImagePreviewPopup(Context context, String imageUrl) {
		super(context);
		this.imageUrl = imageUrl;
		// This call order is required: setupWindow reads contentView and previewImage, which
		// createView assigns first.
		createView();
		setupWindow();
		bindClickListener();
	}

	private void bindClickListener() {
		contentView.setOnClickListener(this);
	}

	protected View createView(){
		contentView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_zoom_head_photo, null);
		previewImage = (ImageView) contentView.findViewById(R.id.image_preview);
		return contentView;
	}

	protected void setupWindow() {
		setContentView(contentView);
		// -1 is the MATCH_PARENT value, so the window is as wide and as tall as it can be.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setAnimationStyle(R.style.AnimCenter);
		setBackgroundDrawable(new BitmapDrawable());
		// TextUtils.isEmpty treats null the same as an empty URL.
		if(TextUtils.isEmpty(imageUrl)){
			previewImage.setImageResource(R.drawable.product_details_default_bg);
		}
		else{
			String cachePath = ImageCacheUtils.getCachedPath(imageUrl);
			if(cachePath == null)
				ImageLoader.getInstance().displayImage(imageUrl, previewImage);
			else
				ImageLoader.getInstance().displayImage("file://" + cachePath, previewImage);
		}
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}
}
