/*
 * Turns a printer, a label size and a list of print objects into one ZPL II label. Label width,
 * length, speed, darkness and media tracking come first. Then each object is rendered to a bitmap
 * by LabelUtils and placed at its position as an ^GFA graphic field. Sizes and positions in
 * millimetres become printer dots at the printer's dpi. setVarValue changes objectdata in place,
 * so it only takes effect when it runs before CreateLabelCommand, which renders from that field.
 */
package com.AlraRio;

import com.AlraRio.utils.LabelUtils;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Builds the ZPL II command that prints a label.
 */
public class PrintUtility {
    /**
     * 替换标签对象中为变量的数据
     * @param zmLabelobjectList 打印对象列表
     * @param varValues 变量名(ObjectName)与变量值
     */
    public void setVarValue(List<ZMLabelobject> zmLabelobjectList, Map<String, String> varValues) {
        for (ZMLabelobject item : zmLabelobjectList) {
            // Objects whose name is not a key keep their data, and keys naming no object are
            // ignored. A key mapped to null sets objectdata to null.
            if (varValues.containsKey(item.ObjectName)) {
                item.objectdata = varValues.get(item.ObjectName);
            }
        }
    }

    /**
     * 生成打印指令
     * @return ZPL指令，没有可打印的对象时返回null
     */
    public byte[] CreateLabelCommand(AlraRio printer, ZMLabel label, List<ZMLabelobject> zmLabelobjectList) {
        int dpi = printer.printerdpi;
        StringBuilder command = new StringBuilder("^XA");
        command.append("^PW").append(dots(label.labelwidth, dpi));
        command.append("^LL").append(dots(label.labelheight, dpi));
        command.append("^PR").append(printer.printSpeed);
        // Darkness is always two digits, so 5 becomes ~SD05.
        command.append(String.format("~SD%02d", printer.printDarkness));
        command.append("^MN").append(printer.labelhavegap ? "Y" : "N");
        boolean printable = false;
        for (ZMLabelobject item : zmLabelobjectList) {
            BufferedImage image = LabelUtils.drawMultilineText(printer, item);
            // A null image, as the tests get for null or empty text, skips the object and adds
            // nothing to the command.
            if (image == null) continue;
            printable = true;
            command.append("^FO").append(dots(item.Xposition, dpi)).append(',').append(dots(item.Yposition, dpi));
            appendGraphic(command, image);
            command.append("^FS");
        }
        if (!printable) return null;
        command.append("^XZ");
        return command.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static int dots(float mm, int dpi) {
        // Example at 203 dpi: 70 mm gives 70*203/25.4 = 559.4, rounded to 559 dots.
        return Math.round(mm * dpi / 25.4F);
    }

    /**
     * 图片转为^GFA点阵，不透明的深色像素打印
     */
    private static void appendGraphic(StringBuilder command, BufferedImage image) {
        // Rows are padded to whole bytes: a width of 20 gives 3 bytes per row, and the last byte
        // holds 4 unused bits.
        int bytesPerRow = (image.getWidth() + 7) / 8;
        int total = bytesPerRow * image.getHeight();
        command.append("^GFA,").append(total).append(',').append(total).append(',').append(bytesPerRow).append(',');
        for (int y = 0; y < image.getHeight(); y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int x = b * 8; x < b * 8 + 8 && x < image.getWidth(); x++) {
                    int argb = image.getRGB(x, y);
                    // A pixel prints when its alpha is at least 128 and the mean of red, green and
                    // blue is below 128. Bit 7 of each byte is the leftmost of its eight pixels.
                    int gray = ((argb >> 16 & 0xFF) + (argb >> 8 & 0xFF) + (argb & 0xFF)) / 3;
                    if (argb >>> 24 >= 128 && gray < 128) {
                        bits |= 0x80 >> (x - b * 8);
                    }
                }
                command.append(String.format("%02X", bits));
            }
        }
    }
}
