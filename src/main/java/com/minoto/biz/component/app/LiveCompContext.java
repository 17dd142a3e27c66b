/*
 * Subclasses CommonCompContext with a fixed component name and version as constants. The
 * application, build-props and package-name overrides all return null. The process name is worked
 * out by ProcessUtil from the system application.
 */
package com.minoto.biz.component.app;

import android.app.Application;

import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.qukan.BuildProps;
import com.norvarel.qukan.CommonCompContext;

public class LiveCompContext extends CommonCompContext {

    public static final String COMP_NAME = "qlove";
    public static final String COMP_VERSION = "0.22.0";

    public LiveCompContext(String compName, String compVersion) {
        super(compName, compVersion);
    }

    @Override
    protected Application createComponentApplication(String s, String s1, String s2) {
        return null;
    }

    @Override
    protected BuildProps createComponentProps(String s, String s1, String s2) {
        return null;
    }

    @Override
    public String getComponentPackageName() {
        return null;
    }

    @Override
    public String getProcessName() {
        return ProcessUtil.getProcessName(getSystemApplication());
    }
}
