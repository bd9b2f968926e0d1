/*
 * Gathers sample methods that do not share state or call each other. The time getters return new
 * Date objects for the current instant, the clock checks compare later readings against one
 * baseline, failWith methods wrap a checked Exception in a RuntimeException and throw it, greeters
 * print Hello, and several loop methods iterate ten times over an empty body.
 */
package app.sample;

import java.util.Date;

public class LoopSamples {
    public static void greetStart(String[] args) {
        // Ignores args entirely, so null or empty arrays are accepted; the output is Hello
        // followed by a line separator.
        System.out.println("Hello");
    }

    public static void greetBeta(String[] args) {
        System.out.println("Hello");
    }

    public static void greetGamma(String[] args) {
        System.out.println("Hello");
    }

    public void checkTickSpan() {
        // The baseline comes from the first call. The if and else-if each fetch their own newer
        // reading, so with baseline 10, reads of 11 then 12 lead to the forward message.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTickRate() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date startTime() {
        // Returns a freshly built Date for the instant of the call, independent of any earlier
        // result.
        return new Date();
    }

    public void checkTickDelay() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date pauseTime() {
        return new Date();
    }

    public void failWithLoop() {
        // The try always throws, and the catch always rethrows, so the method has no normal exit;
        // the RuntimeException carries the original Exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTickOrder() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            // This branch needs the wall clock to have moved backward between readings, which a
            // system time adjustment can cause.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date resumeTime() {
        return new Date();
    }

    public void failWithRetry() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date stopTime() {
        return new Date();
    }

    public static void greetAlpha(String[] args) {
        System.out.println("Hello");
    }

    public void spinOnce() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopStart() {
        // The loop runs exactly ten times with an empty body, and it reads and writes no fields.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopTwice() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopGap() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopSteps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopEnd() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopCount() {
        // The counter is discarded when the loop ends, so the method returns nothing and leaves
        // state as it found it.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopThrice() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
