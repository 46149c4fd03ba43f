/*
 * Static fields that the app shares for preferences, the current workout and cached workout data;
 * only the map is initialized here.
 */
package com.ixdavik;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 
 * Stores all the constants of the app
 *
 */
public class AppConstants {
	
	public static SharedPreferences sPref;
	public static SharedPreferences.Editor editor;
	
	public static String workoutNumber;
	
	/**
	 * One shared instance for the whole app; starts empty, each string key maps to a JSON array.
	 */
	public static HashMap<String, JSONArray> workoutMap = new HashMap<String, JSONArray>();
	
	public static Context context;
}
