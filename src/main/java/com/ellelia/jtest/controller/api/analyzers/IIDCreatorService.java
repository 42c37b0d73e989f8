package com.ellelia.jtest.controller.api.analyzers;

/**
 * Creates the ids of tests.
 */
public interface IIDCreatorService {

	enum ETestType {
		COMMON, PARAMETERIZED
	}

	/**
	 * The kind of a test with the name it is printed with.
	 */
	class TestType {

		private final ETestType _type;

		private final String _sName;

		public TestType(ETestType type, String sName) {
			_type = type;
			_sName = sName;
		}

		public ETestType getType() {
			return _type;
		}

		public String getName() {
			return _sName;
		}
	}
}
