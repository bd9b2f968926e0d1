package app.ad.common;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

// Orders map entries by their Integer value, largest first.
public final class EntryValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Arguments are swapped so larger values sort first; entries must hold Integer values or
        // the cast throws.
        return ComparisonsKt.compareValues((Integer) ((Map.Entry) t2).getValue(), (Integer) ((Map.Entry) t).getValue());
    }
}
