/*
 * Unchecked, so printer calls can throw it without declaring it.
 */
package com.AlraRio.conn;

/**
 * 打印机连接或通讯失败
 */
public class ConnectException extends RuntimeException {
    public ConnectException(String message) {
        super(message);
    }

    public ConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
