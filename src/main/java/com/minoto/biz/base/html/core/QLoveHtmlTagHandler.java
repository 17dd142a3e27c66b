/*
 * Handles the custom qlove_jump and qlove_dialog HTML tags while the text is parsed. An opening
 * tag with a non-empty uri or dialog attribute places a zero-width mark that holds the color and
 * underline settings. The matching closing tag finds the last mark of that type and replaces it
 * with a span covering the text in between. Opening and closing calls must come in document order,
 * since the span's start comes from where the mark was placed.
 */
package com.minoto.biz.base.html.core;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;

import com.minoto.biz.base.html.mark.QLoveDialogMark;
import com.minoto.biz.base.html.mark.QLoveJumpMark;
import com.minoto.biz.base.html.span.QLoveDialogSpan;
import com.minoto.biz.base.html.span.QLoveJumpSpan;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

public class QLoveHtmlTagHandler implements ILoveTagHandler {
    public static final String TAG_DIALOG = "qlove_dialog";
    public static final String TAG_JUMP = "qlove_jump";

    /**
     * Lowercase names of the tags this handler claims. Tags not in this set return false, leaving
     * them to other handlers.
     */
    private static Set<String> sTags = new HashSet<>();

    static {
        sTags.add(TAG_JUMP);
        sTags.add(TAG_DIALOG);
    }

    @Override
    public boolean handleTag(boolean opening, Editable output, String tag, Attributes attributes) {
        // Matching is case-insensitive: QLOVE_JUMP is handled the same as qlove_jump.
        boolean isLoveTag = sTags.contains(tag.toLowerCase());
        if (isLoveTag) {
            if (opening) {
                handleStartTag(output, tag, attributes);
            } else {
                handleEndTag(output, tag);
            }
        }
        return isLoveTag;

    }

    private void handleStartTag(Editable output, String tag, Attributes attributes) {
        if (tag.equalsIgnoreCase(TAG_JUMP)) {
            startJump(output, attributes);
        } else if (tag.equalsIgnoreCase(TAG_DIALOG)) {
            startDialog(output, attributes);
        }
    }

    private void handleEndTag(Editable output, String tag) {
        if (tag.equalsIgnoreCase(TAG_JUMP)) {
            endJump(output);
        } else if (tag.equalsIgnoreCase(TAG_DIALOG)) {
            endDialog(output);
        }
    }

    private void startDialog(Editable output, Attributes attributes) {
        // Without a non-empty dialog attribute no mark is placed. The closing tag then either
        // finds no dialog mark or closes one still open from an enclosing tag.
        String dialog = attributes.getValue("", "dialog");

        String color = attributes.getValue("", "color");
        String underline = attributes.getValue("", "underline");
        if (!TextUtils.isEmpty(dialog)) {

            // Fully opaque ARGB default, kept when color is missing or cannot be parsed.
            int colorByInt = 0xFFFF2B6B;

            try {
                if (!TextUtils.isEmpty(color)) {
                    // parseColor throws on unknown formats. The catch keeps the default instead of
                    // dropping the tag.
                    colorByInt = Color.parseColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean underlineByBoolean = true;

            if (!TextUtils.isEmpty(underline)) {
                // Underline defaults to true. Any non-empty value other than "true" (in any case)
                // turns it off.
                underlineByBoolean = Boolean.parseBoolean(underline);
            }

            QLoveTagUtils.start(output, new QLoveDialogMark(dialog, colorByInt, underlineByBoolean));
        }
    }

    private void startJump(Editable output, Attributes attributes) {
        String uri = attributes.getValue("", "uri");
        String color = attributes.getValue("", "color");
        String underline = attributes.getValue("", "underline");

        // Same rule as for dialogs: without a non-empty uri no mark is placed for this tag.
        if (!TextUtils.isEmpty(uri)) {

            int colorByInt = 0xFFFF2B6B;

            try {
                if (!TextUtils.isEmpty(color)) {
                    colorByInt = Color.parseColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean underlineByBoolean = true;

            if (!TextUtils.isEmpty(underline)) {
                underlineByBoolean = Boolean.parseBoolean(underline);
            }

            QLoveTagUtils.start(output, new QLoveJumpMark(uri, colorByInt, underlineByBoolean));
        }
    }

    private void endJump(Editable output) {
        // Takes the last jump mark found in the whole text, so the closing tag pairs with the most
        // recent open jump mark.
        QLoveJumpMark mark = QLoveTagUtils.getLast(output, QLoveJumpMark.class);
        if (mark != null) {
            QLoveTagUtils.setSpanFromMark(output, mark, new QLoveJumpSpan(mark));
        }
    }

    private void endDialog(Editable output) {
        QLoveDialogMark mark = QLoveTagUtils.getLast(output, QLoveDialogMark.class);
        if (mark != null) {
            QLoveTagUtils.setSpanFromMark(output, mark, new QLoveDialogSpan(mark));
        }
    }

}
