/*
 * Configures log4j once from the first configuration resource found on the context class loader.
 * config searches four fixed paths, passes XML files through VelocityHelper.evaluate before
 * DOMConfigurator and reads other files as Properties, then sets a static flag so later calls
 * return at once. The copy and printXmlInfo helpers dump the evaluated XML to standard output when
 * the configured run mode is DEBUG.
 */
package com.zennevo.platform.common.configration;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.enums.RunMode;
import com.zennevo.platform.common.utils.VelocityHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 对是log4j日志进行初始化类
 * 
 * 
 */
public class LoggingConfig
{
    private static final Log log                 = LogFactory.getLog(LoggingConfig.class);
    public static final String DEFAULT_LOG4J_PATH = "config/log4j.xml";
    private static final int DEFAULT_BUFFER_SIZE  = 4096;
    private static final LoggingConfig instance   = new LoggingConfig();
    /**
     * Static flag set only after a successful configuration; it is read and written inside the
     * synchronized config method.
     */
    private static boolean isConfig               = false;
    
    private LoggingConfig()
    {
        
    }
    public static LoggingConfig getInstance()
    {
        return instance;
    }
    /**
     * log4j日志初始化
     * 依次查找config/log4j.xml、log4j.xml、config/log4j.properties、log4j.properties
     * 找到则使用该配置，都没有找到直接退出
     */
    public synchronized void config()
    {
        // Synchronization makes concurrent first callers wait here, so only one of them configures
        // log4j.
        if (isConfig)
        {
            return;
        }
        String log4jPath = DEFAULT_LOG4J_PATH;
        ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
        // First hit wins: if both config/log4j.xml and log4j.properties exist, only the XML one is
        // used.
        URL logConfigUrl = currentClassLoader.getResource(log4jPath);
        if (logConfigUrl == null)
        {
            logConfigUrl = currentClassLoader.getResource("log4j.xml");
        }
        if (logConfigUrl == null)
        {
            logConfigUrl = currentClassLoader
            .getResource("config/log4j.properties");
        }
        if (logConfigUrl == null){
        	logConfigUrl = currentClassLoader.getResource("log4j.properties");
        }
		// Returning without setting isConfig means a later call searches again.
		if (logConfigUrl == null) {
			System.err.println("can not find log configration!");
			return;
		}
        // The choice between XML and properties rests only on whether the URL's file part ends in
        // .xml.
        String filename = logConfigUrl.getFile();
        // get log4j config
        try
        {
            if (filename.endsWith(".xml"))
            {
                DOMConfigurator domConf = new DOMConfigurator();
                InputStream inputStream = VelocityHelper.getInstance().evaluate(logConfigUrl.openStream());
                domConf.doConfigure(inputStream, LogManager.getLoggerRepository());
                // The first stream has been consumed by DOMConfigurator, so the resource is opened
                // and evaluated again for printing.
                if (StringUtils.equals(RunMode.DEBUG.name(), ConfigrationFactory.getConfigration().getSysRunMode())) {
                	printXmlInfo(VelocityHelper.getInstance().evaluate(logConfigUrl.openStream()));
                }
            }else {
                Properties props = new Properties();
                // The properties file is loaded as is, with no Velocity step.
                try (InputStream propsStream = logConfigUrl.openStream()) {
                    props.load(propsStream);
                }
                PropertyConfigurator.configure(props);
            }
            
            // Logged after configuring, so this message goes through the new log4j setup.
            log.info("Configured log4j from " + logConfigUrl.getPath());
		} catch (IOException e) {
			// isConfig stays false, so a later call tries again.
			System.err.println("Could not open Log4j configuration file " + logConfigUrl);
			e.printStackTrace();
			return;
		}
        isConfig = true;
    }
    
    /**
     * An IOException while reading is logged as a warning rather than thrown.
     */
    public static void printXmlInfo(InputStream input) {
    	try {
    		StringWriter sw = new StringWriter();
			copy(input, sw);
			System.out.println("log4j config xml=" + sw.toString());
		} catch (IOException e) {
			log.warn("LoggingConfig 打印config xml异常");
		}
    	
    }
    
    
    /**
     * Decodes bytes with the platform default charset.
     */
    public static void copy(InputStream input, Writer output) throws IOException  {
        InputStreamReader in = new InputStreamReader(input);
        copy(in, output);
    }
    
    /**
     * Reads 4096-char chunks until read returns -1 and returns the char count; e.g. 10000 chars
     * take three writes of 4096, 4096 and 1808.
     */
    public static int copy(Reader input, Writer output) throws IOException  {
       char[] buffer = new char[DEFAULT_BUFFER_SIZE];
       int count = 0;
       for (int n = 0; -1 != (n = input.read(buffer)); ) {
           output.write(buffer, 0, n);
           count += n;
       }
       return count;
    }
   
}
