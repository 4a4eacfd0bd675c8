/*
 * Builds and configures a BindingInternal for a given BindingType. genericBinding resolves an
 * implementation class, instantiates it, and names it after the enum constant. The instance
 * methods then fill that binding from an XML element's attributes, hand parsing to the binding
 * itself, or set its URI, name and property element. Each instance method works on the binding
 * field, so the field must be set, as genericBinding does, before any of them is called.
 */
package com.zennevo.platform.spring.model.builder;

import com.zennevo.platform.rocketmq.client.exception.BindingException;
import com.zennevo.platform.spring.model.Binding;
import com.zennevo.platform.spring.model.BindingInternal;
import com.zennevo.platform.spring.model.BindingType;
import com.zennevo.platform.spring.model.CommonBindingParameter;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 *<p> 基础绑定实现构造器.
 */
public class BindingBuilder extends AbstractBuilder  {

	protected BindingInternal binding;

	protected BindingBuilder(){
	}

	/**
	 * 构造一个Binding
	 * @param bindingType 指明binding的基础的协议
	 */
	public static BindingBuilder genericBinding(BindingType bindingType){
		BindingBuilder bindingBuilder = new BindingBuilder();
		// 获取实现 TODO
		Class<Binding> bindingClass=null;
		Binding binding = null;
		if(bindingClass==null){
			throw new BindingException("无法为"+bindingType+"找到Binding组件");
		}
		try {
			// newInstance needs an accessible no-argument constructor; any failure it raises is
			// rethrown as a BindingException naming the implementation class.
			binding = bindingClass.newInstance();
		} catch (Exception e) {
		  throw new BindingException("无法实例化绑定对象("+ClassUtils.getQualifiedName(bindingClass)+")");
		}
		// The cast requires the implementation to also implement BindingInternal; otherwise a
		// ClassCastException escapes, since this line is outside the try.
		bindingBuilder.binding = (BindingInternal) binding;
		// 设置名字
		bindingBuilder.binding.setName(bindingType.name());
		bindingBuilder.binding.setBindingType(bindingType);
		return bindingBuilder;
	}

	/**
	 * 通过属性反射给binding对象赋值
	 *
	 * @param element
	 */
	public void mapBeanByAttribute(Element element){

		NamedNodeMap namedNodeMap = element.getAttributes();

		// The BeanWrapper converts each string value to the type of the matching writable property
		// on the binding; an attribute with no matching property makes setPropertyValue throw.
		BeanWrapperImpl beanWrapperImpl = new BeanWrapperImpl(binding);

		for (int x = 0; x < namedNodeMap.getLength(); ++x) {
			Attr attribute = (Attr) namedNodeMap.item(x);
			// The local name drops any namespace prefix and is used as written, with no
			// hyphen-to-camel-case conversion, so timeout="30" sets property timeout; with a
			// parser that is not namespace aware, DOM returns null here.
			String localName = attribute.getLocalName();
			beanWrapperImpl.setPropertyValue(localName, attribute.getValue());
		}
	}

	/**
	 * 解析Binding
	 */
	public void parseBinding(Element element){

		binding.parseBinding(element);

	}

	/**
	 * 解析Binding
	 */
	public void parseBinding(CommonBindingParameter bindingParameter) {
		binding.parseBinding(bindingParameter);
	}

	public BindingInternal getBinding() {
		return binding;
	}

	/**
	 * 设置binding的连接地址
	 */
	public void setURL(String dns){
		// The connection address is stored through the binding's setURI.
		binding.setURI(dns);
	}

	/**
	 * 设置binding名称
	 */
	public void setName(String name){
		binding.setName(name);
	}

	/**
	 * 设置binding属性节点
	 */
	public void setBindingPropertyElement(Element element){
		binding.setBindingPropertyContent(element);
	}
}
