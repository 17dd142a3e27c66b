/*
 * Process-wide registry that maps each API class to one component and owns the event dispatcher,
 * behind a lazily created singleton. Register components with registerComp, then call initEvents
 * so each one runs registerEvents, and after that use getModule and sendEvent. Every lookup first
 * checks declared dependencies and returns EmptyCompManager.getEmptyComp when nothing is
 * registered.
 */
package com.minoto.compmanager;

import com.minoto.compmanager.empty.EmptyCompManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块管理类
 */
public final class UquCompManager {

    private Map<Class<? extends IUquCompApi>, IUquComp> mModules = new HashMap<>();

    private UquCompEventDispatch mEventDispatch = new UquCompEventDispatch();

    /**
     * The holder class delays creating the instance until first use, and class initialization
     * creates it once.
     */
    private static class SingletonHolder {
        static final UquCompManager INSTANCE = new UquCompManager();
    }

    private UquCompManager() {

    }

    /**
     * src is the caller. If src is registered, its dependencies must list module, or a
     * RuntimeException is thrown. The cast to T is unchecked, so a wrong T fails at the caller.
     */
    public static <T extends BaseComp> T getModule(Class<? extends IUquCompApi> module, Class<? extends IUquCompApi> src) {
        // 检查依赖关系
        SingletonHolder.INSTANCE.checkDependencies(module, src);
        T module1 = (T) SingletonHolder.INSTANCE.mModules.get(module);
        if(module1 == null){
            return (T)EmptyCompManager.getEmptyComp(module);
        }
        return module1;
    }

    /**
     * The arguments to checkDependencies are reversed here: the observer, when registered, must
     * list the event's source.
     */
    public static <T extends BaseComp> T getEventObserverModule(Class<? extends IUquCompApi> module, Class<? extends IUquCompApi> src) {
        // 检查依赖关系
        SingletonHolder.INSTANCE.checkDependencies(src, module);
        T module1 = (T) SingletonHolder.INSTANCE.mModules.get(module);
        if(module1 == null){
            return (T)EmptyCompManager.getEmptyComp(module);
        }
        return module1;
    }

    public static void registerEvent(Class<? extends IUquCompApi> src, int event, Class<? extends IUquCompApi> observer) {
        SingletonHolder.INSTANCE.mEventDispatch.registerEvent(src, event, observer);
    }

    public static void sendEvent(UquCompEvent event) {
        SingletonHolder.INSTANCE.mEventDispatch.sendEvent(event);
    }

    private void registerEvents() {
        // Every registered component must extend BaseComp, or the cast throws ClassCastException.
        for (Class<? extends IUquCompApi> key : mModules.keySet()) {
            ((BaseComp) mModules.get(key)).registerEvents();
        }
    }

    // 让所有已注册的Module进行事件注册
    public static void initEvents() {
        SingletonHolder.INSTANCE.registerEvents();
    }

    /**
     * A later registration for the same class replaces the earlier one.
     */
    public static void registerComp(Class<? extends IUquCompApi> module, IUquComp uquComp){
        SingletonHolder.INSTANCE.mModules.put(module, uquComp);
    }

    public void unRegisterModule(Class<? extends IUquCompApi> module) {
        mModules.remove(module);
    }

    /**
     * An unregistered owner skips the check. Otherwise class names are compared, and a null or
     * empty list fails: owner A listing only B, when asked for C, throws "A not depend C".
     */
    private void checkDependencies(Class<? extends IUquCompApi> module, Class<? extends IUquCompApi> owner) {
        IUquComp compOwner = SingletonHolder.INSTANCE.mModules.get(owner);
        if(compOwner == null){
            return;
        }
        List<Class<? extends IUquCompApi>> owns = compOwner.dependencies();
        boolean isValidOwnerModule = false;
        if (owns != null && !owns.isEmpty()) {
            boolean found = false;
            for (Class<? extends IUquCompApi> it : owns) {
                if (it.getName().equals(module.getName())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                isValidOwnerModule = true;
            }
        }

        if(!isValidOwnerModule){
            // 抛出异常
            throw new RuntimeException(String.format("%s not depend %s", owner.getSimpleName(), module.getSimpleName()));
        }

    }
}
