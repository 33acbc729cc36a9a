package com.google.ads;

/**
 * Stand-in for the ad service's request, which is not in this repository: a generic request with
 * nothing to set.
 */
public class AdRequest {
}
