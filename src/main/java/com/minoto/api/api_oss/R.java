package com.minoto.api.api_oss;

public final class R {

    private R() {}

}
