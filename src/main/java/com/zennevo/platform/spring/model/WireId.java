/*
 * Wire identifier made of a contract id and a string key. Equality, hashing and toString use only
 * the key.
 */
package com.zennevo.platform.spring.model;

import org.springframework.util.StringUtils;

public class WireId {

  private ContractId contractId;
  private String key;

  public WireId(){
  }
  
  public WireId(ContractId cid, String key) {
    this.contractId = cid;

    // A null or empty key leaves key null, as the no-argument constructor also does.
    if (StringUtils.hasLength(key)) {
      this.key = key;
    }
  }

  public ContractId getId() {
    return contractId;
  }
  
  public String getKey() {
    return key;
  }

  // Identity is the key only
  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof WireId)) {
      return false;
    }
    
    WireId other = (WireId) obj;
    
    // Two ids with the same key but different contract ids compare equal. A null key on this side
    // throws NullPointerException.
    return this.key.equals(other.key);
  }
  
  @Override
  public int hashCode() {
    return key.hashCode();
  }
  
  @Override
  public String toString(){
    return "[Wire] - " + key;
  }

}
