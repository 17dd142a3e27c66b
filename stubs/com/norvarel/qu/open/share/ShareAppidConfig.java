package com.norvarel.qu.open.share;

/** Stand-in for the share kit's configuration: the WeChat app id. */
public class ShareAppidConfig {

    final String wxAppid;

    private ShareAppidConfig(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public static class Builder {
        private String wxAppid;

        public Builder wxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
            return this;
        }

        public ShareAppidConfig build() {
            return new ShareAppidConfig(wxAppid);
        }
    }
}
