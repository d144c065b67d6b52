/*
 * Two no-argument callbacks, one for fetch success and one for failure.
 */
package com.jalsavio.android.searchsong;

public interface InterstitialFetcher {

    void onFetchSuccess();
    void onFetchFailure();
}
