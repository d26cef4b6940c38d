/*
 * Keeps the paywall texts and the chosen plan in static fields that the splash screen sets and
 * SalesPageActivity reads through the getters, so every caller sees the same values for the life
 * of the process. Each starts as the empty string, so a page shown before the splash sets them
 * shows blank texts and the monthly plan.
 */
package com.obvano.mememaker.app.Utils;

import com.obvano.mememaker.app.Main.RateBaseActivity;

/**
 * Holds the paywall texts that the splash screen takes from Remote Config, and answers the
 * purchase state from RateBaseActivity.sEnabled.
 */
public final class AppUtils {
    /**
     * SalesPageActivity checks this for exactly "week"; the initial "" or any other value selects
     * the monthly plan.
     */
    private static String selectedPlan = "";
    private static String purchaseMonthTitle = "";
    private static String purchaseWeekTitle = "";
    private static String purchaseSubTitle = "";
    private static String purchaseSubTitle2 = "";
    private static String makeAppFree = "";
    private static String purchaseDescription = "";
    private static String purchaseHeading1 = "";
    private static String purchaseHeading2 = "";
    private static String purchaseHeading3 = "";

    private AppUtils() {
    }

    /**
     * Both checks return the same flag, which applyPurchase sets for any owned product but the
     * half version; neither reads skuType, so an owner of only the meme layouts counts as neither
     * subscribed nor premium.
     */
    public static boolean isSubscribed() {
        return RateBaseActivity.sEnabled;
    }

    public static boolean isPremiumUser() {
        return RateBaseActivity.sEnabled;
    }

    public static String getSelectedPlan() {
        return selectedPlan;
    }

    /**
     * The value is stored unchecked; a null here fails the "week" test, so the monthly plan is
     * shown.
     */
    public static void setSelectedPlan(String value) {
        selectedPlan = value;
    }

    public static String getPurchaseMonthTitle() {
        return purchaseMonthTitle;
    }

    public static void setPurchaseMonthTitle(String value) {
        purchaseMonthTitle = value;
    }

    public static String getPurchaseWeekTitle() {
        return purchaseWeekTitle;
    }

    public static void setPurchaseWeekTitle(String value) {
        purchaseWeekTitle = value;
    }

    public static String getPurchaseSubTitle() {
        return purchaseSubTitle;
    }

    public static void setPurchaseSubTitle(String value) {
        purchaseSubTitle = value;
    }

    public static String getPurchaseSubTitle2() {
        return purchaseSubTitle2;
    }

    public static void setPurchaseSubTitle2(String value) {
        purchaseSubTitle2 = value;
    }

    public static void setMakeAppFree(String value) {
        makeAppFree = value;
    }

    public static String getPurchaseDescription() {
        return purchaseDescription;
    }

    public static void setPurchaseDescription(String value) {
        purchaseDescription = value;
    }

    public static String getPurchaseHeading1() {
        return purchaseHeading1;
    }

    public static void setPurchaseHeading1(String value) {
        purchaseHeading1 = value;
    }

    public static String getPurchaseHeading2() {
        return purchaseHeading2;
    }

    public static void setPurchaseHeading2(String value) {
        purchaseHeading2 = value;
    }

    public static String getPurchaseHeading3() {
        return purchaseHeading3;
    }

    public static void setPurchaseHeading3(String value) {
        purchaseHeading3 = value;
    }
}
