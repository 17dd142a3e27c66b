/*
 * Holds one default StatusViewBuilder per ViewState for the whole process; MultipleStatusLayout
 * copies them in its constructor. The instance is created lazily, through a holder class, on the
 * first getInstance call. Every state except CONTENT starts with a preset builder, and init
 * replaces all six at once from a Builder. Since layouts read the builders only when built, init
 * must run before layouts are created for it to reach them.
 */
package com.minoto.lib.ui.multistatus;

public class StatusConfigManager {

    /**
     * The error and bad-network defaults are set up the same way: button shown, subtitle text set
     * but hidden by hideSubtitle(true), and no icon, since iconResId stays 0.
     */
    private StatusViewBuilder errorViewBuilder = new StatusViewBuilder()
            .hideButton(false)
            .hideSubtitle(true)
            .setTitle("网络状况不好")
            .setSubtitle("请稍后重试");
    /**
     * Stays null unless init supplies one, so getStatusViewBuilder(CONTENT) returns null by
     * default.
     */
    private StatusViewBuilder contentViewBuilder;
    /**
     * The loading default shows only the subtitle text.
     */
    private StatusViewBuilder loadingViewBuilder = new StatusViewBuilder()
            .hideButton(true)
            .hideIcon(true)
            .hideTitle(true)
            .setSubtitle("加载中");
    private StatusViewBuilder badNetworkViewBuilder = new StatusViewBuilder()
            .hideButton(false)
            .hideSubtitle(true)
            .setTitle("网络状况不好")
            .setSubtitle("请稍后重试");
    /**
     * The empty default shows only the title.
     */
    private StatusViewBuilder emptyViewBuilder = new StatusViewBuilder()
            .hideButton(true)
            .hideSubtitle(true)
            .setTitle("暂无红娘开播");
    /**
     * With no hide flags set, all four parts show, the button included; no action is attached.
     */
    private StatusViewBuilder needLoginViewBuilder = new StatusViewBuilder()
            .setTitle("您还没有登录")
            .setSubtitle("请登录后再查看当前页面")
            .setButtonContent("立即登录");

    public static StatusConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM runs this class's static initializer once, on first access, so INSTANCE is created a
     * single time even if several threads call getInstance at once.
     */
    private static class SingletonHolder {
        private static final StatusConfigManager INSTANCE = new StatusConfigManager();
    }

    private StatusConfigManager() {
    }

    /**
     * Overwrites all six builders, including with null for any Builder setter that was never
     * called. For example, a Builder with only setErrorViewBuilder clears the loading, empty,
     * bad-network and need-login defaults.
     */
    public void init(StatusConfigManager.Builder builder) {
        errorViewBuilder = builder.errorViewBuilder;
        loadingViewBuilder = builder.loadingViewBuilder;
        badNetworkViewBuilder = builder.badNetworkViewBuilder;
        emptyViewBuilder = builder.emptyViewBuilder;
        needLoginViewBuilder = builder.needLoginViewBuilder;
        contentViewBuilder = builder.contentViewBuilder;
    }

    /**
     * Returns null for CONTENT unless configured, and for ints outside ViewState.
     */
    public StatusViewBuilder getStatusViewBuilder(@ViewState int viewState) {
        StatusViewBuilder builder = null;
        switch (viewState) {
            case ViewState.CONTENT:
                builder = contentViewBuilder;
                break;
            case ViewState.LOADING:
                builder = loadingViewBuilder;
                break;
            case ViewState.ERROR:
                builder = errorViewBuilder;
                break;
            case ViewState.EMPTY:
                builder = emptyViewBuilder;
                break;
            case ViewState.BAD_NETWORK:
                builder = badNetworkViewBuilder;
                break;
            case ViewState.NEED_LOGIN:
                builder = needLoginViewBuilder;
                break;
        }
        return builder;
    }

    /**
     * Collects builders for init. It has no build step of its own, and any field left unset is
     * passed to init as null.
     */
    public static class Builder {
        private StatusViewBuilder errorViewBuilder;
        private StatusViewBuilder contentViewBuilder;
        private StatusViewBuilder loadingViewBuilder;
        private StatusViewBuilder emptyViewBuilder;
        private StatusViewBuilder badNetworkViewBuilder;
        private StatusViewBuilder needLoginViewBuilder;

        public Builder setErrorViewBuilder(StatusViewBuilder errorViewBuilder) {
            this.errorViewBuilder = errorViewBuilder;
            return this;
        }

        public Builder setLoadingViewBuilder(StatusViewBuilder loadingViewBuilder) {
            this.loadingViewBuilder = loadingViewBuilder;
            return this;
        }

        public Builder setBadNetworkViewBuilder(StatusViewBuilder badNetworkViewBuilder) {
            this.badNetworkViewBuilder = badNetworkViewBuilder;
            return this;
        }

        public Builder setEmptyViewBuilder(StatusViewBuilder emptyViewBuilder) {
            this.emptyViewBuilder = emptyViewBuilder;
            return this;
        }

        public Builder setContentViewBuilder(StatusViewBuilder contentViewBuilder) {
            this.contentViewBuilder = contentViewBuilder;
            return this;
        }

        public Builder setNeedLoginViewBuilder(StatusViewBuilder needLoginViewBuilder) {
            this.needLoginViewBuilder = needLoginViewBuilder;
            return this;
        }
    }
}
