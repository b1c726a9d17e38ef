/*
 * Builds an AWT Font from a name, a style code and a size: style 1 gives bold, 2 gives italic, and
 * any other code gives bold italic.
 */
package com.AlraRio.utils;

import java.awt.Font;

public class FontUtils {
    public static Font getFont(String textfont, int fontstyle, int fontsize) {
        Font font;
        if (fontstyle == 1) {
            font = new Font(textfont,Font.BOLD, fontsize);//字体大小
        } else if (fontstyle == 2) {
            font = new Font(textfont,Font.ITALIC, fontsize);
        } else {
            font = new Font(textfont, Font.BOLD | Font.ITALIC, fontsize);
        }
        return font;
    }
}
