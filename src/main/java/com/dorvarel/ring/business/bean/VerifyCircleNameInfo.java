/*
 * Binds the single int "used" key through fastjson; it reads 0 if the key is absent.
 */
package com.dorvarel.ring.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class VerifyCircleNameInfo {
    @JSONField(name = "used")
    private int used;

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
