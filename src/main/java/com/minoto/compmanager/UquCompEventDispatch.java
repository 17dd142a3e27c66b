/*
 * Routes events from a source API class and event code to the API classes that subscribed to them.
 * mObserverList maps each source to a SparseArray keyed by code, which holds the observer classes.
 * Dispatch resolves each observer class to its component through UquCompManager.
 */
package com.minoto.compmanager;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UquCompEventDispatch {
    private HashMap<Class<? extends IUquCompApi>, SparseArray<List<Class<? extends IUquCompApi>>>> mObserverList = new HashMap<>();

    /**
     * Duplicates are not filtered: an observer registered twice handles each event twice, in
     * registration order.
     */
    void registerEvent(Class<? extends IUquCompApi> src, int event, Class<? extends IUquCompApi> observer) {
        SparseArray<List<Class<? extends IUquCompApi>>> events = mObserverList.get(src);
        if (events == null) {
            events = new SparseArray<>();
            mObserverList.put(src, events);
        }
        List<Class<? extends IUquCompApi>> observers = events.get(event);
        if (observers == null) {
            observers = new ArrayList<>();
            events.put(event, observers);
        }
        observers.add(observer);
    }

    /**
     * An unknown source or code does nothing. Each observer's lookup checks that the observer
     * lists the source among its dependencies.
     */
    void sendEvent(UquCompEvent event) {
        if(mObserverList.get(event.src()) == null){
            return;
        }
        List<Class<? extends IUquCompApi>> observers = mObserverList.get(event.src()).get(event.getEvent());
        if (observers != null) {
            for (Class<? extends IUquCompApi> observer : observers) {
                UquCompManager.getEventObserverModule(observer,event.src()).handleEvent(event);
            }
        }
    }


}
