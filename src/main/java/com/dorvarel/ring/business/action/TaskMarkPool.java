/*
 * Holds the TaskMark objects that RingRequestService runs its requests under, so repeated calls
 * for the same logical request reuse one mark along with its PageInfo. Single-action requests each
 * get one lazily created mark that is then returned to every caller. Keyed requests keep a list
 * per kind: a lookup scans it for matching key fields and, on a miss, creates a mark and appends
 * it. Nothing is ever removed, so each distinct key adds one entry that lives as long as the pool.
 */
package com.dorvarel.ring.business.action;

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
import com.gallafen.task2.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ActionTask, so the pool is itself a task object, but its execute() does nothing.
 */
public class TaskMarkPool extends ActionTask {
    
    /** 游客登录的任务 */
	private TouristRequest touristLoginTask;
	/** code的任务 */
	private VerificationCodeRequest verificationCodeTask;
	/** 首页新闻列表的任务  */
	private List<ArticlePageRequest> homeNewsTasks = new ArrayList<ArticlePageRequest>();
    /** 新闻详情的任务 */
    private List<SourceRequest> articleDetailTasks = new ArrayList<SourceRequest>();
    /** 圈子文章列表的任务 */
    private List<CirclePageRequest> circleNewsTasks = new ArrayList<CirclePageRequest>();
    /** 验证码登录的任务 */
	private LoginRequest userLoginTask;
	/** 第三方登录的任务 */
	private ThirdPartyLoginRequest thirdPartyLoginTask;
	/** 点赞的任务 */
	private LikeRequest likeTask;
	/** 收藏的任务 */
	private CollectionRequest collectionTask;
	/** 评论的任务 */
	private List<CacheKeyRequest> commentTasks = new ArrayList<CacheKeyRequest>();
	/** 发表评论的任务 */
	private PostCommentRequest postCommentTask;
	/** 修改昵称的任务 */
	private NicknameRequest nickNameTask;
	/** 获取默认圈子封面请求的任务 */
	private DefaultCoverRequest defaultCoverTask;

    public TaskMarkPool() {

    }
    /**
     * Overridden with an empty body, so running the pool as a task has no effect.
     */
    @Override
    public synchronized void execute() {
    }

	/**
	 * @Title: 首页新闻列表
	 * @Description: 首页新闻列表
	 */
	public synchronized ArticlePageRequest getHomeNewsTask(String defaultCategoryId, String defaultPageCode){
		
		// A match needs both the category id and the page code to be equal; if either differs, a
		// separate mark with its own paging is created. The method is synchronized on the pool, so
		// two threads asking for the same pair get one mark instead of two appended copies.
		for (ArticlePageRequest homeNewsTask : homeNewsTasks) {
			if (homeNewsTask.getCategoryId().equals(defaultCategoryId) && homeNewsTask.getPageIndex().equals(defaultPageCode)) {
				return homeNewsTask;
			}
		}
		
		// New marks are appended and kept, so this list only grows.
		ArticlePageRequest homeNewsTask = new ArticlePageRequest(defaultCategoryId, defaultPageCode);
		homeNewsTasks.add(homeNewsTask);
		return homeNewsTask;
	}

    /**
     * 游客登录
     * @return
     */
    public synchronized TouristRequest getTouristLoginTask() {
	    // Created on the first request and then returned to every later caller, so all tourist
	    // logins share one mark.
	    if (touristLoginTask == null) {
	    	touristLoginTask = new TouristRequest();
        }
	    return touristLoginTask;
    }
    
    /**
     * 获取验证码
     * @return
     */
    public synchronized VerificationCodeRequest getVerificationCodeTask() {
	    // Synchronized, so concurrent first calls still end up sharing a single verification-code
	    // mark.
	    if (verificationCodeTask == null) {
	    	verificationCodeTask = new VerificationCodeRequest();
        }
	    return verificationCodeTask;
    }
    
    /**
     * 文章详情
     * @param cacheKey
     * @return
     */
    public synchronized SourceRequest getArticleDetailTask(String cacheKey) {
        
        for (SourceRequest task : articleDetailTasks) {
            // Matched on source id alone; the first mark found for an article id is reused for
            // every later detail request.
            if (task.getSourceId().equals(cacheKey)) {
                return task;
            }
        }
        
        SourceRequest task = new SourceRequest(cacheKey);
        articleDetailTasks.add(task);
        
        return task;
    }

	/**
	 * 评论线程
	 * @param cacheKey
	 * @return
	 */
	public synchronized CacheKeyRequest getCommentTask(String cacheKey){
		for (CacheKeyRequest task : commentTasks) {
		    // Matched on cache key alone, so every comment-page request for one article shares a
		    // single mark and its PageInfo.
		    if (task.getCacheKey().equals(cacheKey)) {
				return task;
			}
		}
		CacheKeyRequest commentTask = new CacheKeyRequest(cacheKey);
		commentTasks.add(commentTask);
		return commentTask;
	}

	/**
     * 发布评论
     * @return
     */
    public synchronized PostCommentRequest getPostCommentTask() {
        if (postCommentTask == null) {
        	postCommentTask = new PostCommentRequest();
        }
        return postCommentTask;
    }

    /**
     * 用户登录
     * @return
     */
    public LoginRequest getUserLoginTask() {
        // Returned to both userLogin and userRegisterLogin, which is what makes those two requests
        // share one mark.
        if (userLoginTask == null) {
            userLoginTask = new LoginRequest();
        }
        return userLoginTask;
    }
    
    /**
     * 第三方登录
     * @return
     */
    public ThirdPartyLoginRequest getThirdPartyLoginTask() {
        if (thirdPartyLoginTask == null) {
            thirdPartyLoginTask = new ThirdPartyLoginRequest();
        }
        return thirdPartyLoginTask;
    }

    /**
     * 点赞
     * @return
     */
    public LikeRequest getLikeTask() {
        if (likeTask == null) {
            likeTask = new LikeRequest();
        }
        return likeTask;
    }

    /**
     * 收藏
     * @return
     */
    public CollectionRequest getCollectionTask() {
        if (collectionTask == null) {
            collectionTask = new CollectionRequest();
        }
        return collectionTask;
    }
    

    /** 更新信息线程 */
    private ReportRequest deviceInfoTask;

    public synchronized ReportRequest getDeviceInfoTask() {
        // Lazily created like the other single marks; updateDeviceInfo reaches it through
        // module.getTaskMarkPool().
        if (deviceInfoTask == null) {
            deviceInfoTask = new ReportRequest();
        }
        return deviceInfoTask;
    }

    /**
     * 修改昵称
     * @return
     */
    public NicknameRequest getNickNameTask() {
        if (nickNameTask == null) {
            nickNameTask = new NicknameRequest();
        }
        return nickNameTask;
    }

    /** 修改手机号 */
    private PhoneRequest phoneNumberTask;

    /**
     * 修改手机号
     * @return
     */
    public PhoneRequest getPhoneNumberTask() {
        if (phoneNumberTask == null) {
            // One mark for every phone change, whatever the new number is.
            phoneNumberTask = new PhoneRequest();
        }
        return phoneNumberTask;
    }

    /** 获取圈子分类数据 */
    private CircleCategoryRequest circleCategoryTask;

    /**
     * 获取圈子分类数据
     * @return
     */
    public CircleCategoryRequest getCircleCategoryTask() {
        if (circleCategoryTask == null) {
            circleCategoryTask = new CircleCategoryRequest();
        }
        return circleCategoryTask;
    }

    /**
     * 圈子名称
     */
    private CircleNameRequest circleNameTask;

    /**
     * @return 圈子名称
     */
    public CircleNameRequest getCircleNameTask() {
        if (null == circleNameTask) {
            // Shared by every name check, whatever the name being checked.
            circleNameTask = new CircleNameRequest();
        }
        return circleNameTask;
    }

    /**
     * @return 获取默认圈子封面请求的任务 
     */
    public DefaultCoverRequest getDefaultCoverTask() {
        if (null == defaultCoverTask) {
            defaultCoverTask = new DefaultCoverRequest();
        }
        return defaultCoverTask;
    }

    /**
     * 创建圈子
     */
    private CreateCircleRequest createCircleTask;

    /**
     * @return 创建圈子
     */
    public CreateCircleRequest getCreateCircleTask() {
        if (null == createCircleTask) {
            // Created once; every circle creation runs under this same mark.
            createCircleTask = new CreateCircleRequest();
        }
        return createCircleTask;
    }



	/**
	 * 获取圈子地址链接文章列表数据
	 * @param circleId
	 * @param defaultPageCode
	 * @return
	 */
	public synchronized CirclePageRequest getCircleNewsTask(String circleId, String defaultPageCode){
		
		for (CirclePageRequest circleNewsTask : circleNewsTasks) {
			// Both the circle id and the page code must match, the same rule getHomeNewsTask uses
			// for categories.
			if (circleNewsTask.getCircleId().equals(circleId) && circleNewsTask.getPageIndex().equals(defaultPageCode)) {
				return circleNewsTask;
			}
		}
		
		CirclePageRequest circleNewsTask = new CirclePageRequest(circleId, defaultPageCode);
		circleNewsTasks.add(circleNewsTask);
		return circleNewsTask;
	}
	
	/** 动态 */
	private List<CircleRequest> dynamicListTasks = new ArrayList<CircleRequest>();
	/**
	 * Lookup is by circle id only.
	 */
	public synchronized CircleRequest getDynamicListTask(String circleId) {
		for (CircleRequest task : dynamicListTasks) {
		    if (task.getCircleId().equals(circleId)) {
				return task;
			}
		}
		// A miss creates a mark keyed only by the circle id; getDynamicList then reads its
		// PageInfo to pick the page to request.
		CircleRequest dynamicListTask = new CircleRequest(circleId);
		dynamicListTasks.add(dynamicListTask);
		return dynamicListTask;
	}
	
	/** 发送圈子 */
	private CircleSendRequest sendCircleTask;

	public CircleSendRequest getSendCircleTask() {
		if (sendCircleTask == null) {
			sendCircleTask = new CircleSendRequest();
		}
		return sendCircleTask;
	}
}
