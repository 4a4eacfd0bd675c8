/*
 * Exercises the shared configuration from ConfigrationFactory, both directly and through
 * SystemHelper. It covers value lookup with and without a default, the run-mode check and the
 * task-server check. Both tests change that single shared configuration, so the values they set
 * remain for later tests in the same JVM.
 */
package com.zennevo.platform.common.configration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.helper.SystemHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigrationTest {

	@Test
	public void valuesThroughFactoryAndSystemHelper() {
		ConfigrationImpl config = ConfigrationFactory.getConfigration();
		Map<String, String> values = new HashMap<String, String>();
		values.put(Configration.SYS_APP_NAME, "demo");
		values.put("padded", "  v  ");
		values.put("blank", "   ");
		config.setConfig(values);

		assertEquals("demo", SystemHelper.getAppName());
		// The one-argument lookup trims the value. The form with a default returns the raw value,
		// blank included, and uses the default only when the key has no entry.
		assertEquals("v", config.getPropertyValue("padded"));
		assertEquals("  v  ", config.getPropertyValue("padded", "d"));
		assertEquals("   ", config.getPropertyValue("blank", "d"));
		assertEquals("d", config.getPropertyValue("missing", "d"));
		assertNull(config.getPropertyValue("missing"));
		// A missing key gives null from the configuration but an empty string from SystemHelper.
		assertEquals("", SystemHelper.getSystemConfig("missing"));
		config.getConfig().put("padded", "changed");
		// Writing into the map returned by getConfig leaves lookups unchanged.
		assertEquals("v", config.getPropertyValue("padded"));
	}

	@Test
	public void prodAndTaskServer() {
		ConfigrationImpl config = ConfigrationFactory.getConfigration();
		config.setProperty(Configration.SYS_RUN_MODE, "PROD");
		assertTrue(SystemHelper.isProd());
		assertTrue(config.isProd());
		config.setProperty(Configration.SYS_RUN_MODE, "prod");
		// The prod check is case-sensitive: PROD counts, prod does not.
		assertFalse(SystemHelper.isProd());

		config.setProperty(Configration.SYS_HOST_NAME, "Task-01");
		config.setProperty(Configration.TASK_SERVICE_NAME, "task-01");
		// Host Task-01 matches task name task-01, so this comparison ignores case. A blank name or
		// a different name does not match.
		assertTrue(SystemHelper.isTaskServer());
		config.setProperty(Configration.TASK_SERVICE_NAME, " ");
		assertFalse(SystemHelper.isTaskServer());
		config.setProperty(Configration.TASK_SERVICE_NAME, "web-01");
		assertFalse(SystemHelper.isTaskServer());
	}
}
