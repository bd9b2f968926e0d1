/*
 * Provides unrelated methods with no fields between them. Date getters snapshot the current time,
 * clock checks print which way the wall clock moved from a first reading, failWith methods convert
 * a checked Exception into a thrown RuntimeException, static greeters print Hello, and spin
 * methods loop ten times without effect. Call order does not matter.
 */
package app.sample;

import java.util.Date;

public class MixedSamples {
    public static void greetSome(String[] args) {
        // The args parameter is not used; the one effect is a line on standard output.
        System.out.println("Hello");
    }

    public void checkInterval() {
        // Only the baseline is stored. Each comparison takes a new reading, so the tests can see
        // different times; a baseline of 40 with reads of 40 and 41 prints the forward message.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date modifiedDate() {
        // Each call returns a separate Date set to the current millisecond, so mutating it does
        // not affect later results.
        return new Date();
    }

    public Date archivedDate() {
        return new Date();
    }

    public void failWithCrash() {
        // The thrown Exception is caught by the surrounding catch on every call and rethrown
        // wrapped, so the method always fails with a RuntimeException whose cause has the message
        // Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithDrop() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkGap() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkStamp() {
        long baseline = System.currentTimeMillis();
        // A backward wall-clock step between the baseline and the first comparison is the only
        // path to the time-travelling message.
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date expiredDate() {
        return new Date();
    }

    public void checkMoment() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            // Reaching this line requires the first comparison to fail and the second, newer
            // reading to equal the baseline exactly.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithHalt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkPeriodic() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date createdDate() {
        return new Date();
    }

    public Date accessedDate() {
        return new Date();
    }

    public void failWithStall() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetAll(String[] args) {
        System.out.println("Hello");
    }

    public static void greetMany(String[] args) {
        System.out.println("Hello");
    }

    public void spinEnd() {
        // Ten iterations run with an empty body, so the call only takes time and changes nothing.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLeft() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinRight() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinDown() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinIdle() {
        // Like the other spin methods, this keeps its counter local and leaves no result.
        for (int i = 0; i < 10; i++) {
        }
    }
}
