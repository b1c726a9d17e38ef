package com.AlraRio;

import java.util.List;

/**
 * 打印机操作
 */
public interface PrinterOperator {
    /**
     * 获取打印机序列号列表
     */
    List<String> getPrinters();

    /**
     * 获取打印机状态，"0"为就绪
     */
    String getPrinterStatus(String mbsn);

    /**
     * 发送打印数据，失败时抛出 com.AlraRio.conn.ConnectException
     */
    void sendToPrinter(String mbsn, byte[] data, int length);
}
