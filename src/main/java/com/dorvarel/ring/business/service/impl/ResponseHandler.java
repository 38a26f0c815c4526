/*
 * Shared parsing flow for server responses: parseResponse decodes the bytes, reads error_code, and
 * on code 0 fills pageInfo through parsePaging before handing the object to the subclass's
 * parseData. Code 200 is accepted without parsing anything, and any other code becomes an
 * ActionException carrying the code and the "mssage" text. Subclasses keep their parsed results in
 * fields read through getters after parseResponse returns.
 */
package com.dorvarel.ring.business.service.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.UserPreferences;
import com.gallafen.bean.PageInfo;
import com.gallafen.service.ActionException;

/**
 * 封装解析的方法
 * 
 */
public abstract class ResponseHandler
{

    /**
     * 分页信息
     */
    protected PageInfo pageInfo;

    protected UserPreferences preferences;
    
    protected String tag;

    protected boolean pending = false;

    public ResponseHandler()
    {

    }

    public void parseResponse(byte[] raw) throws ActionException
    {
        parseResponse(raw, "utf-8");
    }

    public void parseResponse(byte[] raw, String encoding) throws ActionException
    {
        try
        {
            String json = new String(raw, encoding);
            Log.i("=====resp: ",json);
            JSONObject jo = JSON.parseObject(json);
            // A missing error_code, like malformed JSON, ends in the catch below and is reported
            // as code 3.
            int error_code = jo.getInteger("error_code");

            if (isSuccessCode(error_code))
            {
                parsePaging(jo);
                parseData(jo);
                pending = false;
            }
            else if(isOkCode(error_code)){
            }
            else
            {
                String mssage = jo.getString("mssage");
                ActionException actionException = new ActionException();
                actionException.setExCode(error_code);
                actionException.setExMessage(mssage);
                throw actionException;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (e instanceof ActionException)
            {
                // Server errors are rethrown unchanged; every other failure, including one from a
                // subclass's parseData, becomes code 3.
                throw (ActionException) e;
            }
            throw new ActionException(3, "数据解析异常");
        }
    }

    protected boolean isSuccessCode(int error_code)
    {
        if (error_code == 0)
        {
            return true;
        }
        return false;
    }

    protected boolean isOkCode(int error_code)
    {
        if (error_code == 200)
        {
            return true;
        }
        return false;
    }

    protected abstract void parseData(JSONObject jsonObject) throws Exception;

    /**
     * 解析分页信息
     * 
     * @param jsonObject
     */
    protected void parsePaging(JSONObject jsonObject)
    {
        try
        {
            JSONObject data = jsonObject.getJSONObject("data");
            String pageno = data.getString("pageno");
            pageInfo = new PageInfo();
            // Pages are fixed at ten items, so pageno "3" gives offset (3 - 1) * 10 = 20.
            int offset = ( Integer.valueOf(pageno) - 1 ) * 10;
            pageInfo.setOffset(offset);
            pageInfo.setPageSize(10);
            String totalcomment = data.getString("totalcomment");
            pageInfo.setTotal(Integer.valueOf(totalcomment));
        }
        catch (Exception e)
        {
            // If pageno or totalcomment cannot be read after pageInfo exists, total falls back to
            // 100000; if data itself is missing, pageInfo stays null. Failures here never stop
            // parseData from running.
            e.printStackTrace();
            if (pageInfo != null)
            {
                pageInfo.setTotal(100000);
            }
        }
    }

    /**
     * 获取分页，子类视情况是否重写
     * 
     * @return
     */
    public PageInfo getPageInfo()
    {
        return pageInfo;
    }

}
