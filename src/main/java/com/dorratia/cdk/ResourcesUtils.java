/*
 * Turns a resource name into its id within the app's own package and reads strings by name;
 * getIdentifier returns 0 for a name that does not exist.
 */
package com.dorratia.cdk;

import android.content.Context;

/**
 * Looks the app's resources up by name, so that the SDK layer needs no R class.
 */
public class ResourcesUtils {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * An unknown name gives id 0, and getString(0) throws Resources.NotFoundException rather than
     * returning null.
     */
    public static String getStringFromRes(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }
}
