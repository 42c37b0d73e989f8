package com.ellelia.jtest.data.api;

import java.util.Set;

/**
 * A report of one type with the files it is made of.
 */
public interface IReportData {

	String getType();

	Set<String> getFiles();
}
