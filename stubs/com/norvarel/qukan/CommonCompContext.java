package com.norvarel.qukan;

import android.app.Application;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the maker's component SDK: the context a component runs in, named and versioned.
 */
public abstract class CommonCompContext {

    private final String compName;
    private final String compVersion;

    public CommonCompContext(String compName, String compVersion) {
        this.compName = compName;
        this.compVersion = compVersion;
    }

    protected abstract Application createComponentApplication(String s, String s1, String s2);

    protected abstract BuildProps createComponentProps(String s, String s1, String s2);

    public abstract String getComponentPackageName();

    public abstract String getProcessName();

    public Application getSystemApplication() {
        return (Application) App.get().getApplicationContext();
    }
}
