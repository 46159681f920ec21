/*
 * Loads a configuration held as XML text, read from the app's private file storage or else from
 * its bundled assets, into a map of simple tag-to-text properties and a list of Entry records.
 * loadXml calls readContent, keeps the raw text in xmlContent, then walks the document with a pull
 * parser in two alternating phases: scanning for start tags, and reading one entry's child tags
 * until its closing tag. findById, getEntryCount and getXmlContent only read what loadXml left.
 * Repeated loads add to the same map and list without clearing them.
 */
package app.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class XmlConfigReader {
    /**
     * Maps a tag name to the trimmed text directly inside it; a tag seen twice keeps its last
     * text.
     */
    public HashMap<String, String> properties = new HashMap<>();

    /**
     * Plain record for one entry element; fields absent from the XML keep their defaults of zero
     * or empty text.
     */
    public static class Entry{
        public int id,index;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public String title="",content="";

        public float progress=(float) 0.0;

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }


        public Entry(){

        }

        /**
         * Joins all five fields in a fixed order, each preceded by a label string from the
         * decoders, with one more such string at the end.
         */
        public String describe() {
            return StringDecoder2.decode(new byte[]{},0xa6)+id
                    +StringDecoder2.decode(new byte[]{},0xdb)+index
                    +StringDecoder2.decode(new byte[]{},0xa1)+title
                    +StringDecoder2.decode(new byte[]{},0xe4)+content
                    +StringDecoder.decode(new byte[]{},0xcc)+progress
                    +StringDecoder2.decode(new byte[]{},0x06);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Filled in document order by loadXml; holds only entries that had at least one child tag with
     * text.
     */
    public List<Entry> entries = new ArrayList<>();

    public String xmlContent = null;

    /**
     * Linear scan in list order, so when ids repeat the earliest added entry wins; null when
     * nothing matches or the list is empty.
     */
    public Entry findById(int id) {
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            Entry item = it.next();
            if (item != null && item.getId() == id) return item;
        }
        return null;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public void loadXml(Context context, String path) {
        XmlPullParser parser;
        int event;
        try {
            parser = Xml.newPullParser();
            String configStr = readContent(context, path);
            // When neither the file nor the asset could be read, loading ends here and xmlContent
            // and both collections stay unchanged.
            if (configStr == null) return;
            xmlContent = configStr;
            parser.setInput(new StringReader(configStr));
            event = parser.getEventType();
        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{},0xfd), e.toString());
            return;
        }

        try {
            while (true) {
                boolean entryStarted = false;
                // Advance to the next start tag; simple tags with text become properties
                while (true) {
                    if (event == XmlPullParser.END_DOCUMENT) return;
                    if (event == XmlPullParser.START_TAG) {
                        String nodeName = parser.getName();
                        event = parser.next();
                        // Matching this tag ends the scan without starting an entry; the outer
                        // loop resumes from the event already read, so the tag is only skipped.
                        if (StringDecoder.decode(new byte[]{},0x1a).equals(nodeName)) break;
                        // This tag opens an entry; event now holds what follows its start tag, and
                        // the entry loop takes that as its first event.
                        if (StringDecoder.decode(new byte[]{},0x19).equals(nodeName)) {
                            entryStarted = true;
                            break;
                        }
                        // Only a tag whose very next event is text becomes a property; a tag
                        // followed directly by a child records nothing, and that child is examined
                        // on the next scan pass.
                        if (event == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                properties.put(nodeName, text);
                            }
                        }
                        break;
                    }
                    event = parser.next();
                }
                // Reached after storing a property or skipping a tag; scanning starts again from
                // the current event.
                if (!entryStarted) continue;

                // Created lazily on the first child text, so an entry without text in any child is
                // never added.
                Entry entry = null;

                // Read the entry's child tags until its closing tag
                while (true) {
                    // An entry still open at the end of the document is dropped; the scan loop
                    // then returns on the same END_DOCUMENT.
                    if (event == XmlPullParser.END_DOCUMENT) break;
                    if (event == XmlPullParser.START_TAG) {
                        String nodeName = parser.getName();
                        // The event returned here is not stored; the advance at the bottom of the
                        // loop moves past that text.
                        if (parser.next() == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                if (entry == null) entry = new Entry();

                                if (StringDecoder.decode(new byte[]{},0x0d).equals(nodeName)) {
                                    // A non-numeric id or index, or an unparsable progress,
                                    // throws; the outer catch logs it and loading stops, keeping
                                    // the entries added before it.
                                    entry.setId(Integer.parseInt(text));
                                } else if (StringDecoder2.decode(new byte[]{},0x0b).equals(nodeName)) {
                                    entry.setIndex(Integer.parseInt(text));
                                } else if (StringDecoder2.decode(new byte[]{},0x4c).equals(nodeName)) {
                                    entry.setTitle(text);
                                } else if (StringDecoder.decode(new byte[]{},0xf1).equals(nodeName)) {
                                    entry.setContent(text);
                                } else if (StringDecoder2.decode(new byte[]{},0xf9).equals(nodeName)) {
                                    entry.setProgress(Float.parseFloat(text));
                                }
                            }
                        }
                    } else if (event == XmlPullParser.END_TAG
                            && StringDecoder2.decode(new byte[]{},0xc8).equals(parser.getName())) {
                        // After this the outer loop restarts scanning from this end tag.
                        if (entry != null) entries.add(entry);
                        break;
                    }
                    event = parser.next();
                }
            }

        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{},0xfd), e.toString());
        }
    }

    /**
     * Returns the bytes as text in the platform default charset, or null when neither the private
     * file nor the asset of that name can be opened.
     */
    public final String readContent(Context context, String path) {
        String content = null;
        try {
            FileInputStream fileInput = context.openFileInput(path);
            int len = fileInput.available();
            byte[] data = new byte[len];
            fileInput.read(data);
            fileInput.close();
            content = new String(data);
        } catch (IOException e) {
            // Fall back to the bundled asset of the same name
            try {
                InputStream inputStream = context.getAssets().open(path);
                int len = inputStream.available();
                byte[] data = new byte[len];
                inputStream.read(data);
                inputStream.close();
                content = new String(data);
            } catch (IOException e1) {
                // Content stays null here, which loadXml treats as nothing to load.
                e1.printStackTrace();
            }
        }
        return content;
    }
}
