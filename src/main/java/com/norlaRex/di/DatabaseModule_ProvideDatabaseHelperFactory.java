/*
 * Adapts the module's provider method to the Factory interface. Each get() asks the module for a
 * new helper and throws NullPointerException instead of returning null. Caching is done by the
 * component's scoped wrapper, not here, so calling get() directly creates a fresh helper every
 * time.
 */
package com.norlaRex.di;

import com.norlaRex.countryList.CountryDatabaseHelper;

import dagger.internal.Factory;

public final class DatabaseModule_ProvideDatabaseHelperFactory implements Factory<CountryDatabaseHelper> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDatabaseHelperFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<CountryDatabaseHelper> create(DatabaseModule module) {
    return new DatabaseModule_ProvideDatabaseHelperFactory(module);
  }

  @Override
  public CountryDatabaseHelper get() {
    CountryDatabaseHelper provided = module.provideDatabaseHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
