package com.zennevo.platform.common.log.digest;

/**
 * ServiceType
 * 
 */
public enum ServiceTypeEnum {
	/** WEB processor */
	WEB,
	/** Service processor */
	SERVICE,
	/** Query processing service */
	QUERY,
	/** SAL processor */
	SAL,
	/** DAL processor */
	DAL;

	/**
	 * Check service, if the type belongs to {@link #SERVICE} or {@link #QUERY}
	 * 
	 * @param serviceType service type
	 * @return {@code true} if the type belongs to
	 *         {@link #SERVICE} or {@link #QUERY}; {@code false} otherwise
	 */
	public static boolean checkService(ServiceTypeEnum serviceType) {
		// A null type returns false.
		return serviceType == SERVICE || serviceType == QUERY;
	}
}
