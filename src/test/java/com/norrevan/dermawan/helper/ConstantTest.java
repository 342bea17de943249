/*
 * Each counter in Constant, starting from fresh class state, answers false, then true, alternating
 * independently of the other.
 */
package com.norrevan.dermawan.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstantTest {
    @Test
    public void everySecondScreenLoadsEachInterstitial() {
        for (boolean expected : new boolean[]{false, true, false, true}) {
            assertEquals(expected, Constant.bolehTampilkanIklanNext());
            assertEquals(expected, Constant.bolehTampilkanIklanBack());
        }
    }
}
