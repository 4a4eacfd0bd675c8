/*
 * Checks that the log4j setup is expanded with configuration values before use. With the log
 * config property pointing at a new temporary directory, a message logged after config() must land
 * in logging-config-test.log in that directory.
 */
package com.zennevo.platform.common.configration;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.Test;

public class LoggingConfigTest {

	@Test
	public void log4jXmlIsExpandedWithConfiguredValues() throws Exception {
		File root = Files.createTempDirectory("logging-root").toFile();
		// Must be set before config(), because the expected log file is located under this
		// directory.
		ConfigrationFactory.getConfigration().setProperty(Configration.SYS_LOG_CONFIG, root.getPath());

		LoggingConfig.getInstance().config();
		Logger.getLogger("LOGGING-CONFIG-TEST").info("configured through velocity");

		File log = new File(root, "logging-config-test.log");
		assertTrue(log.exists());
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
				.contains("configured through velocity"));
	}
}
