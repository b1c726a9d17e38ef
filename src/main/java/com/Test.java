/*
 * Prints the identifiers of the attached USB printers, then sends one hand-built label. The label
 * holds a single bold Times New Roman text object at position 5, 5 on a 70 by 35 label, rendered
 * for a 600 dpi printer that uses gapped labels.
 */
package com;

import com.AlraRio.PrintUtility;
import com.AlraRio.PrinterOperator;
import com.AlraRio.PrinterOperatorImpl;
import com.AlraRio.PrinterStyle;
import com.AlraRio.ZMLabel;
import com.AlraRio.ZMLabelobject;
import com.AlraRio.AlraRio;
import com.AlraRio.conn.UsbConnector;

import java.util.ArrayList;
import java.util.List;

public class Test {
    public static void main(String[] args) throws InterruptedException {
        List<String> printers = UsbConnector.getPrinters();
        printers.forEach(System.out::println);

        AlraRio printer = new AlraRio();
        printer.printerdpi = 600;
        printer.printSpeed = 4;
        printer.printDarkness = 18;
        printer.labelhavegap = true;
        printer.printerinterface = PrinterStyle.USB;
        // The send below goes to this fixed identifier, not to an entry of the list printed above.
        printer.printermbsn = "1521238045";
        ZMLabel label = new ZMLabel();
        label.labelheight = 35F;
        label.labelwidth = 70F;
        List<ZMLabelobject> listOjbect = new ArrayList<>();
        ZMLabelobject textlabel = new ZMLabelobject();
        textlabel.ObjectName = "truetype-01";
        textlabel.objectdata = "133-07(7\u30013)/啊啊啊啊啊-10/0.22/0-0.25";
        textlabel.Xposition = 5;
        textlabel.Yposition = 5;
        textlabel.fontsize = 8;
        textlabel.textfont = "Times New Roman";
        // In LabelUtils, fontstyle is passed to FontUtils.getFont, where 1 selects bold.
        textlabel.fontstyle = 1;
        listOjbect.add(textlabel);

        PrintUtility printUtility = new PrintUtility();
        byte[] bsend = printUtility.CreateLabelCommand(printer, label, listOjbect);
        PrinterOperator printerOperator = new PrinterOperatorImpl();
        printerOperator.sendToPrinter(printer.printermbsn, bsend, bsend.length);
    }
}
