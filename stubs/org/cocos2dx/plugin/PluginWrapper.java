/*
 * Stand-in for the cocos2d-x plug-in framework's PluginWrapper: it keeps the context and the GL
 * view it is given and runs tasks on the main thread.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {

    private static Context context;
    private static GLSurfaceView glSurfaceView;

    public static void init(Context context) {
        PluginWrapper.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
