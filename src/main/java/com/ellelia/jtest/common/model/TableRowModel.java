/*
 * Holds one table row as a fixed-size array of cell models, one per column, all created empty when
 * the row is built. Values go in through setRow for a whole row or setCell for one index; setCell
 * logs and ignores a bad index, while getCell throws on one. The four-argument setCell also sets a
 * cell's edit flag, which can end up true only when the row was created removable.
 */
package com.ellelia.jtest.common.model;

import com.ellelia.xtest.logging.api.ParasoftLogger;

import java.text.MessageFormat;

public class TableRowModel {
	private final boolean					_canRemove;
	private final int						_columnSize;
	private final TableCellModel[]			_cellData;

	public final static ParasoftLogger _LOGGER = ParasoftLogger.getLogger(TableRowModel.class);

	/**
	 * Create a table row model for a specific columns list
	 * @param aColumns - A list of columns, should not be null or empty
	 */

	public TableRowModel(final TableColumnModel[] aColumns, final boolean canRemove) {
		// A null or empty column array is rejected, so every row has at least one cell.
		if (aColumns == null || aColumns.length <= 0) {
			throw new IllegalArgumentException("Column length has to be larger than zero");
		}

		// Only the column count is kept; the column models themselves are not stored.
		_columnSize = aColumns.length;
		_canRemove = canRemove;
		_cellData = new TableCellModel[_columnSize];
		for (int i = 0; i < _cellData.length; i++) {
			// Each cell starts with its own column index, null data and editing off.
			_cellData[i] = new TableCellModel(i, null, false);
		}
	}

	public boolean canRemove() {
		return _canRemove;
	}

	public void setRow(final Object[] values) {
		if (values.length != _columnSize) {
			throw new IllegalArgumentException("Row size didn't match");
		}

		// Each value goes through the two-argument setCell, so existing edit flags are left
		// unchanged.
		for (int i = 0; i < values.length; i++) {
			setCell(i, values[i]);
		}
	}

	/**
	 * Returns the row's own backing array, not a copy.
	 */
	public TableCellModel[] getCells() {
		return _cellData;
	}

	public TableCellModel getCell(final int index) {
		assertIndex(index, _cellData.length);
		return _cellData[index];
	}

	private static void assertIndex(final int index, final int total) {
		if (index < 0 || index >= total) {
			throw new IllegalArgumentException("Got invalid index");
		}
	}

	public void setCell(final int aIndex, final Object aValue) {
		if (aIndex < 0 || aIndex >= _cellData.length) {
			_LOGGER.warnTrace(MessageFormat.format("Got invalid index={0} for array length={1}", aIndex, _cellData.length));
			return;
		}

		_cellData[aIndex].setData(aValue);
		// do not modify canModify flag
	}

	public void setCell(final int aIndex, final Object aValue, final boolean canModify) {
		setCell(aIndex, aValue, canModify, -1);
	}

	public void setCell(final int aIndex, final Object aValue, final boolean canModify, final int aType) {
		if (aIndex < 0 || aIndex >= _cellData.length) {
			_LOGGER.warnTrace(MessageFormat.format("Got invalid index={0} for array length={1}", aIndex, _cellData.length));
			return;
		}

		final TableCellModel cell = _cellData[aIndex];
		setCell(aIndex, aValue);
		// The flag is the AND of both inputs: on a row built with canRemove false, setCell(0, "x",
		// true) still leaves cell 0 not modifiable.
		cell.setCanModify(_canRemove && canModify);
	}
}
