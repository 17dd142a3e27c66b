package com.minoto.api.dev;

public final class R {
    private R() {
    }
}
