/*
 * Runs one label job from start to finish. It decodes a label file named by the first argument, or
 * a fixed Windows path, and fills its variable fields with sample values. It then turns the label
 * into printer command bytes and sends them over USB to the first printer found. The decoder's map
 * supplies the printer settings, the label properties and the object list under fixed keys.
 * setVarValue must run before CreateLabelCommand so that the bytes carry the substituted values.
 */
package com;

import com.AlraRio.LSF.LSFDecoder;
import com.AlraRio.PrintUtility;
import com.AlraRio.PrinterOperator;
import com.AlraRio.PrinterOperatorImpl;
import com.AlraRio.PrinterStyle;
import com.AlraRio.ZMLabel;
import com.AlraRio.ZMLabelobject;
import com.AlraRio.AlraRio;
import com.AlraRio.conn.ConnectException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSFDemo {
    public static void main(String[] args) throws FileNotFoundException {
        LSFDecoder lsfDecoder = new LSFDecoder();
        Map<String, Object> map = lsfDecoder.getZMLabelObjectList(args.length > 0 ? args[0] : "D:\\111.lsf");
        //获得打印机对象
        AlraRio alraRio = (AlraRio) map.get("alrario");
        //获得标签属性对象
        ZMLabel zmLabel = (ZMLabel) map.get("zmlabel");
        //获得打印对象列表
        List<ZMLabelobject> zmLabelobjectList = castList(map.get("zmlabelobjectlist"), ZMLabelobject.class);
        // Nothing is printed when the file yields no label objects, or when the list entry is
        // missing or not a List, because castList then returns an empty list.
        if (zmLabelobjectList.isEmpty()) {
            System.out.println("没有生成标签对象，请检查lsf文件。");
            return;
        }

        // These settings replace whatever the decoded file supplied for interface, resolution,
        // speed and darkness.
        alraRio.printerinterface = PrinterStyle.USB;
        alraRio.printerdpi = 203;
        alraRio.printSpeed = 4;
        alraRio.printDarkness = 18;

        //模拟变量传参
        Map<String, String> para = new HashMap<>();
        para.put("assetNumbering", "FM13UF02J");
        para.put("useDepartmentName", "KJS9525A01");
        para.put("partsno", "LRS－100－20  INPUT：100～240VAC  60HZ   OUTPUT：24VDC  4.5A");
        para.put("t2", "20210115");
        para.put("t3", "2021-01-15");
        para.put("t4", "150");
        para.put("rfid", "ZsX6Ju0c11ZQ");
        //替换标签对象中为变量的数据
        PrintUtility printUtility = new PrintUtility();
        printUtility.setVarValue(zmLabelobjectList, para);
        //生成打印指令
        byte[] bsend = printUtility.CreateLabelCommand(alraRio, zmLabel, zmLabelobjectList);
        if(bsend == null){
            System.out.println("生成标签数据异常为空.");
            return;
        }
        Map<String, Integer> pams = new HashMap<>();
        pams.put("area", 2);
        pams.put("feed", 3);
        //使用USB打印
        PrinterOperator printerOperator = new PrinterOperatorImpl();
        try {
            List<String> printers = printerOperator.getPrinters();
            // An empty printer list is reported like any other connection failure.
            if (printers.isEmpty()) throw new ConnectException("没有找到USB打印机。");
            String mbsn = printers.get(0);
            // The label goes out at most twice, each time only when the status reads "0", with a
            // two-second pause after each send; any other status skips that round.
            for (int i = 0; i < 2; i++) {
                String printerStatus = printerOperator.getPrinterStatus(mbsn);
                if (printerStatus.equals("0")) {
                    printerOperator.sendToPrinter(mbsn, bsend, bsend.length);
                    Thread.sleep(2000L);
                }

            }
        } catch (ConnectException e) {
            System.out.println(e.getMessage());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将Object转换为List
     */
    static <T> List<T> castList(Object obj, Class<T> clazz) {
        // Class.cast throws ClassCastException on an element of another type, while a null element
        // passes through as null.
        List<T> result = new ArrayList<T>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
        }
        return result;
    }
}
