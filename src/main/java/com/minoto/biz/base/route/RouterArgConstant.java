/*
 * Names the route scheme, hosts and intent extra keys used for navigation. The hosts are joined
 * from ROUTER_SCHEME when the class loads, so a later change to that non-final field does not
 * change them.
 */
package com.minoto.biz.base.route;

/**
 * app跳转常量类, 主要用于MainApp管理Plugins内部跳转Uri使用
 */
public class RouterArgConstant {
    public static String ROUTER_SCHEME = "qlove";
    public static String NAV_PARAM_PREFIX = "args";
    // host
    public final static String JUMP_HOST =  "jump." +  ROUTER_SCHEME + ".com";
    public final static String EXEC_HOST = "exec." + ROUTER_SCHEME + ".com";

    public static final String NAV_ARG_URI_KEY = "nav_arg_uri_key";
    public static final String NAV_ARG_ROUTE_KEY = "nav_arg_route_key";
}
