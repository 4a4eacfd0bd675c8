/*
 * Contract that adds a cardinality, a callback service and a local-first flag.
 */
package com.zennevo.platform.spring.model;

public interface Reference extends Contract {
    public Service getCallbackService();

    /**
     * @return Cardinality object
     */
    public Cardinality getCardinality();

    public boolean isLocalFirst();
}
