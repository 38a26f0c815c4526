/*
 * Parses a dynamic-post list response and prepares image layout data for it: parseData binds the
 * "dynamicList" array to CircleDetailListInfo items, then attachNineGridModels turns each item's
 * comma-separated image list into a single NineGridModel before the list is stored under
 * KEY_CIRCLE_INFO. When the list text is empty the result map stays empty.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.bean.NineGridModel;
import com.gallafen.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleDynamicHandler extends ResponseHandler {
    public static final String KEY_CIRCLE_INFO = "key_circle_info";
    /**
     * 全民讨论圈、功能圈
     * */
    private List<CircleDetailListInfo> circleList = null;
    /**
     * 结果集
     */
    private HashMap<String, Object> resultMap = new HashMap<>();

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {

        JSONObject data = jsonObject.getJSONObject("data");
        String dynamicList = data.getString("dynamicList");
        if (!StringUtils.isEmpty(dynamicList))
        {
            circleList = JSON.parseArray(dynamicList, CircleDetailListInfo.class);
            attachNineGridModels();
            resultMap.put(KEY_CIRCLE_INFO, circleList);
        }
    }

    public HashMap<String, Object> getResult()
    {
        return resultMap;
    }

    /**
     * 根据图片数量，计算九宫格数据模板
     * */
    public void attachNineGridModels(){
        // An empty array such as "[]" binds to an empty list and leaves here with nothing to
        // attach.
        if(circleList == null || circleList.size()==0 )
            return;
        for(int i = 0; i<circleList.size();i++){
            CircleDetailListInfo detailListInfo = circleList.get(i);
            if (StringUtils.isEmpty(detailListInfo.getImgList()))
                continue;//无图：不建九宫格
            // split drops trailing empty strings, so "a.jpg,b.jpg," yields two URLs, not three.
            String[] img = detailListInfo.getImgList().split(",");
            // One model per item collects every URL; the branches differ only in whether isShowAll
            // is set to false (2-3 and 5-9 images) or left at its default (1 and 4 images). More
            // than nine images matches no branch, so that item gets no grid models. Calling the
            // method again builds a new model and list per item and replaces the old ones.
            NineGridModel ninegridmodel = new NineGridModel();
            if(img.length == 1){//独张
                List<NineGridModel> nineGridModelList = new ArrayList<>();
                ninegridmodel.urlList.add(img[0]);
                nineGridModelList.add(ninegridmodel);
                detailListInfo.setNineGridModesImgList(nineGridModelList);
            }
            // For example "a.jpg,b.jpg" gives one model with urlList [a.jpg, b.jpg] and isShowAll
            // false.
            if(img.length >= 2 && img.length <= 3){//2-3张
                List<NineGridModel> nineGridModelList = new ArrayList<>();
                for(int k=0;k<img.length;k++){
                    ninegridmodel.urlList.add(img[k]);
                }
                ninegridmodel.isShowAll=false;
                nineGridModelList.add(ninegridmodel);
                detailListInfo.setNineGridModesImgList(nineGridModelList);
            }

            if(img.length ==4 ){//四张
                List<NineGridModel> nineGridModelList = new ArrayList<>();
                for(int k=0;k<img.length;k++){
                    ninegridmodel.urlList.add(img[k]);
                }
                nineGridModelList.add(ninegridmodel);
                detailListInfo.setNineGridModesImgList(nineGridModelList);
            }

            if(img.length >= 5 && img.length <= 9){
                List<NineGridModel> nineGridModelList = new ArrayList<>();
                for(int k=0;k<img.length;k++){
                    ninegridmodel.urlList.add(img[k]);
                }
                ninegridmodel.isShowAll = false;
                nineGridModelList.add(ninegridmodel);
                detailListInfo.setNineGridModesImgList(nineGridModelList);
            }

        }
    }
}
