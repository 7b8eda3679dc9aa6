// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the parts of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
