/*
 * Collects the fields of a TestEvent through chained setters, each of which returns this builder,
 * and then creates the event with build. Unset fields stay null or false, except the timestamp,
 * which starts at 0. The builder can be reused, and each build call passes its current values,
 * including the same children list, to a new event.
 */
package com.ellelia.jtest.common.basic.unittests;

import java.util.ArrayList;
import java.util.List;

public class TestEventBuilder {

	private TestEventKind eventKind;
	private String displayName;
	private String className;
	private String methodName;
	private String legacyReportName;
	private TestEvent.FailureResult failureResult;
	/**
	 * Starts at 0 so that built events carry a timestamp even when setTimestamp is never called;
	 * passing null to setTimestamp still stores null.
	 */
	private Long timestamp = 0L;
	private String methodParameterType;
	private boolean isSuite;
	private boolean isTest;
	private String listener;
	private List<TestEvent> children;
	private String skipReason;
	String parentId;

	public TestEventBuilder setSkipReason(String skipReason) {
		this.skipReason = skipReason;
		return this;
	}

	/**
	 * Copies the given list into a new ArrayList, so later edits to the caller's list do not reach
	 * built events; a null argument makes addAll throw NullPointerException.
	 */
	public TestEventBuilder setChildren(List<TestEvent> list) {
		children = new ArrayList<>();
		children.addAll(list);
		return this;
	}

	public TestEventBuilder setListener (String listener) {
		this.listener = listener;
		return this;
	}

	public TestEventBuilder setSuite(boolean isSuite) {
		this.isSuite = isSuite;
		return this;
	}

	public TestEventBuilder setTest(boolean isTest) {
		this.isTest = isTest;
		return this;
	}

	public TestEventBuilder setMethodParameterType(String methodParameterType) {
		this.methodParameterType = methodParameterType;
		return this;
	}

	public TestEventBuilder setEventKind(TestEventKind eventKind) {
		this.eventKind = eventKind;
		return this;
	}

	public TestEventBuilder setDisplayName(String displayName) {
		this.displayName = displayName;
		return this;
	}

	public TestEventBuilder setClassName(String className) {
		this.className = className;
		return this;
	}

	public TestEventBuilder setMethodName(String methodName) {
		this.methodName = methodName;
		return this;
	}

	public TestEventBuilder setLegacyReportName(String legacyReportName) {
		this.legacyReportName = legacyReportName;
		return this;
	}

	public TestEventBuilder setFailureResult(TestEvent.FailureResult failureResult) {
		this.failureResult = failureResult;
		return this;
	}

	public TestEventBuilder setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public TestEvent build() {
		// Events built from one builder share this children list instance, because the field is
		// passed on without copying.
		return new TestEvent(eventKind, listener, displayName, className, methodName,
		                     legacyReportName, failureResult, timestamp, methodParameterType, isSuite,
		                     isTest, children, skipReason, parentId);
	}

	public TestEventBuilder setParentID(String id) {
		parentId = id;
		return this;
	}
}
