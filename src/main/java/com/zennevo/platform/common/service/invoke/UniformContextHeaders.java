/*
 * Header data passed along a call chain, namely the caller and an invocation id; Lombok generates
 * the accessors.
 */
package com.zennevo.platform.common.service.invoke;

import com.zennevo.platform.common.base.ToString;
import com.zennevo.platform.common.service.ctx.Caller;

import lombok.Getter;
import lombok.Setter;

/**
 * 调用链上下文头: 调用方和调用编号.
 */
@Getter
@Setter
public class UniformContextHeaders extends ToString {

	private static final long serialVersionUID = 5151587290592311283L;

	private Caller caller;

	private String invokeId;
}
