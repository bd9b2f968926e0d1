/*
 * Brings together unrelated sample methods that share no state. Date getters capture the current
 * moment, clock checks print which way the wall clock moved between readings, failWith methods
 * always throw RuntimeException wrapping a checked Exception, static greeters print Hello, and
 * loop methods run ten empty iterations.
 */
package app.sample;

import java.util.Date;

public class GeneralSamples {
    public static void sayHelloAll(String[] args) {
        System.out.println("Hello");
    }

    public void failWithChain() {
        try {
            // The checked Exception is thrown and caught in the same method, then rethrown as the
            // cause of a RuntimeException, so no caller ever sees a normal return.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithTrace() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeFlow() {
        // The baseline is taken first, and every comparison after it makes its own call. With
        // baseline 2000, a read of 2000 followed by 2000 prints the stood-still message.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            // This branch is reached only when the wall clock moved back between the first two
            // readings, for example through a system time change.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date todayDate() {
        // A new Date is created on every call, so callers each get their own mutable instance set
        // to the current time.
        return new Date();
    }

    public void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        return new Date();
    }

    public Date currentTimestamp() {
        return new Date();
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockDrift() {
        long baseline = System.currentTimeMillis();
        // The order matters: less-than is tested before equality, and anything left over is
        // treated as forward movement.
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockShift() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowDate() {
        return new Date();
    }

    public void failWithNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date creationDate() {
        return new Date();
    }

    public static void sayHelloWorld(String[] args) {
        // Prints Hello and a line separator whatever args contains, including null.
        System.out.println("Hello");
    }

    public static void sayHelloTo(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThere(String[] args) {
        System.out.println("Hello");
    }

    public void spinOnce() {
        // The body is empty and i stays local, so ten iterations pass with no side effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
