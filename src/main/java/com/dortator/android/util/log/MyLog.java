/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.dortator.android.util.log;

import android.util.Log;

public class MyLog {

    private static boolean isOpen = true;

    public static void open(){
        isOpen =  true;
    }

    public static void d(String tag, String content){
        Log.d(tag, content);
    }


}
