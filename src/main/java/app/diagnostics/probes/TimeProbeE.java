/*
 * A stateless probe class holding eight empty ten-pass loops, six always-throwing exception
 * wrappers, four clock-order checks, three current-time Date factories and two static "Hello"
 * printers. None reads or writes a field, so results depend only on the system clock, and calls
 * can be made in any order.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeE
{
    public void checkClockOrder2()
    {
        // Baseline reading; the if and the else-if each take their own later reading instead of
        // sharing one.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // The wall clock can move backwards when system time is adjusted, e.g. start 4000 then
            // a read of 3995, which lands here.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // Printed only when the second fresh reading equals the start, e.g. start 4000 with
            // readings 4000 and 4000.
            System.out.println("Time stood still!");
        }
        else
        {
            // Default branch for any later reading that is neither below nor equal to the start at
            // its own test, e.g. 4000, then 4000, then 4001.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The catch exists only to rewrap: the new RuntimeException carries the caught Exception as
     * its cause, and its message comes from that cause's toString.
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

    /**
     * Each call allocates a fresh Date for the current instant; results are never cached.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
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

    /**
     * Static helper that ignores cmdLineArgs and prints exactly one line, "Hello".
     */
    public static void printHello2(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public void raiseWrappedFailure6()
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
     * loopCnt runs 0 to 9 and the body is empty, so the method only spends ten iterations.
     */
    public void spinEmptyLoop7()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void spinEmptyLoop5()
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

    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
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

    /**
     * The eighth empty loop; all eight share this body, so changing the count here affects only
     * this one.
     */
    public void spinEmptyLoop8()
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

    public void spinEmptyLoop4()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void spinEmptyLoop3()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * The loop variable is local to the for statement; nothing survives the call.
     */
    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }
}
