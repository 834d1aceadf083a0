/*
 * Carries one share request as public mutable fields: display text, links, image data as a URL, an
 * encoded string or a Bitmap, analytics data, and the min path and user name.
 */
package com.drabero.component.share;

import android.graphics.Bitmap;

import java.util.Map;

public class ShareInfo {
	/**
	 * .分享页面的图标
	 */
	public String shareIcon;

	/**
	 * .微信会话和微信朋友圈的分享标题
	 */
	public String shareTitle;

	/**
	 * .微信会话和微信朋友圈的分享描述
	 */
	public String shareContent;

	/**
	 * .分享链接
	 */
	public String webUrl;

	/**
	 * .图片分享链接
	 */
	public String imageUrl;

	/**
	 * .图片分享的数据
	 */
	public String imageUndecodeBytes;

	/**
	 * .友盟统计的来源
	 */
	public String uMEventMessage;

	/**
	 * .友盟统计的分享平台，和来源
	 */
	public Map<String,String> uMMap;

	public String minPath;
	public String minUserName;
	public Bitmap bitmap;


	public ShareInfo() {
	}

	/**
	 * Copies the fields by reference, so the uMMap instance is shared with the source. bitmap is
	 * not copied and stays null. A null argument throws NullPointerException.
	 */
	public ShareInfo(ShareInfo shareInfo) {
		this.shareIcon = shareInfo.shareIcon;
		this.shareTitle = shareInfo.shareTitle;
		this.shareContent = shareInfo.shareContent;
		this.webUrl = shareInfo.webUrl;
		this.imageUrl = shareInfo.imageUrl;
		this.imageUndecodeBytes = shareInfo.imageUndecodeBytes;
		this.uMEventMessage = shareInfo.uMEventMessage;
		this.uMMap = shareInfo.uMMap;
		this.minPath = shareInfo.minPath;
		this.minUserName = shareInfo.minUserName;
	}

	/**
	 * Takes minPath before minUserName; bitmap stays null here and must be set on the field
	 * directly.
	 */
	public ShareInfo(String shareIcon, String shareTitle, String shareContent, String webUrl,
					 String imageUrl, String imageUndecodeBytes, String uMEventMessage,
					 Map<String,String> uMMap, String minPath, String minUserName) {
		this.shareIcon = shareIcon;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.webUrl = webUrl;
		this.imageUrl = imageUrl;
		this.imageUndecodeBytes = imageUndecodeBytes;
		this.uMEventMessage = uMEventMessage;
		this.uMMap = uMMap;
		this.minUserName=minUserName;
		this.minPath=minPath;
	}

}
