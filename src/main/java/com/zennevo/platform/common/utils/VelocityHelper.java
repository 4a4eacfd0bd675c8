/*
 * Expands a UTF-8 Velocity template stream and returns the result as a new UTF-8 stream. Every
 * entry of the shared configuration map becomes a template variable. One engine is built and
 * initialized in the constructor and then shared through the static instance, so every call uses
 * the same engine.
 */
package com.zennevo.platform.common.utils;

import com.zennevo.platform.common.configration.ConfigrationFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;

/**
 * Velocity模板辅助类: 以配置信息中的各项为变量展开模板, 例如log4j.xml中的${logging_root}.
 */
public class VelocityHelper {

	private static final VelocityHelper instance = new VelocityHelper();

	private final VelocityEngine engine = new VelocityEngine();

	private VelocityHelper() {
		// The log system class has to be set before init(), because the engine reads its
		// properties when it is initialized. With this setting, Velocity's own log output is
		// thrown away.
		engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, NullLogChute.class.getName());
		engine.init();
	}

	public static VelocityHelper getInstance() {
		return instance;
	}

	/**
	 * 展开模板.
	 * 
	 * @param template UTF-8模板内容, 读完后关闭
	 * @return 展开后的内容
	 */
	public InputStream evaluate(InputStream template) throws IOException {
		// Builds a new context on each call, so the configuration values in effect at call time
		// are used. A key logging_root makes ${logging_root} expand to its value.
		VelocityContext context = new VelocityContext();
		for (Map.Entry<String, String> entry : ConfigrationFactory.getConfigration().getConfig().entrySet()) {
			context.put(entry.getKey(), entry.getValue());
		}
		StringWriter writer = new StringWriter();
		InputStreamReader reader = new InputStreamReader(template, StandardCharsets.UTF_8);
		try {
			engine.evaluate(context, writer, "template", reader);
		} finally {
			// Closing the reader in finally also closes the template stream, even when evaluation
			// throws.
			reader.close();
		}
		// The whole expanded text is held in memory before it is returned.
		return new ByteArrayInputStream(writer.toString().getBytes(StandardCharsets.UTF_8));
	}
}
