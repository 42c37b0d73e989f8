package zenvador.com.parasoft.instrumentation.core.main;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

import zenvador.com.parasoft.instrumentation.core.api.ICollectedInfo;
import zenvador.com.parasoft.instrumentation.core.internal.api.IProcessor;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.core.util.InstrumentatorHelper;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;
import zenvador.com.parasoft.instrumentation.data.api.MethodNamingUtil;

/**
 * Adds a probe to each line of the methods described in the class data. The class has one probe
 * a line, numbered in ascending line order; a probe sets its slot in the class's boolean[] that
 * the runtime storage hands out for the class id and the number of probes.
 * <p>
 * A probe only uses the operand stack and leaves it as it found it, so the stack map frames of
 * the class stay valid and are written as they are.
 */
class CoverageInjector implements IProcessor {

    public boolean init(InstrumentationConfiguration configuration) {
        return true;
    }

    public byte[] process(byte[] clazz, ICollectedInfo collected) {
        TreeSet<Integer> lines = new TreeSet<Integer>();
        Map<String, IMethodData> methods = new HashMap<String, IMethodData>();
        for (IMethodData method : collected.getData().getMethods()) {
            lines.addAll(method.getExecutableLines());
            methods.put(MethodNamingUtil.encode(method.getName(), method.getDescriptor()), method);
        }
        Map<Integer, Integer> probes = new HashMap<Integer, Integer>();
        for (Integer line : lines) {
            probes.put(line, probes.size());
        }

        ClassReader reader = new ClassReader(clazz);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (methods.containsKey(MethodNamingUtil.encode(method.name, method.desc))) {
                addProbes(method, collected.getData().getClassId(), probes);
            }
        }
        return InstrumentatorHelper.produceBytecode(reader, classNode);
    }

    /**
     * Puts a probe before the first instruction of each line.
     */
    private static void addProbes(MethodNode method, int iClassId, Map<Integer, Integer> probes) {
        Integer line = null;
        for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof LineNumberNode) {
                line = ((LineNumberNode) insn).line;
            } else if (line != null && insn.getOpcode() >= 0) {
                method.instructions.insertBefore(insn, createProbe(iClassId, probes.size(), probes.get(line)));
                line = null;
            }
        }
    }

    private static InsnList createProbe(int iClassId, int iProbeCount, int iProbe) {
        InsnList probe = new InsnList();
        probe.add(new LdcInsnNode(iClassId));
        probe.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        probe.add(new LdcInsnNode(iProbeCount));
        probe.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        probe.add(new MethodInsnNode(Opcodes.INVOKESTATIC, STORAGE_CLASS_NAME, STORAGE_METHOD_NAME, STORAGE_METHOD_DESC, false));
        probe.add(new LdcInsnNode(iProbe));
        probe.add(new InsnNode(Opcodes.ICONST_1));
        probe.add(new InsnNode(Opcodes.BASTORE));
        return probe;
    }

    public void finish() {
    }

    public String getName() {
        return "Coverage injector"; //$NON-NLS-1$
    }
}
