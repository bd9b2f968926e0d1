/*
 * Holds independent helpers that share no fields: greeters that print a fixed line, getters that
 * stamp the current time, checks that compare successive wall-clock readings, methods that always
 * throw a wrapped exception, and empty counting loops. No method calls another, so they may run in
 * any order and any number of times.
 */
package app.sample;

import java.util.Date;

public class DateSamples {
    /**
     * args is never read, so a null or empty array behaves the same; each call writes Hello and
     * the line separator to standard output.
     */
    public static void sayHelloThere(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public Date dueDate() {
        // Each call makes a new Date from the clock at that moment, so two calls in the same
        // millisecond give equal values.
        return new Date();
    }

    public Date startDate() {
        return new Date();
    }

    public Date endDate() {
        return new Date();
    }

    public void checkClockTick() {
        // Each test below reads the clock again instead of reusing one second reading. With a
        // baseline of 1000, reads of 1000 and then 1001 fail both tests and print the forward
        // message.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date pastDate() {
        return new Date();
    }

    public void checkClockSkew() {
        long baseline = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, so a system time change between readings can
        // lead into the first branch.
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date futureDate() {
        return new Date();
    }

    public void checkClockStep() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockRate() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockJump() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date expiryDate() {
        return new Date();
    }

    public void failWithWrap() {
        try {
            // The checked Exception is caught straight away and rethrown unchecked with itself as
            // the cause. The method never returns normally, and callers need no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloBack(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloWorld(String[] args) {
        System.out.println("Hello");
    }

    public void spinPause() {
        // The counter goes from 0 to 9 with an empty body and touches no fields, so the call has
        // no observable effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinBurst() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinTurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
