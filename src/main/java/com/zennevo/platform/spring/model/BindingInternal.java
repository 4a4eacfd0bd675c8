/*
 * Write side of Binding. It has a setter for each property that the Binding getters return, two
 * parseBinding overloads (one takes a DOM element, the other a typed CommonBindingParameter) and a
 * preProcessBinding hook.
 */
package com.zennevo.platform.spring.model;

import org.springframework.context.ApplicationContext;
import org.w3c.dom.Element;

public interface BindingInternal extends Binding{

    public void setName(String name);

    public void setURI(String uri);

    public void setBindingType(BindingType bt);

    public void setBindingPropertyContent(Element e);

    public void setApplicationContext(ApplicationContext applicationContext);

    public void parseBinding(Element e);
  
    /**
     * parse binding from a common binding parameter
     */
    public void parseBinding(CommonBindingParameter param);
  
    /**
     * pre-processing binding
     */
    public void preProcessBinding();
}
