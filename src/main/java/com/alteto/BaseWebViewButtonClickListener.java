/*
 * Click handler for the sound button created by BaseWebViewHandler; it asks the handler's
 * BaseWebView to toggle sound and discards any exception.
 */
package com.alteto;

import android.view.View;

final class BaseWebViewButtonClickListener implements View.OnClickListener {

    final BaseWebViewHandler handler;

    BaseWebViewButtonClickListener (BaseWebViewHandler parent) {
        handler = parent;
    }

    public final void onClick(View v) {
        try {
            handler.view.toggleSound();
        } catch (Exception exception) {
        }
    }
}
