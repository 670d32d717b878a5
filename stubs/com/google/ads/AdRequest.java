package com.google.ads;

/**
 * Plain stand-in for the AdMob SDK's ad request; no network.
 */
public class AdRequest {
}
