/*
 * Supplies one OneUpFragment per gallery page from the shared GalleryState, which gives the page
 * count and each page's video URI, and writes the selected page back to that state as pages
 * change.
 */
package com.google.android.apps.motionstills;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.d;
import android.support.v4.view.ViewPager;

public class MotionStillsPagerAdapter extends d implements ViewPager.OnPageChangeListener {
  private static final String TAG = MotionStillsPagerAdapter.class.getSimpleName();
  private GalleryState galleryState = GalleryState.getInstance();

  public MotionStillsPagerAdapter(FragmentManager fm) {
    super(fm);
    // The gallery state's pager must already exist when this adapter is built.
    this.galleryState.getPager().addOnPageChangeListener(this);
  }

  @Override
  public final Fragment a(int position) {
    // A fresh fragment each time, given its page's video URI string and position.
    OneUpFragment result = new OneUpFragment();
    result.setVideoPath(this.galleryState.getVideoForPage(position).getUriString());
    result.setPosition(position);
    return result;
  }

  @Override
  public int getCount() {
    return this.galleryState.getPageCount();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "";
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    GalleryState.getInstance().setSelectedIndex(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE marks every item as changed, so after a data-set change the pager rebuilds
    // each page's fragment rather than keeping old ones.
    return POSITION_NONE;
  }
}
