package com.dorvarel.ring.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.ui.activity.login.LoginActivity;

/**
 * Guards the actions that need a user: true when one is logged in, else opens the login screen.
 */
public class LoginChecker {

    public static boolean requireLogin(Context context) {
        if (CommonUtils.isLoggedIn(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
