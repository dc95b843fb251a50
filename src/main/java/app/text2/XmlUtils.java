/*
 * Converts between XML files, streams and DOM Documents, and reads values out of a Document by
 * slash-separated tag paths. Parsing runs parsePath → parseFile → parseStream, and each step
 * returns null when its input is missing or parsing fails. writeToFile, writeToPath, writeTo and
 * toXmlString serialize the document element recursively through writeNode with an Android
 * XmlSerializer in UTF-8, and wrap any failure in a RuntimeException. findElement, findElements
 * and getElementTextByPath walk direct children one level per path segment. unescapeXml decodes
 * the five predefined entities inside a StringBuffer in place.
 */
package app.text2;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlSerializer;

/**
 * @Description xml格式数据处理工具类,
 * 注意：此工具类依赖于Android API
 */
public class XmlUtils {
    /**
     * 把节点node写入xml.
     */
    public static void writeNode(Node node, XmlSerializer xSerializer) {
        // Writes an element recursively; any serializer error is passed on to the caller.
        try {
            // Text nodes are written as bare content; any other node type is written as a tag
            // named by getNodeName.
            if (node.getNodeType() == Node.TEXT_NODE) {
                xSerializer.text(node.getNodeValue());
            } else {
                xSerializer.startTag("", node.getNodeName());
                // In DOM an element's node value is null, so this text is written only for other
                // node types.
                String text = node.getNodeValue();
                if (text != null) {
                    xSerializer.text(text);
                }
                //打印属性
                NamedNodeMap attributes = node.getAttributes();
                // Throws for node types with no attributes, such as comments. That exception is
                // passed on to the caller.
                int len = attributes.getLength();
                // Each attribute is written with an empty namespace and its raw name, which
                // includes any prefix.
                for (int i = 0; i < len; i++) {
                    Node item = attributes.item(i);
                    xSerializer.attribute("", item.getNodeName(), item.getNodeValue());
                }
                //打印子节点
                NodeList children = node.getChildNodes();
                len = children.getLength();
                // Children are written depth-first in document order, so recursion depth follows
                // the nesting depth of the tree.
                for (int i = 0; i < len; i++) {
                    Node item = children.item(i);
                    writeNode(item, xSerializer);
                }
                // The end tag uses the same node name as the start tag, keeping tags balanced.
                xSerializer.endTag("", node.getNodeName());
            }
        } catch (Exception e) {
            // Exceptions are passed on to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * 通过读取xml Document对象，生成一个XML字符串.
     */
    public static String toXmlString(Document document) {
        XmlSerializer serial = Xml.newSerializer();
        // StringWriter needs no closing, and its content is read only after endDocument has
        // flushed the serializer.
        StringWriter sw = new StringWriter();
        try {
            serial.setOutput(sw);
            // Writes the XML declaration with encoding UTF-8 and standalone set to true.
            serial.startDocument("UTF-8", true);
            // Only the document element is written, so nodes outside it, such as top-level
            // comments or processing instructions, are dropped.
            writeNode(document.getDocumentElement(), serial);
            serial.endDocument();
            return sw.toString();
        } catch (Exception e) {
            // Failures are passed on to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * 把一个文本文件转换成Document对象
     *
     * @param file 待转换成Document对象的目标文件
     */
    public static Document parseFile(File file) {
        // A null or nonexistent file gives null without any attempt to open it.
        if (file != null && file.exists()) {
            try {
                // Failures while opening or parsing are caught below and turn into a null return.
                InputStream fin = new BufferedInputStream(new FileInputStream(file));
                return parseStream(fin);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 把一个输入流转换成Document对象
     *
     * @param fin 待转换成Document对象的目标输入流
     */
    public static Document parseStream(InputStream fin) {
        Document doc = null;
        // A null stream gives null, and any exception from builder setup or parsing is swallowed,
        // also giving null.
        if (fin != null) {
            try {
                // A fresh factory and builder are made per call with default settings, which are
                // not namespace-aware.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = factory.newDocumentBuilder();
                // external entities resolve to nothing
                db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                doc = db.parse(fin);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return doc;
    }

    /**
     * 根据不同路径加载文件，并将其转化为Document对象
     *
     * @param path 待转换Document的目标文件路径
     * @return 返回Document
     */
    public static Document parsePath(String path) {
        Document doc = null;
        // Null or empty paths give null; other paths go to parseFile, which applies its own
        // existence check.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            doc = parseFile(file);
        }
        return doc;
    }

    /**
     * 按路径通过遍历element的子节点来逐层查找节点
     */
    public static Element findElement(Element element, String pathStr) {
        if (element == null) return null;
        Element ret = element;

        // An empty pathStr splits into one empty segment, which matches no tag, so the result is
        // null.
        String[] pathes = pathStr.split("/");
        for (int i = 0; i < pathes.length; ++i) {
            String p = pathes[i];

            // Only direct children are searched at each level, and the first element with a
            // matching tag name is followed.
            NodeList children = ret.getChildNodes();
            // 遍历直接子节点
            Element child = null;
            int len = children.getLength();
            for (int j = 0; j < len; j++) {
                Node n = children.item(j);
                if (n instanceof Element) {
                    Element e = (Element) n;
                    String name = e.getTagName();
                    if (name.equals(p)) {
                        // Example: for <a><b><c/></b><b><d/></b></a> and path "b/d", the first b
                        // is followed and has no d, so the result is null even though the second b
                        // has one.
                        if (i == pathes.length - 1) {
                            return e;
                        }
                        child = e;
                        break;
                    }
                }
            }
            if (child == null) {
                return null;
            } else {
                ret = child;
                continue;
            }
        }

        // Reached only when the path splits into no segments, as "/" does, since Java's split
        // drops trailing empty strings.
        return null;
    }

    /**
     * 对提示的节点进行内容提取：
     * 提取节点的所有文本子节点，并取出文本字符串加到sb中
     */
    public static String getElementText(Element element) {
        // Only direct Text children are joined, CDATA sections included; text inside nested
        // elements is skipped and the result is trimmed, so <a> x <b>y</b> z </a> gives "x  z"
        // with two spaces.
        if (element == null) return null;
        StringBuffer sb = new StringBuffer();
        NodeList children = element.getChildNodes();
        int len = children.getLength();
        for (int j = 0; j < len; j++) {
            Node n = children.item(j);
            if (n instanceof Text) {
                Text e = (Text) n;
                sb.append(e.getNodeValue());
            }
        }
        return sb.toString().trim();
    }

    /**
     * 按路径查找节点并取出其文本，找不到时返回null
     */
    public static String getElementTextByPath(final Element elementText, String path) {
        // A path with no match makes findElement return null, which getElementText passes on as
        // null rather than an empty string.
        Element element = findElement(elementText, path);
        return getElementText(element);
    }

    /**
     * 按路径查找所有位于路径末端的匹配节点
     */
    public static List<Element> findElements(Element elementText, String path) {
        ArrayList<Element> ret = new ArrayList<Element>();
        // A null root gives an empty list rather than null.
        if (elementText == null) return ret;
        Element rootNode = elementText;
        Element thisNode = rootNode;

        String[] pathes = path.split("/");
        for (int i = 0; i < pathes.length; ++i) {
            String p = pathes[i];

            NodeList children = thisNode.getChildNodes();
            // 遍历直接子节点
            Element child = null;
            int len = children.getLength();
            for (int j = 0; j < len; j++) {
                Node n = children.item(j);
                if (n instanceof Element) {
                    Element e = (Element) n;
                    String name = e.getTagName();
                    // On the last segment every matching direct child is collected; on earlier
                    // segments only the first match is followed, so for
                    // <a><b><c/><c/></b><b><c/></b></a> and "b/c" both c under the first b are
                    // returned but not the one under the second b.
                    if (name.equals(p)) {
                        if (i == pathes.length - 1) {
                            ret.add(e);//路标末端 才添加到列表中
                        } else {
                            child = e;//Continue
                            break;
                        }
                    }
                }
            }
            // On the last segment child is never set, so this break ends the loop; on an earlier
            // segment it means no match, and the list is returned empty.
            if (child == null) {
                break;
            } else {
                thisNode = child;//不断继续获取
                continue;
            }
        }
        return ret;
    }


    /**
     * Xml反转义
     * Xml文档是有标签、属性、注释、转义、换行缩进、字符块等规则的文本，其中，有些特殊符号不能直接放在Xml文档中，需要用其它符号进行替换，这个过程就叫转义。Xml转义如下：
     * " 　　　　&quot;
     * ' 　　　　&apos;
     * < 　　　　&lt;
     * > 　　　　&gt;
     * & 　　　　&amp;
     */
    public static void unescapeXml(StringBuffer sb) {

        char ampersand = '&';//“&”
        char semicolon = ';';//“;”
        char transferredChar;//转义字符

        // Starts the search at 0; later searches start one past the previous '&'.
        int curIndexForwardSlash = 0;

        //查找是否有特定转义字符
        while (curIndexForwardSlash != -1) {
            // Returns -1 once no '&' remains, and the loop then ends after this pass.
            curIndexForwardSlash = sb.indexOf(ampersand + "", curIndexForwardSlash);
            // When no '&' was found this searches from 0, but the condition below rejects that
            // case anyway.
            int curIndexSemicolon = sb.indexOf(semicolon + "", curIndexForwardSlash);

            // An entity is considered only when a ';' follows within six characters of the '&'.
            if (curIndexForwardSlash != -1 && curIndexSemicolon != -1 && curIndexSemicolon - curIndexForwardSlash <= 6) {
                transferredChar = sb.charAt(curIndexForwardSlash + 1);
                switch (transferredChar) {
                    case 'g':
                        if (('t' == sb.charAt(curIndexForwardSlash + 2)) && (';' == sb.charAt(curIndexForwardSlash + 3))) {
                            // Example: in "a&gt;b" the '&' is at 1 and ';' at 4, so characters 1
                            // to 4 become '>', giving "a>b".
                            sb.replace(curIndexForwardSlash, curIndexSemicolon + 1, String.valueOf('>'));
                        }
                        break;
                    case 'a':
                        if (('m' == sb.charAt(curIndexForwardSlash + 2))
                                && ('p' == sb.charAt(curIndexForwardSlash + 3))
                                && (';' == sb.charAt(curIndexForwardSlash + 4))) {
                            // The replacement '&' is followed by the next search at index + 1, so
                            // "&amp;lt;" becomes "&lt;" and not "<".
                            sb.replace(curIndexForwardSlash, curIndexSemicolon + 1, String.valueOf('&'));
                        } else if (('p' == sb.charAt(curIndexForwardSlash + 2))
                                && ('o' == sb.charAt(curIndexForwardSlash + 3))
                                && ('s' == sb.charAt(curIndexForwardSlash + 4))) {
                            // The semicolon of &apos; is not checked, so the text up to the next
                            // ';' is replaced.
                            sb.replace(curIndexForwardSlash, curIndexSemicolon + 1, String.valueOf('\''));
                        }
                        break;
                    case 'l':
                        if (('t' == sb.charAt(curIndexForwardSlash + 2)) && (';' == sb.charAt(curIndexForwardSlash + 3))) {
                            sb.replace(curIndexForwardSlash, curIndexSemicolon + 1, String.valueOf('<'));
                        }
                        break;
                    case 'q':
                        if (('u' == sb.charAt(curIndexForwardSlash + 2))
                                && ('o' == sb.charAt(curIndexForwardSlash + 3))
                                && ('t' == sb.charAt(curIndexForwardSlash + 4))) {
                            sb.replace(curIndexForwardSlash, curIndexSemicolon + 1, String.valueOf('\"'));
                        }
                        break;
                    default:
                        break;
                }
            }
            if (curIndexForwardSlash != -1) {
                // A replacement shortens the buffer, so the next search starts right after the
                // single replacement character.
                curIndexForwardSlash++;
            }
        }
    }

    /**
     * 将Document写入到目录文件
     */
    public static void writeToFile(Document doc, File targetFile) {
        // Creating the FileWriter creates or truncates the target file before serialization
        // starts, and any failure is rethrown as RuntimeException.
        try {
            Writer writer = new BufferedWriter(new FileWriter(targetFile));
            writeTo(doc, writer);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将Document写入到输出流
     */
    public static void writeTo(Document doc, Writer writer) {
        XmlSerializer serial = Xml.newSerializer();
        // Closing this outer BufferedWriter also closes the writer passed in, so the caller cannot
        // write to it afterwards.
        try (BufferedWriter bw = new BufferedWriter(writer)) {
            serial.setOutput(bw);
            serial.startDocument("UTF-8", true);
            writeNode(doc.getDocumentElement(), serial);
            // endDocument closes any tags still open and flushes the serializer into the buffered
            // writer.
            serial.endDocument();
            bw.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将Document写入到目标文件路径
     *
     * @param doc        目标Document
     * @param targetFile 目标文件路径
     */
    public static void writeToPath(Document doc, String targetFile) {
        try {
            // Same flow as writeToFile but opens the path string directly; a relative path
            // resolves against the process working directory.
            Writer writer = new BufferedWriter(new FileWriter(targetFile));
            writeTo(doc, writer);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
