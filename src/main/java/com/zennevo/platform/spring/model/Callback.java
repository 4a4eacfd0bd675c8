/*
 * Callback view that exposes only its list of bindings.
 */
package com.zennevo.platform.spring.model;

import java.util.List;

public interface Callback {
  
  public List<Binding> getBindings();
}
