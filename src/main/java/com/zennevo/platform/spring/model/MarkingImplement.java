/*
 * MarkingInterface implementation whose execute ignores both maps and returns null.
 */
package com.zennevo.platform.spring.model;

import java.util.Map;

public class MarkingImplement implements MarkingInterface{

	@Override
	public String execute(Map params, Map cookieMap) {
		return null;
	}
}
