/*
 * A field-free probe class with seven empty ten-pass loops, six current-time Date factories, five
 * methods that always throw a wrapped exception, four clock-order checks and one static "Hello"
 * printer. Each method stands alone, so no call needs another first.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeF
{
    /**
     * Builds a Date from the clock at the moment of the call and returns a separate object each
     * time.
     */
    public Date currentDate1() {
        return new Date();
    }

    public void checkClockOrder2()
    {
        // Start value; each of the two conditions below reads the clock anew, so up to three
        // readings are compared in total.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // Reached only if system time was set back, e.g. start 5000 and a following reading of
            // 4990.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // Runs when the else-if's separate reading equals the start, e.g. start 5000 with
            // readings 5000 and 5000.
            System.out.println("Time stood still!");
        }
        else
        {
            // Runs otherwise, e.g. start 5000 with readings 5000 then 5001: the first is not less
            // and the second is not equal.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate5() {
        return new Date();
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Always ends in a RuntimeException; the caught Exception with message "Failed" is kept as its
     * cause for stack traces.
     */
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

    public void raiseWrappedFailure5()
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

    public void checkClockOrder3()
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

    /**
     * The only "Hello" printer here; it is static and never reads its argument array.
     */
    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public void spinEmptyLoop3()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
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

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Ten iterations of an empty body; it returns with no result and no state changed.
     */
    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void spinEmptyLoop6()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public void spinEmptyLoop2()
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

    public void spinEmptyLoop4()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * The same fixed ten passes as the other loops; the limit is a literal and takes no input.
     */
    public void spinEmptyLoop7()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * Last loop in the class; like the rest, it neither takes input nor returns a value.
     */
    public void spinEmptyLoop5()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }
}
