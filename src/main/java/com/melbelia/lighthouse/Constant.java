/*
 * Holds app-wide constants: cache directories on external storage, server base addresses,
 * agreement page URLs, broadcast action names and fixed notice texts. When the class loads, the
 * static initializer picks either the release set or the test set of four server addresses and
 * stores them in mutable static fields that other code reads. The test set joins the host from
 * AppConfig with relative paths, while the release set uses complete URLs.
 */
package com.melbelia.lighthouse;

import android.os.Environment;

public class Constant {

	//应用中sd卡缓存文件全路径
	public static final String SD_CACHE_DIR = Environment.getExternalStorageDirectory() + "/lighthouse";
	//定义文件缓存路径
	public static final String SD_CACHE_FILE = SD_CACHE_DIR + "/fileCache/";
	//定义图片缓存路径
	public static final String SD_CACHE_IMAGE = SD_CACHE_DIR + "/imageCache/";
	//语音缓存路径
	public static final String SD_CACHE_VOICE = SD_CACHE_DIR + "/videoCache/";
	//开屏图片缓存路径
	public static final String SD_CACHE_SPLASH_IMG = SD_CACHE_DIR + "/splashImg/";
	//视频文件缓存路径
	public static final String SD_CACHE_VIDEO = SD_CACHE_DIR + "/video/";

	/** 本地服务器地址 */
	public static final String LOCALHOST_SERVER_NAME = "http://192.168.168.235";
	/** 测试服务器地址 */
	public static final String TEST_SERVER_NAME = "http://dev-tunnel.example:36770";
	/** 线上服务器地址 */
	public static final String HTTPS_SERVER_NAME = "https://dev-tunnel.example";

	/**
	 * A fixed ten-digit number string with no formatting or separators.
	 */
	public static final String APP_CALL = "10000000000";
	/**
	 * The search keyword used by default.
	 */
	public static final String APP_SEARCH = "肺癌";
	/**
	 * The account-deletion notice shown as one string. Paragraphs are separated by a blank line
	 * written as two newlines, so a display that keeps line breaks shows the numbered clauses as
	 * separate blocks.
	 */
	public static final String APP_LOGOUT_TEXT = "在你申请注销灯塔肿瘤医生账号之前，请你认真阅读、理解并同意《灯塔肿瘤医生账号注销须知》（以下称“注销须知”）。\n" + "\n" + "【特别提示】在此善意提醒你，注销灯塔肿瘤医生账号为不可恢复的操作，注销账号后你将无法再使用本灯塔肿瘤医生账号或找回你浏览、关注、添加、绑定的任何内容或信息 （即使你使用相同的手机号码或微信号再次注册并使用灯塔肿瘤医生）。\n" + "\n" + "建议你在注销前自行备份灯塔肿瘤医生账号相关的所有信息，并请确认与本灯塔肿瘤医生账号相关的所有服务均已进行妥善处理。注销成功后，我们将删除你的个人信息，或对其进行匿名化处理。请你知悉并理解，根据相关法律法规规定相关日志记录灯塔肿瘤医生将保留不少于6个月的时间。\n" + "\n" + "1. 我们对你注销灯塔肿瘤医生账号的决定深表遗憾。如果你仍执意注销账号，你的账号需同时满足以下条件：\n" + "1.1 账号处于安全状态： 账号处于正常使用状态，无被盗风险。\n" + "\n" + "1.2 账号财产已结清，没有未完成和/或存在争议的服务： 账号中没有资产、欠款、未结清的资金和虚拟权益；本账号及通过本账号接入的第三方中没有未完成和/或存在争议的服务。\n" + "\n" + "1.3 账号权限解除： 账号已解除与其他产品、网站授权登录或绑定关系。\n" + "\n" + "1.4 账号无任何纠纷，包括投诉举报或被投诉举报。\n" + "\n" + "2. 在你的账号注销期间，如果你的账号涉及争议纠纷，包括但不限于：\n" + "2.1 投诉、举报、诉讼、仲裁、国家有权机关调查等，你知晓并理解，灯塔肿瘤医生有权自行决定是否终止本账号的注销而无需另行得到你的同意。\n" + "\n" + "3. 注销灯塔肿瘤医生账号，你将无法再使用本灯塔肿瘤医生账号，也将无法找回本灯塔肿瘤医生账号中及与账号相关的任何内容或信息，包括但不限于：\n" + "3.1 本灯塔肿瘤医生账号的个人资料和历史信息（包括但不限于头像、用户名、发布内容、浏览记录等）都将无法找回；\n" + "\n" + "3.2 你将无法登录、使用本灯塔肿瘤医生账号，你的好友将无法继续通过本账号与你互动；\n" + "\n" + "3.3 你通过本灯塔肿瘤医生账号使用、授权登录或绑定本灯塔肿瘤医生账号后使用的灯塔肿瘤医生或第三方服务的相关记录将无法找回。你将无法再登录、使用上述服务，你曾获得的虚拟权益等财产性利益视为你自动放弃，将无法继续使用。 你理解并同意，灯塔肿瘤医生无法协助你重新恢复上述服务。\n" + "\n" + "4. 注销本灯塔肿瘤医生账号并不代表注销前的账号中的行为和相关责任得到豁免或减轻。";

	/**
	 * These four addresses are not final. Exactly one branch of the static initializer assigns all
	 * four when the class loads, so they are never read unset through this class.
	 */
	public static String sLiansServerAddress;
	public static String sLionsWebServerAddress;
	/**
	 * Holds the login base address: a full URL in release, or the host plus the login path in
	 * test.
	 */
	public static String sLiansImServerAddress;
	public static String sLiansImServerCheckAddress;

    /** 测试服务器路径（主机取自 config.properties 的 host） */
    private static final String SERVER_ADDRESS_TEST = "/patient";
    /**
     * In test this path is appended to the host. In release the complete URL on the next line is
     * used instead.
     */
    private static final String SERVER_ADDRESS_COST_TEST_CHECK = "/data";
	private static final String SERVER_ADDRESS_COST_RELEASE_CHECK = "https://patient.oncoguide.example/data";


	static {
		// 服务器类型为 4 时使用测试地址，其余使用正式地址
		if (AppConfig.getServerType() != AppConfig.SERVER_TYPE_TEST) {
			// The release constants are compile-time String constants, so they already hold their
			// values here even though they are declared below this block. A qualified name is
			// required to read them before their declaration.
			sLiansServerAddress = Constant.SERVER_ADDRESS_RELEASE;
			sLionsWebServerAddress = Constant.SERVER_ADDRESS_IMAGE_RELEASE;
			sLiansImServerAddress = Constant.SERVER_ADDRESS_LOGIN_RELEASE;
			sLiansImServerCheckAddress = SERVER_ADDRESS_COST_RELEASE_CHECK;
		} else {
			// Server type 4 is the only value that selects these test addresses. Every other value
			// falls through to the release addresses. The test host comes from config.properties.
			String host = AppConfig.getHost();
			sLiansServerAddress = host + SERVER_ADDRESS_TEST;
			sLionsWebServerAddress = host + Constant.SERVER_ADDRESS_IMAGE_TEST;
			sLiansImServerAddress = host + Constant.SERVER_ADDRESS_LOGIN_TEST;
			sLiansImServerCheckAddress = host + SERVER_ADDRESS_COST_TEST_CHECK;
		}
	}

	/** 测试服务器路径--登录接口 */
	public static final String SERVER_ADDRESS_LOGIN_TEST = "/base";
	/** 正式服务器地址--登录接口 */
	public static final String SERVER_ADDRESS_LOGIN_RELEASE = "https://sso.oncoguide.example";

	/** 测试服务器路径--图片上传接口 */
	public static final String SERVER_ADDRESS_IMAGE_TEST = "";
	/** 正式服务器地址--图片上传接口 */
	public static final String SERVER_ADDRESS_IMAGE_RELEASE = "https://file.oncoguide.example";

	/** 服务器地址 */
	public static final String SERVER_ADDRESS_RELEASE = "https://patient.oncoguide.example";

	/** 微信APP id*/
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/** 拼接地址接口*/
	public static final String POST_ADDRESS = "POST_ADDRESS";
	/**
	 * Like its neighbours, this key's value is its own name. Code that passes it along must use
	 * these constants, not other strings with the same meaning.
	 */
	public static final String POST_KY = "POST_KY";
	public static final String POST_MK = "POST_MK";

	public static final String POST_PRESCRIPTION = "POST_PRESCRIPTION";

	/**
	 * Each action string starts with the app package name, so it does not collide with actions
	 * defined by other apps. Senders and receivers must use the same constant.
	 */
	public static final String ACTION_REFRESH_BROADCAST = "com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST";
	public static final String ACTION_REFRESH_BROADCAST_RECALLED = "com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_RECALLED";
	public static final String ACTION_REFRESH_BROADCAST_ASK = "com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_ASK";

	/** 医生用户协议 */
	public static final String APP_USERAGREEMENT = "https://app.oncoguide.example/agreement/userAgreement.html";
	/** 医生用户信息保护政策 */
	public static final String APP_USERINFOPROTECTIONPOLICY = "https://app.oncoguide.example/agreement/userInfoProtectionPolicy.html";
	/** 会诊服务协议 */
	public static final String APP_BOOKINGSERVICEAGREEMENT = "https://app.oncoguide.example/agreement/bookingServiceAgreement.html";
	/** 会诊取消须知 */
	public static final String APP_CANCELLATIONNOTICE = "https://app.oncoguide.example/agreement/cancellationNotice.html";
	/** APP隐私政策 */
	public static final String APP_PRIVACYPOLICY = "https://app.oncoguide.example/agreement/privacyPolicy.html";
	/** 阅读者必读 */
	public static final String APP_READREPORT = "https://app.oncoguide.example/agreement/readReport.html";

	/** 免责声明*/
	public static final String APP_DISCLAIMER = "https://app.oncoguide.example/agreement/disclaimer.html";

	/**知情同意*/
	public static final String APP_INFORMEDCONSENT = "https://app.oncoguide.example/agreement/informedConsent.html";

	/**
	 * The appointment-service disclaimer text, stored as one line without line breaks.
	 */
	public static final String APP_SERVICE_TEXT = "特需预约服务基于协助安排的基础，本公司仅担负专家预约协调职能，实际就诊过程发生的相关费用均需用户自行担负。该项服务以用户自愿接受为原则，本公司无权担保医疗机构服务质量，如发生任何医疗机构与患者的纠纷，本公司不担负相关责任。";

}
