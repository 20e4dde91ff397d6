/*
 * Parses command strings of the form name|argument and turns known names into intents: three
 * ADActivity forms, or a view intent for a uri. Commands come bare or prefixed with
 * Parameter.cmdUrl, which is stripped first. Intents start from the set activity when there is
 * one, otherwise from the context as a new task.
 */
package com.alteto.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alteto.ADActivity;
import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

/**
 * 執行廣告頁(以 Parameter.cmdUrl 開頭的連結)或按鈕送來的指令 "名稱|參數".
 */
public class HodoCmd {
    private final Context context;
    private Activity activity;

    public HodoCmd(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Runs the command, with or without the cmdUrl prefix; false when it is not a known one. */
    public boolean parserCmd(String cmd) {
        ReLog.d("HodoCmd", "parserCmd " + cmd);
        if (cmd == null) {
            return false;
        }
        if (cmd.startsWith(Parameter.cmdUrl)) {
            cmd = cmd.substring(Parameter.cmdUrl.length());
        }
        int bar = cmd.indexOf('|');
        // Only the first bar splits, so "openWebAdView|a|b" gives the name openWebAdView and the
        // argument "a|b".
        String name = bar < 0 ? cmd : cmd.substring(0, bar);
        // With no bar, the whole string is the name and the argument is empty.
        String argument = bar < 0 ? "" : cmd.substring(bar + 1);
        Intent intent;
        if (name.equals("openVideoAdView")) {
            intent = ADActivity.intent(context, "video", argument);
        } else if (name.equals("openWebAdView")) {
            intent = ADActivity.intent(context, "web", argument);
        } else if (name.equals("openXmlVideoAdView")) {
            intent = ADActivity.intent(context, "xml_video", argument);
        } else if (name.equals("openUrl")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(argument));
        } else {
            // Unknown names start nothing.
            return false;
        }
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }
}
