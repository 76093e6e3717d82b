/*
 * Constants of this game build; the login test checks zoneKey.
 */
package com.dorratia.f1.yh;

public class ComConst {
    /** The game's zone, sent to JS with each login. */
    public static final String zoneKey = "f1_yh";
}
