/*
 * Turns an RSS stream into a list of News objects in one pull-parser pass. A flag records whether
 * the cursor is inside an item. The five field variables are reset at each item start and filled
 * from its child elements, and each closing item tag appends one News built from them. The stream
 * is closed on every exit, including a parse or read failure, so callers must not reuse it.
 */
package com.raldeto.trelleborg.printingSolutions.support;

import android.util.Xml;

import com.raldeto.trelleborg.printingSolutions.model.News;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS 2.0 feed into News items: title, link, description, publication date and the
 * image URL of the item's enclosure. Elements outside an item are skipped.
 */
public class NewsParser {

    public List<News> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            List<News> news = new ArrayList<News>();
            String title = "", link = "", description = "", date = "", image = "";
            boolean inItem = false;
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events; each use of tag below is reached
                // only after a START_TAG or END_TAG check, so it is never dereferenced when null.
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (tag.equals("item")) {
                        inItem = true;
                        // Resetting here keeps a child missing from this item from inheriting the
                        // previous item's value.
                        title = link = description = date = image = "";
                    } else if (inItem && tag.equals("title")) {
                        // nextText leaves the cursor on the title's end tag, so the next call to
                        // next moves past it and no text event is seen twice.
                        title = parser.nextText();
                    } else if (inItem && tag.equals("link")) {
                        link = parser.nextText();
                    } else if (inItem && tag.equals("description")) {
                        description = parser.nextText();
                    } else if (inItem && tag.equals("pubDate")) {
                        date = parser.nextText();
                    } else if (inItem && tag.equals("enclosure")) {
                        // The image comes from an attribute, not from text, and it is null when
                        // the enclosure has no url attribute.
                        image = parser.getAttributeValue(null, "url");
                    }
                } else if (event == XmlPullParser.END_TAG && tag.equals("item")) {
                    inItem = false;
                    // Four of the fields are trimmed, but image is passed as read, so it may still
                    // be null here.
                    news.add(new News(title.trim(), description.trim(), date.trim(), link.trim(), image));
                }
                event = parser.next();
            }
            return news;
        } finally {
            // Runs after a normal return and after an exception alike.
            in.close();
        }
    }
}
