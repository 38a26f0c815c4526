/*
 * Puts a newly sent circle post at the top of a cached circle list. run first turns the post's
 * image string into nine-grid models. It then finds the CircleRequest mark for taskMarkKey in the
 * task mark pool, copies the post's fields into a CircleDetailListInfo, and puts it at index 0 of
 * the list read from the circle detail cache. Finally it clears that mark and adds the whole list
 * back.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.bean.NineGridModel;
import com.dorvarel.ring.business.bean.SendCircleCircleInfo;
import com.dorvarel.ring.business.request.CircleRequest;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.util.StringUtils;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.ArrayList;
import java.util.List;

public class SendCircleHandler extends BaseHandler {

    /**
     * Key of the circle list that a sent post is inserted into. It must be set before run.
     */
    public String taskMarkKey;

    public SendCircleHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return SendCircleHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
    }

    @Override
    public void run(ActionResult result) {
        SendCircleCircleInfo info = (SendCircleCircleInfo) result.getResult();
        if (info != null) {
            // This runs before the field copy, so getNineGridModesImgList below returns the models
            // built here.
            buildNineGridImages(info);
            // The mark comes from the task mark pool by key, not from the result. If taskMarkKey
            // was never set, null is passed to getDynamicListTask.
            CircleRequest taskMark = businessModule.getTaskMarkPool().getDynamicListTask(taskMarkKey);
            // The new post goes in front of these items. After clearType, the list is added back
            // as a whole, so the post becomes the first entry under the mark.
            List<CircleDetailListInfo> circleDetailListInfoList = businessModule.getCacheManager().getCircleDetailCache().getAll(taskMark);
            CircleDetailListInfo cdListInfo = new CircleDetailListInfo();
            cdListInfo.setId(info.getId());
            cdListInfo.setImgList(info.getImgList());
            cdListInfo.setCommentNum(info.getCommentNum());
            cdListInfo.setContent(info.getContent());
            cdListInfo.setCtsTime(info.getCtsTime());
            cdListInfo.setHeadimg(info.getHeadimg());
            cdListInfo.setIdentity(info.getIdentity());
            cdListInfo.setIsAddV(info.getIsAddV());
            cdListInfo.setIsFollow(info.getIsFollow());
            cdListInfo.setIsLike(info.getIsLike());
            cdListInfo.setJobtitle(info.getJobtitle());
            cdListInfo.setLikeContent(info.getLikeContent());
            cdListInfo.setLikeNum(info.getLikeNum());
            cdListInfo.setUserId(info.getUserId());
            cdListInfo.setNickname(info.getNickname());
            cdListInfo.setNineGridModesImgList(info.getNineGridModesImgList());
            // Index 0 puts the post ahead of every cached item. For example, a list of 5 becomes
            // 6, with the post first and the old items in their old order.
            circleDetailListInfoList.add(0, cdListInfo);
            businessModule.getCacheManager().getCircleDetailCache().clearType(taskMark);
            businessModule.getCacheManager().getCircleDetailCache().addAll(taskMark, circleDetailListInfoList);
        }


    }

    /**
     * Groups the comma-separated image URLs into a single NineGridModel. For example, "a,b,c"
     * gives one model with three URLs and isShowAll false. No URLs, or more than nine, set no list
     * at all.
     */
    public void buildNineGridImages(SendCircleCircleInfo info) {
        // An image string that StringUtils reports as empty leaves the info unchanged.
        if (info != null && !StringUtils.isEmpty(info.getImgList())) {
            // split drops trailing empty strings, so "a,b," counts as two images, while "a,,b"
            // counts as three, with an empty URL in the middle.
            String[] imgs = info.getImgList().split(",");
            NineGridModel nineGridModel = new NineGridModel();
            // A single image keeps the model's default isShowAll, since this branch never sets it.
            if (imgs.length == 1) {
                List<NineGridModel> NineGridModelList = new ArrayList<>();
                nineGridModel.urlList.add(imgs[0]);
                NineGridModelList.add(nineGridModel);
                info.setNineGridModesImgList(NineGridModelList);
            }
            // With two or three images, every URL is added in order to one model and isShowAll is
            // set to false.
            if (imgs.length >= 2 && imgs.length <= 3) {
                List<NineGridModel> NineGridModelList = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    nineGridModel.urlList.add(imgs[i]);
                }
                nineGridModel.isShowAll = false;
                NineGridModelList.add(nineGridModel);
                info.setNineGridModesImgList(NineGridModelList);
            }
            // Four images keep the default isShowAll, unlike the 2 to 3 and 5 to 9 branches, which
            // set it to false.
            if (imgs.length == 4) {
                List<NineGridModel> NineGridModelList = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    nineGridModel.urlList.add(imgs[i]);
                }
                NineGridModelList.add(nineGridModel);
                info.setNineGridModesImgList(NineGridModelList);
            }
            // For example, "a,b,c,d,e" gives one model with five URLs in order and isShowAll
            // false.
            if (imgs.length >= 5 && imgs.length <= 9) {
                List<NineGridModel> NineGridModelList = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    nineGridModel.urlList.add(imgs[i]);
                }
                nineGridModel.isShowAll = false;
                NineGridModelList.add(nineGridModel);
                info.setNineGridModesImgList(NineGridModelList);
            }
        }

    }
}
