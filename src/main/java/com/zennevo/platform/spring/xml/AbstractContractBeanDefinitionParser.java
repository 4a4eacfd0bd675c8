/*
 * Base Spring XML parser for contract elements. doParse runs three steps in order: each attribute
 * becomes a bean property, an optional <interface> child element supplies interfaceName, and the
 * subclass's parseCustomContract adds the rest. Subclasses also decide per attribute, through
 * atttributeCallback, whether they consume it, and they name the element for error messages. The
 * step order matters because the interface check reads the interfaceName property that was already
 * written from the attribute.
 */
package com.zennevo.platform.spring.xml;

import com.zennevo.platform.common.utils.ParserUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.core.Conventions;
import org.springframework.util.StringUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public abstract class AbstractContractBeanDefinitionParser extends AbstractSingleBeanDefinitionParser{
    
    protected final Log logger = LogFactory.getLog(AbstractContractBeanDefinitionParser.class);
    
    public static final String INTERFACE  = "interface";
    public static final String VERSION    = "version";
    public static final String GROUP      = "group";
    public static final String BINDING    = "binding";
    public static final String NAME       = "name";
    public static final String ABSTRACT   = "abstract";
    public static final String PARENT     = "parent";
    /**
     * Both the interface attribute and the <interface> child element write to this one property
     * name.
     */
    private static final String PROPERTY_KEY_INTERFACE_NAME  = "interfaceName";
    
    @Override
    protected void doParse(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        this.parseContract(element, parserContext, builder);   
    }
    
    /**
     * Subclass parsing runs last, so any property it adds with a name already used replaces the
     * value set from an attribute.
     */
    protected void parseContract(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        parseAttribute(element, parserContext, builder);
        parseInterfaceAndDescription(element, parserContext, builder);
        parseCustomContract(element, parserContext, builder);
    }
    
    protected void parseAttribute(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        
        // ParserUtils calls process for each attribute it hands on. The subclass hook gets the
        // first look; when it returns true, the attribute counts as handled and no default
        // property is added.
        ParserUtils.parseCustomAttributes(element, parserContext, builder, new ParserUtils.AttributeCallback(){
            
            @Override
            public void process(Element element, Attr attr, BeanDefinitionBuilder builder, ParserContext parserContext) {
                String localName = attr.getLocalName();
                if(atttributeCallback(element, attr, builder, parserContext)){
                    return;
                }
                // The interface attribute is renamed to interfaceName. Other attributes go through
                // Conventions, which turns a hyphenated name into camel case, so unique-id becomes
                // uniqueId, while names without hyphens stay as they are.
                if(INTERFACE.equals(localName)){
                    builder.addPropertyValue(PROPERTY_KEY_INTERFACE_NAME, attr.getValue());
                }
                else{
                    builder.addPropertyValue(Conventions.attributeNameToPropertyName(localName), attr.getValue());
                }
            }
        });
    }
    
    protected void parseInterfaceAndDescription(Element element, ParserContext parserContext,
            BeanDefinitionBuilder builder) {

        // Only the first direct child named interface is used; its name attribute then overwrites
        // any interfaceName already set from the attribute.
        Element descElement = DomUtils.getChildElementByTagName(element, INTERFACE);
        if (descElement != null) {
            if (element.hasAttribute(INTERFACE)) {
                // Whether parsing stops after a reported error depends on the reader context's
                // problem reporter; the code itself does not return, so the property below is
                // still written.
                parserContext.getReaderContext().error(
                        "either 'interface' attribute or <inteface> element can be specified",
                        element);
            }
            if (!descElement.hasAttribute(NAME)) {
                parserContext.getReaderContext().error("<inteface> element must contain name attribute", element);
            }
            builder.addPropertyValue(PROPERTY_KEY_INTERFACE_NAME, descElement.getAttribute(NAME));
        }
        String interfaceName = getInterfaceName(builder);
        // An error is reported only when interfaceName is present but empty. When neither the
        // attribute nor the element gave one, getInterfaceName returns null and the check is
        // skipped.
        if (interfaceName != null
                && !StringUtils.hasLength(interfaceName)) {
            parserContext.getReaderContext().error(

            "<yylc:" + getContractName()
                            + "> element must contain 'interfaceName' attribute or element", element);
        }
    }

    /**
     * 返回属性域的interfaceName字段的值.
     * 
     * @param builder
     * @return
     */
    protected String getInterfaceName(BeanDefinitionBuilder builder) {
        // This reads the value already recorded on the bean definition, so it sees whatever
        // parseAttribute or the <interface> element wrote. The String cast holds because both of
        // those writers store attribute strings.
        PropertyValue interfaceName = builder.getBeanDefinition().getPropertyValues().getPropertyValue(PROPERTY_KEY_INTERFACE_NAME);
        return interfaceName == null ? null : (String) interfaceName.getValue();
    }
    
    /**
     * Return true to mark the attribute as handled, so the default mapping in parseAttribute skips
     * it.
     */
    protected abstract boolean atttributeCallback(Element element, Attr attr,BeanDefinitionBuilder builder, ParserContext parserContext);
    
    /**
     * This runs after the attribute and interface steps and adds contract-specific properties.
     */
    protected abstract void parseCustomContract(Element element, ParserContext parserContext, BeanDefinitionBuilder builder);
    
    protected abstract String getContractName();

}
