/*
 * A probe class with no fields: six clock-order checks, six current-time Date factories, four
 * always-throwing exception wrappers, four static "Hello" printers and three empty ten-pass loops.
 * Nothing is shared between methods, so each call is self-contained and no order is required. Only
 * the clock checks' output varies from run to run.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeG
{
    /**
     * The try block cannot finish normally, so the catch always runs; the thrown RuntimeException
     * wraps the checked Exception, which lets the method declare no throws clause.
     */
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

    public void checkClockOrder5()
    {
        // Anchor reading; both conditions below call currentTimeMillis again, so the two tests may
        // see different values.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // Reached only after the system wall clock is set back, e.g. start 6000 and a next
            // read of 5998.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            // Needs the else-if's own later reading to equal the start, e.g. start 6000 with
            // readings 6000 and 6000.
            System.out.println("Time stood still!");
        }
        else
        {
            // Everything else lands here, including start 6000 with readings 6000 then 6001.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static; prints "Hello" and a line separator and never inspects cmdLineArgs, so null is fine.
     */
    public static void printHello2(String [] cmdLineArgs)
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

    public Date currentDate4() {
        return new Date();
    }

    public static void printHello3(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    /**
     * Ten empty passes, loopCnt 0 to 9; nothing is returned or changed.
     */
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

    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void spinEmptyLoop2()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public void checkClockOrder6()
    {
        // The same three-way check as checkClockOrder5, printing exactly one of its three messages
        // per call.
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
     * A new Date per call with the time of the call; callers own the returned object.
     */
    public Date currentDate5() {
        return new Date();
    }

    public static void printHello4(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    public Date currentDate2() {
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

    /**
     * Like every raiseWrappedFailure here, it never returns; callers must be ready for the
     * unchecked exception.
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

    public Date currentDate1() {
        return new Date();
    }

    /**
     * Last Date factory; each of the six returns a fresh instance and shares nothing.
     */
    public Date currentDate6() {
        return new Date();
    }
}
