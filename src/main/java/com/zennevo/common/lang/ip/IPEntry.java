/*
 * Plain record of one IP range: its begin and end addresses plus country and area text.
 */
package com.zennevo.common.lang.ip;

public class IPEntry
{
    public String beginIp;
    public String endIp;
    public String country;
    public String area;

    /**
     * 构造函数
     */
    public IPEntry()
    {
        // All four fields start as empty strings, not null.
        beginIp = endIp = country = "";
        area = "";
    }
    
}
