package com.minoto.biz.push.model;

import java.io.Serializable;

/**
 * What a push's show and click reports carry: its type.
 */
public class PushReportModel implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
