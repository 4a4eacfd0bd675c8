/*
 * Checks that UniformEventSenderFactoryImpl picks a sender by event code from its configured map,
 * falls back to the "DEFAULT" entry for an unknown code, and throws MessageException for a blank
 * code.
 */
package com.zennevo.platform.rocketmq.factory;

import static org.junit.Assert.assertSame;

import com.zennevo.platform.rocketmq.client.exception.MessageException;
import com.zennevo.platform.rocketmq.client.sender.UniformEventSender;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UniformEventSenderFactoryImplTest {

    /**
     * Two separate lambdas, so assertSame can tell which one was returned. They are never invoked,
     * so returning null is enough.
     */
    private final UniformEventSender orderSender = payload -> null;

    private final UniformEventSender defaultSender = payload -> null;

    private UniformEventSenderFactoryImpl factory() {
        Map<String, UniformEventSender> senders = new HashMap<String, UniformEventSender>();
        senders.put("ORDER", orderSender);
        senders.put("DEFAULT", defaultSender);
        UniformEventSenderFactoryImpl factory = new UniformEventSenderFactoryImpl();
        factory.setEventSenders(senders);
        return factory;
    }

    @Test
    public void resolvesSenderByCodeAndFallsBackToDefault() {
        UniformEventSenderFactoryImpl factory = factory();
        assertSame(orderSender, factory.getEventSender("ORDER"));
        assertSame(defaultSender, factory.getEventSender("UNKNOWN"));
    }

    @Test(expected = MessageException.class)
    public void blankCodeFails() {
        // A whitespace-only code counts as blank; it fails instead of falling back to DEFAULT.
        factory().getEventSender("  ");
    }
}
