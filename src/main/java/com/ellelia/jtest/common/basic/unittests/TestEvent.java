/*
 * Holds one test-run event: its kind, class, method and display names, listener, timing, skip
 * reason, failure details and an optional list of nested child events. TestEventBuilder creates
 * instances through the package-private constructor. In the shown code the unique id is the only
 * field changed after construction, and setting it pushes the same value down through the whole
 * child tree.
 */
package com.ellelia.jtest.common.basic.unittests;

import java.util.List;

public class TestEvent {
	
	/**
	 * Stays null until setUniqueId is called, since the constructor does not take it.
	 */
	private Integer uniqueId;
	private String parentId;
	private final TestEventKind eventKind;
	private final String classFQName;
	private final String listener;
	private final String methodName;
	private final String legacyReportingName;
	private final String displayName;
	/**
	 * Null when the builder never received children; setUniqueId and toString both walk this list
	 * recursively.
	 */
	private final List<TestEvent> children;
	private final String methodParameterType;
	private boolean isSuite;
	private boolean isTest;
	/**
	 * Null unless the builder was given a failure.
	 */
	private final FailureResult failureResult;
	private final String skipReason;
	private final Long timestamp;

	/*
	 * Package-private constructor for the builder only
	 */
	TestEvent(TestEventKind eventKind, String listener, String displayName, String classFQN,
	          String methodName, String legacyReportingName, FailureResult failureResult,
	          Long timestamp, String methodParameterType, boolean isSuite, boolean isTest, List<TestEvent> children, String skipReason, String parentId)
	{
		this.eventKind            = eventKind;
		this.listener             = listener;
		this.displayName          = displayName;
		this.classFQName          = classFQN;
		this.methodName           = methodName;
		this.legacyReportingName  = legacyReportingName;
		this.failureResult        = failureResult;
		this.timestamp            = timestamp;
		this.methodParameterType  = methodParameterType;
		this.isSuite              = isSuite;
		this.isTest               = isTest;
		this.children             = children;
		this.skipReason           = skipReason;
		this.parentId			  = parentId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getClassName() {
		return classFQName;
	}

	public TestEventKind getEventKind() {
		return eventKind;
	}

	public Integer getUniqueId() {
		return uniqueId;
	}

	/**
	 * Assigns the id here and then recursively on every descendant, so a whole tree shares one id.
	 * For example, a suite with two children, one of which has a grandchild, ends up with four
	 * events holding id 7 after setUniqueId(7). A null children list ends the recursion at that
	 * node.
	 */
	public void setUniqueId(Integer uniqueId) {
		this.uniqueId = uniqueId;
		if(children == null) {
			return;
		}
		for(TestEvent testEvent : children) {
			testEvent.setUniqueId(uniqueId);
		}
	}

	public String getListener() {
		return listener;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getLegacyReportingName() {
		return legacyReportingName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it reach this event and
	 * any other event built from the same builder.
	 */
	public List<TestEvent> getChildren() {
		return children;
	}

	public String getMethodParameterType() {
		return methodParameterType;
	}

	public boolean isSuite() {
		return isSuite;
	}

	public boolean isTest() {
		return isTest;
	}

	public FailureResult getFailureResult() {
		return failureResult;
	}

	public String getSkipReason() {
		return skipReason;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * Immutable pair of a stack trace text and its FailureState, attached to failed events.
	 */
	public static class FailureResult {
		private final String stackTrace;
		private final FailureState state;

		public FailureResult(String stackTrace, FailureState state) {
			this.stackTrace = stackTrace;
			this.state = state;
		}

		public String getStackTrace() {
			return stackTrace;
		}

		public FailureState getState() {
			return state;
		}
	}

	@Override
	public String toString() {
		// Children are appended through their own toString, so the output nests the whole subtree;
		// null fields print as null.
		StringBuilder sb = new StringBuilder("TestEvent{");
		sb.append("uniqueId=").append(uniqueId);
		sb.append(", eventKind=").append(eventKind);
		sb.append(", classFQName='").append(classFQName).append('\'');
		sb.append(", listener='").append(listener).append('\'');
		sb.append(", methodName='").append(methodName).append('\'');
		sb.append(", legacyReportingName='").append(legacyReportingName).append('\'');
		sb.append(", displayName='").append(displayName).append('\'');
		sb.append(", children=").append(children);
		sb.append(", methodParameterType='").append(methodParameterType).append('\'');
		sb.append(", isSuite=").append(isSuite);
		sb.append(", isTest=").append(isTest);
		sb.append(", failureResult=").append(failureResult);
		sb.append(", skipReason='").append(skipReason).append('\'');
		sb.append(", timestamp=").append(timestamp);
		sb.append('}');
		return sb.toString();
	}
}
