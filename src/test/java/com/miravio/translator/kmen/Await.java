package com.miravio.translator.kmen;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper and the fake clock a few ms at a time, so that Retrofit's callbacks and
 * Picasso's dispatcher go on, until the condition holds.
 */
final class Await {

    static void until(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit of 10 s, apart from the looper's fake clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            // Moving the fake clock 5 ms runs delayed main-thread posts. The sleep gives
            // background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
    }
}
