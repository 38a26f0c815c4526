/*
 * Carries out the app's server calls: each method asks RequestFactory to wrap the parameters as a
 * JSON-RPC body naming one endpoint method, posts it with the inherited fetch to the address from
 * getPath, and feeds the raw bytes to a fresh response parser whose getters give the return value.
 * Parsers throw ActionException for server error codes and unreadable responses, which every
 * method passes on. The ring.server system property switches both the address here and the https
 * flag in RequestFactory.buildRequest, so the two stay in step.
 */
package com.dorvarel.ring.business.service.impl;

import com.dorvarel.ring.business.bean.AddCollectionInfo;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;
import com.dorvarel.ring.business.bean.CreateCircleInfo;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.dorvarel.ring.business.bean.ModifyPhoneInfo;
import com.dorvarel.ring.business.bean.NameValuePair;
import com.dorvarel.ring.business.bean.PointLikeInfo;
import com.dorvarel.ring.business.bean.PostCommentInfo;
import com.dorvarel.ring.business.bean.RegistInfo;
import com.dorvarel.ring.business.bean.SendCircleCircleInfo;
import com.dorvarel.ring.business.bean.TouristsInfo;
import com.dorvarel.ring.business.bean.UpdateNickNameInfo;
import com.dorvarel.ring.business.bean.VerificationCodeInfo;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;
import com.gallafen.AMApplication;
import com.gallafen.bean.PageableResult;
import com.gallafen.service.ActionException;
import com.gallafen.service.BaseHttpService;
import com.gallafen.service.protocol.ProtocolWrap;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 和网络相关的Service类
 * 
 * 
 */
public class NetworkService extends BaseHttpService {

	public static final String HOST_IP = "192.168.10.203";
	/**
	 * Upload address that ends with an open token query parameter, for the caller to append the
	 * token.
	 */
	public static final String FILE_UPLOAD_URL = HOST_IP + "/api/file?token="; // 文件上传地址

	public static final String BASE_URL = "android.app.example:8888/api/app";
	/**
	 * Body media types; RequestFactory builds its JSON request bodies with JSON_MEDIA_TYPE from
	 * here.
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType
			.parse("application/json; charset=utf-8");
	public static final MediaType JPEG_MEDIA_TYPE = MediaType
			.parse("image/jpeg");

	public static final String TAG = NetworkService.class.getSimpleName();

	private RequestFactory requestFactory;

	/**
	 * Initialises the factory with the application here, so buildRequest can read device settings
	 * and the user's token; a factory passed in must not build requests before this constructor
	 * has run.
	 */
	public NetworkService(AMApplication amApplication,
			RequestFactory requestFactory) {
		super(amApplication, TAG);
		this.requestFactory = requestFactory;
		this.requestFactory.init(amApplication);
	}

	@Override
	protected String getPath() {
		// A set ring.server value replaces BASE_URL and gets "/api/app" appended;
		// RequestFactory.buildRequest turns https off in that same case.
		String server = System.getProperty("ring.server");
		return server == null ? BASE_URL : server + "/api/app";
	}

	public void uploadDeviceInfo(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Auth/UploadDeviceInfo");
		byte[] raw = fetch(protocolWrap, getPath());
		EmptyResult result = new EmptyResult();
		result.parseResponse(raw);
	}

	public TouristsInfo touristsLogin(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params, "");
		byte[] raw = fetch(protocolWrap, getPath());
		TouristsResult result = new TouristsResult();
		result.parseResponse(raw);
		return result.getTourists();
	}

	public VerificationCodeInfo verificationCode(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Auth/authCode");
		byte[] raw = fetch(protocolWrap, getPath());
		VerificationCodeResult result = new VerificationCodeResult();
		result.parseResponse(raw);
		return result.getVerificationCode();
	}

	/**
	 * Reaches Article/articleList; the page wraps the HomeNewsResult items together with its page
	 * info.
	 */
	public PageableResult homeNews(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Article/articleList");
		byte[] raw = fetch(protocolWrap, getPath());
		HomeNewsResult result = new HomeNewsResult();
		result.parseResponse(raw);
		return new PageableResult(result.getHomeNews(), result.getPageInfo());

	}

	/**
	 * The map from ArticleDetailHandler has keys only for sections the response carried, and is
	 * empty when articleData was empty.
	 */
	public HashMap<String, Object> articleDetail(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Article/articleDetail");
		byte[] raw = fetch(protocolWrap, getPath());
		ArticleDetailHandler handler = new ArticleDetailHandler();
		handler.parseResponse(raw);
		return handler.getResult();
	}

	public PageableResult articleComment(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/getComment");
		byte[] raw = fetch(protocolWrap, getPath());
		CommentListHandler handler = new CommentListHandler();
		handler.parseResponse(raw);
		// The page pairs CommentListHandler's map with paging built by
		// ResponseHandler.parsePaging, for example pageno "2" giving offset 10 with page size 10.
		return new PageableResult(handler.getResult(), handler.getPageInfo());
	}

	/**
	 * User/addComment returns the created comment as a PostCommentInfo.
	 */
	public PostCommentInfo sendPostComment(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/addComment");
		byte[] raw = fetch(protocolWrap, getPath());
		PostCommentResult result = new PostCommentResult();
		result.parseResponse(raw);
		return result.getPostComment();
	}

	/**
	 * Auth/loginWithAuthCode, Auth/register and the third-party logins all return a RegistInfo
	 * read by the same RegistResult parser.
	 */
	public RegistInfo userLogin(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Auth/loginWithAuthCode");
		byte[] raw = fetch(protocolWrap, getPath());
		RegistResult result = new RegistResult();
		result.parseResponse(raw);
		return result.getRegist();
	}

	public RegistInfo userThirdPartyLogin(List<NameValuePair> params,
			String type) throws ActionException {
		ProtocolWrap protocolWrap;
		// type "1" sends the request to Auth/loginWithQQ and "2" to Auth/loginWithWechat.
		if ("1".equals(type)) {
			protocolWrap = requestFactory.buildRequest(params,
					"Auth/loginWithQQ");
		} else if ("2".equals(type)) {
			protocolWrap = requestFactory.buildRequest(params,
					"Auth/loginWithWechat");
		}else{
			protocolWrap = null;
		}
		byte[] raw = fetch(protocolWrap, getPath());
		RegistResult result = new RegistResult();
		result.parseResponse(raw);
		return result.getRegist();
	}

	public RegistInfo userRegisterLogin(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Auth/register");
		byte[] raw = fetch(protocolWrap, getPath());
		RegistResult result = new RegistResult();
		result.parseResponse(raw);
		return result.getRegist();
	}

	public PointLikeInfo sendLike(List<NameValuePair> params, String pageTag)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/addLike");
		byte[] raw = fetch(protocolWrap, getPath());
		PointLikeResult result = new PointLikeResult();
		// The page tag is attached to the parser before parseResponse, so it is in place while the
		// response is handled.
		result.setPageTag(pageTag);
		result.parseResponse(raw);
		return result.getPointLike();
	}

	public AddCollectionInfo addCollection(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/addCollection");
		byte[] raw = fetch(protocolWrap, getPath());
		AddCollectionHandler handler = new AddCollectionHandler();
		handler.parseResponse(raw);
		// Null when the server replied with code 200, because AddCollectionHandler's parseData is
		// skipped then.
		return handler.getCollectionInfo();
	}

	public UpdateNickNameInfo updateNickName(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/updateNickname");
		byte[] raw = fetch(protocolWrap, getPath());
		UpdateNickNameResult result = new UpdateNickNameResult();
		result.parseResponse(raw);
		return result.getUpdateNickName();
	}

	public ModifyPhoneInfo modifyPhoneNumber(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"User/updatePhoneNumber");
		byte[] raw = fetch(protocolWrap, getPath());
		ModifyPhoneResult result = new ModifyPhoneResult();
		result.parseResponse(raw);
		return result.getModifyPhone();
	}

	/**
	 * Category list, name check, default covers and creation each call their own Circle/ endpoint
	 * method and return the parsed bean or list.
	 */
	public List<CircleCategoryInfo> getCircleCategory(
			List<NameValuePair> params) throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Circle/getCircleCategory");
		byte[] raw = fetch(protocolWrap, getPath());
		CircleCategoryResult result = new CircleCategoryResult();
		result.parseResponse(raw);
		return result.getCircleCategories();
	}

	public VerifyCircleNameInfo verifyCircleName(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Circle/verifyCircleName");
		byte[] raw = fetch(protocolWrap, getPath());
		VerifyCircleNameResult result = new VerifyCircleNameResult();
		result.parseResponse(raw);
		return result.getVerifyCircleName();
	}

	public List<GetDefaultCoverInfo> getDefaultCover(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Circle/getDefaultCover");
		byte[] raw = fetch(protocolWrap, getPath());
		DefaultCoverResult defaultCoverResult = new DefaultCoverResult();
		defaultCoverResult.parseResponse(raw);
		return defaultCoverResult.getDefaultCovers();
	}

	public CreateCircleInfo createCircle(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Circle/createCircle");
		byte[] raw = fetch(protocolWrap, getPath());
		CreateCircleHandler handler = new CreateCircleHandler();
		handler.parseResponse(raw);
		return handler.getCreateCircleInfo();
	}

	public PageableResult circleNews(List<NameValuePair> params, String loadmoreType)
			throws ActionException {
		ProtocolWrap protocolWrap = null;
		// loadmoreType must be non-null since equals is called on it; "0" asks for the recommended
		// circle list and "1" for the general list, and the same CircleListHandler parses either.
		if (loadmoreType.equals("0")) {
			protocolWrap = requestFactory.buildRequest(params,
					"Circle/getRecommendCircleList");
		} else if (loadmoreType.equals("1")) {
			protocolWrap = requestFactory.buildRequest(params,
					"Circle/getCircleList");
		}

		byte[] raw = fetch(protocolWrap, getPath());
		CircleListHandler handler = new CircleListHandler();
		handler.parseResponse(raw);
		return new PageableResult(handler.getResult(), handler.getPageInfo());
	}

	public PageableResult getDynamicList(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Dynamic/getDynamicList");
		byte[] raw = fetch(protocolWrap, getPath());
		// CircleDynamicHandler attaches nine-grid image models while parsing, so each returned
		// item already carries its grid models.
		CircleDynamicHandler handler = new CircleDynamicHandler();
		handler.parseResponse(raw);
		return new PageableResult(handler.getResult(), handler.getPageInfo());
	}

	public SendCircleCircleInfo sendCircleCircle(List<NameValuePair> params)
			throws ActionException {
		ProtocolWrap protocolWrap = requestFactory.buildRequest(params,
				"Dynamic/createDynamic");
		byte[] raw = fetch(protocolWrap, getPath());
		SendCircleResult result = new SendCircleResult();
		result.parseResponse(raw);
		return result.getSendCircle();
	}

}
