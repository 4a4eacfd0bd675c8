package com.zennevo.platform.spring.model;

/**
 * This class represents the information for wire programmingly.
 */
public interface Wire {
  
  /**
   * Wire identity; equality depends on the key only, see WireId.
   */
  public WireId getId();
  
  public Reference getSource();
  
  public Service getTarget();
  
  /**
   * Get the target object.
   */
  public Object getTargetObject();
}
