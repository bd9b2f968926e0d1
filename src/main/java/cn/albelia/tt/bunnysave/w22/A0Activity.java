/*
 * An Activity that sets its layout when it is created. It also holds stand-alone helper methods
 * that share no state: some print fixed text to standard output, some return a new Date for the
 * current moment, some always throw, and some run an empty counting loop. onCreate calls none of
 * them, and none calls another, so each runs only when outside code invokes it.
 */
package cn.albelia.tt.bunnysave.w22;

import android.app.Activity;
import android.os.Bundle;

import cn.albelia.tt.bunnysave.R;

import java.util.Date;

public class A0Activity extends Activity {
    /**
     * Ignores args and writes the fixed line to standard output, so a null or empty array behaves
     * the same.
     */
    public static void printHello(String[] args) {
                System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
                System.out.println("Hello");
    }

    /**
     * Takes one clock reading, then reads the clock again for each comparison, so the branches
     * test fresh readings against the first one. If the next read falls in the same millisecond,
     * the middle message prints. If the wall clock was set back in between, the first message
     * prints.
     */
    public void checkTimeFlow() {
        long date = System.currentTimeMillis();
                if (System.currentTimeMillis() < date) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == date) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date set to the current time in milliseconds, so two calls never
     * return the same object, even when their times are equal.
     */
    public Date createDate() {
        return new Date();
    }

    public Date createDateTwo() {
        return new Date();
    }

    /**
     * Wraps a checked Exception in a RuntimeException so the method needs no throws clause. It
     * never returns normally, and callers get the original exception, with message Failed, as the
     * cause.
     */
    public void throwFailure() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeFlowTwo() {
        long date = System.currentTimeMillis();
                if (System.currentTimeMillis() < date) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == date) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date createDateThree() {
        return new Date();
    }

    public Date createDateFour() {
        return new Date();
    }

    public void throwFailureTwo() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDateFive() {
        return new Date();
    }

    public void checkTimeFlowThree() {
        long date = System.currentTimeMillis();
                if (System.currentTimeMillis() < date) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == date) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first because the platform checks that it was called. The
        // layout resource then becomes the content view, and no view is looked up afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pocket_qhcn_albelia_tt_bunnysave_w22_activity_a0);
    }

    public Date createDateSix() {
        return new Date();
    }

    public void throwFailureThree() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureFour() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDateSeven() {
        return new Date();
    }

    public static void printHelloFour(String[] args) {
                System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
                System.out.println("Hello");
    }

    /**
     * Counts i from 0 to 9 with an empty body, so nothing is observable and it returns after ten
     * iterations.
     */
    public void loopIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopIdleTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopIdleThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopIdleFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopIdleFive() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
