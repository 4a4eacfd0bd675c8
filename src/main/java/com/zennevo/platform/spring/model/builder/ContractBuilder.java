/*
 * Wraps one ContractInternal and exposes setters that pass their argument straight to it.
 * Subclasses create the concrete contract in a static factory, store it with setContractObject,
 * and read it back typed as T through getBuildObject. Every setter dereferences contractInternal,
 * so setContractObject must be called before any of them.
 */
package com.zennevo.platform.spring.model.builder;

import com.zennevo.platform.spring.model.Binding;
import com.zennevo.platform.spring.model.BindingInternal;
import com.zennevo.platform.spring.model.Callback;
import com.zennevo.platform.spring.model.CommonAttribute;
import com.zennevo.platform.spring.model.ContractInternal;
import com.zennevo.platform.spring.model.Group;
import com.zennevo.platform.spring.model.InterfaceMode;
import com.zennevo.platform.spring.model.Version;

import java.util.Set;

/**
 * <p>
 * 契约创建器</br>
 * 提供若干用于设置契约属性和添加绑定的构建方法</br>
 * </p>
 *
 * @param <T>
 */
public abstract class ContractBuilder<T extends ContractInternal> extends
        AbstractBuilder {

    /**
     * A single shared Version made with the no-argument constructor.
     */
    public static final Version DEFAULT_VERSION = new Version();
    /**
     * A single shared Group named YYLC.
     */
    public static final Group   DEFAULT_GROUP   = new Group("YYLC");

    protected ContractInternal contractInternal;

    protected void setContractObject(ContractInternal internalObject) {
        contractInternal = internalObject;
    }

    /**
     * The cast is unchecked and erased to ContractInternal, so it holds only because subclasses
     * store objects of their own T, as the factories in ConsumerBuilder and PublisherBuilder do. A
     * wrong type would fail where the caller uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    protected T getBuildObject() {
        return (T) contractInternal;
    }

    /**
     * 设置版本
     *
     * @param version
     */
    public void setVersion(String version) {
        // The string becomes a Version through parseVersion, which subclasses can override to
        // change how versions are read.
        contractInternal.setVersion(parseVersion(version));

    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(Callback callback) {
        contractInternal.setCallback(callback);
    }

    /**
     * 设置描述
     *
     * @param description
     */
    public void setDescription(String description) {
        contractInternal.setDescription(description);
    }

    /**
     * 添加绑定
     *
     * @param binding
     */
    public void addBinding(Binding binding) {
        // A single Binding is added; the overload below passes a whole set of BindingInternal to
        // the contract in one call.
        contractInternal.addBinding(binding);
    }

    /**
     * 添加一组Binding
     *
     * @param bindings
     */
    public void addBinding(Set<BindingInternal> bindings) {
        contractInternal.addBinding(bindings);
    }

    /**
     * 设置唯一标识
     *
     * @param uniqueId
     */
    public void setUniqueId(String uniqueId) {
        contractInternal.setUniqueId(uniqueId);
    }
    
    /**
     * 设置接口模式
     * 
     * @param interfaceMode
     */
    public void setInterfaceMode(InterfaceMode interfaceMode) {
        contractInternal.setInterfaceMode(interfaceMode);
    }

    /**
     * This is the overridable hook used by setVersion; by default it simply hands the string to
     * the Version constructor.
     */
    protected Version parseVersion(String version) {
        return new Version(version);
    }

    public void setCommonAttribute(CommonAttribute commonAttribute) {
        contractInternal.setCommonAttribute(commonAttribute);
    }

}
