/*
 * Tags manager kinds; AppStartManager returns kStartManager from getManagerType.
 */
package com.minoto.biz.base.manager;

public enum ManagerType {
    kMTUnknown,
    kStartManager
}
