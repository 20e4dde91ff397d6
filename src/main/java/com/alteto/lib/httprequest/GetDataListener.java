/*
 * Callbacks for a GetData request, run on the main thread with the finished request.
 */
package com.alteto.lib.httprequest;

/**
 * GetData 請求的結果, 在主執行緒收到.
 */
public interface GetDataListener {
	void onGetData(GetData getData);

	void onFailed(GetData getData);
}
