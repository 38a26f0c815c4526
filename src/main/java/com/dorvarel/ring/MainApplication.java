package com.dorvarel.ring;

import android.os.Message;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.gallafen.AMApplication;
import com.gallafen.bean.ContextConfig;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

/**
 * The application: its component is the BusinessModule the screens reach through
 * getBusinessModule().
 */
public class MainApplication extends AMApplication<BusinessModule, UserPreferences, ContextConfig> {

    /** Asset path of the module list; the app has none, so ModuleConfigLoader registers nothing. */
    private static final String MODULE_LIST = "modules.json";

    private UserPreferences preferences;
    private ContextConfig session;

    @Override
    protected void onPreInit() {
        preferences = new UserPreferences(this);
        // the app names no root path, api key or key store
        session = new ContextConfig(preferences, null, null, null);
    }

    @Override
    protected void onInitProcess(String processName) {
    }

    @Override
    protected BusinessModule createComponent() {
        return new BusinessModule(this);
    }

    @Override
    protected void onInitExtras() {
    }

    @Override
    protected void onHandleMessage(Message message) {
    }

    @Override
    protected void onMessageHandled(Message message) {
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException exception, Object tag) {
    }

    @Override
    public String getAppKey() {
        return MODULE_LIST;
    }

    @Override
    public int getBuildType() {
        return 0;
    }

    @Override
    public int getChannelCode() {
        return 0;
    }

    @Override
    public ContextConfig getSession() {
        return session;
    }

    public BusinessModule getBusinessModule() {
        return getComponent();
    }

    @Override
    public UserPreferences getUserPreferences() {
        return preferences;
    }
}
