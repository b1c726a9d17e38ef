/*
 * Gives a print object's text, mapping null data to an empty string.
 */
package com.AlraRio.utils;

import com.AlraRio.ZMLabelobject;

public class DataUtils {
    /**
     * 打印对象要输出的文字，没有数据时返回空字符串
     */
    public static String getDataChildIDs(ZMLabelobject item) {
        return item.objectdata == null ? "" : item.objectdata;
    }
}
