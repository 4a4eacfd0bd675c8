/*
 * Template for senders: subclasses turn a payload into a UniformEvent and supply extra digest
 * text, while sendEvent converts the event to a broker message, sends it through the shared
 * producer in MQProducerContext, and logs it. The result carries the send status name as code and
 * the message id as result object, and is marked failed for any status other than SEND_OK. Any
 * throwable yields a plain failed result; a profiler section wraps the whole call.
 */
package com.zennevo.platform.rocketmq.client.sender;

import com.alibaba.rocketmq.client.producer.SendResult;
import com.alibaba.rocketmq.client.producer.SendStatus;
import com.zennevo.platform.common.base.QueryResult;
import com.zennevo.platform.common.helper.ProfilerHelper;
import com.zennevo.platform.common.utils.LogUtil;
import com.zennevo.platform.rocketmq.client.convert.MessageConvertor;
import com.zennevo.platform.rocketmq.event.UniformEvent;
import com.zennevo.platform.rocketmq.logger.RocketMqLogger;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * 统一事件发送器抽象层
 *
 */

public abstract class AbstractUniformEventSender implements UniformEventSender {
    private static final Logger logger = Logger.getLogger(AbstractUniformEventSender.class);
    /**
     * Topic标识
     */
    protected String topic;

    /**
     * 事件代码
     */
    protected String eventCode;

    /**
     * 优先级
     */
    protected int priority;

    @Override
    public QueryResult<String> sendEvent(Object payload) {
        ProfilerHelper.enter("统一消息发送");
        // Starts as success; only a non-OK status or an exception turns it false.
        QueryResult<String> processResult = new QueryResult<String>(true);
        try {
            UniformEvent uniformEvent = getEvent(payload);
            
            // Waits once for the producer to be set; the send below reads the field again instead
            // of reusing this read.
            if(MQProducerContext.getmQProducer() == null){ //producer尚未设置时等待1秒
				Thread.sleep(1000);
			}
            
            SendResult result =  MQProducerContext.getmQProducer().send(MessageConvertor.convertFromUniformEvent(uniformEvent));

            StringBuilder builder = new StringBuilder();
            builder.append("【发送事件，事件渠道：").append(uniformEvent.getTopic());
            builder.append(",事件码：").append(uniformEvent.getEventCode());
            // The payload is printed by reflection in short-prefix style, so every field reaches
            // the log.
            builder.append(",负载数据：").append(ToStringBuilder.reflectionToString(payload, ToStringStyle.SHORT_PREFIX_STYLE));
            builder.append("】");

            LogUtil.info(logger, builder.toString());
            logDigest(uniformEvent);

            processResult.setCode(result.getSendStatus().name());
            processResult.setResultObject(result.getMsgId());
            // SEND_OK returns early with code and id already set.
            if(SendStatus.SEND_OK.equals(result.getSendStatus())){
                return processResult;
            }
            LogUtil.warn(logger,"消息发送失败，发送状态："+result.getSendStatus()+",messageId:"+result.getMsgId());
            processResult.setSuccess(false);
            processResult.setMessage(result.getSendStatus().name());
            return processResult;
        } catch (Throwable e) {
            logger.error("消息处理异常：",e);
            // An exception returns a fresh result without code or id.
            return new QueryResult<String>(false);
        } finally {
            ProfilerHelper.release();
        }
    }

    /**
     * 基于模板方法，这里获取事件对象
     * @param payload
     * @return
     */
    protected abstract UniformEvent getEvent(Object payload);

    private  void logDigest(UniformEvent uniformEvent){
        try{
            Logger log = RocketMqLogger.msgDigestLogger;
            // Skipped when no digest logger is configured; errors here are caught so they never
            // fail a send that already went out.
            if(log !=null && uniformEvent!=null){ //日志指定的时候才能输出。
                String logInfo = "["+"("+uniformEvent.getTopic()+","+uniformEvent.getEventCode()+")" + "("+extendLog(uniformEvent)+")"+"]";
                LogUtil.info(log,logInfo);
            }
        }catch (Exception e){
            logger.error("消息摘要日志打印异常",e);
        }
    }

    protected abstract String extendLog(UniformEvent uniformEvent);

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
