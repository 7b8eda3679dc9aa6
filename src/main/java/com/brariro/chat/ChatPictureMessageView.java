/*
 * Renders one picture message in the chat list, inflating a send or receive layout by message
 * direction. bindContent casts the body to an image body. A received message that is still in
 * progress shows a placeholder and registers an ack callback; otherwise its thumbnail is loaded
 * through loadImage. A sent message loads its thumbnail from its local path and then reflects its
 * send status through bindListeners. Fields such as progressBar, resendView and adapter are
 * inherited from BaseChatMessageView, since they are not declared here.
 */
package com.brariro.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.brariro.R;
import com.brariro.chat.utils.ImageFileUtils;
import com.brariro.popup.ImagePreviewPopup;
import com.brariro.utils.AvatarCache;
import com.brariro.utils.LogUtils;

import java.io.File;

public class ChatPictureMessageView extends BaseChatMessageView {

	private ImageView imageView;

	/** 进度文字 */
	private TextView progressText;

	/** 图片消息body */
	private ImageMessageBody imageBody;

	public ChatPictureMessageView(Activity context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * 加载图片
	 * 
	 * @param thumbernailPath
	 * @param iv
	 * @param localFullSizePath
	 * @param message
	 */
	private boolean loadImage(String thumbernailPath, ImageView iv, String localFullSizePath, EMMessage message) {
		// The cache is keyed by the thumbnail path. A hit sets the bitmap at once; a miss starts
		// LoadImageTask with this view, both paths, the message and the target view. Both branches
		// return true, so the result tells the caller nothing.
		Bitmap bitmap = AvatarCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			iv.setImageBitmap(bitmap);
			return true;
		} else {
			new LoadImageTask(this,thumbernailPath,message,localFullSizePath,iv).execute();
			return true;
		}

	}

	/**
	 * Registers the status callback first, then maps the status to visibility. SUCCESS hides
	 * progress and resend, and FAIL shows resend. INPROGRESS and every other status show the
	 * progress bar and the percentage, so progress 40 shows "40%". progressText is null-checked
	 * because findViewById returns null when the inflated layout has no view with that id.
	 */
	private void bindListeners() {
		bindStatusCallback();
		switch (message.status) {
		case SUCCESS:
			progressBar.setVisibility(View.GONE);
			if (progressText != null)
				progressText.setVisibility(View.GONE);

			// resend
			resendView.setVisibility(View.GONE);

			break;
		case FAIL:
			progressBar.setVisibility(View.GONE);
			if (progressText != null)
				progressText.setVisibility(View.GONE);

			// resend
			resendView.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			LogUtils.log("正在发送中progress=" + message.progress);
			progressBar.setVisibility(View.VISIBLE);
			if (progressText != null) {
				progressText.setVisibility(View.VISIBLE);
				progressText.setText(message.progress + "%");
			}
			resendView.setVisibility(View.GONE);

			break;
		default:
			progressBar.setVisibility(View.VISIBLE);
			if (progressText != null) {
				progressText.setVisibility(View.VISIBLE);
				progressText.setText(message.progress + "%");
			}
			resendView.setVisibility(View.GONE);

			break;
		}
	}

	@Override
	protected void initLayout() {
		// Any direction other than RECEIVE uses the send layout.
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_picture : R.layout.chat_item_send_picture, this);
	}

	@Override
	protected void findViews() {
		imageView = ((ImageView) findViewById(R.id.chatting_content_iv));
		progressText = ((TextView) findViewById(R.id.percentage));
	}

	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindContent() {

		// The cast assumes an image body; another body type throws ClassCastException here.
		imageBody = (ImageMessageBody) message.getBody();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				imageView.setImageResource(R.drawable.ease_default_image);

				bindAckCallback();

			} else {
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);

				imageView.setImageResource(R.drawable.ease_default_image);
				// The check is on the local url, but the full-size and thumbnail paths are derived
				// from the remote and thumbnail urls.
				if (imageBody.getLocalUrl() != null) {
					String localFullSizePath = ImageFileUtils.getImagePath(imageBody.getRemoteUrl());
					String thumbernailPath = ImageFileUtils.getThumbnailPath(imageBody.getThumbnailUrl());
					loadImage(thumbernailPath, imageView, localFullSizePath, message);
				}
			}
		} else {
			// For sent pictures the local file path serves both as the full-size path and as the
			// source of the thumbnail path.
			final String filePath = imageBody.getLocalUrl();
			if (filePath != null) {

				String thumbernailPath = ImageFileUtils.getThumbnailPath(filePath);
				loadImage(thumbernailPath, imageView, filePath, message);
			}
			// Runs even when there is no local path, so the progress and resend views still match
			// the send status.
			bindListeners();
		}

	}

	@Override
	protected void onItemClick() {
		// If the local file exists, the preview shows its file Uri. Otherwise it loads the remote
		// URL instead.
		File file = new File(imageBody.getLocalUrl());
		String url;
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			url = uri.toString();
		} else {
			url = imageBody.getRemoteUrl();
		}
		// The popup is centered in the window that holds the image view.
		ImagePreviewPopup ppp2 = new ImagePreviewPopup(activity, url);
		ppp2.showAtLocation(imageView, Gravity.CENTER, 0, 0);
	}

}
