/*
 * Holds one app-wide video address as a public static string constant.
 */
package com.dorlaria.famousdoctor;

public class Constant {
    public static final String videoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
}
