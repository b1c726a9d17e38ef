/*
 * Checks LSF decoding on a small file written to a temporary folder. It confirms that int, float,
 * boolean and String attributes land on the matching fields, that print objects keep document
 * order, and that a missing path surfaces as FileNotFoundException.
 */
package com.AlraRio.LSF;

import com.AlraRio.AlraRio;
import com.AlraRio.ZMLabel;
import com.AlraRio.ZMLabelobject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LSFDecoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @SuppressWarnings("unchecked")
    public void decodesPrinterLabelAndObjects() throws Exception {
        File file = folder.newFile("a.lsf");
        // The second object carries only a name, so the list must count every zmlabelobject
        // element even when its other fields stay at defaults. Writing UTF-8 checks that non-ASCII
        // attribute values survive parsing.
        Files.write(file.toPath(), ("<lsf><alrario printerdpi=\"300\" labelhavegap=\"true\" printermbsn=\"S1\"/>"
                + "<zmlabel labelwidth=\"40.5\" labelheight=\"20\"/>"
                + "<zmlabelobject ObjectName=\"partsno\" objectdata=\"型号\" fontsize=\"9.5\" textwidthbeyound=\"2\"/>"
                + "<zmlabelobject ObjectName=\"t2\"/></lsf>").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> map = new LSFDecoder().getZMLabelObjectList(file.getPath());
        AlraRio printer = (AlraRio) map.get("alrario");
        assertEquals(300, printer.printerdpi);
        assertTrue(printer.labelhavegap);
        assertEquals("S1", printer.printermbsn);
        // Exact comparison with a zero delta works because 40.5 and 9.5 are exactly representable
        // as floats.
        assertEquals(40.5F, ((ZMLabel) map.get("zmlabel")).labelwidth, 0F);
        List<ZMLabelobject> objects = (List<ZMLabelobject>) map.get("zmlabelobjectlist");
        assertEquals(2, objects.size());
        assertEquals("型号", objects.get(0).objectdata);
        assertEquals(9.5F, objects.get(0).fontsize, 0F);
        assertEquals(2, objects.get(0).textwidthbeyound);
        assertEquals("t2", objects.get(1).ObjectName);
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileThrows() throws Exception {
        new LSFDecoder().getZMLabelObjectList(new File(folder.getRoot(), "none.lsf").getPath());
    }
}
