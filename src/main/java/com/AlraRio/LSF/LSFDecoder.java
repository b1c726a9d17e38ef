/*
 * Parses an XML label file into three things returned together in a map: a printer settings
 * object, a label size object and an ordered list of print objects. The document is parsed whole
 * first. Then elements gathers every element with a given tag anywhere in the tree, in document
 * order. setFields copies each attribute onto the public field of the same name, converting the
 * text by the field's type. If a tag appears more than once for the single printer or label
 * object, later elements overwrite earlier ones attribute by attribute.
 */
package com.AlraRio.LSF;

import com.AlraRio.AlraRio;
import com.AlraRio.ZMLabel;
import com.AlraRio.ZMLabelobject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an .lsf label file: XML whose root holds one alrario element, one zmlabel element and a
 * zmlabelobject element for each printed object, each attribute named after the field it sets.
 */
public class LSFDecoder {
    /**
     * 解析lsf文件
     * @param path lsf文件路径
     * @return "alrario" 打印机对象、"zmlabel" 标签属性对象、"zmlabelobjectlist" 打印对象列表
     */
    public Map<String, Object> getZMLabelObjectList(String path) throws FileNotFoundException {
        Document document;
        try (InputStream in = new FileInputStream(path)) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("lsf文件格式错误: " + path, e);
        }
        AlraRio alraRio = new AlraRio();
        ZMLabel zmLabel = new ZMLabel();
        List<ZMLabelobject> zmLabelobjectList = new ArrayList<>();
        for (Element element : elements(document, "alrario")) setFields(element, alraRio);
        for (Element element : elements(document, "zmlabel")) setFields(element, zmLabel);
        // Attributes absent from an element leave fields at their class defaults, such as
        // textwidth 60 and charHZoom 1 on print objects. Each element yields a new object,
        // appended in document order.
        for (Element element : elements(document, "zmlabelobject")) zmLabelobjectList.add(setFields(element, new ZMLabelobject()));

        Map<String, Object> map = new HashMap<>();
        map.put("alrario", alraRio);
        map.put("zmlabel", zmLabel);
        map.put("zmlabelobjectlist", zmLabelobjectList);
        return map;
    }

    private static List<Element> elements(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    /**
     * 按属性名设置同名的公共字段
     */
    private static <T> T setFields(Element element, T target) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String value = attribute.getNodeValue();
            try {
                // getField finds only public fields and matches the attribute name exactly,
                // including case, so ObjectName must be spelled as in the class. An unknown name
                // throws NoSuchFieldException, which is wrapped below with the name and value.
                Field field = target.getClass().getField(attribute.getNodeName());
                Class<?> type = field.getType();
                // A malformed int or float throws NumberFormatException, which is not a
                // ReflectiveOperationException and so leaves this method unwrapped.
                // Boolean.parseBoolean never throws: anything but true, ignoring case, gives
                // false.
                if (type == int.class) {
                    field.setInt(target, Integer.parseInt(value));
                } else if (type == float.class) {
                    field.setFloat(target, Float.parseFloat(value));
                } else if (type == boolean.class) {
                    field.setBoolean(target, Boolean.parseBoolean(value));
                } else {
                    // Any other field type receives the attribute text unchanged.
                    field.set(target, value);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("lsf文件属性错误: " + attribute.getNodeName() + "=" + value, e);
            }
        }
        return target;
    }
}
