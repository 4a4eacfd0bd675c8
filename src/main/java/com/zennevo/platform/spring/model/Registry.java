/*
 * Holds a registry URI through a getter and a setter.
 */
package com.zennevo.platform.spring.model;

public interface Registry {

  public String getURI();

  public void setURI(String uri);

}
