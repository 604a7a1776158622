/*
 * Declares the singleton-scoped injector, built from the database and preference modules, that
 * fills dependencies into base activities and fragments.
 */
package com.norlaRex.di;

import com.norlaRex.base.BaseActivity;
import com.norlaRex.base.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DatabaseModule.class, PreferenceModule.class
})

public interface AppComponent {
    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);
}
