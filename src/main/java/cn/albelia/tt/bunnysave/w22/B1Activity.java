/*
 * An Activity whose only lifecycle work is setting its layout in onCreate. The rest are
 * independent helpers with no shared state: some print a fixed greeting, some compare successive
 * clock readings and print a message, some return a new Date, some always throw an unchecked
 * exception, and some loop ten times doing nothing. None of them is reached from onCreate, so each
 * runs only if outside code calls it.
 */
package cn.albelia.tt.bunnysave.w22;

import android.app.Activity;
import android.os.Bundle;

import cn.albelia.tt.bunnysave.R;

import java.util.Date;

public class B1Activity extends Activity {
    /**
     * The args array is never read, so any value, including null, prints the same single line.
     */
    public static void printHello(String[] args) {
                System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
                System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
                System.out.println("Hello");
    }

    /**
     * The first reading is stored, and each test then reads the clock again. For example, if the
     * stored value is 1000 and the next read is 1001, the first test fails. The second test then
     * reads the clock once more, so a result of 1001 there means the last message prints.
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
     * The checked exception is caught right away and rethrown unchecked, with the original kept as
     * its cause. The method therefore always ends by throwing a RuntimeException and never
     * returns.
     */
    public void throwFailure() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date at the current time on each call, so callers may change the result
     * without affecting later calls.
     */
    public Date createDate() {
        return new Date();
    }

    public Date createDateTwo() {
        return new Date();
    }

    public void throwFailureTwo() {
        try {
                        throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public Date createDateThree() {
        return new Date();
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

    public Date createDateFour() {
        return new Date();
    }

    public Date createDateFive() {
        return new Date();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the superclass first is required, because Activity verifies that onCreate
        // reached it. Only then is the layout resource applied as the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pocket_qhcn_albelia_tt_bunnysave_w22_activity_b1);
    }

    public Date createDateSix() {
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

    public Date createDateSeven() {
        return new Date();
    }

    /**
     * Works like the other time checks: a stored reading and up to two later reads decide which of
     * the three messages is printed.
     */
    public void checkTimeFlowFour() {
        long date = System.currentTimeMillis();
                if (System.currentTimeMillis() < date) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == date) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeFlowFive() {
        long date = System.currentTimeMillis();
                if (System.currentTimeMillis() < date) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == date) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloFour(String[] args) {
                System.out.println("Hello");
    }

    /**
     * Loops with an empty body, so i ends at 10 with no side effect and nothing is returned.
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
}
