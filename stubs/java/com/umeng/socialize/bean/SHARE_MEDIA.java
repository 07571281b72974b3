/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA: the sign-in and share
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
