package com.dorvarel.ring.business.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one circle post as its nine-grid shows them.
 */
public class NineGridModel {
    public List<String> urlList = new ArrayList<>();
    public boolean isShowAll;
}
