/*
 * Before each test, compiles a Shape class with an inner class, an enum and an interface.
 * ClassInstrumentator then collects metadata in Code scope over the whole classes directory, and
 * the records are read into a map keyed by class name. The tests check which classes and methods
 * are described, their line numbers, the enum methods that are omitted, and the version and type
 * checks of the reader.
 */
package zenvador.com.parasoft.instrumentation.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvador.com.parasoft.instrumentation.ClassInstrumentator;
import zenvador.com.parasoft.instrumentation.core.internal.api.ClasspathContainer;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;
import zenvador.com.parasoft.instrumentation.data.util.DataFactoryProvider;

/**
 * The metadata that the monitor goal collects of each class, through ClassInstrumentator.
 */
public class MetadataTest {

    /**
     * Source lines used below: 7 is super(), 8 the field assignment, 9 the closing brace of the
     * constructor, 12 the return in area. javac emits four class files: Shape, Shape$Part,
     * Shape$Kind and Shape$Visitor.
     */
    private static final String _SHAPE = String.join("\n",
        "package p;",
        "",
        "public class Shape {",
        "    private final int size;",
        "",
        "    public Shape(int size) {",
        "        super();",
        "        this.size = size;",
        "    }",
        "",
        "    public int area() {",
        "        return size * size;",
        "    }",
        "",
        "    class Part {",
        "    }",
        "",
        "    enum Kind {",
        "        ROUND, SQUARE",
        "    }",
        "",
        "    interface Visitor {",
        "        void visit(Shape shape);",
        "    }",
        "}");

    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    private File _metadata;
    /**
     * A TreeMap keeps class names sorted, so the key order asserted below is fixed.
     */
    private Map<String, IClassData> _classes = new TreeMap<String, IClassData>();

    @Before
    public void collect() throws Exception {
        File classes = _temp.newFolder("classes");
        ClassFiles.compile(classes, "Shape", _SHAPE);
        _metadata = new File(_temp.getRoot(), "metadata.data");
        InstrumentationConfiguration configuration = InstrumentationConfiguration.collectMetadata(Collections.singletonList(classes), _metadata,
            ClasspathContainer.newBuilder().build());

        // doWork returns 4 for the four class files, while the metadata read back holds three
        // records, because the interface is not described.
        assertEquals(4, new ClassInstrumentator(configuration, ClassInstrumentator.Scope.Code).doWork());
        for (IClassData data : ClassFiles.readMetadata(_metadata)) {
            _classes.put(data.getClassName(), data);
        }
    }

    /**
     * Methods are keyed by name plus JVM descriptor so that overloads stay apart, and a TreeMap
     * sorts the keys.
     */
    private static Map<String, IMethodData> methods(IClassData data) {
        Map<String, IMethodData> methods = new TreeMap<String, IMethodData>();
        for (IMethodData method : data.getMethods()) {
            methods.put(method.getName() + method.getDescriptor(), method);
        }
        return methods;
    }

    @Test
    public void eachClassButTheInterfaceIsDescribed() {
        // Class names use the internal slash form with $ for nested classes, and p/Shape$Visitor
        // is absent.
        assertEquals(Arrays.asList("p/Shape", "p/Shape$Kind", "p/Shape$Part"), Arrays.asList(_classes.keySet().toArray()));
        IClassData shape = _classes.get("p/Shape");
        assertEquals("Shape.java", shape.getSourceFileName());
        // The list of inner classes still names the interface. Comparing sets ignores the order.
        assertEquals(new HashSet<String>(Arrays.asList("p/Shape$Part", "p/Shape$Kind", "p/Shape$Visitor")), new HashSet<String>(shape.getInnerClasses()));
    }

    @Test
    public void methodsGiveTheirLinesAndAConstructorTheLineOfItsSuperCall() {
        Map<String, IMethodData> methods = methods(_classes.get("p/Shape"));

        // Only the declared constructor and area appear. Shape has no static initializer.
        assertEquals(Arrays.asList("<init>(I)V", "area()I"), Arrays.asList(methods.keySet().toArray()));
        IMethodData constructor = methods.get("<init>(I)V");
        assertEquals(7, constructor.getConstructorLine());
        assertEquals(new HashSet<Integer>(Arrays.asList(7, 8, 9)), constructor.getExecutableLines());
        assertEquals(-1, methods.get("area()I").getConstructorLine());
        assertEquals(Collections.singleton(12), methods.get("area()I").getExecutableLines());
    }

    @Test
    public void theValuesAndValueOfMethodsOfAnEnumAreLeftOut() {
        Set<String> methods = methods(_classes.get("p/Shape$Kind")).keySet();

        // javac gives an enum a static initializer and a constructor that takes the constant's
        // name and ordinal.
        assertTrue(methods.containsAll(Arrays.asList("<clinit>()V", "<init>(Ljava/lang/String;I)V")));
        assertFalse(methods.contains("values()[Lp/Shape$Kind;") || methods.contains("valueOf(Ljava/lang/String;)Lp/Shape$Kind;"));
    }

    @Test
    public void theReaderRefusesAnotherDataTypeAndANewerVersion() {
        // The file holds static data written at METADATA_VERSION. Asking for runtime data, or for
        // an older version than the file's, makes createReader return null.
        assertNull(DataFactoryProvider.createReader(_metadata, ICoverageConsts.RUNTIME_ID, ICoverageConsts.METADATA_VERSION));
        assertNull(DataFactoryProvider.createReader(_metadata, ICoverageConsts.STATIC_ID, ICoverageConsts.METADATA_VERSION - 1));
    }
}
