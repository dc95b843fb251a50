package xmlparser;

import android.util.Xml;

import com.nd.android.util.xmlparser.exception.XmlFormatErrorException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the first element of a piece of XML, such as an <img src='..'/> tag, with the platform's pull parser. */
public final class XmlParser {
    private XmlParser() {
    }

    public static XmlElement parse(String xml) throws XmlFormatErrorException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event;
            while ((event = parser.next()) != XmlPullParser.START_TAG) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("no element in " + xml);
                }
            }
            Map<String, String> attributes = new LinkedHashMap<>();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            return new XmlElement(parser.getName(), attributes);
        } catch (XmlPullParserException | IOException e) {
            throw new XmlFormatErrorException(e.getMessage(), e);
        }
    }
}
