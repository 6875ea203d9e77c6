/*
 * Collects app-wide strings: app ids for two share SDKs, store and download links, and keys for a
 * message screen. The outer fields are public and non-final, so any code may reassign them.
 */
package com.share.cool;

public class Constants {



	public static String QQShare_APP_ID = "YOUR_QQ_APP_ID";//腾讯QQ分享
	
	public static String APP_ID = "YOUR_WECHAT_APP_ID";//微信分享WXEntryActivity
	
	public static String AppDownLoadUrl = "http://app.qq.com/#id=detail&appid=YOUR_APP_STORE_ID";
	
	
	public static String AppUrl = "http://app.qq.com/#id=detail&appid=YOUR_APP_STORE_ID";
	
	public static String GooglePlay = "http://play.google.com/store/apps/details?id=com.example.app";
	
	
	
	



	
	
	
	
	
	
	
	/**
	 * Unlike the outer fields, these key strings are final constants.
	 */
	public static class ShowMsgActivity {
	    public static final String STitle = "showmsg_title";
	    public static final String SMessage = "showmsg_message";
	    public static final String BAThumbData = "showmsg_thumb_data";
	}
	
	
	
	

	
	
}
