package com.norrevan.dermawan.helper;

/**
 * Counters that throttle interstitials across the whole process.
 */
public class Constant {
    private static final int jedaIklan = 2; // setiap kita IKLAN ke dua, tiga, dst
    private static int counterIklan = -1;
    public static int tampilRateKontenKe = 2;

    public static boolean bolehTampilkanIklanNext() {
        // Counter starts at -1: calls give -1, 0, 1, 2…; -1 % 2 is -1, so the results run false,
        // true, false, true.
        return counterIklan++ % jedaIklan == 0; // hitung kelipatannya
    }

    private static final int jedaIklanBack = 2; // setiap kita IKLAN ke dua, tiga, dst
    private static int counterIklanBack = -1;

    public static boolean bolehTampilkanIklanBack() {
        // Same sequence as the "next" counter, counted on its own.
        return counterIklanBack++ % jedaIklanBack == 0; // hitung kelipatannya
    }
}
