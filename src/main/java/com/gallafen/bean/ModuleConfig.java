package com.gallafen.bean;

/**
 * One entry of the module list: the module's name, its class, the modules it needs first, and
 * whether it is built only on first use.
 */
public class ModuleConfig {
    private final String moduleName;
    private final String className;
    private final String[] dependModules;
    private final boolean delay;

    public ModuleConfig(String moduleName, String className, String[] dependModules, boolean delay) {
        this.moduleName = moduleName;
        this.className = className;
        this.dependModules = dependModules;
        this.delay = delay;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getClassName() {
        return className;
    }

    public String[] getDependModules() {
        return dependModules;
    }

    public boolean isDelay() {
        return delay;
    }
}
