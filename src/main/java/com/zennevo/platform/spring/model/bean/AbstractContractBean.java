/*
 * Collects a contract's settings through Spring property setters and turns them into a contract
 * when Spring calls afterPropertiesSet. The steps run in a fixed order: preProcessAttributes, then
 * the builder gets the description, bindings, unique id and a CommonAttribute carrying the
 * timeout. Each binding also receives the application context. Subclasses then build the concrete
 * contract in buildContract, and registerDone prints a line. The builder is created lazily and
 * cached, so every step and registerDone work on one builder instance.
 */
package com.zennevo.platform.spring.model.bean;

import com.zennevo.platform.spring.model.BindingInternal;
import com.zennevo.platform.spring.model.CommonAttribute;
import com.zennevo.platform.spring.model.ContractInternal;
import com.zennevo.platform.spring.model.Implementation;
import com.zennevo.platform.spring.model.builder.ConsumerBuilder;
import com.zennevo.platform.spring.model.builder.ContractBuilder;
import com.zennevo.platform.spring.model.builder.PublisherBuilder;
import com.zennevo.platform.spring.xml.JavaAssemblyUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 服务接口映射
 */
public abstract class AbstractContractBean<T extends ContractInternal> implements
        BeanFactoryAware, ApplicationContextAware, InitializingBean, DisposableBean {

    /**
     * Injected by Spring before afterPropertiesSet; subclasses use it to resolve listener and
     * callback beans by name.
     */
    protected BeanFactory beanFactory;

    /**
     * Handed to every binding during afterPropertiesSet.
     */
    protected ApplicationContext applicationContext;

    protected String id;

    protected String interfaceName;

    protected String version;

    protected String group;

    protected String description;

    /**
     * Kept as the raw configured string and copied unchanged into the CommonAttribute.
     */
    protected String timeout;

    /**
     * May stay null if no bindings are configured; preProcessAttributes swaps null for an empty
     * set before anything iterates it.
     */
    protected Set<BindingInternal> bindings;

    protected String uniqueId;

    /**
     * Cached builder, filled on the first getContractBuilder call and reused afterwards.
     */
    private ContractBuilder<T> contractBuilder;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBindings(Set<BindingInternal> bindings) {
        this.bindings = bindings;
    }

    /**
     * @param timeout the timeout to set
     */
    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Must come first: it replaces a null bindings set and runs subclass checks, so the loop
        // below cannot hit null and invalid configuration stops before a builder is made.
        preProcessAttributes();
        ContractBuilder<T> contractBuilder = getContractBuilder();
        contractBuilder.setDescription(this.description);

        contractBuilder.addBinding(bindings);

        // Bindings receive the context only after they have been handed to the builder.
        for (BindingInternal binding : bindings) {
            binding.setApplicationContext(applicationContext);
        }

        contractBuilder.setUniqueId(uniqueId);

        // A new CommonAttribute is made on each call and carries only the timeout.
        CommonAttribute commonAttribute = new CommonAttribute();
        commonAttribute.setTimeout(this.timeout);
        contractBuilder.setCommonAttribute(commonAttribute);

        // registerDone is reached only if buildContract returns without throwing.
        buildContract(contractBuilder);
        registerDone();
    }

    protected ContractBuilder<T> getContractBuilder() {
        // createContractBuilder reads subclass fields such as id, group and channels, so the first
        // call has to come after those properties are set; afterPropertiesSet guarantees this.
        if (contractBuilder == null) {
            contractBuilder = createContractBuilder();
        }

        return contractBuilder;
    }

    /**
     * 纯创建模式 此处只进行服务创建,不做注册此过程
     */
    protected abstract ContractBuilder<T> createContractBuilder();

    /**
     * 构建
     * 
     * @param contractBuilder
     */
    protected abstract void buildContract(ContractBuilder<T> contractBuilder);

    /**
     * 服务属性预处理
     */
    protected void preProcessAttributes() {
        // An absent bindings element becomes an empty set, so a contract without bindings still
        // initialises.
        if (this.bindings == null) {
            this.bindings = new HashSet<BindingInternal>();
        }

        // Subclass checks run before any binding is preprocessed; an exception here aborts the
        // whole bean initialisation.
        preProcessCustomAttributes();

        Iterator<BindingInternal> iterator = bindings.iterator();
        while (iterator.hasNext()) {
            BindingInternal binding = iterator.next();
            binding.preProcessBinding();
        }
    }

    protected abstract void preProcessCustomAttributes();

    /**
     * 创建null的实现模型 即null服务
     */
    protected Implementation getImplementation() {
        // Delegates to JavaAssemblyUtils for an implementation with no behaviour behind it.
        return JavaAssemblyUtils.createNullImplementation();
    }

    /**
     * 实例注册完成
     */
    protected void registerDone() {
        // The two checks are independent; a builder that is both kinds would print both lines.
        if (getContractBuilder() instanceof ConsumerBuilder) {
            System.out.println("Consumer Instance success...");
        }

        if (getContractBuilder() instanceof PublisherBuilder) {
            System.out.println("Publisher Instance success...");
        }
    }

    /**
     * @param uniqueId the uniqueId to set
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
