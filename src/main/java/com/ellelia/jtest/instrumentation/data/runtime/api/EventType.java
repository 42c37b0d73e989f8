/*
 * Represents the kinds of runtime data events as objects, each wrapping one integer id. The *_ID
 * constants give ids 1 to 12, one shared instance is created per id, and the private constructor
 * keeps these twelve as the only instances.
 */
package com.ellelia.jtest.instrumentation.data.runtime.api;

public class EventType {
  private final int _eventId;
  
  public static final int COVERED_LINE_ID               = 1;
  public static final int END_DATA_MARKER_ID            = 2;
  public static final int TEST_BEGIN_MARKER_ID          = 3;
  public static final int BEFORE_BEGIN_MARKER_ID        = 4;
  public static final int BEFORE_CLASS_BEGIN_MARKER_ID  = 5;
  public static final int AFTER_CLASS_BEGIN_MARKER_ID   = 6;
  public static final int TEST_END_MARKER_ID            = 7;
  public static final int MANUAL_TEST_BEGIN_MARKER_ID   = 8;
  public static final int MANUAL_TEST_CASE_BEGIN_MARKER_ID = 9;
  public static final int MANUAL_TEST_CASE_END_MARKER_ID = 10;
  public static final int RUNTIME_TEST_INFO_ID           = 11;
  public static final int TEST_SKIPPED_MARKER_ID        = 12;
  
  /**
   * The ID constants are compile-time constants, so these instances get their values regardless of
   * declaration order, and the order here need not follow the ids.
   */
  public static final EventType COVERED_LINE               = new EventType(COVERED_LINE_ID);
  public static final EventType END_DATA_MARKER            = new EventType(END_DATA_MARKER_ID);
  public static final EventType TEST_BEGIN_MARKER          = new EventType(TEST_BEGIN_MARKER_ID);
  public static final EventType TEST_END_MARKER            = new EventType(TEST_END_MARKER_ID); 
  public static final EventType BEFORE_BEGIN_MARKER        = new EventType(BEFORE_BEGIN_MARKER_ID);
  public static final EventType BEFORE_CLASS_BEGIN_MARKER  = new EventType(BEFORE_CLASS_BEGIN_MARKER_ID);
  public static final EventType AFTER_CLASS_BEGIN_MARKER   = new EventType(AFTER_CLASS_BEGIN_MARKER_ID);
  public static final EventType MANUAL_TEST_BEGIN_MARKER   = new EventType(MANUAL_TEST_BEGIN_MARKER_ID);
  public static final EventType MANUAL_TEST_CASE_BEGIN_MARKER   = new EventType(MANUAL_TEST_CASE_BEGIN_MARKER_ID);
  public static final EventType MANUAL_TEST_CASE_END_MARKER   = new EventType(MANUAL_TEST_CASE_END_MARKER_ID);
  public static final EventType RUNTIME_TEST_INFO          = new EventType(RUNTIME_TEST_INFO_ID);
  public static final EventType TEST_SKIPPED_MARKER        = new EventType(TEST_SKIPPED_MARKER_ID);
  
  /**
   * No equals or hashCode is defined, so two EventType references are equal only when they are the
   * same instance.
   */
  private EventType(final int eventId){
    _eventId = eventId; 
  }

  /**
   * Maps an instance back to its number; for example, TEST_END_MARKER gives 7.
   */
  public int getEventId() {
    return _eventId;
  }
   
}
