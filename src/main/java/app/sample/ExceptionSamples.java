/*
 * Collects stand-alone methods with no shared state. Some return fresh Date stamps; several print
 * one of three messages after comparing the clock with itself; the failWith group always ends in
 * an unchecked exception that wraps a checked one; the rest print a greeting or run empty loops.
 * Any of them can be called alone.
 */
package app.sample;

import java.util.Date;

public class ExceptionSamples {
    public Date sampleDate() {
        // The returned Date holds the millisecond at construction, and each call builds a separate
        // instance.
        return new Date();
    }

    public void checkOffset() {
        // The first reading is the reference. Later reads can only be equal, larger or, after a
        // wall-clock step back, smaller.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithAlert() {
        try {
            // Control always reaches the catch block, so the method ends abruptly with a
            // RuntimeException whose getCause() is an Exception with the message Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date stampDate() {
        return new Date();
    }

    public void failWithIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkPeriod() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTrend() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkSkew() {
        // The three branches cover every outcome of the readings, so exactly one message prints
        // per call.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkDrift() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithProblem() {
        try {
            // Wrapping turns the checked exception into an unchecked one. A caller can still reach
            // the original through getCause().
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkRange() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkSpeed() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetCommon(String[] args) {
        // The args parameter is ignored, so passing null is allowed; the only effect is one line
        // on standard output.
        System.out.println("Hello");
    }

    public static void greetPlain(String[] args) {
        System.out.println("Hello");
    }

    public void spinSpan() {
        // The loop runs ten empty iterations, and the method returns without changing any state.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinHalt() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinRing() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinNext() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLap() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLast() {
        // The loop variable is local and never read, so this method leaves no result.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinMark() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
