package com.dorvarel.ring.business;

import com.dorvarel.ring.business.action.RingRequestService;
import com.dorvarel.ring.business.action.TaskMarkPool;
import com.dorvarel.ring.business.cache.CacheManager;
import com.dorvarel.ring.business.service.impl.BLocalService;
import com.dorvarel.ring.business.service.impl.NetworkService;
import com.dorvarel.ring.business.service.impl.RequestFactory;
import com.gallafen.AMApplication;
import com.gallafen.ComponentFactory;

/**
 * The application's component: the request service the screens call, the task marks of the calls
 * and the caches their results land in. One per application instance.
 */
public class BusinessModule extends ComponentFactory {

    private final TaskMarkPool taskMarkPool = new TaskMarkPool();
    private final CacheManager cacheManager = new CacheManager();
    private RingRequestService serviceWrapper;

    public BusinessModule(AMApplication application) {
        super(application);
    }

    public AMApplication getAMApplication() {
        return application;
    }

    /**
     * Built on first use: RequestFactory reads the device config, which the application holds only
     * once createComponent has returned this module.
     */
    public synchronized RingRequestService getServiceWrapper() {
        if (serviceWrapper == null) {
            NetworkService networkService = new NetworkService(application, new RequestFactory());
            serviceWrapper = new RingRequestService(this, new BLocalService(networkService, this));
        }
        return serviceWrapper;
    }

    public TaskMarkPool getTaskMarkPool() {
        return taskMarkPool;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }
}
