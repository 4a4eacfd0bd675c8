/*
 * Abstract Serializable base whose toString lists the instance's fields by reflection.
 */
package com.zennevo.platform.common.base;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * 类描述说明：
 * <p>1.统一使用ToStringBuilder.reflectionToString 打印出类写，方便调试修改。
 */
public abstract class ToString implements Serializable {

	private static final long serialVersionUID = 2315146583812286752L;

	/** 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// SHORT_PREFIX_STYLE prints the simple class name followed by field=value pairs in
		// brackets, and fields declared in subclasses are included too.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
