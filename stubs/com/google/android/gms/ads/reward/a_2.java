// Stand-in for the ad service's reward item (not served); nothing is fetched. What a rewarded
// video ad hands out.
package com.google.android.gms.ads.reward;

public class a_2 {
}
