package com.minoto.biz.base.html.core;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

import java.lang.reflect.Field;

/**
 * Hands the app's own tags, with their attributes, to an ILoveTagHandler. Html.TagHandler only
 * sees tag names, so on the first unknown tag this puts itself between Html's parser and its
 * content handler: every element goes to the ILoveTagHandler first, and to Html when it is not
 * handled there.
 */
public class QWrapperContentHandler implements Html.TagHandler, ContentHandler {
    private final ILoveTagHandler mTagHandler;
    private ContentHandler mContentHandler;
    private Editable mOutput;

    public QWrapperContentHandler(ILoveTagHandler tagHandler) {
        mTagHandler = tagHandler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (mContentHandler == null) {
            mOutput = output;
            mContentHandler = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // This first tag reached Html before the switch, so it is handed on here, with the
            // attributes of the element the parser (TagSoup, as in Html) is starting.
            mTagHandler.handleTag(opening, output, tag, opening ? currentAttributes(xmlReader) : null);
        }
    }

    private static Attributes currentAttributes(XMLReader reader) {
        try {
            Field stack = reader.getClass().getDeclaredField("theStack");
            stack.setAccessible(true);
            Object element = stack.get(reader);
            return (Attributes) element.getClass().getMethod("atts").invoke(element);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new AttributesImpl();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (!mTagHandler.handleTag(true, mOutput, localName, atts)) {
            mContentHandler.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!mTagHandler.handleTag(false, mOutput, localName, null)) {
            mContentHandler.endElement(uri, localName, qName);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        mContentHandler.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        mContentHandler.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        mContentHandler.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        mContentHandler.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        mContentHandler.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        mContentHandler.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        mContentHandler.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        mContentHandler.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        mContentHandler.skippedEntity(name);
    }
}
