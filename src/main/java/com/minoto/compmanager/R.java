package com.minoto.compmanager;

public final class R {
    private R() {
    }
}
