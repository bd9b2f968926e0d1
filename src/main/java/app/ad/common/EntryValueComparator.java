package app.ad.common;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

// Orders map entries by their Integer value, largest first.
public final class EntryValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // Arguments are swapped so larger values sort first; entries must hold Integer values or
        // the cast throws.
        return ComparisonsKt.compareValues((Integer) ((Map.Entry) o2).getValue(), (Integer) ((Map.Entry) o1).getValue());
    }
}
