package com.zennevo.platform.spring.model;

/**
 * Root of the model, giving every object a settable string id and a text dump.
 */
public interface Base {
  
  /**
   * Returns the identifier for this object
   * 
   * @return ID of the object
   */
  public String getId();

  /**
   * Set the identifier for this object
   */
  public void setId(String id);
      
  public String dump();
}
