/*
 * Drives the game's analytics calls by passing JSON commands to call(), then checks the lines
 * logged under each tag. Hits are read by position, so each check depends on how many hits the
 * calls before it produced.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Purchase, screen, level and star events. */
public class AnalyticsTest extends GameTest {
    private static List<String> hits() {
        return logs("GoogleAnalytics");
    }

    @Test
    public void purchaseGoesToAppsFlyerInItsCurrencyAndToAnalytics() {
        launch();
        call("{\"function\":\"sendPurchaseEvent\",\"amount\":\"4.99\",\"currency\":\"EUR\",\"orderID\":\"GPA.7\",\"itemName\":\"gem_pack\"}");
        assertTrue(logs("AppsFlyer").contains("event purchase 4.99 EUR key YOUR_APPSFLYER_DEV_KEY"));
        String hit = hits().get(0);
        assertTrue(hit, hit.contains("&ea=Purchase, &ec=In-Game Store, &pa=purchase, &pr1nm=gem_pack, &pr1pr=4.99, &t=event, &ti=GPA.7, &tid=YOUR_GA_TRACKING_ID"));
        // A second purchase with amount 0 must add no hit, so the count stays at the single hit
        // from the first purchase.
        call("{\"function\":\"sendPurchaseEvent\",\"amount\":\"0\",\"currency\":\"EUR\",\"orderID\":\"GPA.8\",\"itemName\":\"gem_pack\"}");
        assertEquals("a zero price sends no hit", 1, hits().size());
    }

    @Test
    public void screenLevelAndStarEventsSendTheirHits() {
        launch();
        call("{\"function\":\"sendScreenViewEvent\",\"screenName\":\"Shop\"}");
        assertTrue(hits().get(0), hits().get(0).contains("&cd=Shop, &t=screenview"));
        call("{\"function\":\"sendLevelEvent\",\"sid\":2,\"level\":7}");
        assertEquals("only every fifth level is sent", 1, hits().size());
        // Level 7 produced nothing, so level 10 is the second hit (index 1) and the star hit that
        // follows is index 2.
        call("{\"function\":\"sendLevelEvent\",\"sid\":2,\"level\":10}");
        assertTrue(hits().get(1), hits().get(1).contains("&ea=Lv10, &ec=Levelup, &el=Server 2, &ev=1, &t=event"));
        call("{\"function\":\"sendStarEvent\",\"sid\":2,\"star\":3}");
        assertTrue(hits().get(2), hits().get(2).contains("&ea=S3, &ec=Star, &el=Server 2, &ev=1, &t=event"));
    }
}
