/*
 * Keeps the call-chain headers of the current thread in a ThreadLocal. checkEntrance binds either
 * the caller's headers or a new set with a fresh invoke id. checkAPIQuery returns whatever the
 * thread last bound, or null if checkEntrance has not run on that thread.
 */
package com.zennevo.platform.common.service.ctx;

import com.zennevo.platform.common.service.invoke.UniformContextHeaders;
import com.zennevo.platform.common.service.util.CtxUtils;

/** 
* @Description: 请求生命周期中心.  
*
*/
public class ContextLifeManager {

	
	/**
	 * 空值的默认填充
	 */
	public static final String	EMPTY_INSTEAD		=		"-";
	
	
	/**
	 * 上下文请求通道统一管理容器.
	 *
	 */
	public static class UniformContextHeadersLocal {
		
		
		private static final ThreadLocal<String>	uniformKey			=		new ThreadLocal<String>();
		
		private static final ThreadLocal<UniformContextHeaders> uch		=			new ThreadLocal<UniformContextHeaders>();
		
		private static UniformContextHeaders get() {
			return uch.get();
		}
		
		
		private static void set(UniformContextHeaders contextHeaders) {
			uch.set(contextHeaders);
		}
		
	}
	
	/**
	 * @Title: checkEntrance
	 * @Description: 重新洗牌
	 * @param callerHeaders
	 */
	public static void checkEntrance(UniformContextHeaders callerHeaders) {
		// 必须清空再赋值
		UniformContextHeadersLocal.set(null);
		
		// A null caller means the request starts here, so a new chain node with its own invoke id
		// is created instead of inheriting one.
		if (callerHeaders == null) {// 原始请求进来.
			callerHeaders = createNewContext();
		}
		UniformContextHeadersLocal.set(callerHeaders);
	}
	
	/**
	 * @Title: checkAPIQuery
	 * @Description: 查询当前上下文的数据
	 * @return
	 */
	public static UniformContextHeaders checkAPIQuery() {
		// Nothing in the shown code removes the value, so it stays bound until the next
		// checkEntrance on the same thread.
		return UniformContextHeadersLocal.get();
	}
	
	
	
	/**
	 * @Title: createNewContext
	 * @Description: 创建一个新生的调用链节点
	 */
	public static UniformContextHeaders createNewContext() {
		// The invoke id is set after the headers are built, so each new node gets a fresh UUID
		// from CtxUtils.
		UniformContextHeaders callerHeaders = CtxUtils.createUniformContextHeaders();
		callerHeaders.setInvokeId(CtxUtils.getUUID());
		
		return callerHeaders;
	}
	
}
