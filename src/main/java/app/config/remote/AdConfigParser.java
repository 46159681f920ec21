/*
 * Reads a configuration XML string with a pull parser and fills three public results: currentMap
 * (child tag name to text inside one section), names (split from one tag's text) and extras (one
 * attribute of another tag). A call with the same string as the previous one returns at once and
 * keeps the earlier results. Otherwise all three results are cleared first. Parse errors are
 * printed, and lastXml is still updated afterwards.
 */
package app.config.remote;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class AdConfigParser {

    /**
     * The string from the previous call. It is compared by equals, so only an identical string
     * skips parsing.
     */
    public String lastXml;
    /**
     * Null until the section tag is seen. It is set to a new map each time that tag opens, so only
     * the last such section survives.
     */
    public HashMap<String, String> currentMap;
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> extras = new ArrayList<>();

    /**
     * xml must not be null: a null argument fails at getBytes with NullPointerException.
     */
    public void parse(String xml)
    {
        if(lastXml != null)
            if(lastXml.equals(xml))
                return;
        currentMap = null;
        names.clear();
        extras.clear();
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            parser.setInput(inputStream, StringDecoder2.decode(new byte[]{}, 46));
            int eventType = parser.getEventType();
            ArrayList<ConfigItem> currentItems = null;
            ConfigItem currentItem = null;
            boolean variableMode = false;
            while (!(eventType == XmlPullParser.END_DOCUMENT))
            {
                if(eventType == XmlPullParser.START_TAG)
                {
                    String name = parser.getName();
                    // Each of these tags starts a new list, which drops items gathered under the
                    // previous one.
                    if(StringDecoder2.decode(new byte[]{}, 173).equals(name))
                        currentItems = new ArrayList<>();
                    else if(StringDecoder2.decode(new byte[]{}, 109).equals(name))
                        currentItems = new ArrayList<>();
                    else if(StringDecoder2.decode(new byte[]{}, 185).equals(name))
                        currentItems = new ArrayList<>();
                    else if(StringDecoder.decode(new byte[]{}, 91).equals(name))
                        currentItems = new ArrayList<>();
                    else if(StringDecoder.decode(new byte[]{}, 72).equals(name))
                        currentItems = new ArrayList<>();
                    else if(StringDecoder2.decode(new byte[]{}, 222).equals(name))
                    {
                        // Copies every attribute of the item tag. The item replaces currentItem
                        // and is added to a list only when the matching end tag arrives.
                        HashMap<String, String> attributes = new HashMap<String, String>();
                        for (int i = 0, n = parser.getAttributeCount(); i < n; i++) {
                            String key = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            attributes.put(key, value);
                        }
                        currentItem = new ConfigItem(attributes);
                    }
                    else if(StringDecoder.decode(new byte[]{}, 17).equals(name))
                    {
                        // From here until the closing tag, each start tag not matched above is
                        // stored as name to text in currentMap.
                        variableMode = true;
                        currentMap = new HashMap<>();
                    }else if(variableMode)
                    {
                        // nextText leaves the parser on this element's END_TAG, and parser.next
                        // then moves past it, so the end-tag branch never sees these closings.
                        String value = parser.nextText();
                        currentMap.put(name, value);
                    }else if(StringDecoder2.decode(new byte[]{}, 127).equals(name))
                    {
                        String value = parser.nextText();
                        // An empty text adds nothing. For example, a text with two separators
                        // yields three entries, in order.
                        if(value.length() > 0)
                        {
                            String[] e = value.split(StringDecoder.decode(new byte[]{}, 6));
                            if(e.length > 0)
                                Collections.addAll(names, e);
                        }
                    }else if(StringDecoder2.decode(new byte[]{}, 128).equals(name))
                    {
                        // The attribute is looked up with no namespace. A missing attribute
                        // returns null and is skipped.
                        String value = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 216));
                        if(value != null)
                            extras.add(value);
                    }
                }else if(XmlPullParser.END_TAG == eventType)
                {

                    String name = parser.getName();
                    // Adds whatever currentItem holds, which may be null if no item tag opened,
                    // and only if a list was started.
                    if(StringDecoder2.decode(new byte[]{}, 180).equals(name))
                    {
                        if(currentItems != null)
                        {
                            currentItems.add(currentItem);
                        }
                    }else if(StringDecoder.decode(new byte[]{}, 10).equals(name))
                        variableMode = false;
                }
                // Advances to the next event; the loop ends only at END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // After a failure, the results hold whatever was gathered up to that point.
            e.printStackTrace();
        }
        lastXml = xml;
    }



}
