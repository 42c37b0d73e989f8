package zenvador.com.ellelia.jtest.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the coverage storage of the analysis engine's runtime jar, which is installed with
 * the engine and cannot be had here. Instrumented classes ask it for their probe array; it hands
 * out one array per class id and keeps it, so that a caller can read which probes were hit.
 */
public final class CoverageStorage {

    private static final Map<Integer, boolean[]> _ARRAYS = new HashMap<Integer, boolean[]>();

    /**
     * The probe array of the class, created with the given number of probes on the first call.
     */
    public static synchronized boolean[] getCoverageArrayImpl(Integer classId, Integer probeCount) {
        boolean[] probes = _ARRAYS.get(classId);
        if (probes == null) {
            probes = new boolean[probeCount];
            _ARRAYS.put(classId, probes);
        }
        return probes;
    }

    private CoverageStorage() {
    }
}
