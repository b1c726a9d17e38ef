package com.AlraRio;

/**
 * 标签属性对象
 */
public class ZMLabel {
    //标签宽度 mm
    public float labelwidth;
    //标签高度 mm
    public float labelheight;
}
