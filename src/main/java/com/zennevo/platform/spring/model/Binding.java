package com.zennevo.platform.spring.model;

import org.springframework.context.ApplicationContext;
import org.w3c.dom.Element;

/**
 * Read side of a binding; setters live in BindingInternal.
 */
public interface Binding extends Base {
    /**
     * Returns the URI of the binding.
     *
     *
     * @return  returns the URI of binding
     */
    public String getURI();

    /**
     * Returns the name of binding.
     *
     *
     * @return  returns the name of binding
     */
    public String getName();

    /**
     * Returns the binding type.
     *
     *
     * @return the type of binding
     */
    public BindingType getBindingType();

    /**
     * Raw XML element holding the binding's properties.
     */
    public Element getBindingPropertyContent();
  
    public ApplicationContext getApplicationContext();
  
}
