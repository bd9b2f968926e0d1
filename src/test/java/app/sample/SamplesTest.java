/*
 * Loads each listed class by name, builds it with its no-argument constructor and calls each
 * public method it declares, static or not. System.out is swapped for a buffer around each call
 * and restored in finally, so every call's output is judged alone and a throwing call cannot leave
 * output redirected. A call that throws must wrap a cause whose message is "Failed"; a Date result
 * must lie between the clock readings taken before and after the call; any other call must print
 * nothing or exactly one of the known lines.
 */
package app.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** Every public call of the sample and probe classes: prints, returns the current time or throws a wrapped failure. */
public class SamplesTest {

    private static final List<String> CLASSES = Arrays.asList(
            "app.sample.DateSamples", "app.sample.ExceptionSamples", "app.sample.GeneralSamples",
            "app.sample.HelloSamples", "app.sample.LoopSamples", "app.sample.MixedSamples", "app.sample.TimeSamples",
            "app.debug.probe.FailureProbe", "app.debug.probe.LoopProbe", "app.debug.probe.SystemProbe",
            "app.debug.probe.TimeProbe", "app.diagnostics.probes.TimeProbeA", "app.diagnostics.probes.TimeProbeB",
            "app.diagnostics.probes.TimeProbeC", "app.diagnostics.probes.TimeProbeD", "app.diagnostics.probes.TimeProbeE",
            "app.diagnostics.probes.TimeProbeF", "app.diagnostics.probes.TimeProbeG");
    /**
     * Compared after trim(), so a trailing newline from println still matches.
     */
    private static final List<String> LINES = Arrays.asList("Hello", "Time travelling, woo hoo!",
            "Time stood still!", "Ok, time still moving forward");

    @Test
    public void everyPublicCallPrintsReturnsNowOrThrowsWrappedFailure() throws Exception {
        PrintStream out = System.out;
        int calls = 0;
        for (String name : CLASSES) {
            Class<?> type = Class.forName(name);
            Object instance = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers())) continue;
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                System.setOut(new PrintStream(printed, true));
                long before = System.currentTimeMillis();
                Object result;
                try {
                    // Only no-argument and single String[] methods are expected; any other
                    // parameter list makes invoke throw IllegalArgumentException, which fails the
                    // test.
                    Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[]{new String[0]};
                    result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : instance, args);
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps what the method threw; that must be a
                    // RuntimeException whose own cause carries the message.
                    assertTrue(name + "." + method.getName(), e.getCause() instanceof RuntimeException);
                    assertEquals("Failed", e.getCause().getCause().getMessage());
                    continue;
                } finally {
                    System.setOut(out);
                    // Counted in finally, so calls that throw count too.
                    calls++;
                }
                if (method.getReturnType() == Date.class) {
                    long time = ((Date) result).getTime();
                    assertTrue(time >= before && time <= System.currentTimeMillis());
                } else {
                    String text = printed.toString().trim();
                    assertTrue(name + "." + method.getName() + ": " + text, text.isEmpty() || LINES.contains(text));
                }
            }
        }
        // A class list that resolves to few public methods falls under this total of 300 and
        // fails.
        assertTrue(calls > 300);
    }
}
