/*
 * An IInfo that holds nothing: getId always returns null and setId discards its argument.
 */
package com.dorvarel.ring.business.bean;

import com.gallafen.bean.IInfo;

public class DefaultInfo implements IInfo {
    @Override
    public String getId() {
        return null;
    }

    @Override
    public void setId(String id) {

    }
}
