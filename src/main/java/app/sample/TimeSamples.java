/*
 * Contains sample methods that neither share state nor depend on call order. Date getters each
 * capture the moment of the call, clock checks compare a baseline with later wall-clock readings,
 * failWith methods always end by throwing a RuntimeException around a checked Exception, greeters
 * print a fixed line, and spin methods run ten empty iterations.
 */
package app.sample;

import java.util.Date;

public class TimeSamples {
    public static void greetLoud(String[] args) {
        // args is ignored, so any array or null gives the same single line on standard output.
        System.out.println("Hello");
    }

    public void failWithDrop() {
        try {
            // The catch always runs because the try always throws. Rethrowing with the caught
            // Exception as cause keeps its message Failed reachable through getCause().
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkMonotonic() {
        // The first branch is possible because currentTimeMillis is wall-clock time that can be
        // set backward. Each branch test reads the clock again, so the equality check uses a newer
        // value than the less-than check.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkElapsed() {
        long baseline = System.currentTimeMillis();
        // With baseline 7000, a first read of 7000 and a second of 7000 print the stood-still
        // message; a second read of 7001 prints the forward one.
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkWallclock() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkInterval() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date openDate() {
        // The Date reflects the call time to the millisecond, and every call allocates a new
        // object.
        return new Date();
    }

    public Date currentDeadline() {
        return new Date();
    }

    public Date closeDate() {
        return new Date();
    }

    public Date signalDate() {
        return new Date();
    }

    public void failWithStall() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date holdDate() {
        return new Date();
    }

    public void failWithHalt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetShort(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSoft(String[] args) {
        System.out.println("Hello");
    }

    public static void greetQuiet(String[] args) {
        System.out.println("Hello");
    }

    public static void greetLong(String[] args) {
        System.out.println("Hello");
    }

    public static void greetEcho(String[] args) {
        System.out.println("Hello");
    }

    public void spinFast() {
        // The counter runs 0 to 9 with no body and no field access, so the method has no effect
        // beyond the time spent looping.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLong() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinSlow() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinBrief() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinMid() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
