/*
 * Base contract model keyed by an id and a ContractId made from the interface name, parsed version
 * and group. The constructor requires an interface contract and keeps the default group unless a
 * non-null one is passed. It derives the ContractId, and uses its string form as the id when no id
 * text is given. It also holds bindings, callback, registry, common attributes and channels.
 * Equality and hashing depend only on the id, and validate checks interface, group and ContractId
 * before delegating to the interface contract.
 */
package com.zennevo.platform.spring.model.bean;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.spring.model.Binding;
import com.zennevo.platform.spring.model.BindingType;
import com.zennevo.platform.spring.model.Callback;
import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.CommonAttribute;
import com.zennevo.platform.spring.model.Contract;
import com.zennevo.platform.spring.model.ContractId;
import com.zennevo.platform.spring.model.ContractInternal;
import com.zennevo.platform.spring.model.Group;
import com.zennevo.platform.spring.model.InterfaceContract;
import com.zennevo.platform.spring.model.InterfaceContractInternal;
import com.zennevo.platform.spring.model.InterfaceMode;
import com.zennevo.platform.spring.model.Registry;
import com.zennevo.platform.spring.model.Version;
import com.zennevo.platform.spring.xml.JavaAssemblyUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 契约实现<br/>
 * ContractId由接口名、version和group组成, group具备默认值<br/>
 *
 */
public abstract class ContractImpl implements ContractInternal {
    protected String                     id;

    protected ContractId                 contractId;

    protected Version                    version;

    /**
     * Replaced only by a non-null constructor argument or by setGroup; setGroup(null) is accepted
     * here and caught later by validate.
     */
    protected Group                      group      = JavaAssemblyUtils.DEFAULT_GROUP;

    protected String                     descrition;

    protected InterfaceContractInternal  interfaceContract;

    /**
     * A HashSet, so bindings that are equal collapse into one entry.
     */
    protected Set<Binding>               bindings = new HashSet<Binding>(2);

    protected Callback                   callback;

    protected Binding                    callbackBinding;

    protected Registry                   registry;

    protected CommonAttribute            commonAttribute;

    protected String                     uniqueId;

    /**
     * Defaults to the spring mode until setInterfaceMode changes it.
     */
    protected InterfaceMode interfaceMode = InterfaceMode.spring;
    
    /**
     * Null until setChannels or addChannel supplies a set.
     */
    protected Set<Channel> channels;

    protected static final String SEPERATOR = "$";

    /**
     * Leaves id and contractId null; equals, hashCode and validate depend on them, so they must be
     * set before use.
     */
    protected ContractImpl() {
    }

    protected ContractImpl(String id, String version, Group group,
            InterfaceContractInternal interfaceContractInternal) {
        this.id = id;
        // Parsed before the null check, so a bad version string fails ahead of a missing
        // interface.
        this.version = Version.parseVersion(version );
        this.interfaceContract = interfaceContractInternal;
        if (interfaceContract == null) {
            throw new RuntimeException("The Service must contain interface ");
        }

        // A null group keeps the default group.
        if (group != null) {
            this.group = group;
        }
        // Built from the interface name, the parsed version and the effective group.
        this.contractId = new ContractId(
                interfaceContractInternal.getInterface().getName(), this.version,
                this.group);

        // Example: a null or blank id becomes contractId.toString().
        if (!StringUtils.hasText(this.id)) {
            this.id = this.contractId.toString();
        }
    }

    @Override
    public <T extends Binding> void addBinding(T binding) {
        bindings.add(binding);
    }

    @Override
    public <T extends Binding> void addBinding(Set<T> bindings) {
        // Adds every element of the given set; passing null makes addAll throw
        // NullPointerException.
        this.bindings.addAll(bindings);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setDescription(String description) {
        this.descrition = description;
    }

    @Override
    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void setRegistry(Registry registry) {
        this.registry = registry;
    }

    @Override
    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * @return the channels
     */
    public Set<Channel> getChannels() {
        return channels;
    }

    /**
     * @param channels the channels to set
     */
    public void setChannels(Set<Channel> channels) {
        this.channels = channels;
    }
    
    public void addChannel(Channel channel){
    	// The set is created on first add, so channels configured earlier through setChannels are
    	// kept and extended.
    	if(null == channels){
    		channels = new HashSet<Channel>();
    	}
    	channels.add(channel);
    }

    @Override
    public Binding getBinding(BindingType bindingType) {
        // Null entries are skipped; with several bindings of one type, the one returned depends on
        // HashSet iteration order.
        for (Binding binding : this.bindings) {
            if (binding != null && binding.getBindingType() == bindingType) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public Set<Binding> getBindings() {
        return bindings;
    }

    @Override
    public boolean hasBinding() {
        return this.bindings.size() > 0;
    }

    @Override
    public Callback getCallback() {
        return this.callback;
    }

    @Override
    public Binding getCallbackBinding() {
        return this.callbackBinding;
    }

    @Override
    public String getDescription() {
        return this.descrition;
    }

    @Override
    public Group getGroup() {
        return this.group;
    }

    @Override
    public Registry getRegistry() {
        return this.registry;
    }

    @Override
    public Version getVersion() {
        return this.version;
    }

    @Override
    public ContractId getContractId() {
        return this.contractId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public InterfaceContract getInterfaceContract() {
        return this.interfaceContract;
    }

    @Override
    public void setInterfaceContract(InterfaceContract interfaceContract) {
        // A contract that is not an InterfaceContractInternal fails here with ClassCastException.
        this.interfaceContract = (InterfaceContractInternal) interfaceContract;
    }

    @Override
    public CommonAttribute getCommonAttribute() {
        return this.commonAttribute;
    }

    @Override
    public void setCommonAttribute(CommonAttribute commonAttribute) {
        this.commonAttribute = commonAttribute;
    }

    @Override
    public void validate() throws RuntimeException {
        // The checks run in order, interface first, so only the first missing piece is reported.
        if (this.interfaceContract == null) {
            throw new RuntimeException(
                    "Service metadata must be contains interface contract description !");
        }

        if (this.group == null) {
            throw new RuntimeException(
                    "Service metadata must be contains group description !");
        }

        if (this.getContractId() == null) {
            throw new RuntimeException(
                    "Service metadata must be contains id attribute !");
        }

        // Delegated last, once the contract's own fields are known to be present.
        interfaceContract.validate();
    }

    @Override
    public String dump() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Any Contract implementation with the same id is equal, and a null argument fails
        // instanceof and yields false.
        if (!(obj instanceof Contract)) {
            return false;
        }

        Contract contract = (Contract) obj;
        return this.id.equals(contract.getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals; a null id throws NullPointerException here.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "[Contract]-[" + this.contractId + "]-" + this.id;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
	public InterfaceMode getInterfaceMode() {
		return interfaceMode;
	}

    @Override
	public void setInterfaceMode(InterfaceMode interfaceMode) {
		this.interfaceMode = interfaceMode;
	} 
}
