/*
 * Holds stateless helpers and no fields, so no method depends on another and no call order is
 * needed. They come in five kinds: clock-order checks that print one of three lines, methods that
 * always throw a wrapped unchecked exception, empty ten-pass loops, factories for a fresh
 * current-time Date, and static "Hello" printers. Methods that share a name stem differ only in
 * their number and have identical bodies.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeA
{
    /**
     * Never returns normally. The checked Exception is caught at once and rethrown as the cause of
     * a RuntimeException, so no throws clause is needed, and the "Failed" message is reached
     * through getCause().
     */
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

    public void checkClockOrder4()
    {
        // Wall-clock milliseconds, which the system can set back, so the first branch below is
        // reachable.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // The else-if takes its own fresh reading, so this prints only when that second
            // reading still equals the start, e.g. start 1000, then readings 1000 and 1000.
            System.out.println("Time stood still!");
        }
        else
        {
            // Reached after both later readings miss, e.g. start 1000, the first test reads 1000
            // (not less) and the second reads 1001 (not equal).
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHello2(String [] cmdLineArgs)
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

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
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

    public void spinEmptyLoop5()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Runs ten passes, loopCnt 0 through 9, with an empty body; it returns nothing and touches no
     * state.
     */
    public void spinEmptyLoop2()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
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

    public void spinEmptyLoop3()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * Static and never reads its arguments, so even a null array works; it just prints "Hello"
     * plus a newline.
     */
    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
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

    public Date currentDate1() {
        return new Date();
    }

    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    /**
     * Each call builds a new Date holding the moment of the call, so callers may change it without
     * affecting other callers.
     */
    public Date currentDate2() {
        return new Date();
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
}
