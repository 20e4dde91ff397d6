/*
 * Reports whether the device looks like an emulator by running getprop ro.kernel.qemu in a child
 * process and reading the first line it prints. Exactly 1 means emulator; any other value, no
 * output or any failure means not. The streams are closed and the process is destroyed on every
 * path.
 */
package com.altemex.smartlib;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class EmulatorDetector {
    private static String TAG = "";
    private static int bitMask(int index) {
        int remap = 7 - (index % 8);
        return 1 << remap;
    }
    public static boolean isEmulator() {
        boolean b = false;
        bitMask(3);

        Process process = null;
        DataOutputStream os = null;
        BufferedReader ins = null;
        try {
            String cmdline = "getprop ro.kernel.qemu";
            process = Runtime.getRuntime().exec(cmdline);
            os = new DataOutputStream(process.getOutputStream());
            // Output is decoded as GBK, which agrees with ASCII for the digit expected here.
            ins = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), "GBK"));
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            try {
                // Empty output makes readLine return null, and Integer.valueOf then throws, so the
                // inner catch returns false; 0 or non-numeric text also ends as false.
                String result = ins.readLine();
                int retcode = Integer.valueOf(result);
                if (retcode == 1) {
                    b = true;
                } else {
                    b = false;
                }
            } catch (Exception e) {
                b = false;
            }
        } catch (Exception ex) {
            b = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (ins != null) {
                    ins.close();
                }
            } catch (Exception e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return b;
    }
}
