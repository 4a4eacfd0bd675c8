/*
 * Stand-in for com.sun.jmx.snmp.Timestamp, a JDK 8 internal class removed from later JDKs.
 * Only what MessageConvertor calls: Timestamp(long) and getDate(). As in JDK 8, the long is the
 * system up-time (ignored here) and getDate() returns the time this object was created.
 */
package com.sun.jmx.snmp;

import java.util.Date;

public class Timestamp {

    private final long crtime = System.currentTimeMillis();

    public Timestamp(long uptime) {
    }

    public Date getDate() {
        return new Date(crtime);
    }
}
