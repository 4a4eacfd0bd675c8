package com.zennevo.platform.example;

import com.zennevo.platform.cache.LocalCacheComponent;
import com.zennevo.platform.common.base.QueryResult;
import com.zennevo.platform.rocketmq.client.listener.UniformEventHandler;
import com.zennevo.platform.rocketmq.client.sender.AbstractUniformEventSender;
import com.zennevo.platform.rocketmq.event.UniformEvent;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Sends two events through mq-example.xml, prints them as they arrive, then uses the local cache.
 * Needs the name server and broker of scripts/rocketmq.sh, and mqnamesrv resolving to 127.0.0.1.
 */
public class MqExample {

    /** Prints each event it gets. */
    public static class PrintingHandler implements UniformEventHandler {
        /**
         * Counts down once per delivered event; main sends two and waits here for both.
         */
        final CountDownLatch arrived = new CountDownLatch(2);

        @Override
        public boolean handle(UniformEvent event) {
            System.out.println("received " + event.getTopic() + "/" + event.getEventCode() + " key="
                    + event.getBizKey() + " payload=" + event.getEventObject());
            // Counts deliveries rather than distinct events, so a repeated delivery also counts.
            arrived.countDown();
            return true;
        }
    }

    /** The payload: a business object of the caller's, sent as Hessian. */
    public static class Greeting implements Serializable {
        private static final long serialVersionUID = 1L;

        String text;

        Greeting(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "Greeting(" + text + ")";
        }
    }

    /** Sends a greeting as a HELLO event keyed by its text. */
    static class HelloSender extends AbstractUniformEventSender {
        @Override
        protected UniformEvent getEvent(Object payload) {
            UniformEvent event = new UniformEvent();
            event.setTopic(topic);
            event.setEventCode(eventCode);
            // The greeting text becomes the business key, so only Greeting payloads may be passed;
            // any other type fails this cast.
            event.setBizKey(((Greeting) payload).text);
            event.setEventObject(payload);
            return event;
        }

        @Override
        protected String extendLog(UniformEvent uniformEvent) {
            return uniformEvent.getBizKey();
        }
    }

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("mq-example.xml");
        // The sender is built here, not taken from the context, so its topic and event code are
        // set by hand.
        HelloSender sender = new HelloSender();
        sender.setTopic("EXAMPLE_TOPIC");
        sender.setEventCode("HELLO");
        for (String text : new String[] { "hello", "world" }) {
            QueryResult<String> result = sender.sendEvent(new Greeting(text));
            // a new topic may have no route yet
            for (int i = 0; !result.isSuccess() && i < 30; i++) {
                // Up to 30 retries one second apart, so each send waits about 30 s at most before
                // its result is printed.
                Thread.sleep(1000);
                result = sender.sendEvent(new Greeting(text));
            }
            // Prints the last attempt's result, whether or not it succeeded.
            System.out.println("sent " + text + ": " + result.getCode() + " " + result.getResultObject());
        }
        // Waits at most 60 s. The context must hold exactly one PrintingHandler bean for this
        // lookup.
        boolean arrived = context.getBean(PrintingHandler.class).arrived.await(60, TimeUnit.SECONDS);
        System.out.println(arrived ? "both events arrived" : "events missing after 60 s");

        LocalCacheComponent cache = context.getBean(LocalCacheComponent.class);
        cache.putObject("greeting", "hello from the local cache");
        System.out.println("local cache: greeting=" + cache.getObject("greeting"));

        context.close();
        // the consumer's client threads outlive the context
        System.exit(arrived ? 0 : 1);
    }
}
