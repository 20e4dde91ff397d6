/*
 * Turns a BaseWebView's page loads into banner listener callbacks. onPageStarted arms the flags.
 * shouldOverrideUrlLoading sends command URLs to hodoCmd and reloads plain links itself.
 * onPageFinished reports a finish or no ad once a load ends with no pending redirect. The flags
 * loadingFinished, redirect, startPage and noAdReceived are shared by all these callbacks, so the
 * order in which the WebView calls them decides the outcome.
 */
package com.alteto;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

final class BaseWebViewClient extends WebViewClient {

    final BaseWebView webView;

    /**
     * True when no load is in flight; it starts as true so that a link overridden before any load
     * is not counted as a redirect.
     */
    boolean loadingFinished = true;

    /**
     * Set when a link is overridden while a load is still running; the next finished page then
     * clears it instead of reporting.
     */
    boolean redirect = false;

    /**
     * Set on each page start and cleared by the first finish after it, so each start produces at
     * most one report.
     */
    boolean startPage = false;

    /**
     * Marks that the disable URL was seen during navigation; cleared at every page start.
     */
    boolean noAdReceived = false;

    BaseWebViewClient(BaseWebView parent) {
        webView = parent;
    }

    @Override
    public void onPageFinished(WebView view, String str) {
        ReLog.d("webbb", webView.logTag + "onPageFinished url=" + str);
      // Reaching the disable URL means no ad: the error is reported at once and the normal finish
      // logic is skipped.
      if (str.equals("appscheme://service.example/disable")) {
          noAdReceived=true;
          if (webView.bannerListener != null)
              webView.bannerListener.onError("no ad");
      } else {

        super.onPageFinished(view, str);
        try {

            ReLog.d("webbb", "isStartPage="+startPage);

            if (startPage && webView.bannerListener != null) {
                 startPage = false;
                 ReLog.d("webbb",webView.logTag+" redirect="+redirect);
                 // Trace: page A starts, a link B is overridden while A loads (redirect set), and
                 // A finishes, which clears redirect without reporting. B then starts, and when B
                 // finishes with redirect false, onFinish is called.
                 if (!redirect) {
                     loadingFinished = true;
                 }
                 if (loadingFinished && !redirect) {
                     ReLog.w("webbb",webView.logTag+"IT HAS FINISHED");
                     if (noAdReceived) {
                         ReLog.d("webbb",webView.logTag+"bannerListener.onError()");
                         webView.bannerListener.onError("no ad");
                     } else {
                         ReLog.d("webbb",webView.logTag+"bannerListener.onFinish()");
                         webView.bannerListener.onFinish();
                         webView.invalidate();
                     }
                 } else {
                     redirect = false;
                 }


            }

        } catch (Exception exception) {
            ReLog.e("webbb",webView.logTag+"onPageFinished e="+exception);
        }
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        ReLog.w("webbb", webView.logTag + " onPageStarted url=" + url);
        ReLog.d("frontCoverAdLayout/web", webView.logTag + " url" + url);
        ReLog.d("frontCoverAdLayout/web", webView.logTag + " getParamsStr()=" + url);
        super.onPageStarted(view, url, favicon);

        startPage = true;
        loadingFinished = false;
        noAdReceived = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The error description is passed on as the message; the flags are left untouched.
        if (webView.bannerListener != null)
            webView.bannerListener.onError(description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        ReLog.i("webbb",
                webView.logTag + "shouldOverrideUrlLoading=" + url);
        ReLog.w("webbb", webView.logTag + "isPaused=" + webView.isPaused);

        try {
            // While paused nothing is handled, but true is still returned, so the WebView does not
            // load the URL.
            if (!webView.isPaused) {
                if (url.equals("appscheme://service.example/disable")) {

                    noAdReceived=true;
                }

                // A URL with xxtime= after its first character opens the interstitial only on
                // banner type 5 and only when neither interstitial flag is set.
                if(url.indexOf("xxtime=")>0){
                        if(webView.now_bannerType==5){
                            if(!Parameter.isInter_Normal&&!Parameter.isInter_Video){
                                webView.openInterNormal(url);
                            }
                        }
                }
                // When cmdUrl appears after the start, the text from it onward goes to hodoCmd.
                // When cmdUrl is the prefix, only the text after it goes. In both cases the
                // parser's result is returned to the WebView.
                if (url.indexOf(Parameter.cmdUrl) > 0) {
                    String str = url.substring(url.indexOf(Parameter.cmdUrl));
                    return webView.hodoCmd.parserCmd(str);
                } else if (url.startsWith(Parameter.cmdUrl)) {
                    String tempurl = url.substring(Parameter.cmdUrl.length(), url.length());
                    ReLog.d("cmdfromserver", tempurl);
                    return webView.hodoCmd.parserCmd(tempurl);
                } else {
                    ReLog.d("webbb", "跳轉網址中沒有scheme.....>>>單純圖片");
                    ReLog.d("webbb", "loadingFinished=" + loadingFinished);
                    // For a plain link during an unfinished load, the link is flagged as a
                    // redirect. Type 5 reports a failure to adView instead of loading the link.
                    if (!loadingFinished) {
                        redirect = true;
                    }
                    loadingFinished = false;
                    if (webView.now_bannerType != 5)
                        webView.webView.loadUrl(url);
                    else
                        webView.adView.hodoFailed("Interstitial ad request failed");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Returning false after an exception lets the WebView load the URL itself.
            return false;
        }
        return true;
    }

}
