/*
 * Checks that QuScheduler.composeThread runs the upstream work off the main thread and delivers
 * the result on the main looper's thread. The source emits the thread it ran on, and the
 * subscriber records that thread together with its own.
 */
package com.minoto.lib.base.lifecycle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class QuSchedulerTest {

    @Test
    public void composeThreadWorksOffTheMainThreadAndDeliversOnIt() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> delivery = new AtomicReference<>();

        Flowable.fromCallable(Thread::currentThread)
                .compose(QuScheduler.<Thread>composeThread())
                .subscribe(t -> {
                    worker.set(t);
                    delivery.set(Thread.currentThread());
                });

        // Work queued on Robolectric's main looper runs here only when idle() is called, so the
        // loop idles every 10 ms for up to 5 seconds until delivery.
        long end = System.currentTimeMillis() + 5_000;
        while (delivery.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(delivery.get());
        assertNotSame(main, worker.get());
        assertSame(main, delivery.get());
    }
}
