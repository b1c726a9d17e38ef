/*
 * Loads the native connector library once, on first use, and maps its three functions to static
 * methods. UsbResourceGetter supplies the resource path. The library is extracted from the
 * classpath to a file and loaded by JNA, and later calls reuse that instance.
 */
package com.AlraRio.conn;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * USB printers through the native connector library that UsbResourceGetter names.
 */
public class UsbConnector {
    interface Connector extends Library {
        /** Writes the serials, one a line, into buffer; returns the bytes written. */
        int getPrinters(byte[] buffer, int size);

        /** 0 when the printer is ready. */
        int getPrinterStatus(String mbsn);

        /** Returns the bytes sent, or a negative code. */
        int sendToPrinter(String mbsn, byte[] data, int length);
    }

    private static Connector connector;

    /**
     * Synchronized so that concurrent first calls extract and load the library only once.
     */
    private static synchronized Connector connector() {
        if (connector == null) {
            String path = UsbResourceGetter.get();
            try {
                File library = Native.extractFromResourcePath("/" + path, UsbConnector.class.getClassLoader());
                connector = Native.load(library.getAbsolutePath(), Connector.class);
            } catch (IOException e) {
                throw new ConnectException("加载USB连接库失败: " + path, e);
            }
        }
        return connector;
    }

    /**
     * 获取USB打印机序列号列表
     */
    public static List<String> getPrinters() {
        byte[] buffer = new byte[4096];
        // The library may fill at most 4096 bytes. The returned count bounds the decode, so it
        // must lie between 0 and 4096.
        int length = connector().getPrinters(buffer, buffer.length);
        List<String> printers = new ArrayList<>();
        for (String mbsn : new String(buffer, 0, length, StandardCharsets.UTF_8).split("\n")) {
            // Empty pieces, such as the one after a trailing newline, are dropped.
            if (!mbsn.isEmpty()) printers.add(mbsn);
        }
        return printers;
    }

    /**
     * 获取打印机状态，"0"为就绪
     */
    public static String getPrinterStatus(String mbsn) {
        return String.valueOf(connector().getPrinterStatus(mbsn));
    }

    /**
     * 发送打印数据
     */
    public static void sendToPrinter(String mbsn, byte[] data, int length) {
        int sent = connector().sendToPrinter(mbsn, data, length);
        // Anything short of the full length, including a negative error code, raises
        // ConnectException naming the serial and the returned value.
        if (sent != length) {
            throw new ConnectException("打印机" + mbsn + "发送数据失败: " + sent);
        }
    }
}
