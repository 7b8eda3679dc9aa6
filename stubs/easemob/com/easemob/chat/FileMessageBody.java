// Stand-in for the EaseMob SDK: body with a file; nothing is uploaded, so the remote URL is the local path.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	private final String localUrl;

	FileMessageBody(File file) {
		localUrl = file.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return localUrl;
	}

	public String getSecret() {
		return "";
	}
}
