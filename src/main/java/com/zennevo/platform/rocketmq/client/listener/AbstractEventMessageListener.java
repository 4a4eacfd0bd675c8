/*
 * Turns the first received broker message into a UniformEvent and dispatches it to the handler
 * registered under its tag, reporting whether the message counts as consumed. A handler failure or
 * exception asks for redelivery until the reconsume count reaches maxReconsumeTime, after which
 * the message is dropped by returning true. For task events it also writes one digest line with
 * timing and outcome; a per-thread timer is started on entry and cleared on every exit.
 */
package com.zennevo.platform.rocketmq.client.listener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.rocketmq.common.message.MessageExt;
import com.zennevo.common.lang.BooleanUtils;
import com.zennevo.common.lang.CollectionUtils;
import com.zennevo.common.lang.DateUtils;
import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.common.utils.LogUtil;
import com.zennevo.platform.rocketmq.client.convert.MessageConvertor;
import com.zennevo.platform.rocketmq.event.UniformEvent;
import com.zennevo.platform.rocketmq.event.UniformTaskEvent;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 抽象事件消息处理器
 *
 */
public abstract class AbstractEventMessageListener implements DirectiveLogger {
    private static final Logger logger = Logger.getLogger(AbstractEventMessageListener.class);
    /**
     * 统一事件处理器
     */
    protected Map<String,UniformEventHandler> eventHandlers = new HashMap<String,UniformEventHandler>();

    /**
     * 最大消费次数，默认最大5次,超过后不管是否消费成功都丢弃
     */
    protected int maxReconsumeTime = 5;
    /**
     *任务agent系统日志模板
     */
    protected String taskAgentLogTemplate = "({0},{1},{2},{3},{4},{5},{6},{7}ms,{8},{9})";

    /**
     * 消息处理
     * @param messageList
     * @return
     */
    public boolean onUniformEvent(List<MessageExt> messageList) {
		// Started before the empty check so both the early return and the finally block have a
		// timer to clear.
		TimeKey.start();
        // An empty or null batch is acknowledged as consumed so it is not redelivered.
        if (CollectionUtils.isEmpty(messageList)) {
            LogUtil.warn(logger, "[废弃]无效的消息监听，recive msgs is null");
			TimeKey.clear();
            return true;
        }
        /** 每次只传入一条消息 **/
        MessageExt message = messageList.get(0);
        // Conversion runs outside the try, so a body that fails to deserialize propagates to the
        // caller instead of reaching the reconsume logic.
        UniformEvent event = MessageConvertor.convertFromMessageExt(message);
        UniformEventHandler handler;
        Date startProcessDate = DateUtils.now(); //处理开始时间

        try{
            //根据标签(tag)作为唯一标识获取对应的处理器，若无对应的处理器则返回处理失败
            if(!eventHandlers.containsKey(message.getTags())){
                LogUtil.warn(logger, "根据事件eventCode="+message.getTags()+"]找不到处理器,message="+message);
                return false;
            }

            LogUtil.info(logger,"开始处理器事件eventCode="+event.getEventCode());
            // Looking up by event code equals looking up by tag here, because the convertor copies
            // the tag into the event code.
            handler = eventHandlers.get(event.getEventCode());
            if(handler.handle(event)){
                LogUtil.info(logger,"事件eventCode="+event.getEventCode()+"处理成功"+",messageId:"+event.getMsgId());
                logTaskDigest(event,startProcessDate,true);
                return true;
            }else{
                //处理失败，根据消费次数来看是否能继续处理，超过最大消费次数则丢弃，避免死循环和消息堵塞
                LogUtil.error(logger,"事件eventCode="+event.getEventCode()+"处理失败"+",message="+message);
                // Example: with the default 5, a message whose reconsumeTimes is 5 is discarded,
                // while at 4 this returns false and it is redelivered.
                if(event.getReconsumeTimes()>=maxReconsumeTime){
					/* 抛弃达到最大消费次数的消息 返回true表示不需要重新消费 */
                    LogUtil.warn(logger,"[废弃]超过最大消费次数，主动废弃事件,eventCode="+event.getEventCode()+"处理成功"+",message="+message);
                    return true;
                }else{
                    logTaskDigest(event,startProcessDate,false);
                    return false;
                }
            }
        }catch(Exception e){
            // The digest is logged as a failure first; the result is true only once the reconsume
            // limit is reached.
            logTaskDigest(event,startProcessDate,false);
            LogUtil.error(logger,"事件eventCode="+event.getEventCode()+"处理失败"+",message="+message,e);
            // 与处理失败相同，超过最大消费次数则丢弃
            return event.getReconsumeTimes()>=maxReconsumeTime;
        }finally{
			TimeKey.clear();
		}
    }

    /**
     * 任务摘要日志
     * @param event
     * @param startProcessDate
     * @param isSuccess
     */
    private void logTaskDigest(UniformEvent event,Date startProcessDate,boolean isSuccess){
		// Only events whose payload is a UniformTaskEvent produce a digest line; others return
		// silently.
		Object  eventObject = event.getEventObject();
    	if(!(eventObject instanceof UniformTaskEvent)){
    		return;
    	}
	    UniformTaskEvent taskEvent = (UniformTaskEvent) eventObject;
	    // Elapsed milliseconds since the start date fill the {7}ms slot of taskAgentLogTemplate.
	    long processTimes = System.currentTimeMillis()- startProcessDate.getTime();
	    LogUtil.info(DirectiveLogger.sysTaskDigestLog,
			    MessageFormat.format(taskAgentLogTemplate,taskEvent.getTaskEventId(),taskEvent.getTaskName(),taskEvent.getTopicName(),
					    ConfigrationFactory.getConfigration().getSysHostName(),
					    ConfigrationFactory.getConfigration().getSysIp(),
					    DateUtils.getLongDateString(startProcessDate),event.getReconsumeTimes(),processTimes,
					    BooleanUtils.toString(isSuccess,"Y","N"),JSONObject.toJSONString(taskEvent.getBizExtensions())));
    }

    //============================================setters====================================
    public void setEventHandlers(Map<String, UniformEventHandler> eventHandlers) {
        // Replaces the whole map; keys are matched against message tags exactly, so an unmatched
        // tag fails the message.
        this.eventHandlers = eventHandlers;
    }
    
    public void setMaxReconsumeTime(int maxReconsumeTime) {
        this.maxReconsumeTime = maxReconsumeTime;
    }
}
