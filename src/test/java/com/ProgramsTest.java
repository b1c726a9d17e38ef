/*
 * Runs the com.Test and LSFDemo programs end to end and checks the ZPL that each appends to the
 * printer file with serial 1521238045.
 */
package com;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Both programs end to end, printing to the USB stand-in's printer 1521238045 under USB_PRINTER_DIR.
 */
public class ProgramsTest {
    private static File printer;

    @BeforeClass
    public static void makePrinter() throws Exception {
        printer = new File(System.getenv("USB_PRINTER_DIR"), "1521238045");
        printer.getParentFile().mkdirs();
        printer.createNewFile();
    }

    /**
     * Decodes the whole file and drops the first length characters, leaving only this test's
     * output; US-ASCII keeps one character per byte.
     */
    private static String sentSince(long length) throws Exception {
        return new String(Files.readAllBytes(printer.toPath()), StandardCharsets.US_ASCII).substring((int) length);
    }

    @Test
    public void testPrintsItsTextLabel() throws Exception {
        long before = printer.length();
        com.Test.main(new String[0]);
        String sent = sentSince(before);
        assertTrue(sent.startsWith("^XA^PW1654^LL827^PR4~SD18^MNY^FO118,118^GFA,"));
        assertTrue(sent.endsWith("^FS^XZ"));
    }

    @Test
    public void lsfDemoPrintsTheSampleFileTwice() throws Exception {
        long before = printer.length();
        LSFDemo.main(new String[]{"111.lsf"});
        String sent = sentSince(before);
        // The output must equal its first half repeated, proving two identical labels were sent.
        // Splitting on ^GFA, then shows that each label has 8 graphic fields.
        String label = sent.substring(0, sent.length() / 2);
        assertEquals(label + label, sent);
        assertTrue(label.startsWith("^XA^PW559^LL280^PR4~SD18^MNY^FO16,8^GFA,"));
        assertTrue(label.endsWith("^XZ"));
        assertEquals(8, label.split("\\^GFA,").length - 1);
    }
}
