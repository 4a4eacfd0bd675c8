package com.zennevo.platform.spring.model;

/**
 * SpringMode: the business class is bean.
 * ApiMode: the business class can be any java class.
 * AnnotationMode:the business class contain special annotation,eg:@webServlet("/helloServlet")
 */
public enum InterfaceMode {
   /**
    * How the business class is found; see the type comment above.
    */
   spring,api,annotation
}
