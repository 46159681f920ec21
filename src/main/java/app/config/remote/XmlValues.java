/*
 * Parses a flat XML document into a map. Each direct child element of the root maps its tag name
 * to the value of its first child node. create returns null for an empty string or a failed parse,
 * so a non-null result always reflects a successful parse. get then looks values up with a
 * fallback.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValues {

    public final HashMap<String, String> values;

    public static XmlValues create(String xml)
    {
        // A null or zero-length string returns null without parsing.
        if(TextUtils.isEmpty(xml))
            return null;
        XmlValues client = new XmlValues();
        boolean result = client.parseXml(xml);
        if(result)
            return client;
        return null;
    }

    public XmlValues()
    {
        values = new HashMap<>();
    }

    public String get(String key, String defaultValue)
    {
        // containsKey is checked, so a key stored with a null value returns null rather than
        // defaultValue.
        if(values.containsKey(key))
            return values.get(key);
        return defaultValue;
    }

    /**
     * Returns true even when the root has no usable children. Values are added to the existing
     * map, so parsing again on the same object overwrites only the keys it finds.
     */
    public final boolean parseXml(String xml)
    {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try
        {
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(xml.getBytes());
            Document doc = docBuilder.parse(xmlInputStream);
            Element elements = doc.getDocumentElement();
            if(elements != null)
            {
                NodeList childNodes = elements.getChildNodes();
                // Only the root's direct children are read; deeper elements are ignored.
                for(int i = 0 ; i < childNodes.getLength(); i++)
                {
                    Node item = childNodes.item(i);
                    if(item == null)
                        continue;
                    if(item.getNodeType() == Node.ELEMENT_NODE)
                    {
                        Element el = (Element)item;
                        // Empty elements such as an empty tag are skipped and never appear as
                        // keys.
                        if(el.getFirstChild() == null)
                            continue;
                        // This takes the first child's value only. For example, text x gives "x",
                        // a child element gives null, and a leading comment gives the comment
                        // text. When a tag name repeats, the later one wins.
                        values.put(el.getNodeName(), el.getFirstChild().getNodeValue());
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
