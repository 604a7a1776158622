/*
 * Holds the app-wide Dagger component in a static field, built in onCreate with database and
 * preference modules bound to the application context. getAppComponent returns null until onCreate
 * has run, and buildAppComponent can build a separate component for any context.
 */
package com.norlaRex.countryList;

import android.app.Application;
import android.content.Context;

import com.norlaRex.di.AppComponent;
import com.norlaRex.di.DaggerAppComponent;
import com.norlaRex.di.DatabaseModule;
import com.norlaRex.di.PreferenceModule;

public class BDApplication extends Application {

    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static AppComponent buildAppComponent(Context context) {
        return DaggerAppComponent.builder()
                .databaseModule(new DatabaseModule(context))
                .preferenceModule(new PreferenceModule(context))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = buildAppComponent(this);
    }
}
