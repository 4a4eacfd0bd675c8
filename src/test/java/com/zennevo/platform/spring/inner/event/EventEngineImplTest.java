/*
 * Publishes InnerEvents through the EventEngine wired in inner-event-context.xml and checks what
 * its listener beans record. Spring creates those beans, so they report through static fields
 * rather than through test-held references. Recorder appends "name:id" to received; its subclasses
 * refuse in aboutToHandleEvent, throw for the id "boom", or run asynchronously and report their
 * thread. Tests check the delivery order on topic "order", which phases let a failing listener
 * abort publishing, and that the async listener runs on an executor thread.
 */
package com.zennevo.platform.spring.inner.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zennevo.platform.spring.inner.event.annotation.ListenerComponent;
import com.zennevo.platform.spring.inner.event.api.EventEngine;
import com.zennevo.platform.spring.inner.listener.InnerEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * EventEngineImpl wired in inner-event-context.xml with the listeners below, in this bean order:
 * first, refusing, failing, last (topic "order") and async (topic "async").
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:inner-event-context.xml")
public class EventEngineImplTest {

    /**
     * Static because the listener beans are not reachable from the test; it is cleared before each
     * test and per phase.
     */
    static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Counted down once by the async listener and awaited by the test for up to 5 seconds.
     */
    static final CountDownLatch asyncDone = new CountDownLatch(1);

    /**
     * Set on the executor thread and read by the test thread after the latch opens.
     */
    static volatile String asyncThread;

    @Resource
    private EventEngine eventEngine;

    @Before
    public void clear() {
        received.clear();
    }

    @Test
    public void topicListenersGetEventInOrderUnlessTheyRefuse() {
        eventEngine.publishInnerEvent(event("ok", EventPhaseEnum.EVENT_PHASE_AFTER_COMMIT));
        // The refusing listener is skipped because aboutToHandleEvent returns false; the others
        // follow bean order, and "failing" only throws for "boom".
        assertEquals(Arrays.asList("first:ok", "failing:ok", "last:ok"), received);
    }

    @Test
    public void failingListenerAbortsOnlyBeforePrepare() {
        for (EventPhaseEnum phase : EventPhaseEnum.values()) {
            received.clear();
            // Only BEFORE_SAVE and BEFORE_PREPARE are expected to propagate the exception; in
            // every other phase it is only logged and "last" still receives the event.
            boolean abort = phase == EventPhaseEnum.EVENT_PHASE_BEFORE_SAVE
                            || phase == EventPhaseEnum.EVENT_PHASE_BEFORE_PREPARE;
            try {
                eventEngine.publishInnerEvent(event("boom", phase));
                if (abort) {
                    fail(phase + " should abort");
                }
                assertEquals(phase.name(), Arrays.asList("first:boom", "last:boom"), received);
            } catch (IllegalStateException e) {
                assertTrue(phase + " should only log", abort);
                // On abort the exception stops delivery at "failing", so only "first" has recorded
                // the event.
                assertEquals(phase.name(), Arrays.asList("first:boom"), received);
            }
        }
    }

    @Test
    public void asyncListenerRunsOnExecutor() throws InterruptedException {
        eventEngine.publishInnerEvent(new InnerEvent("async", "a", EventPhaseEnum.EVENT_PHASE_AFTER_COMMIT, null, null));
        assertTrue(asyncDone.await(5, TimeUnit.SECONDS));
        // The name prefix shows that the listener ran on the engine's executor thread, not on the
        // publishing thread.
        assertTrue(asyncThread, asyncThread.startsWith("inner-event-"));
    }

    private static InnerEvent event(String id, EventPhaseEnum phase) {
        return new InnerEvent("order", id, phase, null, null);
    }

    public static class Recorder implements InnerEventListener {

        private final String name;

        public Recorder(String name) {
            this.name = name;
        }

        @Override
        public void handleEvent(InnerEvent event) {
            received.add(name + ":" + event.getId());
        }

        @Override
        public boolean aboutToHandleEvent(InnerEvent event) {
            return true;
        }
    }

    /**
     * Its name comes from the constructor; per the header, it backs the "first" and "last" beans.
     */
    @ListenerComponent(topic = "order")
    public static class OrderListener extends Recorder {

        public OrderListener(String name) {
            super(name);
        }
    }

    @ListenerComponent(topic = "order")
    public static class RefusingListener extends Recorder {

        public RefusingListener() {
            super("refusing");
        }

        @Override
        public boolean aboutToHandleEvent(InnerEvent event) {
            return false;
        }
    }

    @ListenerComponent(topic = "order")
    public static class FailingListener extends Recorder {

        public FailingListener() {
            super("failing");
        }

        @Override
        public void handleEvent(InnerEvent event) {
            // Only "boom" throws, so "ok" reaches super and is recorded as "failing:ok".
            if ("boom".equals(event.getId())) {
                throw new IllegalStateException("boom");
            }
            super.handleEvent(event);
        }
    }

    @ListenerComponent(topic = "async", isAsync = true)
    public static class AsyncListener extends Recorder {

        public AsyncListener() {
            super("async");
        }

        @Override
        public void handleEvent(InnerEvent event) {
            // Does not call super, so async events never appear in received.
            asyncThread = Thread.currentThread().getName();
            asyncDone.countDown();
        }
    }
}
