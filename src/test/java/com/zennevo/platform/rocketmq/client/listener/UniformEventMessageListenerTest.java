/*
 * Calls UniformEventMessageListener and UniformEventOrderMessageListener directly, as the RocketMQ
 * client would, with a single hand-built MessageExt and a null context. The message tag carries
 * the event code, which selects one of three fixed handlers (succeeds, returns false, throws) or
 * none. The body is the Hessian-serialized payload, and reconsumeTimes says how many deliveries
 * came before. Tests check the status returned by both listener kinds and the task digest lines
 * written for UniformTaskEvent payloads.
 */
package com.zennevo.platform.rocketmq.client.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import com.alibaba.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import com.alibaba.rocketmq.common.message.MessageExt;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.serializer.HessianConvertor;
import com.zennevo.platform.rocketmq.event.UniformEvent;
import com.zennevo.platform.rocketmq.event.UniformTaskEvent;
import com.zennevo.platform.test.LogLines;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The listeners' rules, called as the RocketMQ client calls them, with messages built here (no broker).
 */
public class UniformEventMessageListenerTest {

    /**
     * One handler per outcome: handled, refused (false) and thrown. They are registered under the
     * codes "OK", "FAIL" and "THROW".
     */
    private static final UniformEventHandler OK = new UniformEventHandler() {
        @Override
        public boolean handle(UniformEvent event) {
            return true;
        }
    };

    private static final UniformEventHandler FAIL = new UniformEventHandler() {
        @Override
        public boolean handle(UniformEvent event) {
            return false;
        }
    };

    private static final UniformEventHandler THROW = new UniformEventHandler() {
        @Override
        public boolean handle(UniformEvent event) {
            throw new IllegalStateException("handler broke");
        }
    };

    /**
     * Generic, so each caller gets back its own listener type with the handlers and a
     * maxReconsumeTime of 3 set.
     */
    private static <T extends AbstractEventMessageListener> T withHandlers(T listener) {
        Map<String, UniformEventHandler> handlers = new HashMap<String, UniformEventHandler>();
        handlers.put("OK", OK);
        handlers.put("FAIL", FAIL);
        handlers.put("THROW", THROW);
        listener.setEventHandlers(handlers);
        listener.setMaxReconsumeTime(3);
        return listener;
    }

    private static List<MessageExt> message(String eventCode, int reconsumeTimes, Object payload) {
        MessageExt message = new MessageExt();
        message.setMsgId("MSG-1");
        message.setTopic("TOPIC");
        message.setTags(eventCode);
        message.setKeys("KEY-1");
        // The body is serialized as a producer would send it; the listener must deserialize it to
        // reach the payload.
        message.setBody(new HessianConvertor().convertData(payload));
        message.setBornHost(new InetSocketAddress("127.0.0.1", 40000));
        message.setStoreHost(new InetSocketAddress("127.0.0.1", 10911));
        // The count of earlier deliveries, compared against maxReconsumeTime.
        message.setReconsumeTimes(reconsumeTimes);
        return Collections.singletonList(message);
    }

    @Test
    public void failuresAskForReconsumptionUntilMaxReconsumeTime() {
        UniformEventMessageListener listener = withHandlers(new UniformEventMessageListener());

        assertEquals(ConsumeConcurrentlyStatus.CONSUME_SUCCESS, listener.consumeMessage(message("OK", 0, "x"), null));
        // A code with no handler is retried just like a refusal or an exception.
        assertEquals(ConsumeConcurrentlyStatus.RECONSUME_LATER, listener.consumeMessage(message("UNKNOWN", 0, "x"), null));
        assertEquals(ConsumeConcurrentlyStatus.RECONSUME_LATER, listener.consumeMessage(message("THROW", 0, "x"), null));
        // 2 is still below the limit of 3, so the message is retried. At 3 the message is dropped,
        // whether its handler refused it or threw.
        assertEquals(ConsumeConcurrentlyStatus.RECONSUME_LATER, listener.consumeMessage(message("FAIL", 2, "x"), null));
        // at maxReconsumeTime a failed message is dropped: reported consumed
        assertEquals(ConsumeConcurrentlyStatus.CONSUME_SUCCESS, listener.consumeMessage(message("FAIL", 3, "x"), null));
        assertEquals(ConsumeConcurrentlyStatus.CONSUME_SUCCESS, listener.consumeMessage(message("THROW", 3, "x"), null));
    }

    @Test
    public void orderListenerSuspendsTheQueueOnFailure() {
        UniformEventOrderMessageListener listener = withHandlers(new UniformEventOrderMessageListener());

        assertEquals(ConsumeOrderlyStatus.SUCCESS, listener.consumeMessage(message("OK", 0, "x"), null));
        // The orderly listener pauses the queue on failure instead of asking for a later
        // redelivery.
        assertEquals(ConsumeOrderlyStatus.SUSPEND_CURRENT_QUEUE_A_MOMENT,
                listener.consumeMessage(message("FAIL", 0, "x"), null));
    }

    @Test
    public void taskEventsWriteTheTaskDigestLine() {
        UniformEventMessageListener listener = withHandlers(new UniformEventMessageListener());
        UniformTaskEvent task = new UniformTaskEvent();
        task.setTaskEventId("T-1");
        task.setTaskName("settle");
        task.setTopicName("TOPIC");
        task.addBizExtension("batch", "7");

        // Captures only the task digest logger; detaching in finally keeps it from staying
        // attached if a call throws.
        LogLines digest = new LogLines(DirectiveLogger.sysTaskDigestLog);
        try {
            listener.consumeMessage(message("OK", 0, task), null);
            listener.consumeMessage(message("FAIL", 1, task), null);
            // A string payload is not a task event, so it writes no digest line; that is why two
            // lines are expected.
            listener.consumeMessage(message("OK", 0, "not a task"), null);
        } finally {
            digest.detach();
        }

        List<String> lines = digest.lines();
        assertEquals(2, lines.size());
        // Each line carries the id, name and topic, the reconsume count, the elapsed ms, Y or N
        // for the handler result, and the extensions as JSON.
        assertTrue(lines.get(0), lines.get(0).matches("\\(T-1,settle,TOPIC,.*,0,\\d+ms,Y,\\{\"batch\":\"7\"\\}\\)"));
        assertTrue(lines.get(1), lines.get(1).matches("\\(T-1,settle,TOPIC,.*,1,\\d+ms,N,\\{\"batch\":\"7\"\\}\\)"));
    }
}
