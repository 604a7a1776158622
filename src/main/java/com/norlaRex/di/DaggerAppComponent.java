/*
 * Wires the dependency graph behind AppComponent. Callers chain builder(), databaseModule(...),
 * preferenceModule(...) and build(); the constructor then runs initialize once. Each module
 * factory is wrapped in a ScopedProvider, so the database helper and the preferences are created
 * on their first request and the same instance is then reused for the life of the component. Both
 * members injectors receive the same two providers, so activities and fragments injected by one
 * component share those instances. The inject methods only forward to the matching injector.
 */
package com.norlaRex.di;

import android.content.SharedPreferences;

import com.norlaRex.base.BaseActivity;
import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.CountryDatabaseHelper;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<CountryDatabaseHelper> countryDatabaseHelperProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * The assert runs only when assertions are enabled; build() has already checked both modules
   * before this is reached.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first object that the factory returns, so provideDatabaseHelper
    // runs at most once per component.
    this.countryDatabaseHelperProvider =
        ScopedProvider.create(
            DatabaseModule_ProvideDatabaseHelperFactory.create(builder.databaseModule));

    this.sharedPreferencesProvider =
        ScopedProvider.create(
            PreferenceModule_ProvidePreferencesFactory.create(builder.preferenceModule));

    // The providers must be assigned above before this point, because the injectors capture these
    // references; in the reverse order they would capture nulls. noOp() stands for a supertype
    // that has no members to inject.
    this.baseFragmentMembersInjector =
        com.norlaRex.base.BaseFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            countryDatabaseHelperProvider,
            sharedPreferencesProvider);

    this.baseActivityMembersInjector =
        com.norlaRex.base.BaseActivityMembersInjector.create(
            MembersInjectors.noOp(),
            countryDatabaseHelperProvider,
            sharedPreferencesProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private DatabaseModule databaseModule;

    private PreferenceModule preferenceModule;

    /**
     * The private constructor forces callers through builder().
     */
    private Builder() {}

    /**
     * A missing module fails here with IllegalStateException, not later when a dependency is first
     * requested.
     */
    public AppComponent build() {
      if (databaseModule == null) {
        throw new IllegalStateException("databaseModule must be set");
      }
      if (preferenceModule == null) {
        throw new IllegalStateException("preferenceModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      // A null module is rejected at once, so build() only needs to check for modules that were
      // never set.
      if (databaseModule == null) {
        throw new NullPointerException("databaseModule");
      }
      this.databaseModule = databaseModule;
      return this;
    }

    public Builder preferenceModule(PreferenceModule preferenceModule) {
      if (preferenceModule == null) {
        throw new NullPointerException("preferenceModule");
      }
      this.preferenceModule = preferenceModule;
      return this;
    }
  }
}
