/*
 * Turns the color elements of one XML resource into a list of NotificationText values, and looks
 * up drawable ids by name so a caller can map an entry's swatch name to a drawable. The pull
 * parser is walked event by event until END_DOCUMENT and is always closed afterwards.
 */
package com.telmera.wiline.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.log.LogUtil;
import com.telmera.wiline.R;
import com.telmera.wiline.animation.NotificationText;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the theme colours from res/xml/theme_colors.xml and resolves drawables by name.
 */
public class XmlThemeParser {

    private static final String TAG = XmlThemeParser.class.getSimpleName();

    private static final String TAG_COLOR = "color";

    /**
     * The id of the drawable called name in this app, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // getIdentifier resolves the name at runtime against this app's package, so a renamed or
        // removed drawable gives 0 instead of a build error.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * One NotificationText per color element, in file order: title = colour id, subtitle = swatch
     * drawable name, description = colour name. A parse error ends the list where it occurred.
     */
    public static List<Object> loadThemeColors(Context context) {
        List<Object> colors = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.theme_colors);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only start tags named color count; every other tag and every text event is
                // skipped.
                if (event == XmlPullParser.START_TAG && TAG_COLOR.equals(parser.getName())) {
                    // A missing attribute is read as null and passed through unchanged.
                    colors.add(new NotificationText(
                            parser.getAttributeValue(null, "title"),
                            parser.getAttributeValue(null, "subtitle"),
                            parser.getAttributeValue(null, "description")));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            LogUtil.error(TAG, "loadThemeColors", e);
        } finally {
            // Closing in finally releases the resource parser on the normal path and after a parse
            // error; in the error case the entries read so far are still returned.
            parser.close();
        }
        return colors;
    }
}
