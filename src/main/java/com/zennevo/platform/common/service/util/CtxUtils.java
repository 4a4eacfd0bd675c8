package com.zennevo.platform.common.service.util;

import com.zennevo.platform.common.service.ctx.Caller;
import com.zennevo.platform.common.service.invoke.UniformContextHeaders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CtxUtils {
    public static UniformContextHeaders createUniformContextHeaders() {
        UniformContextHeaders uch = new UniformContextHeaders();

        Caller caller = new Caller();
        // Every caller field is filled with "-" rather than real host or request data, so
        // receivers get placeholders until a caller overwrites them.
        caller.setIp("-");
        caller.setHostName("-");
        caller.setAppName("-");
        caller.setRequestTime("-");
        uch.setCaller(caller);

        return uch;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getCurrentTime() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe and must
        // not be shared across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

}
