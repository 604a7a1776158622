/*
 * Dagger members injector for BaseFragment. It stores the superclass injector and two providers.
 * injectMembers runs the superclass injection first and then assigns countryRepository and
 * preferences from a get call on each provider. The static create method builds an injector
 * exactly as the constructor does.
 */
package com.norlaRex.base;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.norlaRex.countryList.CountryDatabaseHelper;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> superInjector;
  private final Provider<CountryDatabaseHelper> countryRepositoryProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public BaseFragmentMembersInjector(
      MembersInjector<Fragment> superInjector,
      Provider<CountryDatabaseHelper> countryRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These asserts are checked only when Java assertions are enabled, so normally the arguments
    // are stored as given.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert countryRepositoryProvider != null;
    this.countryRepositoryProvider = countryRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null target fails right away with a named message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injection points declared on Fragment are filled before this class's own two fields.
    superInjector.injectMembers(instance);
    instance.countryRepository = countryRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> superInjector,
      Provider<CountryDatabaseHelper> countryRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new BaseFragmentMembersInjector(
        superInjector, countryRepositoryProvider, preferencesProvider);
  }
}
