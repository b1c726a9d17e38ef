/*
 * Lists the printer interface types; USB is the only one.
 */
package com.AlraRio;

/**
 * 打印机接口类型
 */
public enum PrinterStyle {
    USB
}
