package com.zennevo.platform.rocketmq.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.base.QueryResult;
import com.zennevo.platform.rocketmq.client.listener.UniformEventHandler;
import com.zennevo.platform.rocketmq.client.sender.AbstractUniformEventSender;
import com.zennevo.platform.rocketmq.event.UniformEvent;
import com.zennevo.platform.rocketmq.event.UniformTaskEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Publishes and consumes through mq-context.xml against the broker of scripts/rocketmq.sh
 * (mqnamesrv:9876, client started with -Dcom.rocketmq.sendMessageWithVIPChannel=false).
 */
public class MqPublishConsumeTest {

    private static final String TOPIC = "MQ_TEST_TOPIC";

    private static ClassPathXmlApplicationContext context;

    /** Records what the consumer hands over. */
    public static class RecordingHandler implements UniformEventHandler {
        /**
         * The consumer thread adds and the test thread polls, so a blocking queue is needed.
         */
        final BlockingQueue<UniformEvent> events = new LinkedBlockingQueue<UniformEvent>();

        @Override
        public boolean handle(UniformEvent event) {
            events.add(event);
            return true;
        }
    }

    /** The caller's sender: the payload is a task event whose id is the business key. */
    static class TaskEventSender extends AbstractUniformEventSender {
        /**
         * getEvent reads the topic and eventCode fields set here.
         */
        TaskEventSender(String eventCode) {
            setTopic(TOPIC);
            setEventCode(eventCode);
        }

        @Override
        protected UniformEvent getEvent(Object payload) {
            UniformEvent event = new UniformEvent();
            event.setTopic(topic);
            event.setEventCode(eventCode);
            // The business key is the task id, which lets the receiving loop keep only this run's
            // events.
            event.setBizKey(((UniformTaskEvent) payload).getTaskEventId());
            event.setEventObject(payload);
            return event;
        }

        @Override
        protected String extendLog(UniformEvent uniformEvent) {
            return uniformEvent.getBizKey();
        }
    }

    @BeforeClass
    public static void start() {
        // One context for the class: starting and stopping a consumer for every test would be
        // slow.
        context = new ClassPathXmlApplicationContext("mq-context.xml");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void sentEventsReachTheHandlerOfTheirSubscribedCode() throws Exception {
        // keys of this run only, so messages left by earlier runs on the same broker are ignored
        String run = UUID.randomUUID().toString();
        QueryResult<String> sent = sendUntilRouted(new TaskEventSender("A"), task(run + "-A"));
        // Only the first send waits for the topic's route; the later sends rely on it.
        assertTrue("no send within 60 s: is scripts/rocketmq.sh started?", sent.isSuccess());
        // On success the result object is the message id, compared below with the received event's
        // msgId.
        assertEquals("SEND_OK", sent.getCode());
        assertNotNull(sent.getResultObject());
        // C is sent between A and B, so a C delivered in error would arrive within the wait.
        assertTrue(new TaskEventSender("C").sendEvent(task(run + "-C")).isSuccess());
        assertTrue(new TaskEventSender("B").sendEvent(task(run + "-B")).isSuccess());

        RecordingHandler handler = context.getBean(RecordingHandler.class);
        Map<String, UniformEvent> received = new HashMap<String, UniformEvent>();
        // C is not subscribed: wait for A and B, then a little longer in case C comes too
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            UniformEvent event = handler.events.poll(1, TimeUnit.SECONDS);
            // Events of other runs are dropped. Keying by event code means a redelivery replaces
            // the event rather than adding one.
            if (event != null && event.getBizKey().startsWith(run)) {
                received.put(event.getEventCode(), event);
                if (received.size() == 2) {
                    // Once A and B are in, wait at most 3 s more for a C; min keeps the 60 s
                    // overall limit.
                    deadline = Math.min(deadline, System.currentTimeMillis() + 3000);
                }
            }
        }
        // Exactly A and B: C, which has no subscription, was never handed over.
        assertEquals(2, received.size());

        UniformEvent a = received.get("A");
        assertEquals(TOPIC, a.getTopic());
        assertEquals(run + "-A", a.getBizKey());
        assertEquals(sent.getResultObject(), a.getMsgId());
        UniformTaskEvent payload = (UniformTaskEvent) a.getEventObject();
        assertEquals(run + "-A", payload.getTaskEventId());
        // Business extensions survive sending and receiving.
        assertEquals("7", payload.getBizExtensions().get("batch"));
        assertEquals(run + "-B", received.get("B").getBizKey());
    }

    @Test
    public void refreshedContextStartsItsConsumerAgain() {
        // the old consumer must be shut down first, or its group is still taken in this process
        context.refresh();
        assertTrue(context.isActive());
    }

    /** A new topic has no route until the broker has registered it: retry, bounded. */
    private static QueryResult<String> sendUntilRouted(AbstractUniformEventSender sender, Object payload)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        QueryResult<String> result = sender.sendEvent(payload);
        // Retries about once a second for up to 60 s and returns the last result, failed or not.
        while (!result.isSuccess() && System.currentTimeMillis() < deadline) {
            Thread.sleep(1000);
            result = sender.sendEvent(payload);
        }
        return result;
    }

    private static UniformTaskEvent task(String id) {
        UniformTaskEvent task = new UniformTaskEvent();
        task.setTaskEventId(id);
        task.setTaskName("settle");
        task.addBizExtension("batch", "7");
        return task;
    }
}
