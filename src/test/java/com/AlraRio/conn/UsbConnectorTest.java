/*
 * Exercises the USB path through PrinterOperatorImpl against a library whose printers are files in
 * the folder named by the USB_PRINTER_DIR environment variable. A file's name is a printer serial,
 * and data sent to that printer is appended to the file. Also checks how the library resource path
 * depends on the os.name and os.arch system properties, and that an unsupported system raises an
 * error naming it.
 */
package com.AlraRio.conn;

import com.AlraRio.PrinterOperator;
import com.AlraRio.PrinterOperatorImpl;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Through the USB stand-in built by the same build; surefire points USB_PRINTER_DIR at target/printers.
 */
public class UsbConnectorTest {
    private final PrinterOperator printerOperator = new PrinterOperatorImpl();

    @Test
    public void printerInFolderIsListedReadyAndReceivesExactBytes() throws Exception {
        File printer = new File(System.getenv("USB_PRINTER_DIR"), "1521238045");
        printer.getParentFile().mkdirs();
        printer.createNewFile();
        assertTrue(printerOperator.getPrinters().contains("1521238045"));
        assertEquals("0", printerOperator.getPrinterStatus("1521238045"));
        // Only the bytes after the earlier length are compared, so data left in the same file by
        // other tests or runs does not matter. The zero and 0xFF bytes check that binary data
        // passes through unchanged.
        long before = printer.length();
        byte[] data = {'^', 'X', 'A', 0, (byte) 0xFF, '^', 'X', 'Z'};
        printerOperator.sendToPrinter("1521238045", data, data.length);
        byte[] all = Files.readAllBytes(printer.toPath());
        assertArrayEquals(data, Arrays.copyOfRange(all, (int) before, all.length));
    }

    @Test
    public void unknownPrinterIsNotReadyAndRefusesData() {
        // A serial with no file must not be ready, and sending to it must throw ConnectException
        // naming the serial.
        assertNotEquals("0", printerOperator.getPrinterStatus("0000000000"));
        try {
            printerOperator.sendToPrinter("0000000000", new byte[]{1}, 1);
            fail();
        } catch (ConnectException e) {
            assertTrue(e.getMessage().contains("0000000000"));
        }
    }

    @Test
    public void libraryPathFollowsSystem() {
        String osName = System.getProperty("os.name");
        String osArch = System.getProperty("os.arch");
        // System properties are global, so the finally block restores them for the other tests.
        try {
            System.setProperty("os.name", "Linux");
            System.setProperty("os.arch", "amd64");
            assertEquals("usb_lib/linux_x86_64_usb_lib/connector.so", UsbResourceGetter.get());
            System.setProperty("os.name", "Windows 10");
            assertEquals("usb_lib/windows_x86_64_usb_lib/connector.dll", UsbResourceGetter.get());
            System.setProperty("os.name", "Mac OS X");
            try {
                UsbResourceGetter.get();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("macosx"));
            }
        } finally {
            System.setProperty("os.name", osName);
            System.setProperty("os.arch", osArch);
        }
    }
}
