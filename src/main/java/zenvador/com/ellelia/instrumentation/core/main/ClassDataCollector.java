/*
 * Parses one class file with ASM into a tree and turns it into class data. collectDataFor lists
 * every method that has code, skipping the compiler-added enum values and valueOf. It uses
 * getLines for each method's lines and getConstructorLine for where a constructor calls super(...)
 * or this(...). It then gathers the classes declared inside the class. Finally it wraps all of
 * this in a CollectedInfo together with the access flags, source file and version. The helpers are
 * static and keep no fields, so the collector holds no state between classes.
 */
package zenvador.com.parasoft.instrumentation.core.main;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

import zenvador.com.parasoft.instrumentation.core.api.ICollectedInfo;
import zenvador.com.parasoft.instrumentation.core.internal.api.ICollector;
import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;
import zenvador.com.parasoft.instrumentation.data.api.MethodNamingUtil;
import zenvador.com.parasoft.instrumentation.data.implementation.DataFactory;
import zenvador.com.parasoft.instrumentation.data.util.FlagsUtil;

/**
 * Collects the metadata of a class: its attributes, the executable lines of each method that has
 * code, and its inner classes.
 */
class ClassDataCollector implements ICollector {

    private static final String _CONSTRUCTOR = "<init>"; //$NON-NLS-1$

    public ICollectedInfo collectDataFor(byte[] clazz, int classSignature) {
        ClassNode classNode = new ClassNode();
        // Flags 0 keep the debug information, including the LineNumberNodes that getLines and
        // getConstructorLine read; SKIP_DEBUG would leave every method without lines.
        new ClassReader(clazz).accept(classNode, 0);

        // Null unless the class file names an enclosing method; otherwise the name and descriptor
        // are encoded through MethodNamingUtil.
        String sEnclosingMethod = classNode.outerMethod == null ? null : MethodNamingUtil.encode(classNode.outerMethod, classNode.outerMethodDesc);
        List<IMethodData> methods = new ArrayList<IMethodData>();
        for (MethodNode method : classNode.methods) {
            // Abstract and native methods have no instructions, so they are left out.
            if (method.instructions.size() > 0 && !isGeneratedEnumMethod(classNode, method)) {
                methods.add(DataFactory.createDataFor(method.name, method.desc, new ArrayList<Integer>(getLines(method)),
                        FlagsUtil.getAttributes(method.access), getConstructorLine(classNode, method)));
            }
        }
        List<String> innerClasses = new ArrayList<String>();
        for (InnerClassNode innerClass : classNode.innerClasses) {
            // The class file's inner-class list can also name the class itself, its outer classes
            // and nested classes it only refers to, so each entry must be checked.
            if (isInnerClassOf(classNode.name, innerClass)) {
                innerClasses.add(innerClass.name);
            }
        }
        IClassData data = DataFactory.createDataFor(
                DataFactory.createAttributes(classNode.access, classSignature, classNode.name, sEnclosingMethod, classNode.sourceFile),
                methods, innerClasses);
        return new CollectedInfo(data, classNode);
    }

    /**
     * The line numbers of the method's code, in the order they first appear.
     */
    static Set<Integer> getLines(MethodNode method) {
        // The set drops repeats while keeping first-seen order; for example, line nodes 5, 6, 5, 7
        // give [5, 6, 7].
        Set<Integer> lines = new LinkedHashSet<Integer>();
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof LineNumberNode) {
                lines.add(((LineNumberNode) insn).line);
            }
        }
        return lines;
    }

    /**
     * For a constructor, the line of its super(...) or this(...) call (0 when the code has no
     * lines); -1 for any other method.
     */
    private static int getConstructorLine(ClassNode classNode, MethodNode method) {
        if (!_CONSTRUCTOR.equals(method.name)) {
            return -1;
        }
        // Starting at 0 makes a constructor without line numbers report 0.
        int iLine = 0;
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof LineNumberNode) {
                iLine = ((LineNumberNode) insn).line;
            } else if (insn.getOpcode() == Opcodes.INVOKESPECIAL) {
                MethodInsnNode call = (MethodInsnNode) insn;
                // Only calls whose owner is the superclass or this class count, so a new Helper()
                // inside the super(...) arguments is passed over.
                if (_CONSTRUCTOR.equals(call.name) && (call.owner.equals(classNode.superName) || call.owner.equals(classNode.name))) {
                    return iLine;
                }
            }
        }
        // Without such a call, the last line seen is returned.
        return iLine;
    }

    /**
     * The values() and valueOf(String) methods that the compiler adds to an enum.
     */
    private static boolean isGeneratedEnumMethod(ClassNode classNode, MethodNode method) {
        if ((classNode.access & Opcodes.ACC_ENUM) == 0) {
            return false;
        }
        // Builds the enum's own type descriptor; for p/Color the values descriptor becomes
        // "()[Lp/Color;".
        String sType = "L" + classNode.name + ";"; //$NON-NLS-1$ //$NON-NLS-2$
        return ("values".equals(method.name) && ("()[" + sType).equals(method.desc)) //$NON-NLS-1$ //$NON-NLS-2$
                || ("valueOf".equals(method.name) && ("(Ljava/lang/String;)" + sType).equals(method.desc)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Member classes declared in the class, and its local and anonymous classes.
     */
    private static boolean isInnerClassOf(String sClassName, InnerClassNode innerClass) {
        // Member classes name their outer class. Local and anonymous classes do not, so the name
        // prefix decides. For example, p/Outer$1 starts with "p/Outer$", and so does
        // p/Outer$Inner$1.
        if (innerClass.outerName != null) {
            return innerClass.outerName.equals(sClassName);
        }
        return innerClass.name.startsWith(sClassName + '$');
    }

    /**
     * Keeps the class node's flags, source file and version in fields, so the tree itself is not
     * kept by this object.
     */
    private static class CollectedInfo implements ICollectedInfo {

        private final IClassData _data;
        private final int _iAccess;
        private final String _sSourceFile;
        private final int _iVersion;

        CollectedInfo(IClassData data, ClassNode classNode) {
            _data = data;
            _iAccess = classNode.access;
            _sSourceFile = classNode.sourceFile;
            _iVersion = classNode.version;
        }

        public IClassData getData() {
            return _data;
        }

        public boolean isInterface() {
            return (_iAccess & Opcodes.ACC_INTERFACE) != 0;
        }

        public boolean isEnum() {
            return (_iAccess & Opcodes.ACC_ENUM) != 0;
        }

        public boolean isJavaFile() {
            // False when the class file names no source file, or names one that does not end in
            // ".java".
            return _sSourceFile != null && _sSourceFile.endsWith(".java"); //$NON-NLS-1$
        }

        public int getClassVersion() {
            // ASM keeps the minor version in the high 16 bits, so the mask leaves the major
            // version; a Java 8 class gives 52.
            return _iVersion & 0xFFFF;
        }
    }
}
