/*
 * Exposes one shared log4j logger named for message digest records.
 */
package com.zennevo.platform.rocketmq.logger;

import org.apache.log4j.Logger;

public class RocketMqLogger {

    public static final Logger msgDigestLogger = Logger.getLogger("MSG-DIGEST-LOG");
    
}
