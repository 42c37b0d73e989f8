package com.ellelia.jtest.common.model;

/**
 * Parameters of model.
 */
interface IModelParameters {
  /** Rough estimation of average width per char in pixels. */
  static final int WIDTH_PER_CHAR = 5;        
  
  // Column types.
  static final int CHECK_BOX_COLUMN = 1;
  /**
   * These numbers are written into saved table data and compared on load, so changing them breaks
   * reading stored preferences.
   */
  static final int TEXT_COLUMN      = 2;
  static final int COMBO_BOX_COLUMN = 3;
}
