/*
 * Loads the DMC60CDriver native library once, during class initialization, and exits the JVM with
 * status 1 if loading fails.
 */
package com.lansanex;

public class DMC60CJNIWrapper {
    static boolean libraryLoaded = false;
    static {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("DMC60CDriver");
            } catch ( final UnsatisfiedLinkError e ) {
                e.printStackTrace();
                System.exit(1);
            }
            libraryLoaded = true;
        }
    }
}
