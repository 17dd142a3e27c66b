package com.minoto.api_im;

public final class R {
    private R() {

    }
}
