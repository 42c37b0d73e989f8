/*
 * Compiles a class with one branch together with the runtime CoverageStorage class, then
 * instruments only Branch.class and writes its metadata. The classes are loaded in an isolated
 * loader and sign(5) is called. The executable lines recorded in the metadata are then matched
 * against the probe array that the storage holds for the class id.
 */
package zenvador.com.parasoft.instrumentation.core.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvador.com.parasoft.instrumentation.ClassInstrumentator;
import zenvador.com.parasoft.instrumentation.core.internal.api.ClasspathContainer;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;

/**
 * An instrumented class marks the lines that run in the probe array of the runtime storage
 * (the stand-in of stubs/runtime).
 */
public class InstrumentationTest {

    /**
     * Source lines used below: 3 is the class declaration (the implicit constructor), 5 the if, 6
     * the positive return, 8 the negative return.
     */
    private static final String _BRANCH = String.join("\n",
        "package p;",
        "",
        "public class Branch {",
        "    public static String sign(int value) {",
        "        if (value > 0) {",
        "            return \"positive\";",
        "        }",
        "        return \"negative\";",
        "    }",
        "}");

    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    @Test
    public void theLinesOfTheBranchThatRanAreMarked() throws Exception {
        File classes = _temp.newFolder("classes");
        // CoverageStorage is compiled into the same directory so that the instrumented class and
        // the test resolve the same class through one loader.
        ClassFiles.compile(classes, "Branch", _BRANCH, new File("stubs/runtime/zenvador/com/ellelia/jtest/runtime/CoverageStorage.java").getAbsolutePath());
        File metadata = new File(_temp.getRoot(), "metadata.data");
        InstrumentationConfiguration configuration = InstrumentationConfiguration.newConfiguration(
            Collections.singletonList(new File(classes, "p/Branch.class")), metadata, null, ClasspathContainer.newBuilder().build());

        // Only Branch.class is listed, so exactly one class is instrumented and the storage class
        // stays untouched.
        assertEquals(1, new ClassInstrumentator(configuration).doWork());

        // A null parent limits delegation to the bootstrap loader, so both classes come from the
        // classes directory and share one static map of arrays.
        URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, null);
        assertEquals("positive", loader.loadClass("p.Branch").getMethod("sign", int.class).invoke(null, 5));

        List<IClassData> described = ClassFiles.readMetadata(metadata);
        assertEquals(1, described.size());
        TreeSet<Integer> lines = new TreeSet<Integer>();
        for (IMethodData method : described.get(0).getMethods()) {
            lines.addAll(method.getExecutableLines());
        }
        // The TreeSet keeps the lines sorted, and the probe array assertion relies on that order:
        // probe i belongs to the i-th line.
        assertEquals("[3, 5, 6, 8]", lines.toString());
        Method storage = loader.loadClass("zenvador.com.ellelia.jtest.runtime.CoverageStorage").getMethod("getCoverageArrayImpl", Integer.class, Integer.class);
        // The array already exists for this class id, so it is returned as filled by the call
        // above. The count of 4 would only size a new array.
        boolean[] probes = (boolean[]) storage.invoke(null, described.get(0).getClassId(), lines.size());
        assertArrayEquals(new boolean[] {false, true, true, false}, probes);
    }
}
