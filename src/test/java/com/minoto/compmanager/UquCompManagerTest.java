/*
 * Exercises the component registry: comps are registered under their API interfaces, initEvents
 * wires their event subscriptions, and getModule hands a comp to a caller only if the caller's
 * registered comp lists that API as a dependency. The single test registers all three comps before
 * calling initEvents, and sends events only after that call. It then checks that undeclared
 * dependencies are refused and that an unregistered API falls back to a registered empty comp or
 * null. Finally it checks that an event reaches the observer only when both its source and its
 * code match the subscription.
 */
package com.minoto.compmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.minoto.compmanager.empty.EmptyComp;
import com.minoto.compmanager.empty.EmptyCompManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Library code: the plain Application, none of the app's start (the registry needs none).
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class UquCompManagerTest {

    interface ISourceApi extends IUquCompApi {
    }

    interface IObserverApi extends IUquCompApi {
    }

    interface IStrangerApi extends IUquCompApi {
    }

    interface IMissingApi extends IUquCompApi {
    }

    /**
     * Declares IObserverApi as its only dependency, which is what allows ISourceApi's comp to
     * fetch the observer through getModule.
     */
    static class SourceComp extends BaseComp implements ISourceApi {
        @Override
        public void initContext(Object... extras) {
        }

        @Override
        public List<Class<? extends IUquCompApi>> dependencies() {
            return Collections.<Class<? extends IUquCompApi>>singletonList(IObserverApi.class);
        }
    }

    /**
     * Stores the code of each event handleEvent receives, so the test can compare the list against
     * what was sent.
     */
    static class ObserverComp extends BaseComp implements IObserverApi {
        final List<Integer> received = new ArrayList<>();

        @Override
        public void initContext(Object... extras) {
        }

        @Override
        public List<Class<? extends IUquCompApi>> dependencies() {
            return Arrays.<Class<? extends IUquCompApi>>asList(ISourceApi.class);
        }

        @Override
        protected void registerEvents() {
            // Subscribes to events whose source is ISourceApi and whose code is 7; the last
            // argument is this comp's own API.
            registerEvent(ISourceApi.class, 7, IObserverApi.class);
        }

        @Override
        protected void handleEvent(UquCompEvent event) {
            received.add(event.getEvent());
        }
    }

    /**
     * Adds nothing to EmptyComp, so IStrangerApi has a registered comp whose dependency list the
     * registry checks when it is the caller.
     */
    static class StrangerComp extends EmptyComp implements IStrangerApi {
    }

    @Test
    public void registryChecksDependenciesAndRoutesEvents() {
        SourceComp source = new SourceComp();
        ObserverComp observer = new ObserverComp();
        UquCompManager.registerComp(ISourceApi.class, source);
        UquCompManager.registerComp(IObserverApi.class, observer);
        UquCompManager.registerComp(IStrangerApi.class, new StrangerComp());
        // Comes after all three registrations, so the observer's subscription exists before the
        // first sendEvent.
        UquCompManager.initEvents();

        // A declared dependency is returned; an unregistered caller (like IRootApi) skips the check.
        assertSame(observer, UquCompManager.getModule(IObserverApi.class, ISourceApi.class));
        // IRootApi has no registered comp here, so no dependency list is consulted and the
        // registered source comp comes back.
        assertSame(source, UquCompManager.getModule(ISourceApi.class, IRootApi.class));

        // An undeclared dependency is refused, naming the owner first.
        try {
            // The first argument is the requested API and the second is the caller; the expected
            // message names the caller first, then the requested API.
            UquCompManager.getModule(ISourceApi.class, IStrangerApi.class);
            fail("a comp with no dependencies may fetch nothing");
        } catch (RuntimeException e) {
            assertEquals("IStrangerApi not depend ISourceApi", e.getMessage());
        }

        // A missing module falls back to its empty comp, or null when none is registered.
        assertNull(UquCompManager.getModule(IMissingApi.class, IRootApi.class));
        // Before this registration the lookup returned null; afterwards the same lookup returns
        // exactly this instance.
        EmptyComp empty = new EmptyComp();
        EmptyCompManager.registerEmptyComp(IMissingApi.class, empty);
        assertSame(empty, UquCompManager.getModule(IMissingApi.class, IRootApi.class));

        // An event reaches the observer that registered for its source and code, and no other code.
        UquCompManager.sendEvent(new UquCompEvent(ISourceApi.class, 7));
        UquCompManager.sendEvent(new UquCompEvent(ISourceApi.class, 8));
        UquCompManager.sendEvent(new UquCompEvent(IStrangerApi.class, 7));
        assertEquals(Collections.singletonList(7), observer.received);
        assertTrue(source instanceof ISourceApi);
    }
}
