// Stand-in for the EaseMob SDK: image message body (the thumbnail is the image itself).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File imageFile) {
		super(imageFile);
	}

	public String getThumbnailUrl() {
		return getLocalUrl();
	}
}
