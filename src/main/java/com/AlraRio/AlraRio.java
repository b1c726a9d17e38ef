package com.AlraRio;

/**
 * 打印机对象
 */
public class AlraRio {
    //打印机分辨率 203/300/600
    public int printerdpi;
    //打印速度 英寸/秒
    public int printSpeed;
    //打印浓度 0-30
    public int printDarkness;
    //标签是否有间隙
    public boolean labelhavegap;
    //打印机接口类型
    public PrinterStyle printerinterface;
    //打印机序列号
    public String printermbsn;
}
