/*
 * Adapts providePreferences to the Factory interface. Each get() calls the module again and throws
 * NullPointerException rather than return null; the single shared instance comes from the
 * component's scoped wrapper.
 */
package com.norlaRex.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class PreferenceModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  private final PreferenceModule module;

  public PreferenceModule_ProvidePreferencesFactory(PreferenceModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SharedPreferences> create(PreferenceModule module) {
    return new PreferenceModule_ProvidePreferencesFactory(module);
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.providePreferences();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
