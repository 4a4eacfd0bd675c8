/*
 * Converts objects to and from Hessian 2 messages, and every reader and writer uses the serializer
 * factory from HessianSerUtils. Writing frames the object with startMessage and completeMessage
 * and throws SerializerRuntimeException on failure. Both read paths expect the same framing. They
 * log failures and return null instead of throwing.
 */
package com.zennevo.platform.common.serializer;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.zennevo.platform.common.serializer.exception.SerializerRuntimeException;
import com.zennevo.platform.common.utils.HessianSerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * 借助Hessian实现的转换器.
 * 
 */
public class HessianConvertor extends Convertor {

	private static final Logger logger = Logger.getLogger(HessianConvertor.class);
	
	@Override
	public Object readObject(byte[] bytes) throws SerializerRuntimeException {
		Object obj = null;
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
			
			Hessian2Input in = new Hessian2Input(bin);
			in.setSerializerFactory(HessianSerUtils.getSerializerFactory());
			in.startMessage();
			obj = in.readObject();
			in.completeMessage();
			in.close();
			bin.close();
		} catch (Throwable e) {
			ToStringBuilder sb = new ToStringBuilder(null);
			sb.append("Hessian反序列化出错!");
			sb.append(bytes);
			logger.error(sb.toString(),e);
		} 
		return obj;
	}

	@Override
	public byte[] writeObject(Object obj) throws SerializerRuntimeException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Hessian2Output out = new Hessian2Output(bos);
		out.setSerializerFactory(HessianSerUtils.getSerializerFactory());
		try {
			out.startMessage();
			out.writeObject(obj);
			out.completeMessage();
			out.close();
		} catch (Throwable e) {
			logger.error("Hessian序列化出错!" +  ToStringBuilder.reflectionToString(obj, ToStringStyle.SIMPLE_STYLE), e);
			// Unlike the readers, a write failure is rethrown, so the caller never receives the
			// bytes of a partly written message.
			throw new SerializerRuntimeException("Hessian序列化出错!", e);
		} 
		// The bytes are taken only after completeMessage and close have run, so they include the
		// end of the message.
		return bos.toByteArray();
	}

	@Override
	public Object readObject(InputStream is) throws SerializerRuntimeException{
		Object obj = null;
		Hessian2Input in = null;
		try {
			in = new Hessian2Input(is);
			in.setSerializerFactory(HessianSerUtils.getSerializerFactory());
			in.startMessage();
			obj = in.readObject();
			in.completeMessage();
		}catch (Exception e) {
			logger.error("Hessian反序列化出错!", e);
			// 可能对象不能被识别 仍旧返回null对象
		} finally {
			// Failures while closing are ignored, so they cannot replace the object already read.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				
			}
		}
		return obj;
	}
	
}
