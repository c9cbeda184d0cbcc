/*
 * Extends Application without adding behavior; onCreate only calls the superclass.
 */
package com.talvavia.rhsdk;

import android.app.Application;

public class ShunBSDKApplication extends Application {
    @Override
    public void onCreate() {
       super.onCreate();
    }

}
