/*
 * Holds what is known about one instrumented method: its name, descriptor, executable line
 * numbers, bytecode attributes and a constructor line. The IMethodData getters expose these
 * values. Being Serializable, it can be stored by either serializer, and KryoHelper gives it a
 * fixed Kryo id.
 */
package zenvador.com.parasoft.instrumentation.data.implementation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;

public class MethodData implements IMethodData, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor copies its list into this HashSet, so duplicate line numbers collapse: [4,
	 * 4, 7] becomes {4, 7}. getExecutableLines returns this same set.
	 */
	private final Set<Integer> _executableLines = new HashSet<Integer>();

	/**
	 * -1 means the method is not a constructor. isConstructor treats every other value as a
	 * constructor, including the -10 set by the no-argument constructor.
	 */
	private final int _constructorLine;

	private final String _sMethodName;

	private final String _sMethodDescriptor;

	private Set<BytecodeAttributes> _methodAttributes;

	@Deprecated
	private MethodData() {
		_constructorLine = -10;
		_sMethodName = null;
		_sMethodDescriptor = null;
		_methodAttributes = null;
	}

	MethodData( String sName, String sDescriptor, List<Integer> exeLines, Set<BytecodeAttributes> attributes, int iConstructorLine ) {
		this._executableLines.addAll( exeLines );
		this._constructorLine = iConstructorLine;
		this._sMethodName = sName;
		this._sMethodDescriptor = sDescriptor;
		// The attribute set is kept as passed in, not copied.
		this._methodAttributes = attributes;
	}

	public Set<BytecodeAttributes> getAttributes() {
		return _methodAttributes;
	}

	public int getConstructorLine() {
		return _constructorLine;
	}

	public String getDescriptor() {
		return _sMethodDescriptor;
	}

	public Set<Integer> getExecutableLines() {
		return _executableLines;
	}

	public String getName() {
		return _sMethodName;
	}

	public boolean isConstructor() {
		return _constructorLine != -1;
	}
}
