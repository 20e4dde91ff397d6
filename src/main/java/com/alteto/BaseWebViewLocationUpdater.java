/*
 * Runnable that asks the BaseWebView's postData to update its location when run.
 */
package com.alteto;

final class BaseWebViewLocationUpdater implements Runnable {

    final BaseWebView view;

    BaseWebViewLocationUpdater(BaseWebView parent){
        view = parent;
    }

    public final void run() {
        view.postData.updateLocation();
    }
}
