/*
 * Fixes filter positions as static ints drawn from one counter that starts at 0 and steps by 10,
 * so the order of the declarations sets the numbers.
 */
package com.zennevo.platform.common.filter.order;

/**
 * Filter顺序生成
 * 
 */
public class CommonFilterChainOrder extends AbstractFilterChainOrder{

    /**
     * Declared above the derived constants so it exists when their initializers run; each call
     * advances it by 10.
     */
    private static final CommonFilterChainOrder chainOrderFactory = new CommonFilterChainOrder(0);
    
    public CommonFilterChainOrder(int currentValue){
        super(currentValue);
    }
    
	public CommonFilterChainOrder(int interval,int currentValue){
		super(interval, currentValue);
	}
    private static final int MVC_FILTER_FIRST = 1;
    /** 采样日志统计的Filter */
    public static final int MVC_TIMER_FILTER = MVC_FILTER_FIRST;                                                                             //1

    /**
     * These are evaluated at class init in textual order: 1+10=11 here, then 21, 31, 41 and 51 for
     * the next four.
     */
    public static final int MVC_CHAR_ENCODING_FILTER                    = MVC_FILTER_FIRST + chainOrderFactory.getAndIncrement();

    public static final int MVC_COMMON_LOG4JMDC_FILTER                  = MVC_FILTER_FIRST + chainOrderFactory.getAndIncrement();

    public static final int MVC_SESSIONREQUEST_FILTER                   = MVC_FILTER_FIRST + chainOrderFactory.getAndIncrement();

    public static final int  MVC_XSSREQUEST_FILTER                         = MVC_FILTER_FIRST + chainOrderFactory.getAndIncrement();
    
    public static final int Uniq_Request_Blocking_Filter            = MVC_FILTER_FIRST + chainOrderFactory.getAndIncrement();

    /**
     * The session filter's 31 plus the sixth step of 60 gives 91.
     */
    public static final int MVC_CIRCLEFORWARDCHECK_FILER                = MVC_SESSIONREQUEST_FILTER + chainOrderFactory.getAndIncrement();

}
