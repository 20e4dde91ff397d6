/*
 * Callback that FrontCoverTimmer invokes on its worker thread when a countdown expires.
 */
package com.alteto.lib.verify.frontcover;

public  interface FrontCoverTimmerListener {
	public void onAlert();
}
