package com.gallafen;

/**
 * A module that ModuleManager builds by class name through its (AMApplication, String) constructor.
 * As a MainHandler it can listen to application messages, ahead of the other listeners.
 */
public abstract class BaseModule extends MainHandler {
    protected AMApplication application;
    protected String moduleName;

    public BaseModule(AMApplication application, String moduleName) {
        this.application = application;
        this.moduleName = moduleName;
    }

    /**
     * Runs once, right after construction and before the module is stored.
     */
    public abstract void buildModule();

    /**
     * Called by AMApplication.refreshServices for each built module.
     */
    public void initForLongLive() {
    }

    public void releaseModule() {
    }
}
