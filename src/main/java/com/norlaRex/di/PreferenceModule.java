/*
 * Supplies the default SharedPreferences for the Context given at construction; the singleton
 * scope makes the component hand every injection target the same instance.
 */
package com.norlaRex.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PreferenceModule {
    private Context context;

    public PreferenceModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    SharedPreferences providePreferences(){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
