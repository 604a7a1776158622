/*
 * Supplies one CountryDatabaseHelper per component, built from the Context given at construction;
 * the singleton scope makes the component reuse the first instance.
 */
package com.norlaRex.di;

import android.content.Context;

import com.norlaRex.countryList.CountryDatabaseHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {
    private Context context;

    public DatabaseModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    CountryDatabaseHelper provideDatabaseHelper(){
        return new CountryDatabaseHelper(context);
    }
}
