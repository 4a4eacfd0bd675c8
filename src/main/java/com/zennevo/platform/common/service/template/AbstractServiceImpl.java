package com.zennevo.platform.common.service.template;

/**
 * 服务实现 
 * 抽象服务实现了模板注入  
 *
 */
public class AbstractServiceImpl {

	/**
	 * 服务模板注入
	 */
	protected ServiceTemplate serviceTemplate;
	
	/**
	 * @param serviceTemplate
	 *            the serviceTemplate to set
	 */
	public void setServiceTemplate(ServiceTemplate serviceTemplate) {
		// Stays null until injected here; subclasses must not use serviceTemplate before this is
		// called.
		this.serviceTemplate = serviceTemplate;
	}

	
}
