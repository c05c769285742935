package com.dorlaria.famousdoctor.bean;

/**
 * A clinic found for a department and area.
 */
public class HospicalPlaceData {
}
