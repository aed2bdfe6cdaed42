package com.dorsadex.kuistebaknamabuahdansayur;

/**
 * Application module for the image loading library.
 */
public final class ImageAppModule extends com.a.a.e.a_2{ }
