/*
 * A field-free class of small independent probes. It has seven methods that always throw a
 * RuntimeException wrapping a checked one, five that print how two clock readings compare, four
 * empty ten-pass loops, four static "Hello" printers and three current-time Date factories. No
 * state is shared, so any method can be called alone and in any order.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeD
{
    /**
     * The array is never touched, so null is accepted, and the only output is one "Hello" line.
     */
    public static void printHello4(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public void checkClockOrder5()
    {
        // Captured before any test; each branch condition below fetches a newer value to compare
        // against it.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // Reached only if the wall clock went backwards after the start was captured, e.g.
            // start 3000, then a reading of 2999 after the system time is set back.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // Requires the else-if's own reading to equal the start; with start 3000 and readings
            // 3000 then 3000, this line runs.
            System.out.println("Time stood still!");
        }
        else
        {
            // Covers every other case, including start 3000 with readings 3000 and then 3001,
            // since the two tests read the clock separately.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Callers must expect an unchecked exception on every call; catching RuntimeException and
     * calling getCause() yields the Exception with message "Failed".
     */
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

    public void spinEmptyLoop2()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public static void printHello3(String [] cmdLineArgs)
    {
        System.out.println("Hello");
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

    /**
     * The highest-numbered wrapper; it behaves exactly like raiseWrappedFailure1 through 6.
     */
    public void raiseWrappedFailure7()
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

    /**
     * Ten empty passes, loopCnt 0 to 9; the method returns nothing and has no effect to observe.
     */
    public void spinEmptyLoop1()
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

    /**
     * Returns a new Date per call, holding the current time in milliseconds.
     */
    public Date currentDate1() {
        return new Date();
    }

    public static void printHello2(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public Date currentDate2() {
        return new Date();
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

    public Date currentDate3() {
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

    /**
     * Last of the four "Hello" printers; each is static and needs no instance.
     */
    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }
}
