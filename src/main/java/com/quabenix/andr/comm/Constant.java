/*
 * Central constants: every request address is built once, at class load, by appending a path to
 * the server root. The class also holds the upload configuration, paging sizes and a few mutable
 * screen and like-state fields shared through statics. Because the strings are computed in static
 * initializers, changing the system property after this class loads has no effect on them.
 */
package com.quabenix.andr.comm;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量：服务器地址、分页参数等
 */
public class Constant {
	/**
	 * 服务器根地址，其他地址都由它拼成。唯一的设置是系统属性 quabenix.server，只读一次，
	 * 例如 "http://127.0.0.1:8080/"
	 */
	public static final String initUrl = System.getProperty("quabenix.server",
			"http://127.0.0.1:8080/");
	/**
	 * All api endpoints hang off this prefix, so changing the root moves every api address at
	 * once; the picture prefixes use initUrl directly instead.
	 */
	public static final String addUrl = initUrl + "api/";

	public static final String Index = addUrl + "index";// 首页
	public static final String InitAPP = addUrl + "init";
	public static final String LoginUrl = addUrl + "login";
	public static final String RegisterUrl = addUrl + "register";
	public static final String LogOutUrl = addUrl + "logout";
	public static final String snsLoginUrl = addUrl + "snslogin";
	public static final String codeUrl = addUrl + "code";// 短信验证码
	public static final String bitmapUrl = addUrl + "captcha";// 图片验证码
	public static final String getToken = addUrl + "uptoken";// 七牛上传token
	public static final String uploaddMessageUrl = addUrl + "profile";
	public static final String getTryUrl = addUrl + "trials";
	public static final String subScribeUrl = addUrl + "subscribe";
	public static final String ArticleURL = addUrl + "articles";
	// Woms, ProductDetailUrl, commentsUrl, replyUrl and myThreadHeadUrl get path segments appended.
	public static final String Woms = addUrl + "woms/";
	public static final String ProductDetailUrl = addUrl + "products/";
	public static final String toilyUrl = addUrl + "bag";// 化妆包
	public static final String commentsUrl = addUrl + "comments/";
	/**
	 * Same value as commentsUrl.
	 */
	public static final String replyUrl = addUrl + "comments/";
	public static final String commentHeadUrl = addUrl + "comments";// 发评论/发帖
	public static final String quickCommentUrl = addUrl + "quickcomments";
	public static final String loveUrl = addUrl + "rates";
	public static final String topicUrl = addUrl + "threads";
	public static final String reportUrl = addUrl + "reports";
	public static final String myThreadHeadUrl = addUrl + "mythreads/";
	public static final String myGroupMsgUrl = addUrl + "groupmsgs";
	public static final String myMsgUrl = addUrl + "msgs";
	// 图片地址前缀
	public static final String picHeadUrl = initUrl + "uploads/";
	public static final String productPicHeadUrl = initUrl + "pics/";

	/**
	 * 七牛上传配置：上传到同一服务器
	 */
	public static final Configuration uploadConfig = new Configuration.Builder()
			.zone(new Zone(new ServiceAddress(initUrl), new ServiceAddress(initUrl)))
			.build();

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

	/**
	 * PAGE is the first page number, so page numbering starts at 1 rather than 0.
	 */
	public static final int PAGE = 1;// 第一页
	public static final int PAGERSIZE = 10;
	/**
	 * PAGERSIZE and ROW both hold 10 but are separate constants, so changing one does not change
	 * the other.
	 */
	public static final int ROW = 10;// 每页条数
	public static final int ROW_TWO = 2;// 回复下先显示的评论条数
	public static final int PIC_NUM = 9;// 最多可选图片数
	public static final int ADD_BAG = 1;// 加入化妆包
	public static final int SUB_BAG = 0;// 移出化妆包

	// 屏幕尺寸，登录页计算
	public static int ScreenH;
	/**
	 * W and H are mutable statics that stay 0 until some code assigns them.
	 */
	public static int W;
	public static int H;

	/**
	 * 已点赞的文章id
	 */
	public static List<String> lovingArtilceIdList = new ArrayList<String>();
}
