package com.dorlaria.famousdoctor.mvc.adapter;

/**
 * Adapter of the scrolling clinic names; the "mine" tab only declares a field of this type, and
 * the names go to the marquee view as a plain list.
 */
public class HomeTextLoopAdapter {
}
