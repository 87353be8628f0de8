/*
 * Holds a static helper that returns the default display's width in pixels, plus a tab-string
 * constant and a locale field.
 */
package com.brivatia.paomianfan.utils.view.custom;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class CommonUtils {
    public final static String SPACE = "\t\t\t";
    private static Locale sLocale = Locale.CHINESE;
	
	/**
	 * Returns 0 for a null context; otherwise the current default display width, which changes
	 * with orientation.
	 */
	public static int getWindowWidth(Context context) {
		int width = 0;
		if(context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
            DisplayMetrics dm = new DisplayMetrics();  
            wm.getDefaultDisplay().getMetrics(dm); 
            width = dm.widthPixels;

        }
		return width;
	}

}
