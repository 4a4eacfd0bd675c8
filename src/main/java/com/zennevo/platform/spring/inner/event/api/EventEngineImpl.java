/*
 * Builds a topic-to-listeners routing table once at startup, then dispatches published events
 * through it. afterPropertiesSet collects InnerEventListener beans from the Spring context and its
 * ancestors. It keeps only the beans whose class carries ListenerComponent and groups them by that
 * annotation's topic. publishInnerEvent looks up the event's exact topic, lets each listener veto
 * the event through aboutToHandleEvent, and then runs handleEvent inline or on the injected
 * executor. A synchronous failure stops the remaining listeners only when the event's phase allows
 * abort.
 */
package com.zennevo.platform.spring.inner.event.api;

import com.zennevo.platform.common.helper.ProfilerHelper;
import com.zennevo.platform.common.utils.LogUtil;
import com.zennevo.platform.spring.inner.event.InnerEvent;
import com.zennevo.platform.spring.inner.event.ListenerDescriptor;
import com.zennevo.platform.spring.inner.event.annotation.ListenerComponent;
import com.zennevo.platform.spring.inner.listener.InnerEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.CollectionUtils;

/** 内部事件引擎默认实现 */
public class EventEngineImpl implements EventEngine, ApplicationContextAware, InitializingBean {

    /** {@link Logger} */
    public static final Logger logger = Logger.getLogger(EventEngineImpl.class);

    /** ApplicationContext */
    @Resource
    private ApplicationContext applicationContext;

    /** topic ---> listenerDescritor */
    private final Map<String, List<ListenerDescriptor>> topicRoute = new HashMap<String, List<ListenerDescriptor>>();

    /** 默认线程池 */
    private ThreadPoolTaskExecutor defaultExccutor;

    @Override
    public void publishInnerEvent(InnerEvent event) {
        LogUtil.debug(logger, "事件发送请求,topic=" + event.getTopic());
        // Each profiler enter is paired with a release in a finally block, so the nesting stays
        // balanced when a listener throws.
        ProfilerHelper.enter("发送事件[" + event.getTopic() + "]");
        List<ListenerDescriptor> list = topicRoute.get(event.getTopic());
        try {
            // No listener for the topic means the event is only logged and dropped, with no error.
            if (list == null) {
                logProcess(event, false);
            } else {
                logProcess(event, true);
                sendEvent(list, event);
            }
        } finally {
            // Also released when a sync listener aborts.
            ProfilerHelper.release();
        }
    }

    private void sendEvent(List<ListenerDescriptor> list, InnerEvent event) {
        // Listeners are tried in the order they were added at startup, and one listener's veto
        // skips only that listener.
        for (ListenerDescriptor listenerDescriptor : list) {
            InnerEventListener listener = listenerDescriptor.getEventListener();
            ProfilerHelper.enter("向监听器[" + listener.getClass().getSimpleName() + "]发送事件");
            try { // 预处理并拦截该消息是否应该发送
                if (listener.aboutToHandleEvent(event)) {
                    if (listenerDescriptor.isAsync()) {
                        // Only aboutToHandleEvent runs on the caller's thread here. An exception
                        // thrown by handleEvent on the pool thread never reaches the catch below,
                        // so it cannot abort the publish.
                        defaultExccutor.execute(new EventListenerExecutor(listener, event));
                    } else {
                        listener.handleEvent(event); // 发送事件
                    }
                }
            } catch (RuntimeException e) {
                // BEFORE_SAVE (1) and BEFORE_PREPARE (2) rethrow and leave the rest of the list
                // uncalled. AFTER_PREPARE (3) and AFTER_COMMIT (4) log the error and go on to the
                // next listener. Only RuntimeException is caught, so errors always propagate.
                if (event.getPhase().isAllowAbort()) {
                    throw e; // 如果是容许中断的事件，则直接抛出异常中断程序运行
                } else {
                    // 其他的事件暂时不会对后续流程产生影响，仅仅只是打印日志不中断流程执行。
                    logger.error("事件处理失败，已忽略该错误，请检查原因: " + event, e);
                }
            } finally {
                ProfilerHelper.release();
            }
        }
    }

    /**
     * Wraps a listener and its event so that handleEvent can run on the executor thread.
     */
    protected class EventListenerExecutor implements Runnable {

        private final InnerEventListener eventListener;

        private InnerEvent event;

        public EventListenerExecutor(InnerEventListener eventListener, InnerEvent event) {
            this.eventListener = eventListener;
            this.event = event;
        }

        @Override
        public void run() {
            // There is no catch here, so any exception is left to the executor's own handling.
            eventListener.handleEvent(event);
        }
    }

    /**
     * Logs one info line that says whether the event was routed or dropped, plus the full event
     * text at debug level.
     */
    private void logProcess(InnerEvent event, boolean processFlag) {
        String info = processFlag ? "向主题[" + event.getTopic() + "]发送事件。" : "主题[" + event.getTopic() + "]无监听器，事件被取消。";
        LogUtil.info(logger, info);
        LogUtil.debug(logger, "事件详情: [" + event + "]");
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        LogUtil.info(logger, "初始化系统内部组件开始....");
        // Spring calls setApplicationContext before this method, so the context is available for
        // the bean search.
        Map<String, InnerEventListener> matchingActorBeans = BeanFactoryUtils
            .beansOfTypeIncludingAncestors(applicationContext, InnerEventListener.class, true, false);
        // 参数依次:上下文 组件类型 包含非单例组件 不允许立即初始化容器组件
        int listenerNum = 0;
        if (!CollectionUtils.isEmpty(matchingActorBeans)) {
            for (InnerEventListener innerEventListener : matchingActorBeans.values()) {
                // The annotation is searched across the bean class's hierarchy, not only on the
                // class itself.
                ListenerComponent component = AnnotationUtils.findAnnotation(innerEventListener.getClass(),
                    ListenerComponent.class);
                // Listener beans without the annotation are skipped and never receive events.
                if (null != component) { // 判断类型是否标注存在该注解。
                    // An unset topic registers the listener under "", which matches events
                    // published with a null or empty topic.
                    String topic = component.topic();
                    ListenerDescriptor listenerDescriptor = new ListenerDescriptor();
                    listenerDescriptor.setAsync(component.isAsync());
                    listenerDescriptor.setEventListener(innerEventListener);
                    // A later listener on a known topic is appended, so that topic's list grows in
                    // discovery order.
                    if (topicRoute.containsKey(topic)) {
                        List<ListenerDescriptor> listeners = topicRoute.get(topic);
                        listeners.add(listenerDescriptor);
                        topicRoute.put(topic, listeners);
                    } else {
                        List<ListenerDescriptor> listeners = new ArrayList<ListenerDescriptor>();
                        listeners.add(listenerDescriptor);
                        topicRoute.put(topic, listeners);
                    }
                    listenerNum++;
                    LogUtil.info(logger,
                        MessageFormat.format("初始化监听组件:topic:{0},Listener:{1}", topic,
                            innerEventListener.getClass().getSimpleName()));
                }
            }
        }
        // The topic count comes from distinct map keys and the listener count from registrations.
        // For example, three listeners on two topics log 2 and 3.
        LogUtil.info(logger,
            MessageFormat.format("初始化系统内部组件成功,topci:{0}个,listener:{1}.", topicRoute.size(), listenerNum));
    }

    /**
     * Needed only when at least one registered listener is async, because dispatch to the pool
     * goes through this executor.
     */
    public void setDefaultExccutor(ThreadPoolTaskExecutor defaultExccutor) {
        this.defaultExccutor = defaultExccutor;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

}
