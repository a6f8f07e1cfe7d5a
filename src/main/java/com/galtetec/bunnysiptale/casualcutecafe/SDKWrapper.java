/*
 * Hands the activity's lifecycle to the app's SDKs. This app has no further SDK behind it, so each
 * event is only logged; the context and GL view handed over are kept until onDestroy.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * One shared object: getInstance creates it on the first call and returns the same one after.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";
    private static SDKWrapper mInstance;

    private Context mContext;
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        // init and setGLSurfaceView both write mContext, so whichever runs last decides it.
        mContext = context;
        Log.i(TAG, "init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
        Log.i(TAG, "setGLSurfaceView");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onDestroy() {
        // Drops the references to the activity and its view; both stay null until init or
        // setGLSurfaceView runs again.
        mGLSurfaceView = null;
        mContext = null;
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged as "onActivityResult <requestCode> <resultCode>" without data; RESULT_OK prints
        // as -1, as AppActivityTest expects.
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        // The Intent is logged through its toString; a null intent prints as null.
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }
}
