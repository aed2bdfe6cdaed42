// Stand-in for the ad service's network adapter class (not served); nothing is fetched. Ad
// requests only name it.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
