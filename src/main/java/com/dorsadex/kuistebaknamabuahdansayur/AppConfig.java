/*
 * Holds app-wide strings as static fields: a version label, the package name, a store address
 * built from it, and ad unit identifiers for each screen plus two rewarded ones. Being
 * package-private and non-final, any class in this package can read or reassign them.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

class AppConfig {
    static String version = "v1.4.5";
    static String packageName = "com.dorsadex.kuistebaknamabuahdansayur";
    /**
     * Built once when the class initializes, so reassigning packageName afterwards leaves this
     * value unchanged.
     */
    static String playStoreUrl = "https://play.google.com/store/apps/details?id="+packageName;

    static String adAppId = "YOUR_ADMOB_APP_ID";
    static String adUnitBannerMain = "YOUR_AD_UNIT_ID_BANNER_MAIN";
    static String adUnitInterstitialMain = "YOUR_AD_UNIT_ID_INTERSTITIAL_MAIN";

    static String adUnitBannerGame = "YOUR_AD_UNIT_ID_BANNER_GAME";
    static String adUnitInterstitialGame = "YOUR_AD_UNIT_ID_INTERSTITIAL_GAME";

    static String adUnitBannerResult = "YOUR_AD_UNIT_ID_BANNER_RESULT";
    static String adUnitInterstitialResult = "YOUR_AD_UNIT_ID_INTERSTITIAL_RESULT";

    static String adUnitBannerSettings = "YOUR_AD_UNIT_ID_BANNER_SETTINGS";
    static String adUnitInterstitialSettings = "YOUR_AD_UNIT_ID_INTERSTITIAL_SETTINGS";

    static String REWARDED_QUIZ_ID = "YOUR_AD_UNIT_ID_REWARDED_QUIZ";
    static String REWARDED_DEFAULT_ID = "YOUR_AD_UNIT_ID_REWARDED_DEFAULT";
}
