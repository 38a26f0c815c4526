/*
 * Gives callers one entry point for the app's server calls: each method hands its name-value
 * parameters to the shared NetworkService and returns what that service parsed, letting
 * ActionException propagate unchanged. Only sendLike builds its own parameter list from plain
 * arguments; the other methods pass the caller's list through as is.
 */
package com.dorvarel.ring.business.service.impl;

import com.dorvarel.ring.business.BusinessModule;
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
import com.gallafen.bean.PageableResult;
import com.gallafen.service.ActionException;
import com.gallafen.service.ServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BLocalService implements ServiceListener
{
    public static final String TAG = BLocalService.class.getSimpleName();
    
    private BusinessModule businessModule;
    
    /**
     * Does the request building, fetching and response parsing for every method here; protected so
     * subclasses can reach it.
     */
    protected NetworkService networkService;
    
    public BLocalService(NetworkService networkService, BusinessModule businessModule)
    {
        this.networkService = networkService;
        this.businessModule = businessModule;
    }

    /**
     * Posts to Auth/UploadDeviceInfo; the response is parsed but no value comes back to the
     * caller.
     */
    public void updateDeviceInfo(List<NameValuePair> params) throws ActionException
    {
        networkService.uploadDeviceInfo(params);
    }

    public TouristsInfo touristsLogin(List<NameValuePair> params) throws ActionException {
        return networkService.touristsLogin(params);
    }

    /**
     * Requests a verification code through Auth/authCode.
     */
    public VerificationCodeInfo verificationCode(List<NameValuePair> params) throws ActionException {
        return networkService.verificationCode(params);
    }

    /**
     * Returns one page of the article list from Article/articleList, paired with the page info
     * from the parser.
     */
    public PageableResult homeNews(List<NameValuePair> params) throws ActionException {
        return networkService.homeNews(params);
    }

    /**
     * The map is keyed by ArticleDetailHandler's KEY_ constants and holds only the sections the
     * server returned.
     */
    public HashMap<String, Object> articleDetail(List<NameValuePair> params) throws ActionException {
        return networkService.articleDetail(params);
    }

    /**
     * The PageableResult wraps CommentListHandler's map, whose VALUE_KEY holds the comments and
     * REMARK_KEY the total count as text.
     */
    public PageableResult articleComment(List<NameValuePair> params) throws ActionException {
        return networkService.articleComment(params);
    }

    public PostCommentInfo sendPostComment(List<NameValuePair> params) throws ActionException {
        return networkService.sendPostComment(params);
    }

    /**
     * Logs in with a verification code through Auth/loginWithAuthCode.
     */
    public RegistInfo userLogin(List<NameValuePair> params) throws ActionException {
        return networkService.userLogin(params);
    }

    /**
     * type "1" selects the QQ login endpoint and "2" the WeChat one.
     */
    public RegistInfo userUseThreeLogin(List<NameValuePair> params,String type) throws ActionException {
        return networkService.userThirdPartyLogin(params,type);
    }

    public RegistInfo userRegisterLogin(List<NameValuePair> params) throws ActionException {
        return networkService.userRegisterLogin(params);
    }

    /**
     * Wraps its arguments as name-value pairs in the order liketype, status, typeid, turning the
     * ints into text; for example liketype 1, status 0 and typeid "42" become liketype="1",
     * status="0", typeid="42". pageTag is not sent with the request but handed to the result
     * parser.
     */
    public PointLikeInfo sendLike(String typeid,int liketype,int status,String pageTag) throws ActionException {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("liketype", "" + liketype));
        nameValuePairs.add(new NameValuePair("status", "" + status));
        nameValuePairs.add(new NameValuePair("typeid", typeid));
        return networkService.sendLike(nameValuePairs,pageTag);
    }

    public AddCollectionInfo addCollection(List<NameValuePair> params) throws ActionException {
        return networkService.addCollection(params);
    }

    public UpdateNickNameInfo updateNickName(List<NameValuePair> params) throws ActionException {
        return networkService.updateNickName(params);
    }

    public ModifyPhoneInfo modifyPhoneNumber(List<NameValuePair> params) throws ActionException {
        return networkService.modifyPhoneNumber(params);
    }

    public List<CircleCategoryInfo> getCircleCategory(List<NameValuePair> params) throws ActionException {
        return networkService.getCircleCategory(params);
    }

    public VerifyCircleNameInfo verifyCircleName(List<NameValuePair> params) throws ActionException {
        return networkService.verifyCircleName(params);
    }

    public List<GetDefaultCoverInfo> getDefaultCover(List<NameValuePair> params) throws ActionException {
        return networkService.getDefaultCover(params);
    }

    public CreateCircleInfo createCircle(List<NameValuePair> params) throws ActionException {
        return networkService.createCircle(params);
    }

    /**
     * loadmoreType "0" fetches the recommended circle list and "1" the general one; the page holds
     * CircleListHandler's map.
     */
    public PageableResult circleNews(List<NameValuePair> params,String loadmoreType) throws ActionException {
        return networkService.circleNews(params,loadmoreType);
    }

    /**
     * The page's map holds CircleDynamicHandler's KEY_CIRCLE_INFO list, with nine-grid image
     * models already attached to each item.
     */
    public PageableResult getDynamicList(List<NameValuePair> params) throws ActionException {
        return networkService.getDynamicList(params);
    }

    /**
     * Creates a dynamic post through Dynamic/createDynamic.
     */
    public SendCircleCircleInfo sendCircleCircle(List<NameValuePair> params) throws ActionException {
        return networkService.sendCircleCircle(params);
    }
}
