/*
 * Single-method contract that takes a parameter map and a cookie map and returns a string.
 */
package com.zennevo.platform.spring.model;

import java.util.Map;

public interface MarkingInterface {

	public String execute(Map params,Map cookie);
}
