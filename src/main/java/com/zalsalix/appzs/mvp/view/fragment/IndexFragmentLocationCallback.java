package com.zalsalix.appzs.mvp.view.fragment;

import com.zalsalix.appzs.util.LocationHelper;

/**
 * Location callback: when the fix completes, it retries the same mapType through interMap, so
 * the permission is checked again.
 */
class IndexFragmentLocationCallback implements LocationHelper.Callback {
   final IndexFragment fragment;
   final String mapType;

   IndexFragmentLocationCallback(IndexFragment fragment, String mapType) {
      this.fragment = fragment;
      this.mapType = mapType;
   }

   @Override
   public void onComplete() {
      IndexFragment.callInterMap(this.fragment, this.mapType);
   }
}
