/*
 * Replacement for the support library's state pager adapter over framework fragments (not
 * served): one fragment per page, made by a(int), kept while its page is near, removed and its
 * state saved when it goes, restored when the page comes back.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages of framework fragments; a fragment that leaves is removed and its state kept. */
public abstract class d extends PagerAdapter {
  private final FragmentManager fragmentManager;
  private final ArrayList<Fragment> fragments = new ArrayList<>();
  private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
  private FragmentTransaction transaction;
  private Fragment primary;

  public d(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  /** The fragment for the page at the position. */
  public abstract Fragment a(int position);

  @Override
  public void startUpdate(ViewGroup container) {}

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (fragments.size() > position && fragments.get(position) != null) {
      return fragments.get(position);
    }
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    Fragment fragment = a(position);
    if (savedStates.size() > position && savedStates.get(position) != null) {
      fragment.setInitialSavedState(savedStates.get(position));
    }
    while (fragments.size() <= position) {
      fragments.add(null);
    }
    fragment.setMenuVisibility(false);
    fragment.setUserVisibleHint(false);
    fragments.set(position, fragment);
    transaction.add(container.getId(), fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    while (savedStates.size() <= position) {
      savedStates.add(null);
    }
    savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
    if (position < fragments.size()) {
      fragments.set(position, null);
    }
    transaction.remove(fragment);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment != primary) {
      if (primary != null) {
        primary.setMenuVisibility(false);
        primary.setUserVisibleHint(false);
      }
      fragment.setMenuVisibility(true);
      fragment.setUserVisibleHint(true);
      primary = fragment;
    }
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      transaction.commitAllowingStateLoss();
      transaction = null;
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }
}
