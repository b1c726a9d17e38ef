package com.AlraRio;

/**
 * 打印对象
 */
public class ZMLabelobject {
    //对象名称，变量替换时使用
    public String ObjectName;
    //打印数据
    public String objectdata;
    //X坐标 mm
    public float Xposition;
    //Y坐标 mm
    public float Yposition;
    //字体名称
    public String textfont;
    //字体样式 1：加粗 2：斜体 其他：粗斜体
    public int fontstyle;
    //字体大小 pt
    public float fontsize;
    //行间距类型 0：单倍 1：1.5倍 2：双倍 其他：固定值
    public int linegapindex;
    //行间距 mm
    public float linegap;
    //宽度限制 mm
    public float textwidth = 60F;
    //超出宽度处理方式 0：自动换行、1：宽度压缩、2：字号大小压缩
    public int textwidthbeyound;
    //false：白底、 true：黑底
    public boolean blackbackground;
    //排版方式 0：左对齐、1：居中、2：右对齐
    public int texttextalign;
    //横向压缩系数
    public float charHZoom = 1F;
}
