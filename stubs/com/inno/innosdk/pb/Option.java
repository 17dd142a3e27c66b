package com.inno.innosdk.pb;

/** Stand-in for the Inno SDK's start options (see {@link InnoMain}): it collects no JS data. */
public class Option {

    public void setbReportJSData(boolean reportJSData) {
    }
}
