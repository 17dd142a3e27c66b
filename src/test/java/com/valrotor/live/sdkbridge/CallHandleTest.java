package com.valrotor.live.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import org.junit.Test;

import java.lang.reflect.UndeclaredThrowableException;

public class CallHandleTest {

    /** A host object need not implement the interface: the proxy finds its public methods by name. */
    public static class Host {
        private final String flavor;

        public Host(String flavor) {
            this.flavor = flavor;
        }

        public String getFlavor() {
            return flavor;
        }

        public byte[] innoEncode(String a, String b) {
            return (a + b).getBytes();
        }
    }

    /** A host of another class, with the same public method. */
    public static class OtherHost {
        public String getFlavor() {
            return "other class";
        }
    }

    @Test
    public void keysHoldingObjectsOfDifferentClassesEachReachTheirOwn() {
        CallHandle.attach("host-a", new Host("a"));
        CallHandle.attach("host-b", new OtherHost());
        assertEquals("a", CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class, "host-a").getFlavor());
        assertEquals("other class", CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class, "host-b").getFlavor());
        CallHandle.detach("host-a");
        CallHandle.detach("host-b");
    }

    @Test
    public void proxyReachesTheAttachedObjectAtCallTime() {
        IQlovePluginCallHostInterface call = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
        CallHandle.attach(IQlovePluginCallHostInterface.class.getName(), new Host("qlove"));
        assertEquals("qlove", call.getFlavor());
        assertEquals("ab", new String(call.innoEncode("a", "b")));

        // A method the host lacks surfaces as the reflection error.
        try {
            call.getTk();
            fail();
        } catch (UndeclaredThrowableException e) {
            assertEquals(NoSuchMethodException.class, e.getCause().getClass());
        }

        // Another key keeps its own object; detach leaves nothing to call.
        CallHandle.attach("other", new Host("other"));
        assertEquals("other", CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class, "other").getFlavor());
        CallHandle.detach(IQlovePluginCallHostInterface.class.getName());
        CallHandle.detach(null);
        try {
            call.getFlavor();
            fail();
        } catch (NullPointerException expected) {
            // nothing attached: the proxy has no object to call
        }
    }
}
