/*
 * A stateless set of nine current-time Date factories, five clock-order checks, five
 * always-throwing wrappers, two empty loops and two "Hello" printers. The class declares no
 * fields, so no method reads anything another wrote, and calls may come in any order.
 */
package app.diagnostics.probes;

import java.util.Date;

public class TimeProbeC
{
    public void raiseWrappedFailure3()
    {
        // Throwing and catching in the same method turns a checked Exception into an unchecked
        // one; the RuntimeException keeps it as its cause.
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
        // Taken first; the three branches then compare it against new readings, with each test
        // calling currentTimeMillis again.
        long unixTimeStart = System.currentTimeMillis();

        if (System.currentTimeMillis() < unixTimeStart)
        {
            // Possible only when the system clock is moved back between readings, e.g. start 2000
            // and next reading 1990.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == unixTimeStart)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            // Printed whenever neither fresh reading met its test, which includes a first reading
            // equal to the start followed by a later one.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate6() {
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

    /**
     * Returns a distinct Date per call, so holding one result does not pin or share the others.
     */
    public Date currentDate8() {
        return new Date();
    }

    public Date currentDate7() {
        return new Date();
    }

    /**
     * Ignores cmdLineArgs entirely; passing null or an empty array prints the same "Hello" line.
     */
    public static void printHello2(String [] cmdLineArgs)
    {
        System.out.println("Hello");
    }

    /**
     * A fixed count of ten passes with no body; the bound is a literal, so callers cannot change
     * it.
     */
    public void spinEmptyLoop2()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
    }

    public Date currentDate4() {
        return new Date();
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

    public static void printHello1(String [] cmdLineArgs)
    {
        System.out.println("Hello");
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

    public Date currentDate3() {
        return new Date();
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
     * Like every currentDate method here, it reads the clock when called, not when the object was
     * built.
     */
    public Date currentDate9() {
        return new Date();
    }

    public void spinEmptyLoop1()
    {
        for (int loopCnt = 0; loopCnt < 10; loopCnt++)
        {
            // Do nothing
        }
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

    public Date currentDate2() {
        return new Date();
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
     * Last wrapper in the class; as with the others, control never reaches the end of the method.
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
}
