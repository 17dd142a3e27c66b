package com.minoto.biz.component.app;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$qlove;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands ARouter the route groups that arouter-compiler generated (ARouter$$Root$$qlove, after the
 * module name in pom.xml) and ARouter's own (its interceptor and autowired services). ARouter finds
 * them by scanning the APK's dex files, which finds nothing on the JVM. They are added before
 * ARouter.init, which looks up its interceptor service, needed by every activity route.
 */
public final class RouteTables {

    private RouteTables() {
    }

    public static void load() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$qlove().loadInto(groups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the ARouter route groups", e);
        }
    }
}
