/*
 * Tag callback contract for handling HTML tags, similar to the system's TagHandler.
 */
package com.minoto.biz.base.html.core;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * 类似于系统的TagHandler
 */

public interface ILoveTagHandler {

    boolean handleTag(boolean opening, Editable output, String tag, Attributes attributes);
}
