/*
 * Checks and prepares filesystem paths, turning every failure into false instead of an exception.
 * One method makes a single-level directory under a parent and confirms it is writable. Another
 * creates an empty file when absent and confirms it is writable, and the third only tests
 * existence. A null or empty path yields false without touching the disk.
 */
package com.altemex.smartlib;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileUtil {
    private static String TAG = "";

    public static boolean ensureWritableDir(File parentDir, String folderName) {
        boolean b = false;
        Lock lock = new ReentrantLock();
        lock.lock();
        try{
            File fp = new File(parentDir, folderName);
            if (fp != null) {
                if (!fp.exists()) {
                    // mkdir creates only the last level, so a missing parentDir makes it fail; its
                    // result is not checked, and the failure shows only through the exists and
                    // canWrite test below.
                    fp.mkdir();
                }
                if (fp.exists() && fp.canWrite()) {
                    b = true;
                } else {
                    b = false;
                }
            } else {
                b = false;
            }
        }catch(Exception ex){
            b = false;
        }finally {
            lock.unlock();
        }
        return b;
    }
    public static boolean ensureWritableFile(String fullFileName) {
        boolean b = false;
        if (fullFileName != null) {
            try {
                if (!fullFileName.isEmpty()) {
                    File fp = new File(fullFileName);
                    if (fp != null) {
                        if (fp.exists()) {
                            if (fp.canWrite()) {
                                b = true;
                            } else {
                                b = false;
                            }
                        } else {
                            // createNewFile throws when the parent directory is missing or cannot
                            // be written, and the catch turns that into false; on success the new
                            // file is empty.
                            fp.createNewFile();
                            if (fp.canWrite()) {
                                b = true;
                            } else {
                                b = false;
                            }
                        }
                    } else {
                        b = false;
                    }
                } else {
                    b = false;
                }
            } catch (Exception ex) {
                b = false;
            }
        }
        return b;
    }
    public static boolean fileExists(String fullFileName) {
        // True only for a non-null, non-empty path that exists; a directory counts as existing
        // too.
        boolean b = false;
        if (fullFileName != null) {
            try {
                if (!fullFileName.isEmpty()) {
                    File fp = new File(fullFileName);
                    if (fp != null) {
                        if (fp.exists()) {
                            b = true;
                        } else {
                            b = false;
                        }
                    } else {
                        b = false;
                    }
                } else {
                    b = false;
                }
            } catch (Exception ex) {
                b = false;
            }
        }
        return b;
    }
}
