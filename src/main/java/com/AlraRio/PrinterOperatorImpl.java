/*
 * Implements the printer operations by passing each call unchanged to the static methods of
 * UsbConnector.
 */
package com.AlraRio;

import com.AlraRio.conn.UsbConnector;

import java.util.List;

/**
 * USB打印机操作
 */
public class PrinterOperatorImpl implements PrinterOperator {
    @Override
    public List<String> getPrinters() {
        return UsbConnector.getPrinters();
    }

    @Override
    public String getPrinterStatus(String mbsn) {
        return UsbConnector.getPrinterStatus(mbsn);
    }

    @Override
    public void sendToPrinter(String mbsn, byte[] data, int length) {
        UsbConnector.sendToPrinter(mbsn, data, length);
    }
}
