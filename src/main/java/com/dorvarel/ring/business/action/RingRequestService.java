/*
 * Builds and starts the app's network requests. Each public method gathers its name-value
 * parameters, takes a TaskMark that identifies the request, and pairs it with a handler wrapping
 * the caller's ActionListener. Most of them pass through executeRequest. That method either
 * attaches the listener to a run already going under the same mark, or creates and starts a new
 * ActionTaskRunner against the inherited service. Paged list methods read the mark's PageInfo to
 * work out the next page, so a reused mark carries paging state from one call to the next. An
 * exception thrown while attaching or starting is printed and turned into a null return.
 */
package com.dorvarel.ring.business.action;

import android.support.annotation.Nullable;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.NameValuePair;
import com.dorvarel.ring.business.handler.ArticleDetailHandler;
import com.dorvarel.ring.business.handler.BaseHandler;
import com.dorvarel.ring.business.handler.CircleCategoryHandler;
import com.dorvarel.ring.business.handler.CircleHandler;
import com.dorvarel.ring.business.handler.CircleInfoHandler;
import com.dorvarel.ring.business.handler.CollectionHandler;
import com.dorvarel.ring.business.handler.CommentCountHandler;
import com.dorvarel.ring.business.handler.CreateCircleHandler;
import com.dorvarel.ring.business.handler.DefaultCoverHandler;
import com.dorvarel.ring.business.handler.DefaultEmptyHandler;
import com.dorvarel.ring.business.handler.HomeNewsListHandler;
import com.dorvarel.ring.business.handler.ModifyPhoneHandler;
import com.dorvarel.ring.business.handler.PointLikeHandler;
import com.dorvarel.ring.business.handler.PostCommentHandler;
import com.dorvarel.ring.business.handler.RegisterHandler;
import com.dorvarel.ring.business.handler.SendCircleHandler;
import com.dorvarel.ring.business.handler.TouristHandler;
import com.dorvarel.ring.business.handler.UpdateNickNameHandler;
import com.dorvarel.ring.business.handler.VerificationCodeHandler;
import com.dorvarel.ring.business.handler.VerifyCircleNameHandler;
import com.dorvarel.ring.business.request.ArticlePageRequest;
import com.dorvarel.ring.business.request.CacheKeyRequest;
import com.dorvarel.ring.business.request.CircleCategoryRequest;
import com.dorvarel.ring.business.request.CircleNameRequest;
import com.dorvarel.ring.business.request.CirclePageRequest;
import com.dorvarel.ring.business.request.CircleRequest;
import com.dorvarel.ring.business.request.CircleSendRequest;
import com.dorvarel.ring.business.request.CollectionRequest;
import com.dorvarel.ring.business.request.CreateCircleRequest;
import com.dorvarel.ring.business.request.DefaultCoverRequest;
import com.dorvarel.ring.business.request.LikeRequest;
import com.dorvarel.ring.business.request.LoginRequest;
import com.dorvarel.ring.business.request.NicknameRequest;
import com.dorvarel.ring.business.request.PhoneRequest;
import com.dorvarel.ring.business.request.PostCommentRequest;
import com.dorvarel.ring.business.request.ReportRequest;
import com.dorvarel.ring.business.request.SourceRequest;
import com.dorvarel.ring.business.request.ThirdPartyLoginRequest;
import com.dorvarel.ring.business.request.TouristRequest;
import com.dorvarel.ring.business.request.VerificationCodeRequest;
import com.gallafen.bean.PageInfo;
import com.gallafen.service.ServiceListener;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionInvoker;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionTaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 请求数据业务类
 */
public class RingRequestService extends ActionInvoker {

    /**
     * Request methods, likes and circle posts aside, ask this module's task-mark pool for their
     * TaskMark, so calls that share a mark share one in-flight request.
     */
    private BusinessModule module;

    /**
     * Cast once at construction, so the application's preferences object must be a UserPreferences
     * or the constructor throws ClassCastException.
     */
    private UserPreferences preferences;

    /**
     * Captured from module.getTaskMarkPool() in the constructor; touristsLogin reads marks through
     * this field, while the other methods ask the module again on each call.
     */
    private TaskMarkPool taskMarkPool;

    public RingRequestService(BusinessModule module, ServiceListener service) {
        // The service field that every start call below passes along is inherited from
        // ActionInvoker rather than declared in this class.
        super(module.getAMApplication(), service);

        this.module = module;
        taskMarkPool = module.getTaskMarkPool();
        preferences = (UserPreferences) module.getAMApplication().getUserPreferences();

    }

    /**
     * 上传信息
     * updateDeviceInfo
     */
    public ActionTaskRunner updateDeviceInfo(ActionListener actionListener, String deviceinfo){
        DefaultEmptyHandler defaultEmptyHandler = new DefaultEmptyHandler(module, actionListener);
        // Device-info reports share one mark from the pool, so a report made while another is
        // running only attaches its listener to that run, and its own deviceinfo value is never
        // sent.
        ReportRequest task = module.getTaskMarkPool().getDeviceInfoTask();
        
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("deviceinfo", deviceinfo));

        return executeRequest("updateDeviceInfo",actionListener,task, defaultEmptyHandler,params);
    }

    /**
     * 文章列表
     * @param categoryid
     * @param defaultPageCode
     * @return ActionTaskRunner
     */
    public ActionTaskRunner getHomeNews(ActionListener actionListener, String categoryid, String defaultPageCode){
        HomeNewsListHandler homeNewsHandler = new HomeNewsListHandler(module, actionListener);
        // The pool keys these marks by category id and page code, so each such pair keeps its own
        // PageInfo and its own running state across calls.
        ArticlePageRequest task = module.getTaskMarkPool().getHomeNewsTask(categoryid,defaultPageCode);

        PageInfo pageInfo = task.getPageInfo();
        List<NameValuePair> params = new ArrayList<>();
        int pageSize = pageInfo.getPageSize();
        // Turns the offset already loaded into a 1-based page: nextOffset 20 with pageSize 10
        // gives 20 / 10 + 1 = 3, and offset 0 gives page 1. This runs before the running check, so
        // it is computed even when the call only attaches.
        int pageNumber = pageInfo.getNextOffset() / pageSize + 1;
        // Only the first page asks for recommended items (isRecommend "1"); every later page sends
        // "0".
        String isRecommend = pageNumber > 1 ? "0" : "1";

        params.add(new NameValuePair("categoryid", categoryid));

        params.add(new NameValuePair("isRecommend", isRecommend));
        params.add(new NameValuePair("pageNo", pageNumber + ""));
        // The size sent is the fixed string "10", independent of the PageInfo page size used above
        // to derive pageNo.
        params.add(new NameValuePair("pageSize", "10"));

        return executeRequest("homeNews", actionListener, task, homeNewsHandler, params);
    }

    /**
     * 游客登录
     * @param actionListener
     * @param loginId
     * @param type
     * @return
     */
    public ActionTaskRunner touristsLogin(ActionListener actionListener, String loginId, String type){
        TouristHandler touristHandler = new TouristHandler(module, actionListener);
        TouristRequest task = taskMarkPool.getTouristLoginTask();
        
        List<NameValuePair> param = new ArrayList<>();
        param.add(new NameValuePair("lgCustomerId",loginId));
        // Concatenating with an empty string turns a null type into the text "null" instead of
        // passing null.
        param.add(new NameValuePair("type",type+""));

        return executeRequest("touristsLogin", actionListener, task, touristHandler, param);
    }

    /**
     * 获取验证码
     * @param actionListener
     * @param phone
     * @return
     */
    public ActionTaskRunner sendVerificationCode(ActionListener actionListener, String phone){
        VerificationCodeHandler verificationCodeHandler = new VerificationCodeHandler(module, actionListener);
        // One shared mark: while a code request is in flight, another call for any phone number
        // attaches to it and does not send a second code.
        VerificationCodeRequest task = module.getTaskMarkPool().getVerificationCodeTask();

        List<NameValuePair> param = new ArrayList<>();
        param.add(new NameValuePair("phone", phone));

        return executeRequest("verificationCode", actionListener, task, verificationCodeHandler, param);
    }

    /***
     * 文章详情
     * @param actionListener
     * @param articleid
     * @return
     */
    public ActionTaskRunner getArticleDetail(ActionListener actionListener, String articleid){
        ArticleDetailHandler articleDetailHandler = new ArticleDetailHandler(module, actionListener);
        // Detail marks are keyed by article id, so different articles load side by side while
        // repeated calls for the same article join the running one.
        SourceRequest task = module.getTaskMarkPool().getArticleDetailTask(articleid);
        List<NameValuePair> param = new ArrayList<>();
        param.add(new NameValuePair("articleid", articleid));

        return executeRequest("articleDetail", actionListener, task, articleDetailHandler, param);
    }


    /**
     * 文章评论列表
     * @param actionListener
     * @param article_id
     * @param refreshState 为1且任务空闲时请求下一页，否则请求第一页
     * @return
     */
    public ActionTaskRunner getArticleComments(ActionListener actionListener, String article_id, int refreshState){
        CommentCountHandler commentHandler = new CommentCountHandler(module, actionListener);
        // One mark per article id, so each article keeps its own comment paging.
        CacheKeyRequest task = module.getTaskMarkPool().getCommentTask(article_id);

        // Stays 1 for refreshState 0 and for any value other than 0 or 1, because only the value 1
        // can change it.
        int pageNumber = 1;
        PageInfo pageInfo = task.getPageInfo();
        int pageSize = pageInfo.getPageSize();
        if (refreshState == 0) {

        } else if (refreshState == 1) {
            // Advances only when getTaskStatus() and getTaskType() both return 0; otherwise even a
            // load-more call asks for page 1 again.
            if (task.getTaskStatus() == 0 && task.getTaskType() == 0) {
                // Page after the comments already loaded. With page 2 loaded (offset 10) and
                // pageSize 10 this gives page 3. A pageSize of 0 throws here, outside the try in
                // executeRequest.
                pageNumber = pageInfo.getNextOffset() / pageSize + 1;
            } else {
                pageNumber = 1;
            }
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("article_id", article_id));
        params.add(new NameValuePair("pageNo", pageNumber + ""));
        // As in getHomeNews, the size sent is a fixed "10", separate from the PageInfo size used
        // to compute pageNo.
        params.add(new NameValuePair("pageSize", "10"));

        return executeRequest("articleComment", actionListener, task, commentHandler, params);
    }

    /**
     * 提交评论
     * @param actionListener
     * @param article_id
     * @param content
     * @return
     */
    public ActionTaskRunner sendPostComment(ActionListener actionListener, String article_id, String user_id, String content){
        PostCommentHandler postCommentHandler = new PostCommentHandler(module, actionListener);
        // One mark for all comment posts: text submitted while another post is still sending is
        // not sent, and its listener joins the running post.
        PostCommentRequest task = module.getTaskMarkPool().getPostCommentTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("article_id", article_id));
        params.add(new NameValuePair("comment_text", content));
        params.add(new NameValuePair("user_id", user_id));

        return executeRequest("sendPostComment", actionListener, task, postCommentHandler, params);
    }

    /**
     * 用户登录
     * @param phoneNumber
     * @param verCode
     * @return
     */
    public ActionTaskRunner userLogin(ActionListener actionListener, String phoneNumber, String verCode){
        // Shares the login mark and RegisterHandler with userRegisterLogin, so a plain login and a
        // registering login cannot run at once; the later call attaches to the earlier one.
        RegisterHandler registerHandler = new RegisterHandler(module, actionListener);
        LoginRequest task = module.getTaskMarkPool().getUserLoginTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("code", verCode));
        params.add(new NameValuePair("phone", phoneNumber));

        return executeRequest("userLogin", actionListener, task, registerHandler, params);
    }

    /**
     * Same attach-or-start steps as executeRequest, written out so that type can reach start() as
     * an extra argument beside the parameter list. The run uses the method name userUseThreeLogin
     * and is answered by RegisterHandler, the handler used for the phone logins.
     */
    public ActionTaskRunner thirdPartyLogin(
            ActionListener actionListener,
            String city,String province,String gender,String access_token,
            String profile_img_url,String name,String uid,String openid,
            String unionid,String type){
        ThirdPartyLoginRequest request = module.getTaskMarkPool().getThirdPartyLoginTask();
        
        ActionTaskRunner task = null;
        try {
            // Parameters are built only when a new run starts; a caller that attaches to a running
            // login has its profile values dropped.
            if (ActionTaskRunner.isRunning(request)) {
                task = attachListener(actionListener, request);
            } else {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("access_token",access_token));
                params.add(new NameValuePair("city",city));
                params.add(new NameValuePair("gender",gender));
                params.add(new NameValuePair("name",name));
                params.add(new NameValuePair("openid",openid));
                params.add(new NameValuePair("profile_img_url",profile_img_url));
                params.add(new NameValuePair("province",province));
                params.add(new NameValuePair("uid",uid));
                params.add(new NameValuePair("unionid",unionid));
                
                task = createTask(new RegisterHandler(module, actionListener), request, "userUseThreeLogin", null);
                // type is not one of the name-value pairs; start receives it as a separate
                // trailing argument after params.
                task.start(service, params,type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            task = null;
        }
        return task;
    }

    /**
     * 注册登录
     * @param actionListener
     * @param phoneNumber
     * @param verCode
     * @param username
     * @return
     */
    public ActionTaskRunner userRegisterLogin(ActionListener actionListener, String phoneNumber, String verCode, String username){
        RegisterHandler registerHandler = new RegisterHandler(module, actionListener);
        LoginRequest task = module.getTaskMarkPool().getUserLoginTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("code", verCode));
        params.add(new NameValuePair("phone", phoneNumber));
        // Sends the same code and phone pair as userLogin plus username, under its own method name
        // but on the same shared login mark.
        params.add(new NameValuePair("username", username));

        return executeRequest("userRegisterLogin", actionListener, task, registerHandler, params);
    }

    /**
     * 点赞
     * @param actionListener
     * @param typeid
     * @param pageTag
     * @return
     */
    public ActionTaskRunner sendLike(ActionListener actionListener, String typeid, int liketype, int status, String pageTag){
        // Each like has a mark of its own, so a like started while another runs is sent too.
        LikeRequest likeTask = new LikeRequest();

        ActionTaskRunner task = null;
        try {
            if (ActionTaskRunner.isRunning(likeTask)) {
                task = attachListener(actionListener, likeTask);
            } else {
                task = createTask(new PointLikeHandler(module, actionListener), likeTask, "sendLike", null);
                // The like values go to start() as four separate arguments, not as NameValuePairs,
                // and pageTag is passed along with them.
                task.start(service, typeid,liketype,status,pageTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            task = null;
        }
        return task;
    }

    /**
     * 收藏
     * @param actionListener
     * @param article_id
     * @param status
     * @return
     */
    public ActionTaskRunner addCollection(ActionListener actionListener, String article_id, String status){
        CollectionHandler collectionHandler = new CollectionHandler(module, actionListener);
        // status is sent as the caller gives it; with one shared mark, a toggle made while another
        // is pending attaches to that run rather than being sent.
        CollectionRequest task = module.getTaskMarkPool().getCollectionTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("article_id", article_id));
        params.add(new NameValuePair("status", status));

        return executeRequest("addCollection", actionListener, task, collectionHandler, params);
    }

    /**
     * 修改昵称
     * @param actionListener
     * @param nickname
     * @return
     */
    public ActionTaskRunner updateNickName(ActionListener actionListener, String nickname){
        UpdateNickNameHandler updateNickNameHandler = new UpdateNickNameHandler(module, actionListener);
        // Single shared mark: a second rename while one is pending attaches to the pending run, so
        // only the first nickname reaches the server.
        NicknameRequest task = module.getTaskMarkPool().getNickNameTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("newnickname", nickname));

        return executeRequest("updateNickName", actionListener, task, updateNickNameHandler, params);
    }

    /**
     * 修改手机号
     * @param actionListener
     * @param newphone
     * @param verCode
     * @return
     */
    public ActionTaskRunner modifyPhoneNumber(ActionListener actionListener, String newphone, String verCode){
        ModifyPhoneHandler modifyPhoneHandler = new ModifyPhoneHandler(module, actionListener);
        // Sends the same code and phone keys that userLogin sends, but under its own mark, handler
        // and method name.
        PhoneRequest task = module.getTaskMarkPool().getPhoneNumberTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("code", verCode));
        params.add(new NameValuePair("phone", newphone));

        return executeRequest("modifyPhoneNumber", actionListener, task, modifyPhoneHandler, params);
    }

    /**
     * 获取圈子分类数据
     * @param actionListener
     * @return
     */
    public ActionTaskRunner getCircleCategory(ActionListener actionListener){
        CircleCategoryHandler typeListHandler = new CircleCategoryHandler(module, actionListener);
        CircleCategoryRequest task = module.getTaskMarkPool().getCircleCategoryTask();

        // Takes no parameters; params is null here and is handed to start as null.
        return executeRequest("getCircleCategory", actionListener, task, typeListHandler, null);
    }

    /**
     * 验证圈子名称是否可用
     * @param actionListener
     * @param cname
     * @return
     */
    public ActionTaskRunner verifyCircleName(ActionListener actionListener, String cname){
        VerifyCircleNameHandler verifyCircleNameHandler = new VerifyCircleNameHandler(module, actionListener);
        // A single mark: checking a new name while an older check runs attaches to the older
        // check, whose answer concerns the earlier name.
        CircleNameRequest task = module.getTaskMarkPool().getCircleNameTask();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cname", cname));

        return executeRequest("verifyCircleName", actionListener, task, verifyCircleNameHandler, params);
    }

    /**
     * 获取默认的圈子封面图片数据
     * @param actionListener
     * @return
     */
    public ActionTaskRunner getDefaultCover(ActionListener actionListener){
        DefaultCoverHandler defaultCoverHandler = new DefaultCoverHandler(module, actionListener);
        DefaultCoverRequest task = module.getTaskMarkPool().getDefaultCoverTask();

        // Like getCircleCategory, this sends a null parameter list under one shared mark.
        return executeRequest("getDefaultCover", actionListener, task, defaultCoverHandler, null);
    }

    /**
     * 创建圈子
     * @param actionListener
     * @param cname
     * @param category_id
     * @param category_name
     * @param head_img
     * @param cover
     * @param brief
     * @return
     */
    public ActionTaskRunner createCircle(ActionListener actionListener, String cname, String category_id, String category_name,
                                         String head_img, String cover, String brief){
        CreateCircleHandler createCircleHandler = new CreateCircleHandler(module, actionListener);
        CreateCircleRequest task = module.getTaskMarkPool().getCreateCircleTask();

        List<NameValuePair> params = new ArrayList<>();
        // Pairs are added in alphabetical key order, the same order used by the login and
        // circle-post requests in this class.
        params.add(new NameValuePair("brief", brief));
        params.add(new NameValuePair("category_id", category_id));
        params.add(new NameValuePair("category_name", category_name));
        params.add(new NameValuePair("cname", cname));
        params.add(new NameValuePair("cover", cover));
        params.add(new NameValuePair("head_img", head_img));

        return executeRequest("createCircle", actionListener, task, createCircleHandler, params);
    }

    /**
     * 获取圈子地址链接文章列表
     * @param listener
     * @param circle_id
     * @param defaultPageCode
     */
    public ActionTaskRunner getCircleNews(ActionListener listener, String circle_id, String defaultPageCode) {
        
        // Marks are keyed by circle id and page code, so each pair keeps its own PageInfo.
        CirclePageRequest task = module.getTaskMarkPool().getCircleNewsTask(circle_id, defaultPageCode);
        ActionTaskRunner taskRunner = null;
        try {
            if (ActionTaskRunner.isRunning(task)) {
                taskRunner = attachListener(listener, task);
            } else {
                // Unlike getHomeNews and getDynamicList, paging is read only when a new run
                // starts, so a caller that only attaches never touches the page size.
                PageInfo pageInfo = task.getPageInfo();

                int pageIncrement = pageInfo.getPageSize();
                // Same offset-to-page rule: offset 0 gives page 1, and offset 10 with size 10
                // gives page 2. Here the size sent matches the PageInfo size.
                int pageIndex = pageInfo.getNextOffset() / pageIncrement + 1;

                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("page", pageIndex + ""));
                params.add(new NameValuePair("size", pageIncrement + ""));

        		CircleInfoHandler circleInfoHandler = new CircleInfoHandler(module, listener);
                taskRunner = createTask(circleInfoHandler, task, "circleNews", null);
                // circle_id goes to start() as its own argument next to params instead of as a
                // pair inside them.
                taskRunner.start(service, params,circle_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            taskRunner = null;
        }

        return taskRunner;
    }
    
    
    /**
     * 根据圈子id获取动态列表
     * @param listener
     * @param circle_id
     * @return
     */
    public ActionTaskRunner getDynamicList(ActionListener listener, String circle_id){
    	CircleHandler circleHandler = new CircleHandler(module,listener);
    	// Keyed by circle id alone, so every caller for one circle shares one paging state.
    	CircleRequest task = module.getTaskMarkPool().getDynamicListTask(circle_id);
    	
    	PageInfo pageInfo = task.getPageInfo();
        
        int pageIncrement = pageInfo.getPageSize();
        // Computed before the running check, so the division runs even when the call ends up only
        // attaching to a running load.
        int pageIndex = pageInfo.getNextOffset() / pageIncrement + 1;
    	
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("circle_id", circle_id));
		params.add(new NameValuePair("page", pageIndex + ""));
		// Here the size sent is the PageInfo size rather than a fixed 10, so pageNo and size
		// always agree.
		params.add(new NameValuePair("size", pageIncrement + ""));
		return executeRequest("getDynamicList", listener, task, circleHandler, params);
    }

    
	/**
	 * 发送圈子动态
	 * @param listener
	 * @param circle_ids
	 * @return
	 */
	public ActionTaskRunner sendCircleCircle(ActionListener listener, String circle_ids, int is_sync, int status, String content, String img_list) {
		SendCircleHandler circleHandler = new SendCircleHandler(module, listener);
		// Each post has a mark of its own, and its handler keeps its own circle_ids, so a post sent
		// while another runs is sent too and each lands in its own circle's list.
		CircleSendRequest task = new CircleSendRequest();

		// Set before executeRequest starts the run, so the key is already in place when any reply
		// reaches the handler.
		circleHandler.taskMarkKey = circle_ids;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("circle_ids", circle_ids));
		params.add(new NameValuePair("content", content));
		params.add(new NameValuePair("img_list", img_list));
		params.add(new NameValuePair("is_sync", is_sync + ""));
		params.add(new NameValuePair("status", status + ""));

		return executeRequest("sendCircleCircle", listener, task, circleHandler, params);
	}

    /**
     * 执行请求
     *
     * @return
     */
    @Nullable
    private ActionTaskRunner executeRequest(String method, ActionListener actionListener, TaskMark taskMark,
                                            BaseHandler baseHandler, List<NameValuePair> params) {
        // Either branch returns a runner tied to the mark. When attaching, the run keeps the
        // handler built by the first caller, and the baseHandler passed here goes unused.
        ActionTaskRunner task = null;
        try {
            if (ActionTaskRunner.isRunning(taskMark)) {
                task = attachListener(actionListener, taskMark);
            } else {
                // Every createTask call in this class passes null as the fourth argument.
                task = createTask(baseHandler, taskMark, method, null);
                // params may be null, as with the category and cover requests, and is handed to
                // start unchanged.
                task.start(service, params);
            }
        } catch (Exception e) {
            // Null is returned on failure, which is why the method is marked @Nullable; callers
            // must check for it before using the runner.
            e.printStackTrace();
            task = null;
        }
        return task;
    }


}
