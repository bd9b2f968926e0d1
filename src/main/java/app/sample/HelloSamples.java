/*
 * Holds independent methods with no fields: static greeters that print a fixed line, getters that
 * each return the current time as a new Date, clock checks that sort successive wall-clock
 * readings into three messages, a method that always throws a wrapped exception, and loops that
 * count to ten doing nothing.
 */
package app.sample;

import java.util.Date;

public class HelloSamples {
    public static void greetStart(String[] args) {
        // The array argument is not read; the single effect is writing Hello to standard output.
        System.out.println("Hello");
    }

    public Date dueDate() {
        // The Date is built at call time, so a value kept by a caller does not change when the
        // method is called again.
        return new Date();
    }

    public Date pastDate() {
        return new Date();
    }

    public Date endDate() {
        return new Date();
    }

    public Date startDate() {
        return new Date();
    }

    public void failWithFault() {
        try {
            // Throwing inside the try always lands in the catch, which rethrows the checked
            // Exception as an unchecked cause. The method therefore never completes normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date futureDate() {
        return new Date();
    }

    public Date expiryDate() {
        return new Date();
    }

    public void checkTimer() {
        // Each test makes a new clock call. With a baseline of 300 and later reads of 299, the
        // first branch runs; with reads of 300 and 300, the second runs.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            // Equality is judged against a reading taken after the less-than test, not against the
            // same value.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date creationDate() {
        return new Date();
    }

    public void checkTimeline() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTicker() {
        // Exactly one of the three messages prints each time, since the branches together cover
        // less, equal and greater.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetNext(String[] args) {
        System.out.println("Hello");
    }

    public static void greetLater(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSoon(String[] args) {
        System.out.println("Hello");
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFinal(String[] args) {
        System.out.println("Hello");
    }

    public void spinFirst() {
        // The counter goes from 0 to 9 with no statements, so nothing outside the method changes.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinSecond() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinThird() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinFourth() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinFifth() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
