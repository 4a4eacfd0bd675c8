package com.zennevo.platform.spring.model;

/**
 * Common parameter from which a binding of a given type can be parsed.
 */
public abstract class CommonBindingParameter {

  /**
   * Tells which binding type can be parsed from this parameter.
   */
  public abstract BindingType getBindingType();
}
