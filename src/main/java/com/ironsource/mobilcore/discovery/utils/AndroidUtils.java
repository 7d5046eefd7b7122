/*
 * Static helpers for the Android layer: API-level checks, showing or hiding the soft keyboard
 * through the application context's input method service, starting AsyncTasks on an executor
 * chosen by API level, and boxing or unboxing int arrays.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ironsource.mobilcore.discovery.DiscoveryApplication;

public class AndroidUtils {

	public static boolean isApiLevelAtLeast(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}

    public static final void showKeyboard() {
    	InputMethodManager imm =
        		(InputMethodManager)DiscoveryApplication.getAppContext().getSystemService(
        			      Context.INPUT_METHOD_SERVICE);
        	// SHOW_FORCED toggles, so calling this while the keyboard is already showing hides it
        	// instead.
        	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static final void hideKeyboard(View editText) {
    	if (editText != null) {
    		InputMethodManager inputManager = (InputMethodManager) DiscoveryApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
    		// The view only supplies its window token, and a null view is silently ignored.
    		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    	}
    }
    
    public static <G,R> void executeTask(AsyncTask<Void, G, R> task) {
    	executeTask(task, (Void[]) null);
    }
    
    @SuppressLint("NewApi")
	public static <P,G,R> void executeTask(AsyncTask<P, G, R> task, P... params) {
    	// executeOnExecutor exists only from Honeycomb on, and the thread pool there lets tasks
    	// run in parallel; older devices fall back to execute.
    	if (isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
        	task.execute(params);
		}
    }
    
    public static Integer[] toIntegerArray(int [] arr){
        Integer ret [] = new Integer[arr.length];
        int i = 0;
        for(int v : arr){
            ret[i++] = Integer.valueOf(v);
        }
        return ret;
    }

	
	public static int[] toIntArray(Integer[] arr) {
		int ret[] = new int[arr.length];
		int i = 0;
		// A null element throws NullPointerException when it is unboxed here.
		for(int v : arr){
			ret[i++] = v;
		}
		return ret;
	}
}
