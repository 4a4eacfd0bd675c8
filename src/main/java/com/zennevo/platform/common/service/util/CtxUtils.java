/*
 * Builds request-context headers whose caller fields hold the EMPTY_INSTEAD placeholder, and
 * supplies random UUID strings and the current time as text in DateUtils.LONG_FORMAT.
 */
package com.zennevo.platform.common.service.util;

import com.zennevo.common.lang.DateUtils;
import com.zennevo.platform.common.service.ctx.Caller;
import com.zennevo.platform.common.service.ctx.ContextLifeManager;
import com.zennevo.platform.common.service.invoke.UniformContextHeaders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CtxUtils {
    public static UniformContextHeaders createUniformContextHeaders() {
        UniformContextHeaders uch = new UniformContextHeaders();

        // Each caller field, request time included, gets the same EMPTY_INSTEAD value rather than
        // being left null.
        Caller caller = new Caller();
        caller.setIp(ContextLifeManager.EMPTY_INSTEAD);
        caller.setHostName(ContextLifeManager.EMPTY_INSTEAD);
        caller.setAppName(ContextLifeManager.EMPTY_INSTEAD);
        caller.setRequestTime(ContextLifeManager.EMPTY_INSTEAD);
        uch.setCaller(caller);

        return uch;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getCurrentTime() {
        // A new formatter per call keeps threads from sharing one, since SimpleDateFormat holds
        // mutable state while it formats.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                DateUtils.LONG_FORMAT);
        return dateFormat.format(new Date());
    }

}
