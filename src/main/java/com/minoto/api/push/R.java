package com.minoto.api.push;

public final class R {
    private R() {
    }
}
