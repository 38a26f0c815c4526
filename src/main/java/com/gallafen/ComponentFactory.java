/*
 * Default component source for the application: creates DeviceConfig, ModuleManager and
 * ModuleConfigLoader on first request and returns the cached instance afterwards. For any other
 * class create returns null, which the cache cannot store, so subclasses override create to add
 * types.
 */
package com.gallafen;

import com.gallafen.bean.DeviceConfig;

public abstract class ComponentFactory extends ComponentCache {
    protected AMApplication application;

    public ComponentFactory(AMApplication application) {
        this.application = application;
    }

    @Override
    protected <T> T create(Class<T> clazz, String key) {
        Object component = null;
        if (clazz == DeviceConfig.class) {
            component = new DeviceConfig();
        } else if (clazz == ModuleManager.class) {
            component = new ModuleManager(this.application);
        } else if (clazz == ModuleConfigLoader.class) {
            component = new ModuleConfigLoader(this.application);
        }
        return (T) component;
    }

    public DeviceConfig getDeviceConfig() {
        return this.get(DeviceConfig.class);
    }

    public ModuleManager getServiceManager() {
        return this.get(ModuleManager.class);
    }

    public ModuleConfigLoader getModuleConfigLoader() {
        return this.get(ModuleConfigLoader.class);
    }
}
