/*
 * Walks an element's attributes for a Spring XML parser and passes each real attribute to a
 * callback, which decides what goes into the bean definition.
 */
package com.zennevo.platform.common.utils;

import javax.xml.XMLConstants;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * XML标签解析工具
 */
public abstract class ParserUtils {

    /**
     * 属性回调
     */
    public interface AttributeCallback {
        void process(Element element, Attr attr, BeanDefinitionBuilder builder, ParserContext parserContext);
    }

    /**
     * 将元素的每个属性交给回调处理，命名空间声明除外
     */
    public static void parseCustomAttributes(Element element, ParserContext parserContext,
                                             BeanDefinitionBuilder builder, AttributeCallback callback) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            // With a namespace-aware parser, xmlns and xmlns:prefix declarations carry this
            // namespace URI and are skipped: for <x:a xmlns:x="..." id="1" name="b"/>, only id and
            // name reach the callback.
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI())) {
                continue;
            }
            callback.process(element, attr, builder, parserContext);
        }
    }
}
