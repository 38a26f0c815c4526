package com.dorvarel.ring.ui.activity;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;

/**
 * The running application's business module and user preferences, for the start and main screens.
 */
class BusinessProvider {

    static BusinessModule getBusinessModule() {
        return application().getBusinessModule();
    }

    static UserPreferences getUserPreferences() {
        return application().getUserPreferences();
    }

    private static MainApplication application() {
        return (MainApplication) MainApplication.getInstance();
    }
}
