/*
 * Checks variable substitution by object name and the shape of the generated ZPL, including the
 * null result when nothing can be printed.
 */
package com.AlraRio;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrintUtilityTest {
    /**
     * Builds a print object placed 2 mm right and 3 mm down, with 10 pt SansSerif text.
     */
    private static ZMLabelobject text(String name, String data) {
        ZMLabelobject item = new ZMLabelobject();
        item.ObjectName = name;
        item.objectdata = data;
        item.Xposition = 2;
        item.Yposition = 3;
        item.textfont = "SansSerif";
        item.fontsize = 10;
        return item;
    }

    @Test
    public void setVarValueReplacesByName() {
        List<ZMLabelobject> objects = Arrays.asList(text("a", "old a"), text("b", "old b"));
        Map<String, String> values = new HashMap<>();
        values.put("a", "new a");
        values.put("c", "new c");
        new PrintUtility().setVarValue(objects, values);
        assertEquals("new a", objects.get(0).objectdata);
        assertEquals("old b", objects.get(1).objectdata);
    }

    @Test
    public void commandHoldsLabelSettingsAndGraphic() {
        AlraRio printer = new AlraRio();
        printer.printerdpi = 203;
        printer.printSpeed = 4;
        printer.printDarkness = 5;
        ZMLabel label = new ZMLabel();
        label.labelwidth = 70;
        label.labelheight = 35;
        PrintUtility printUtility = new PrintUtility();
        String command = new String(printUtility.CreateLabelCommand(printer, label,
                Collections.singletonList(text("a", "AB"))), StandardCharsets.US_ASCII);
        // At 203 dpi, 70 mm gives 559 dots, 35 mm gives 280, 2 mm gives 16 and 3 mm gives 24. The
        // graphic's two byte counts must match, and at least one hex digit must be nonzero,
        // proving that some ink was drawn.
        assertTrue(command, command.matches("\\^XA\\^PW559\\^LL280\\^PR4~SD05\\^MNN\\^FO16,24"
                + "\\^GFA,(\\d+),\\1,\\d+,[0-9A-F]*[1-9A-F][0-9A-F]*\\^FS\\^XZ"));
        // Null and empty data both render to nothing, so the command is null.
        assertNull(printUtility.CreateLabelCommand(printer, label, Arrays.asList(text("a", null), text("b", ""))));
    }
}
