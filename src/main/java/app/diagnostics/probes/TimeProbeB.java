/*
 * Stand-alone methods on a class with no fields, so calls are independent and order never matters.
 * Clock checks print how fresh readings compare with a start time, and failure methods always
 * throw. Loops spin ten empty passes, date methods return the current instant, and static methods
 * print "Hello".
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeB
{
    /**
     * Returns a new Date each time, set from the clock at the call; two calls in the same
     * millisecond give equal but separate objects.
     */
    public Date currentDate2() {
        return new Date();
    }

    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public void spinEmptyLoop4()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * The try block always throws, so the catch always runs, and the method always ends by
     * throwing a RuntimeException that wraps the original "Failed" exception.
     */
    public void raiseWrappedFailure4()
    {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate6() {
        return new Date();
    }

    public void checkClockOrder3()
    {
        // Start time in epoch milliseconds; every comparison below reads the clock again rather
        // than reusing one second value.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // Only possible if the wall clock was set back between the two readings, since
            // currentTimeMillis follows system time.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // Needs the second fresh reading to land in the same millisecond as the start, e.g.
            // start 500 and readings 500 and 500.
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHello2(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
    }

    public void raiseWrappedFailure3()
    {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOrder4()
    {
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public static void printHello3(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public void raiseWrappedFailure2()
    {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten iterations, 0 to 9, doing nothing; the counter is local and discarded on return.
     */
    public void spinEmptyLoop3()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void checkClockOrder2()
    {
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void checkClockOrder1()
    {
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void spinEmptyLoop2()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * Static, so it is called on the class; output goes to standard output with a trailing
     * newline.
     */
    public static void printHello4(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public Date currentDate4() {
        return new Date();
    }

    public void raiseWrappedFailure1()
    {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Last of the five identical empty loops here; none has a result or side effect to check.
     */
    public void spinEmptyLoop5()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }
}
