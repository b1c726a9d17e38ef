package com.AlraRio.utils;

import com.AlraRio.ZMLabelobject;
import com.AlraRio.AlraRio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders a label object's text into an ARGB image sized in printer dots.
 */
public class LabelUtils {
    /**
     * 打印TureType字体
     * @param boPrinter      打印机对象
     * @param itemlabel  打印对象
     * @return bufferedImage 文字图片数据
     */
    public static BufferedImage drawMultilineText(AlraRio boPrinter, ZMLabelobject itemlabel) {
        String text = DataUtils.getDataChildIDs(itemlabel);
        // Folding CRLF keeps a stray "\r" out of each line after splitting on "\n".
        text = text.replace("\r\n", "\n");
        // Empty text, or line breaks alone, leave no line to draw.
        if (text.replace("\n", "").isEmpty()) return null;

        //行间距类型
        int linegapIndex = itemlabel.linegapindex;
        //行间距
        int linegap = Math.round(itemlabel.linegap * boPrinter.printerdpi / 25.4F);

        //宽度限制
        int width = Math.round(itemlabel.textwidth * (boPrinter.printerdpi / 25.4F));
        // 超出画布处理方式  0：自动换行、1：宽度压缩、2：字号大小压缩
        int type = itemlabel.textwidthbeyound;
        // 白底/黑底  false：白底、 true：黑底
        boolean blackbackground = itemlabel.blackbackground;
        BufferedImage bufferedImage;
        if (type == 0) {
            bufferedImage = autoWrap(text, width, linegapIndex, linegap, itemlabel.textfont, itemlabel.fontstyle, itemlabel.fontsize, blackbackground, boPrinter.printerdpi, itemlabel.texttextalign);
        } else if (type == 1) {
            bufferedImage = flatten(text, width, linegapIndex, linegap, itemlabel.textfont, itemlabel.fontstyle, itemlabel.fontsize, blackbackground, boPrinter.printerdpi, itemlabel.texttextalign, itemlabel.charHZoom);
        } else {
            // Any mode other than 0 or 1 shrinks the font.
            bufferedImage = resizeFont(text, width, linegapIndex, linegap, itemlabel.textfont, itemlabel.fontstyle, itemlabel.fontsize, blackbackground, boPrinter.printerdpi, itemlabel.texttextalign);
        }
        return bufferedImage;
    }

    /**
     * 绘制文字
     * @param text      文字
     * @param width 宽度
     * @param linegapIndex 行间距类型
     * @param linegap 行间距
     * @param textfont 文字字体名称
     * @param fontsize 文字大小
     * @param black true：生成黑底白字图片、false：生成白底黑字图片
     * @param printdpi dpi
     * @param textAlign 排版方式 0：左对齐、1：居中、2：右对齐
     * @param lessen 横向压缩系数
     * @return bufferedImage 返回图片
     */
    private static BufferedImage flatten(String text, int width, int linegapIndex, int linegap, String textfont, int style, float fontsize, boolean black, int printdpi, int textAlign, float lessen) {
        // This 1-pixel-high image only supplies a Graphics2D for measuring; drawText builds the
        // real canvas.
        BufferedImage bufferedImage = new BufferedImage(width, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        // Points to dots: 10 pt at 203 dpi gives round(28.2) = 28.
        Font font = FontUtils.getFont(textfont, style, Math.round(fontsize / 72F * printdpi));
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
        //文字分组
        List<String> group = Arrays.asList(text.split("\n"));
        //判断文字最大字符串长度
        String widest = "";
        // Widest line by pixels, not characters; ties keep the earlier line.
        for (String line : group) {
            widest = fontMetrics.stringWidth(line) > fontMetrics.stringWidth(widest) ? line : widest;
        }
        //计算需要压缩的横向倍率
        if (fontMetrics.stringWidth(widest) > width) {
            // Width 400 and widest line 500 give 0.80, so lessen 1 becomes 0.75; without overflow
            // lessen is left as passed.
            float ratio = (float) width / fontMetrics.stringWidth(widest);
            BigDecimal bigDecimal = new BigDecimal(ratio).setScale(2, RoundingMode.HALF_DOWN);
            lessen = lessen * bigDecimal.floatValue() - 0.05F;
        }

        int textHight = fontMetrics.getHeight();
        int ascent = fontMetrics.getAscent();

        //输出
        return drawText(linegapIndex, textHight, linegap, ascent, width, font, textAlign, black, group, lessen);
    }

    /**
     * 绘制文字
     *
     * @param text      文字
     * @param width 宽度
     * @param linegapIndex     行间距类型
     * @param linegap 行间距
     * @param textfont 文字字体名称
     * @param fontsize 文字大小
     * @param black true：生成黑底白字图片、false：生成白底黑字图片
     * @param printdpi dpi
     * @param textAlign 排版方式 0：左对齐、1：居中、2：右对齐
     * @return bufferedImage 返回图片
     */
    private static BufferedImage resizeFont(String text, int width, int linegapIndex, int linegap, String textfont, int style, float fontsize, boolean black, int printdpi, int textAlign) {
        BufferedImage bufferedImage = new BufferedImage(width, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        Font font = FontUtils.getFont(textfont, style, Math.round(fontsize / 72F * printdpi));
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
        //文字分组
        List<String> textgroup = Arrays.asList(text.split("\n"));
        //判断文字最大字符串长度
        String widest = "";
        for (String line : textgroup) {
            widest = fontMetrics.stringWidth(line) > fontMetrics.stringWidth(widest) ? line : widest;
        }

        int textWidth = fontMetrics.stringWidth(widest);
        int textHight = fontMetrics.getHeight();
        int ascent = fontMetrics.getAscent();

        //判断文字大小是否超出长度，超出则缩小字体大小重新输出
        if (textWidth > width) {
            // Steps of 0.5 pt; fontsize ends 0.5 below the last font tried, e.g. from 10 the last
            // font is 1.5 pt with fontsize at 1.
            fontsize -= 0.5F;
            while (textWidth > width && fontsize > 1) {
                font = FontUtils.getFont(textfont, style, Math.round(fontsize / 72F * printdpi));
                g2d.setFont(font);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                fontMetrics = g2d.getFontMetrics(font);
                textWidth = fontMetrics.stringWidth(widest);
                textHight = fontMetrics.getHeight();
                ascent = fontMetrics.getAscent();
                fontsize -= 0.5F;
            }
        }

        //最小字体1仍然超出宽度，则自动扩充图片
        if (textWidth > width && fontsize == 1) {
            width = textWidth;
        }
        g2d.dispose();
        //输出
        return drawText(linegapIndex, textHight, linegap, ascent, width, font, textAlign, black, textgroup, 1F);
    }

    /**
     * 文字类型图像绘制
     *
     * @param text      待打印的文本信息
     * @param width 输出的图像宽度(标签宽度)
     * @param linegapIndex     换行间隙类型
     * @param linegap 换行间隙
     * @param textfont 字体名称
     * @param style    字体样式 1：加粗 2：斜体 其他：粗斜体
     * @param fontsize 字体大小
     * @param black 输出颜色 false：白底黑字 true：黑底白字
     * @param printdpi dpi
     * @param textAlign 对齐方式
     */
    private static BufferedImage autoWrap(String text, int width, int linegapIndex, int linegap, String textfont, int style, float fontsize, boolean black, int printdpi, int textAlign) {
        BufferedImage bufferedImage = new BufferedImage(width, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        //字体样式
        Font font = FontUtils.getFont(textfont, style, Math.round(fontsize / 72F * printdpi));
        g2d.setFont(font);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
        g2d.dispose();//回收资源
        //文字分行
        String[] textgroup = text.split("\n");
        //换行后的新字符串
        List<String> drawString = new ArrayList<>();
        //每个文字的长和高
        int textHight = fontMetrics.getHeight();
        int ascent = fontMetrics.getAscent();
        for (String group : textgroup) {
            //累加的宽度
            int sumWidth = 0;
            //当前行的字符串
            StringBuilder sbline = new StringBuilder();
            //输出字符串
            char[] chars = group.toCharArray();
            // Greedy wrap: a char that would pass width starts a new line, and a single char wider
            // than width still overflows. Empty source lines add nothing.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (fontMetrics.charWidth(c) + sumWidth <= width) {
                    sbline.append(c);
                    sumWidth += fontMetrics.charWidth(c);
                } else {
                    drawString.add(sbline.toString());
                    sbline = new StringBuilder();
                    sbline.append(c);
                    sumWidth = fontMetrics.charWidth(c);
                }
                //单独判断最后一个文字
                if (i == chars.length - 1) {
                    drawString.add(sbline.toString());
                }
            }
        }
        return drawText(linegapIndex, textHight, linegap, ascent, width, font, textAlign, black, drawString, 1F);
    }

    /**
     * 打印文字
     * @param linegapIndex     换行间隙类型
     * @param textHight 文字高度
     * @param linegap 换行间隙
     * @param ascent 文字基线
     * @param width 输出的图像宽度(标签宽度)
     * @param font 字体
     * @param textAlign 对齐方式
     * @param black 输出颜色 false：白底黑字 true：黑底白字
     * @param drawString 换行后的文字列表
     * @param lessen 横向压缩系数
     * @return 返回文字图片数据
     */
    private static BufferedImage drawText(int linegapIndex, int textHight, int linegap, int ascent, int width, Font font, int textAlign, boolean black, List<String> drawString, float lessen) {
        //当前行的坐标记录
        Point p = new Point(0, 0);
        int lineGapHeight;
        // 0 is single, 1 one and a half, 2 double, others add linegap dots; height 33 gives 49 in
        // mode 1.
        if (linegapIndex == 0) {
            lineGapHeight = textHight;
        } else if (linegapIndex == 1) {
            lineGapHeight = (int) (textHight * 1.5F);
        } else if (linegapIndex == 2) {
            lineGapHeight = (int) (textHight * 2F);
        } else {
            lineGapHeight = textHight + linegap;
        }
        // The baseline step plus this remainder makes each drawn line exactly lineGapHeight tall.
        int lineGapDraw = lineGapHeight - ascent;
        //画布高度
        int bufferHeight = lineGapHeight * drawString.size();
        //创建画布
        BufferedImage bufferedImage = new BufferedImage(width, bufferHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        //画布填充色
        setImageColor(g2d, width, bufferHeight, black);
        //字体样式
        g2d.setFont(font);
        //设置抗锯齿
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
        //字体压缩显示函数
        g2d.scale(lessen, 1);

        for (String line : drawString) {
            if (!line.isEmpty()) { //去除空行
                int fontWidth = fontMetrics.stringWidth(line);
                if (textAlign == 0) {
                    p.x = 0;
                } else if (textAlign == 1) {
                    // x is in the scaled space, where the canvas is width / lessen wide: width 400
                    // and text 300 give x = 50 at lessen 1; a line still wider gets a negative x.
                    p.x = (int) ((width / lessen - fontWidth) / 2);
                } else {
                    p.x = (int) (width / lessen) - fontWidth;
                }
                p.y += ascent;
                g2d.drawString(line, p.x, p.y);
                p.y += lineGapDraw;
            }
        }
        g2d.dispose();//回收缓冲区
        return bufferedImage;
    }

    /**
     * 设置画布颜色
     *
     * @param g2d       画笔
     * @param width     输出的图像宽度(标签宽度)
     * @param height    填充的高度
     */
    private static void setImageColor(Graphics2D g2d, int width, int height, boolean black) {
        if (black) {
            g2d.setBackground(Color.black);
            g2d.setColor(Color.white);
            g2d.clearRect(0, 0, width, height);
        } else {
            g2d.setBackground(Color.white);
            g2d.setColor(Color.black);
            g2d.clearRect(0, 0, width, height);
        }
    }
}
